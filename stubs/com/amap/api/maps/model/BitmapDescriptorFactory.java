package com.amap.api.maps.model;

/**
 * Stand-in for the map SDK's marker image factory, written from its callers. Not the SDK's own
 * source.
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor();
    }
}
