package com.amap.api.services.geocoder;

/**
 * Stand-in for the map SDK's reverse geocode result, written from its callers. Not the SDK's own
 * source.
 */
public class RegeocodeResult {

    private RegeocodeAddress regeocodeAddress;

    public RegeocodeAddress getRegeocodeAddress() {
        return regeocodeAddress;
    }
}
