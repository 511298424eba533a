// Stand-in for Baidu location's com.baidu.location.BDLocation, which no registry serves: one fix.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String coorType;
    private final int locType;

    public BDLocation(double latitude, double longitude, float radius, String coorType, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.coorType = coorType;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    /** The coordinate system of latitude/longitude, e.g. "bd09ll". */
    public String getCoorType() {
        return coorType;
    }

    /** How the fix was made: 61 GPS, 161 network; other values are errors. */
    public int getLocType() {
        return locType;
    }
}
