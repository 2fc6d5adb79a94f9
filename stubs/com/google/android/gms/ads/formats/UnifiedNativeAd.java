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
    public String a() {
        return "Test ad " + number;
    }

    /** Images. */
    public List<Image> b() {
        return images;
    }

    /** Body. */
    public String c() {
        return "Body of test ad " + number;
    }

    /** Icon. */
    public Image d() {
        return icon;
    }

    /** Call to action. */
    public String e() {
        return "Install";
    }

    /** Advertiser. */
    public String f() {
        return "Test advertiser";
    }

    /** Star rating. */
    public Double g() {
        return 4.5;
    }

    /** Store. */
    public String h() {
        return "Test store";
    }

    /** Price. */
    public String i() {
        return "Free";
    }

    public VideoController j() {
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

        public Drawable a() {
            return drawable;
        }
    }
}
