package com.amap.api.location;

import android.location.LocationListener;

/**
 * Stand-in for the map SDK's location listener, written from its callers. Not the SDK's own
 * source.
 */
public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
