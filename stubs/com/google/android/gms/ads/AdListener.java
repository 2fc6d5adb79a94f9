// Stand-in for the Google Mobile Ads listener: no-op callbacks that callers override.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad opened. */
    public void onAdOpened() {
    }

    /** The ad loaded. */
    public void onAdLoaded() {
    }

    /** The ad closed. */
    public void onAdClosed() {
    }

    /** The user left the application through the ad. */
    public void onAdLeftApplication() {
    }

    /** The ad was clicked. */
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
