package com.amap.api.maps.model;

/**
 * Stand-in for the map SDK's marker image: only the hue of the default marker. Not the SDK's own
 * source.
 */
public class BitmapDescriptor {

    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
