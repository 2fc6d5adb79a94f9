// Stand-in for the Maps marker image factory.
package com.google.android.gms.maps.model;

public final class b_2 {

    private b_2() {
    }

    /** The image of a drawable resource. */
    public static BitmapDescriptor a(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
