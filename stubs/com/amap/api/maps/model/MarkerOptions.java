package com.amap.api.maps.model;

/**
 * Stand-in for the map SDK's marker options, written from its callers. Not the SDK's own source.
 */
public class MarkerOptions {

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
