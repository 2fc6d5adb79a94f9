// Stand-in for the Audience Network interstitial: a non-empty placement id fills, an empty one
// fails. Results arrive later on the main looper, to the listener set at that time.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    /** Error code of a load that got no ad. */
    static final int NO_FILL = 1001;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void loadAd() {
        boolean fill = placementId != null && !placementId.isEmpty();
        main.post(() -> {
            loaded = fill;
            if (listener == null) return;
            if (fill) listener.onAdLoaded(this);
            else listener.onError(this, new AdError(NO_FILL, "No fill"));
        });
    }

    /** Is loaded. */
    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows a loaded ad: reports displayed, then dismissed; after that it is no longer loaded. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        main.post(() -> {
            if (listener == null) return;
            listener.onInterstitialDisplayed(this);
            // Dismissed follows at once here; the real SDK waits for the user to close the ad.
            listener.onInterstitialDismissed(this);
        });
    }
}
