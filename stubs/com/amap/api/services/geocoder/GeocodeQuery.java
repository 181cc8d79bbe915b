package com.amap.api.services.geocoder;

/**
 * Stand-in for the map SDK's geocode query (address name and city), written from its callers. Not
 * the SDK's own source.
 */
public class GeocodeQuery {

    public GeocodeQuery(String locationName, String city) {
    }
}
