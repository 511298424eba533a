/*
 * Turns an AMap search result (PoiItem) into a Serializable value with a title, a combined address
 * and coordinates, so it can travel in an Intent.
 */
package com.cyvilor.merchant.salecard.appcomtext;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.Serializable;

/**
 * One picked place: its name, its address text and its coordinates. QureyLocationActivity hands it
 * back to LocationActivity as an Intent extra.
 */
public class LocationBean implements Serializable {

    public String title;
    /**
     * City, district and place name run together, e.g. "杭州市西湖区文三路". It holds no "-",
     * because the store address is later stored as "address-detail".
     */
    public String address;
    public double latitude;
    public double longitude;

    /**
     * A result without a LatLonPoint keeps latitude and longitude at 0.0.
     */
    public LocationBean(PoiItem item) {
        title = item.getTitle();
        address = text(item.getCityName()) + text(item.getAdName()) + text(item.getTitle());
        LatLonPoint point = item.getLatLonPoint();
        if (point != null) {
            latitude = point.getLatitude();
            longitude = point.getLongitude();
        }
    }

    /**
     * Null parts become "", so a missing city or district simply drops out, and "A-B" becomes
     * "AB".
     */
    private static String text(String value) {
        return value == null ? "" : value.replace("-", "");
    }
}
