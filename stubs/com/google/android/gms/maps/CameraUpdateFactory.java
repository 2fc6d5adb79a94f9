// Stand-in for the Maps camera update factory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Moves to a point at a zoom level. */
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        // Works before the map is initialized here, unlike Maps, which throws.
        return new CameraUpdate(target, zoom, null, 0);
    }

    /** Fits the bounds, with a padding in pixels. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, 0, bounds, padding);
    }
}
