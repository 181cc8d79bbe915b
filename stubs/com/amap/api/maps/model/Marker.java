package com.amap.api.maps.model;

/**
 * Stand-in for the map SDK's marker, written from its callers: it keeps its options and position.
 * Not the SDK's own source.
 */
public class Marker {

    private final MarkerOptions options;
    private LatLng position;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
