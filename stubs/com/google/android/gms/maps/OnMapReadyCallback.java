// Stand-in for the Maps ready callback.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    /** The map is ready. */
    void onMapReady(GoogleMap map);
}
