// Stand-in for the Maps map: draws nothing, but keeps the map type, markers, lines and camera
// updates it is given, readable through public getters.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.f;
import com.google.android.gms.maps.model.i;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    private final UiSettings uiSettings = new UiSettings();
    private final List<f> markers = new ArrayList<>();
    private final List<i> polylines = new ArrayList<>();
    private final List<CameraUpdate> cameraUpdates = new ArrayList<>();
    private int mapType;

    /** Sets the map type. */
    public void a(int mapType) {
        this.mapType = mapType;
    }

    /** Moves the camera. */
    public void a(CameraUpdate update) {
        cameraUpdates.add(update);
    }

    /** Animates the camera (kept like a move). */
    public void b(CameraUpdate update) {
        cameraUpdates.add(update);
    }

    public UiSettings a() {
        return uiSettings;
    }

    /** Adds a marker. */
    public void a(f marker) {
        markers.add(marker);
    }

    /** Adds a line. */
    public void a(i polyline) {
        polylines.add(polyline);
    }

    public int getMapType() {
        return mapType;
    }

    public List<f> getMarkers() {
        return markers;
    }

    public List<i> getPolylines() {
        return polylines;
    }

    /** Camera moves and animations, in call order. */
    public List<CameraUpdate> getCameraUpdates() {
        return cameraUpdates;
    }

    /** The map's UI settings: keeps the one switch the app sets. */
    public static class UiSettings {
        private boolean enabled;

        public void a(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
