// Stand-in for the Google Mobile Ads interstitial: a non-empty ad unit id fills, an empty one fails
// with the no-fill error code. Results arrive later on the main looper, to the listener set at that
// time.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // An unset id reports no-fill here; Google Mobile Ads throws on loadAd instead.
        boolean fill = adUnitId != null && !adUnitId.isEmpty();
        main.post(() -> {
            loaded = fill;
            if (listener == null) return;
            if (fill) listener.onAdLoaded();
            else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    /** Is loaded. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows a loaded ad: reports opened, then closed; after that it is no longer loaded. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        main.post(() -> {
            if (listener == null) return;
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
