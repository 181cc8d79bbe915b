package com.amap.api.maps.model;

/**
 * Stand-in for the map SDK's marker image, written from its callers. Not the SDK's own source.
 */
public class BitmapDescriptor {
}
