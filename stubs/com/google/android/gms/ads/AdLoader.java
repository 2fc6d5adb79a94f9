// Stand-in for the Google Mobile Ads native ad loader: a non-empty ad unit id delivers one stand-in
// native ad per requested ad, each later on the main looper; an empty id fails with the no-fill
// error code.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener;
    private final AdListener adListener;
    private int pending;

    AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        adLoadedListener = builder.adLoadedListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    /**
     * The request is ignored and every requested ad fills; Google Mobile Ads may deliver fewer,
     * and at most five.
     */
    public void loadAds(AdRequest request, int count) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            pending++;
            main.post(() -> {
                pending--;
                if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            });
            return;
        }
        pending += count;
        for (int n = 1; n <= count; n++) {
            UnifiedNativeAd ad = new UnifiedNativeAd(n);
            main.post(() -> {
                pending--;
                if (adLoadedListener != null) adLoadedListener.onUnifiedNativeAdLoaded(ad);
            });
        }
    }

    /** Is loading: true until the last requested ad has been delivered. */
    public boolean isLoading() {
        return pending > 0;
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            adLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        /** Builds the loader. */
        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
