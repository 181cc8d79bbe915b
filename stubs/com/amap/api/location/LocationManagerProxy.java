package com.amap.api.location;

import android.content.Context;

/**
 * Stand-in for the map SDK's location manager (a plain stand-in for the location device), written
 * from its callers. There is no device here: a request never gets a fix, so the caller's own
 * timeout path runs. Not the SDK's own source.
 */
public class LocationManagerProxy {

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
    }

    public void removeUpdates(AMapLocationListener listener) {
    }

    public void destroy() {
    }
}
