// Stand-in for the Audience Network interstitial listener.
package com.facebook.ads;

public interface InterstitialAdListener {

    /** The interstitial was displayed. */
    void onInterstitialDisplayed(Ad ad);

    /** The ad was clicked. */
    void onAdClicked(Ad ad);

    void onError(Ad ad, AdError adError);

    /** The ad loaded. */
    void onAdLoaded(Ad ad);

    /** An impression was logged. */
    void onLoggingImpression(Ad ad);

    /** The interstitial was dismissed. */
    void onInterstitialDismissed(Ad ad);
}
