package com.amap.api.maps.model;

/**
 * Stand-in for the map SDK's map point, written from its callers. Not the SDK's own source.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
