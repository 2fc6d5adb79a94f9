// Stand-in for the crash reporter: setting it up starts nothing and sends nothing.
package com.a;

import android.content.Context;

public final class a_2 {

    private a_2() {
    }

    /** Sets up crash reporting with a built config: a no-op here. */
    public static void a(Context context, c.o config) {
    }
}
