package com.amap.api.services.geocoder;

import java.util.List;

/**
 * Stand-in for the map SDK's geocode result, written from its callers. Not the SDK's own source.
 */
public class GeocodeResult {

    private List<GeocodeAddress> geocodeAddressList;

    public List<GeocodeAddress> getGeocodeAddressList() {
        return geocodeAddressList;
    }
}
