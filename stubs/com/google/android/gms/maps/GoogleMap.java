// Stand-in for the Maps map: draws nothing, but keeps the map type, markers, lines and camera
// updates it is given, readable through public getters.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final List<CameraUpdate> cameraUpdates = new ArrayList<>();
    /**
     * Starts at 0 until set here; Maps starts at MAP_TYPE_NORMAL.
     */
    private int mapType;

    /** Sets the map type. */
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    /** Moves the camera. */
    public void moveCamera(CameraUpdate update) {
        // A bounds update before layout is kept here, where Maps throws.
        cameraUpdates.add(update);
    }

    /** Animates the camera (kept like a move). */
    public void animateCamera(CameraUpdate update) {
        cameraUpdates.add(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Adds a marker. */
    public void addMarker(MarkerOptions marker) {
        markers.add(marker);
    }

    /** Adds a line. */
    public void addPolyline(PolylineOptions polyline) {
        polylines.add(polyline);
    }

    public int getMapType() {
        return mapType;
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public List<PolylineOptions> getPolylines() {
        return polylines;
    }

    /** Camera moves and animations, in call order. */
    public List<CameraUpdate> getCameraUpdates() {
        return cameraUpdates;
    }

    /** The map's UI settings: keeps the one switch the app sets, the zoom controls. */
    public static class UiSettings {
        private boolean zoomControlsEnabled;

        public void setZoomControlsEnabled(boolean enabled) {
            zoomControlsEnabled = enabled;
        }

        public boolean isZoomControlsEnabled() {
            return zoomControlsEnabled;
        }
    }
}
