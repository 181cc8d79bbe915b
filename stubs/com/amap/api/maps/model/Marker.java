package com.amap.api.maps.model;

/**
 * Stand-in for the map SDK's marker, written from its callers. Not the SDK's own source.
 */
public class Marker {

    public void setPosition(LatLng position) {
    }
}
