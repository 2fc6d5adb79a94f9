// Stand-in for the Google Mobile Ads listener: no-op callbacks that callers override.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad opened. */
    public void a() {
    }

    /** The ad loaded. */
    public void b() {
    }

    /** The ad closed. */
    public void c() {
    }

    /** The user left the application through the ad. */
    public void d() {
    }

    /** The ad was clicked. */
    public void e() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
