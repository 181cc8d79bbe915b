package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's map (a plain stand-in for the map renderer), written from its
 * callers. It draws nothing; it keeps its markers and its camera (centre and zoom), and a long
 * press on its MapView reports the camera's centre. Not the SDK's own source.
 */
public class AMap {

    private static final float MAX_ZOOM = 20f;

    private List<Marker> markers = new ArrayList<Marker>();
    private LatLng target = new LatLng(0d, 0d);
    private float zoom = 10f;
    private OnMapLongClickListener onMapLongClickListener;

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = Math.min(update.zoom, MAX_ZOOM);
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
