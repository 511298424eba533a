// Stand-in for Baidu location's com.baidu.location.LocationClientOption: how a LocationClient
// locates.
package com.baidu.location;

public class LocationClientOption {

    /** Accuracy against power: GPS and network, network only, or GPS only. */
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    /**
     * Only coorType, scanSpan and openGps reach the stub's LocationClient; the other settings are
     * stored and never read, while the SDK acts on them.
     */
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean openGps;
    boolean locationNotify;
    boolean ignoreKillProcess = true;
    boolean ignoreCacheException = true;
    int wifiCacheTimeOut;
    boolean enableSimulateGps;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    /** Coordinate system of the fixes: "gcj02", "bd09" or "bd09ll". */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes; below 1000 the client locates only once per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Whether to report a GPS fix at once (every second) when one is available. */
    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    /** Whether the location service keeps running when the app's process is killed. */
    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    /** Whether to ignore cached fixes that fail. (The SDK spells it with a capital S.) */
    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    /** Milliseconds for which a Wi-Fi based fix may be reused. */
    public void setWifiCacheTimeOut(int wifiCacheTimeOut) {
        this.wifiCacheTimeOut = wifiCacheTimeOut;
    }

    /** Whether fixes from a mock GPS provider are accepted. */
    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }
}
