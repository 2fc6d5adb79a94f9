/*
 * Callback interface whose single method, onCleared, passes no data.
 */
package com.torlavik.trainsinformation.ads;

public interface ClearListener {
    void onCleared();
}
