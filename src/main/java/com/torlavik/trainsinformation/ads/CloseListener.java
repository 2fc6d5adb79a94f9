/*
 * Callback interface whose single method, onDismissed, passes no data.
 */
package com.torlavik.trainsinformation.ads;

public interface CloseListener {
    void onDismissed();
}
