/*
 * Callback for native ad loading: a batch or a single ad tagged with its ad type, an error for a
 * type, and a completion signal.
 */
package com.torlavik.trainsinformation.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;

public interface NativeAdListener {
    public void onNativeAdsLoaded(List<UnifiedNativeAd> nativeAds, String adType);
    public void onNativeAdLoaded(UnifiedNativeAd nativeAds, String adType);
    public void onAdError(String adType);
    public void onComplete();

}
