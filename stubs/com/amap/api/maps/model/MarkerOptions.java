package com.amap.api.maps.model;

/**
 * Stand-in for the map SDK's marker options, written from its callers. Not the SDK's own source.
 */
public class MarkerOptions {

    float anchorU;
    float anchorV;
    BitmapDescriptor icon;

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
