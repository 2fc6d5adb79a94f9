// Stand-in for the support MultiDex library: on the JVM there are no dex files to install.
package android.support.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
