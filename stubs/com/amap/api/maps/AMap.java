package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/**
 * Stand-in for the map SDK's map (a plain stand-in for the map renderer), written from its
 * callers. It draws nothing; it keeps its camera's centre, and a long press on its MapView reports
 * that centre. Not the SDK's own source.
 */
public class AMap {

    private static final float MAX_ZOOM = 20f;

    private LatLng target = new LatLng(0d, 0d);
    private OnMapLongClickListener onMapLongClickListener;

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker();
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        this.onMapLongClickListener = listener;
    }

    /**
     * A long press on the map view lands on the camera's centre.
     */
    boolean longPress() {
        if (onMapLongClickListener == null) {
            return false;
        }
        onMapLongClickListener.onMapLongClick(target);
        return true;
    }
}
