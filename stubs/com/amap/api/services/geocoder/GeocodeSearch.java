package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the map SDK's geocoding service (a plain stand-in), written from its callers. There
 * is no geocoding service here: every query answers, on the main thread, the way the SDK reports a
 * failed search: no result and error code 27 (network), so the caller's own error path runs. Not
 * the SDK's own source.
 */
public class GeocodeSearch {

    public static final String AMAP = "amap";

    /** Error code the SDK gives when the search service cannot be reached. */
    private static final int ERROR_NETWORK = 27;

    private Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(null, ERROR_NETWORK);
                }
            }
        });
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(null, ERROR_NETWORK);
                }
            }
        });
    }
}
