package com.amap.api.services.geocoder;

/**
 * Stand-in for the map SDK's reverse-geocoded address, written from its callers. The stand-in
 * search never returns one. Not the SDK's own source.
 */
public class RegeocodeAddress {

    private String formatAddress;
    private String province;
    private String city;
    private String district;

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
