// Stand-in for the Google Mobile Ads unified native ad: a fixed test ad, numbered so that each ad
// of a batch has its own text, with plain colour images and no video.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

public class UnifiedNativeAd {

    private final int number;
    private final Image icon = new Image(new ColorDrawable(0xFF1E88E5));
    private final List<Image> images = Collections.singletonList(new Image(new ColorDrawable(0xFF90CAF9)));
    private final VideoController videoController = new VideoController();

    public UnifiedNativeAd(int number) {
        this.number = number;
    }

    /** Headline. */
    public String getHeadline() {
        return "Test ad " + number;
    }

    /** Images. */
    public List<Image> getImages() {
        return images;
    }

    /** Body. */
    public String getBody() {
        return "Body of test ad " + number;
    }

    /** Icon. */
    public Image getIcon() {
        return icon;
    }

    /** Call to action. */
    public String getCallToAction() {
        return "Install";
    }

    /** Advertiser. */
    public String getAdvertiser() {
        return "Test advertiser";
    }

    /** Star rating. */
    public Double getStarRating() {
        // Always set here; Google Mobile Ads gives null for assets an ad lacks.
        return 4.5;
    }

    /** Store. */
    public String getStore() {
        return "Test store";
    }

    /** Price. */
    public String getPrice() {
        return "Free";
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    /** An image of the ad. */
    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
