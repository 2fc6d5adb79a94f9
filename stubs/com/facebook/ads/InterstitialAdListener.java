// Stand-in for the Audience Network interstitial listener.
package com.facebook.ads;

public interface InterstitialAdListener {

    /** The interstitial was displayed. */
    void a(Ad ad);

    /** The ad was clicked. */
    void b(Ad ad);

    void onError(Ad ad, AdError adError);

    /** The ad loaded. */
    void c(Ad ad);

    /** An impression was logged. */
    void d(Ad ad);

    /** The interstitial was dismissed. */
    void e(Ad ad);
}
