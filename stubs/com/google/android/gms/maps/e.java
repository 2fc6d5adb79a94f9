// Stand-in for the Maps ready callback.
package com.google.android.gms.maps;

public interface e {

    /** The map is ready. */
    void a(c_2 map);
}
