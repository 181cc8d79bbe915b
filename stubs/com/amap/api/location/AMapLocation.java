package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the map SDK's location fix (a plain stand-in for the location device), written
 * from its callers: an android Location with the address fields they read. The stand-in never
 * makes one, because no fix is ever found. Not the SDK's own source.
 */
public class AMapLocation extends Location {

    private String poiId;
    private String province;
    private String city;
    private String district;
    private String adCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getPoiId() {
        return poiId;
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

    public String getAdCode() {
        return adCode;
    }
}
