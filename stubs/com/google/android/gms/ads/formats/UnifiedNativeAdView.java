// Stand-in for the Google Mobile Ads native ad view: a frame that keeps the asset views and the
// ad it is given.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Only stores each asset view and the ad in fields. Unlike the Google Mobile Ads view, setNativeAd
 * here registers nothing, so no impressions or clicks are tracked.
 */
public class UnifiedNativeAdView extends FrameLayout {

    private View headlineView, callToActionView, iconView, priceView, advertiserView, starRatingView,
            storeView, bodyView, imageView;
    private MediaView mediaView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) { headlineView = view; }

    public View getHeadlineView() { return headlineView; }

    public void setCallToActionView(View view) { callToActionView = view; }

    public View getCallToActionView() { return callToActionView; }

    public void setIconView(View view) { iconView = view; }

    public View getIconView() { return iconView; }

    public void setPriceView(View view) { priceView = view; }

    public View getPriceView() { return priceView; }

    public void setAdvertiserView(View view) { advertiserView = view; }

    public View getAdvertiserView() { return advertiserView; }

    public void setStarRatingView(View view) { starRatingView = view; }

    public View getStarRatingView() { return starRatingView; }

    public void setStoreView(View view) { storeView = view; }

    public View getStoreView() { return storeView; }

    public void setBodyView(View view) { bodyView = view; }

    public View getBodyView() { return bodyView; }

    public void setMediaView(MediaView view) { mediaView = view; }

    public void setImageView(View view) { imageView = view; }

    /** Registers the ad shown in this view, once its assets are filled. */
    public void setNativeAd(UnifiedNativeAd ad) { nativeAd = ad; }
}
