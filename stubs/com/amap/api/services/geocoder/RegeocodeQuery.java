package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for the map SDK's reverse geocode query (point, radius, coordinate type), written from
 * its callers. Not the SDK's own source.
 */
public class RegeocodeQuery {

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
    }
}
