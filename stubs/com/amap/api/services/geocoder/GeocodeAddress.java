package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for the map SDK's geocoded address, written from its callers. The stand-in search never
 * returns one. Not the SDK's own source.
 */
public class GeocodeAddress {

    private LatLonPoint latLonPoint;
    private String formatAddress;

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
