/*
 * Manages in-app ads from two networks, Google Mobile Ads and Facebook Audience Network. It shows
 * a bottom banner, loads single or batched native ads into inflated layout templates, and requests
 * and shows interstitials from either network, with a one-time fallback to the other network when
 * a load fails. Timing rules come from AppPreferences. isAdTimeElapsed holds native loads and
 * interstitial requests until a minimum number of seconds after a stored install time. A click on
 * an ad, handled by resetAdTimer, sets a disable flag and a timestamp that block ads for a further
 * period. Template pixel sizes are computed once from the screen in the constructor. Results go
 * out through adCallback and through the listeners passed to setListeners.
 */
package com.torlavik.trainsinformation.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.torlavik.trainsinformation.R;
import com.torlavik.trainsinformation.prefs.AppPreferences;
import com.torlavik.trainsinformation.util.AppUtils;
import com.torlavik.trainsinformation.util.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements CloseListener and ClearListener only with empty methods. The listeners that actually
 * receive interstitial events are the separate objects passed to setListeners.
 */
public class AdManager implements CloseListener, ClearListener {

    /**
     * Created lazily by requestInterstitialAd. showOrLoadInterstitial dereferences it without a
     * null check, so a request must come first.
     */
    public InterstitialAd interstitialAd;
    /**
     * Created once and reused on every showBannerAd call. It is moved from its old parent into
     * each new container.
     */
    public AdView bannerAd;
    /**
     * Created lazily by requestInterstitialAd, with the same ordering need as interstitialAd.
     */
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    private Display display;
    private Context context;
    /**
     * Pixel sizes derived from the display size in calculateSizes. On a 1080x1920 screen, unitSize
     * is 33, smallGap is 6, buttonWidth is 162 and mediaSize is 865.
     */
    private int screenWidth, screenHeight, smallGap, unitSize, sidePadding, verticalPadding, largeVerticalPadding,
            buttonWidth, smallVerticalPadding, mediaSize;
    /**
     * Read by isAdRequestAllowed. While it stays null, every request passes that check.
     */
    public Date lastAdRequestTime = null;
    /**
     * These start true and are set false after the first fallback to the other network. Nothing
     * sets them back to true, so each network's load failure triggers at most one
     * cross-network request per AdManager.
     */
    private boolean adMobFallbackAvailable = true;
    private boolean facebookFallbackAvailable = true;
    /**
     * Receives onCleared whenever showOrLoadInterstitial does not show an ad, so the caller can
     * continue without waiting for a dismissal.
     */
    public ClearListener flowListener;
    private AppPreferences appPreferences;
    /**
     * Receives onDismissed when an interstitial from either network is closed. It must be set
     * before an interstitial is shown.
     */
    private CloseListener closeListener;
    /**
     * Format patterns read from resources. currentDateFormat is used to parse the stored install
     * time, and dateTimeFormat is the format of the stored ads-disabled date.
     */
    private String dateTimeFormat, currentDateFormat;
    /**
     * Receives native load results, native errors and banner load completion. Every callback uses
     * it without a null check, so it must be assigned before any load.
     */
    public NativeAdListener adCallback;
    /**
     * Holds the most recently built native loader. It is overwritten by both loadNativeAd and
     * loadNativeAdList.
     */
    private AdLoader nativeAdLoader;

    /**
     * The context must be an Activity, because calculateSizes casts it to one to reach the window
     * manager.
     */
    public AdManager(Context context) {
        this.context = context;
        appPreferences = new AppPreferences(context);
        this.dateTimeFormat = this.context.getResources().getString(R.string.dateTimeFormat);
        this.currentDateFormat = this.context.getResources().getString(R.string.currentDateFormat);
        // Sizes are fixed at construction time. A later screen change does not update them unless
        // a new AdManager is created.
        calculateSizes();
    }


    private void loadBannerRequest(AdView adView) {
        AdRequest.Builder adRequest = new AdRequest.Builder();
        // Marks the listed device as a test device for this banner request only.
        AdRequest request = adRequest.addTestDevice("B0E1A06AFF84A05247D51E61D21603BA").build();
        adView.loadAd(request);
    }

    private void calculateSizes() {
        // The cast throws ClassCastException for a non-Activity context. Width and height are read
        // in pixels from the default display.
        display = ((android.app.Activity) context).getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // Example: a height of 1920 gives 1920 * 3.125 / 1000 = 6.0, so smallGap is 6.
        smallGap = (int) (screenHeight * 3.125 / 1000);
        // Example: a width of 1080 gives 33.75, which the int cast truncates to 33. Most template
        // sizes below are multiples of this unit.
        unitSize = (int) (screenWidth * 3.125 / 100);
        // Example: 1920 * 2.083 / 100 = 39.99, which truncates to 39.
        largeVerticalPadding = (int) (screenHeight * 2.083 / 100);
        // Pure integer arithmetic. Example: 1080 * 15 / 100 = 162.
        buttonWidth = (screenWidth * 15) / 100;
        // Example: 1920 * 0.2083 / 100 = 3.99, which truncates to 3.
        smallVerticalPadding = (int) (screenHeight * 0.2083 / 100);
        // Example: 1080 * 1.5625 / 100 = 16.875, which truncates to 16.
        sidePadding = (int) (screenWidth * 1.5625 / 100);
        // Example: 1920 * 1.042 / 100 = 20.006, which truncates to 20.
        verticalPadding = (int) (screenHeight * 1.042 / 100);
        // Example: 1080 * 80.125 / 100 = 865.35, which truncates to 865. This is the side of the
        // square media area in populateNativeAd.
        mediaSize = (int) (screenWidth * 80.125 / 100);
    }

    /**
     * Installs a new listener on facebookInterstitial. It is called right after each Facebook
     * loadAd in requestInterstitialAd, replacing the previous listener.
     */
    private void setFacebookInterstitialListener() {

        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                // A click on the Facebook interstitial starts the ad-block period through
                // resetAdTimer.
                resetAdTimer();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A Facebook failure asks AdMob for an interstitial, but only while
                // facebookFallbackAvailable is still true. This stops the two networks from
                // endlessly retrying each other.
                DebugLog.logError("onAdFailedToLoad", "onError" + facebookFallbackAvailable);
                if (facebookFallbackAvailable) {
                    requestInterstitialAd(true, false);
                    facebookFallbackAvailable = false;
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                DebugLog.logError("mInterstitialAd", "mInterstitialAd close");
                // closeListener has no null check, so setListeners must run before any
                // interstitial can be dismissed.
                closeListener.onDismissed();
            }
        });
    }


    /**
     * Installs a new AdMob interstitial listener after each AdMob load request. The fallback flag
     * lives on AdManager, so replacing the listener does not re-enable the fallback.
     */
    private void setAdMobInterstitialListener() {
        DebugLog.logError("setInterstrailAdListener", " calledd---");
        interstitialAd.setAdListener(new AdListener() {
                             public void onAdOpened() {
                                 DebugLog.logError("mInterstitialAd", "mInterstitialAd open");
                             }

                             @Override
                             public void onAdFailedToLoad(int i) {
                                 super.onAdFailedToLoad(i);
                                 DebugLog.logError("onAdFailedToLoad", "onAdFailedToLoad" + adMobFallbackAvailable);
                                 // Mirrors the Facebook error path. The first AdMob load failure
                                 // asks Facebook once, and later failures only log.
                                 if (adMobFallbackAvailable) {
                                     DebugLog.logError("onAdFailedToLoad", "innn" + adMobFallbackAvailable);
                                     requestInterstitialAd(false, true);
                                     adMobFallbackAvailable = false;
                                 }
                             }

                             public void onAdLoaded() {
                                 DebugLog.logError("onAdLeftApplication", "onAdLoaded ");
                                 super.onAdLoaded();

                             }

                             // Reports a closed AdMob interstitial to closeListener, the same as a
                             // dismissed Facebook interstitial.
                             public void onAdClosed() {
                                 DebugLog.logError("mInterstitialAd", "mInterstitialAd close");
                                 closeListener.onDismissed();

                             }

                             // Leaving the app from an AdMob interstitial is handled as a click
                             // and starts the ad-block period.
                             public void onAdLeftApplication() {
                                 DebugLog.logError("onAdLeftApplication", "onAdLeftApplication ");
                                 resetAdTimer();
                                 super.onAdLeftApplication();
                             }
                         }
        );
    }

    /**
     * Fills the medium banner template. Headline and call-to-action text are always set. Icon,
     * price, rating and advertiser are hidden with GONE when the ad lacks them. Sizes are in
     * unitSize multiples.
     */
    private void populateBannerMediumAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        DebugLog.logError("pupulateNativeBannerSizeAd", "===> " + adView);
        ImageView imageViewIcon = adView.findViewById(R.id.ad_app_icon);
        // Icon width of 7 units. With unitSize 33, this is 231 px.
        imageViewIcon.getLayoutParams().width = (unitSize * 7);

        LinearLayout layout = (LinearLayout) adView.findViewById(R.id.llContent);
        layout.setPadding(unitSize, 0, sidePadding, 0);
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView priceView = adView.findViewById(R.id.ad_price);
        TextView ad_advertiser = adView.findViewById(R.id.ad_advertiser);
        RatingBar starRating = (RatingBar) adView.findViewById(R.id.ad_stars);
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        // Button width is buttonWidth plus 2 units. Example: 162 + 33 + 33 = 228 px.
        callToAction.getLayoutParams().width = buttonWidth + unitSize + unitSize;
        callToAction.setTextSize(13);
        ImageView img_ad_badge = adView.findViewById(R.id.img_ad_badge);
        // The badge is 3 by 2 units, for example 99 by 66 px.
        img_ad_badge.getLayoutParams().width = unitSize * 3;
        img_ad_badge.getLayoutParams().height = unitSize * 2;

        // Registers each template view as the matching asset view of the native ad before any text
        // or visibility is set through the getters below.
        adView.setHeadlineView(headline);
        adView.setCallToActionView(callToAction);
        adView.setIconView(imageViewIcon);
        adView.setPriceView(priceView);
        adView.setAdvertiserView(ad_advertiser);
        adView.setStarRatingView(starRating);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


        // Set the secondary views to be visible/gone, depending on which are included in the ad.
        // For example, if the ad included an app icon, adjust the ImageView's visibility
        // accordingly.

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }



        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(
                    nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);

        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Returns true when the AdMob filter names the user's country code, country or continent,
     * compared case-insensitively. An empty filter always returns false, so the AdMob-first
     * branches in showOrLoadInterstitial never show AdMob in that case. Entries are not trimmed, so "IN,
     * US" does not match "US".
     */
    private boolean isAdMobCountryEnabled() {
        if (!appPreferences.getGoogleFilterCountry().isEmpty()) {
            // Without a comma, the whole filter string is compared against continent, country and
            // country code. Example: a filter of "us" with country code "US" returns true.
            if (appPreferences.getGoogleFilterCountry().contains(",")) {
                String[] splitedStr = appPreferences.getGoogleFilterCountry().split(",");
                for (int i = 0; i < splitedStr.length; i++) {
                    // Returns on the first matching entry. Example: a filter of "IN,Europe" with
                    // continent "europe" matches on the second entry.
                    if (splitedStr[i].equalsIgnoreCase(appPreferences.getUserCountryCode()) ||
                            splitedStr[i].equalsIgnoreCase(appPreferences.getUserCountry()) ||
                            splitedStr[i].equalsIgnoreCase(appPreferences.getUserContinent()))
                        return true;
                }
            } else {
                if (appPreferences.getGoogleFilterCountry().equalsIgnoreCase(appPreferences.getUserContinent()) ||
                        appPreferences.getGoogleFilterCountry().equalsIgnoreCase(appPreferences.getUserCountry()) ||
                        appPreferences.getGoogleFilterCountry().equalsIgnoreCase(appPreferences.getUserCountryCode()))
                    return true;
            }
        }
        return false;
    }

    /**
     * Same matching rules as isAdMobCountryEnabled, applied to the Facebook filter string.
     */
    private boolean isFacebookCountryEnabled() {
        if (!appPreferences.getFbFilterCountry().isEmpty()) {
            // Same comma split and case-insensitive comparison against country code, country and
            // continent as the AdMob filter.
            if (appPreferences.getFbFilterCountry().contains(",")) {
                String[] splitedStr = appPreferences.getFbFilterCountry().split(",");
                for (int i = 0; i < splitedStr.length; i++) {
                    if (splitedStr[i].equalsIgnoreCase(appPreferences.getUserCountryCode()) ||
                            splitedStr[i].equalsIgnoreCase(appPreferences.getUserCountry()) ||
                            splitedStr[i].equalsIgnoreCase(appPreferences.getUserContinent()))
                        return true;
                }
            } else {
                if (appPreferences.getFbFilterCountry().equalsIgnoreCase(appPreferences.getUserContinent()) ||
                        appPreferences.getFbFilterCountry().equalsIgnoreCase(appPreferences.getUserCountry()) ||
                        appPreferences.getFbFilterCountry().equalsIgnoreCase(appPreferences.getUserCountryCode()))
                    return true;
            }

        }
        return false;
    }

    /**
     * Starts the ad-block period after a click. It does so only when the install time plus
     * getMinimumAdBlockSeconds is already in the past. It then sets the disable flag to 1 and
     * stores the current time as the ads date. isAdTimeElapsed later clears both once
     * getBlockAdsTime seconds have passed.
     */
    private void resetAdTimer() {

        Calendar installTime = Calendar.getInstance();
        // Relies on an install time already being stored. isAdTimeElapsed writes it on its first
        // call.
        installTime.setTime(AppUtils.parseDate(appPreferences.getInstallTime(), currentDateFormat));
        installTime.add(Calendar.SECOND, appPreferences.getMinimumAdBlockSeconds());
        DebugLog.logError("zxckzjckzjczklx", "frtgrgggf " + appPreferences.getAdsDisable());

        Calendar now = Calendar.getInstance();
        // A click made before this threshold leaves the disable flag and the ads date unchanged.
        if (now.getTime().after(installTime.getTime())) {

                appPreferences.setAdsDisable(1);
                DebugLog.logError("zxckzjckzjczklx", " onclickeddddd bool " + appPreferences.getAdsDisable());
                Calendar mCalendar = Calendar.getInstance();
                String todayAsString = "";
                try {
                    // Converts the Date.toString text from currentDateFormat into dateTimeFormat.
                    // Any exception is swallowed, and todayAsString keeps its initial value.
                    todayAsString = "" + AppUtils.convertDateFormat("" + mCalendar.getTime(), currentDateFormat, dateTimeFormat);
                } catch (Exception ex) {

                }
                appPreferences.setAdsDate("" + todayAsString);
                DebugLog.logError("zxckzjckzjczklx", " onclickeddddd date " + appPreferences.getAdsDate());
        }
    }

    /**
     * Places the AdChoices icon at the bottom left only for the type "banner", compared
     * case-insensitively. Every other type, including "banner_medium", gets bottom right.
     */
    public NativeAdOptions.Builder createNativeOptions(String adType) {
        NativeAdOptions.Builder aoBuilder = new NativeAdOptions.Builder();
        aoBuilder.setAdChoicesPlacement(adType.equalsIgnoreCase("banner") ? NativeAdOptions.ADCHOICES_BOTTOM_LEFT : NativeAdOptions.ADCHOICES_BOTTOM_RIGHT);
        return aoBuilder;
    }

    /**
     * Loads one native ad, subject to the time gate. On success it calls adCallback first, then
     * inflates templateId, fills the template according to adType, and swaps it into nativeLayout.
     * An adType that matches none of the four names still inflates and attaches the template,
     * without filling it.
     */
    public void loadNativeAd(Context context, int templateId, FrameLayout nativeLayout, String adType) {
        DebugLog.logError("loadInterstrialAd", " called native");
        // Returns silently, with no callback, while the install-time minimum has not passed or the
        // ad-block period is still active.
        if (!isAdTimeElapsed(appPreferences.getMinimumNativeShowSec()))
            return;

        DebugLog.logError("setNativeAdvancedAdRequest", " calledd " + adCallback);
        DebugLog.logError("initializing ad loader", " ==> ");
        // Replaces the shared nativeAdLoader field with this single-ad loader.
        nativeAdLoader = new AdLoader.Builder(context, appPreferences.getAdsGoogleNative())
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        DebugLog.logError("setNativeAdvancedAdRequest", " onadLoadedd " + adType);
                        adCallback.onNativeAdLoaded(nativeAd, adType);
                        // Inflated with no parent. The template's root must be a
                        // UnifiedNativeAdView, or the cast throws ClassCastException.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(templateId, null);
                        if (adType.equalsIgnoreCase("banner"))
                            populateNativeBannerAd(nativeAd, adView);
                        else if (adType.equalsIgnoreCase("native"))
                            populateNativeAd(nativeAd, adView);
                        else if (adType.equalsIgnoreCase("banner_medium"))
                            populateBannerMediumAd(nativeAd, adView);
                        else if (adType.equalsIgnoreCase("native_medium"))
                            populateNativeMediumAd(nativeAd, adView);

                        // With a null container, the ad is still populated and reported but never
                        // attached to the screen.
                        if (nativeLayout != null) {
                            // Clears the container first, so only the newest ad is shown in it.
                            nativeLayout.removeAllViews();
                            nativeLayout.addView(adView);
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        DebugLog.logError("setNativeAdvancedAdRequest", " ==> onAdFaileedddd");
                        // Any load failure is reported with the requested adType, so the caller
                        // can tell which slot failed.
                        adCallback.onAdError(adType);

                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();

                        DebugLog.logError("onAdClick", " ==> ");
                        // A click on a single native ad starts the ad-block period.
                        resetAdTimer();
                    }
                })
                .withNativeAdOptions(createNativeOptions(adType).build())
                .build();

        // Unlike loadNativeAdList, this request lists test devices.
        AdRequest adRequestsecond = new AdRequest.Builder()
                .addTestDevice("BAF4FF22724F9DFCA0B5C06073748241")
                .addTestDevice("B0E1A06AFF84A05247D51E61D21603BA")
                .build();
        nativeAdLoader.loadAd(adRequestsecond);
    }

    /**
     * Checks only the disable flag. Neither the install-time minimum nor isAdTimeElapsed applies
     * to banners.
     */
    public void showBannerAd(Context context, FrameLayout layout) {
        if (appPreferences.getAdsDisable() == 1)//if ads disable boolen value is 1 than not show ads
            return;

        // The ad unit id is read only when the banner is first created. A later preference change
        // does not reach the existing AdView.
        if (bannerAd == null) {
            bannerAd = new AdView(context);
            bannerAd.setAdSize(AdSize.BANNER);
            bannerAd.setAdUnitId(appPreferences.getAdsBottomBanner());
        }
        Log.e("bkgjhg--" + bannerAd, "-----" + appPreferences.getAdsBottomBanner());
        ViewParent vp = layout.getParent();
        ViewGroup vg = (ViewGroup) vp;

        // A view can have only one parent, and Android throws IllegalStateException when adding a
        // view that already has one. The banner is therefore detached from any previous container
        // first.
        if (bannerAd.getParent() != null) {
            ViewGroup p = (ViewGroup) bannerAd.getParent();

            p.removeView(bannerAd);
        }
        layout.addView(bannerAd);
        loadBannerRequest(bannerAd);//request ads
        // Each call installs a new listener on the shared banner, replacing the one from the
        // previous call.
        bannerAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                DebugLog.logError("fklndkl", "dkllf----loaded");
                // Calls adCallback.onComplete on each banner load, with no null check on
                // adCallback.
                adCallback.onComplete();
                super.onAdLoaded();
            }

            public void onAdClicked() {
                // A banner click starts the ad-block period.
                resetAdTimer();
                super.onAdClicked();
            }
        });
    }


    /**
     * Requests adCount native ads in one batch. When appHomeSeparateTimer is true, it uses a zero
     * minimum delay and the home ad unit id. Otherwise it uses the normal native minimum and ad
     * unit id.
     */
    public void loadNativeAdList(Context context, String adType, int adCount, boolean appHomeSeparateTimer) {
        DebugLog.logError("vjhvh", " calledd " + adCount);

        int sec = 0;
        // A minimum of zero still goes through isAdTimeElapsed, so an active ad-block period
        // blocks the home batch too.
        if (appHomeSeparateTimer) {
            sec = 0;
            DebugLog.logError("0kljnovfj", "bjhubb--" + 0);

        } else {
            sec = appPreferences.getMinimumNativeShowSec();

        }
        if (!isAdTimeElapsed(sec)) {
            DebugLog.logError("0kljnovfj", "bjhubb--" + sec);
            return;

        }
        DebugLog.logError("setNativeAdvancedAdRequest", " calledd " + adCount);
        // One list per call, shared by every load callback of this batch. The caller receives this
        // same list instance.
        List<UnifiedNativeAd> nativeAdsList = new ArrayList<>();
        DebugLog.logError("initializing ad loader", " ==> ");
        DebugLog.logError("setNativeAdvancedAdRequest", " calledd " + adCallback);
        String addId = appHomeSeparateTimer ? appPreferences.getAdsHomeBannerNative() : appPreferences.getAdsGoogleNative();
        // This batch's own loader: a single native ad asked for meanwhile replaces nativeAdLoader.
        AdLoader[] batchLoader = new AdLoader[1];
        // Assigns the same loader to both the local array and the shared field. The callback
        // checks its own batch through the array even if the field is replaced by a later load.
        batchLoader[0] = nativeAdLoader = new AdLoader.Builder(context, addId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        DebugLog.logError("setNativeAdvancedAdRequest", " onadLoadedd " + adCallback);
                        // Every delivered ad is appended before the loading check, so the final
                        // delivered list holds all ads that arrived.
                        nativeAdsList.add(nativeAd);
                        // The batch is passed on only when this check on its loader is false, so
                        // partial results are not delivered one by one.
                        if (!batchLoader[0].isLoading()) {

                            DebugLog.logError("multipleAdRequest", " listener called");
                            adCallback.onNativeAdsLoaded(nativeAdsList, adType);

                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        DebugLog.logError("----click", "----qqqq");
                        // Here opening the ad starts the ad-block period, while onAdClicked below
                        // only logs.
                        resetAdTimer();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        DebugLog.logError("onAdFaileedddd", " ==> ");
                        // A failure is reported with adType, separately from any ads already
                        // collected in nativeAdsList.
                        adCallback.onAdError(adType);

                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        DebugLog.logError("----click", "----qqqq");
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_LEFT)
                        .build())
                .build();

        // With an adCount of zero or less, the loader is built and stored in nativeAdLoader, but
        // no request is sent and no callback ever fires.
        if (adCount > 0) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // loadAds asks for several native ads in one request.
            nativeAdLoader.loadAds(adRequest, adCount);
        }
    }

    /**
     * Fills the medium native template with the first ad image rather than a media view. It
     * expects getImages() to be non-empty, since get(0) on an empty list throws
     * IndexOutOfBoundsException. Optional assets are hidden with GONE.
     */
    public void populateNativeMediumAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        DebugLog.logError("pupulateNativeBannerSizeAd", "===> " + adView);
        ImageView imageViewIcon = adView.findViewById(R.id.ad_app_icon);


        LinearLayout layout = (LinearLayout) adView.findViewById(R.id.llContent);
        TextView headline = adView.findViewById(R.id.ad_headline);
        headline.setTextSize(17);
        TextView priceView = adView.findViewById(R.id.ad_price);
        TextView ad_advertiser = adView.findViewById(R.id.ad_advertiser);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        RatingBar starRating = (RatingBar) adView.findViewById(R.id.ad_stars);
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        callToAction.setTextSize(13);
        ImageView img_banner = adView.findViewById(R.id.ad_image);
        MediaView ad_media = adView.findViewById(R.id.ad_media);
        // The media view is always hidden in this template. The image view registered below shows
        // the ad instead.
        ad_media.setVisibility(View.GONE);
        ImageView img_ad_badge = adView.findViewById(R.id.img_ad_badge);

        adView.setHeadlineView(headline);
        adView.setCallToActionView(callToAction);
        adView.setIconView(imageViewIcon);
        adView.setBodyView(bodyView);
        adView.setPriceView(priceView);
        adView.setAdvertiserView(ad_advertiser);
        adView.setStarRatingView(starRating);
        adView.setImageView(img_banner);

        // Uses the first image in the ad's image list.
        img_banner.setImageDrawable(nativeAd.getImages().get(0).getDrawable());

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


        // Set the secondary views to be visible/gone, depending on which are included in the ad.
        // For example, if the ad included an app icon, adjust the ImageView's visibility
        // accordingly.

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // The body is optional here and hidden with GONE when absent.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(
                    nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);

        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * No-op. This class does not act on its own dismissal events.
     */
    @Override
    public void onDismissed() {

    }

    /**
     * No-op. This class does not act on its own clear events.
     */
    @Override
    public void onCleared() {

    }

    /**
     * Must be called before any interstitial is shown or requested through showOrLoadInterstitial, since
     * both listeners are used without null checks.
     */
    public void setListeners(CloseListener closeListener, ClearListener flowListener) {
        // Stores both listeners. They are used later without null checks by the interstitial
        // callbacks and by showOrLoadInterstitial.
        this.closeListener = closeListener;
        this.flowListener = flowListener;
    }

    /**
     * Decides on a screen choice whether to show a ready interstitial or request new ones, depending
     * on network priority and the country filters. When canShow is false nothing is shown; the
     * flow is cleared and a request is made instead. facebookInterstitial and interstitialAd must
     * already exist from an earlier requestInterstitialAd call.
     */
    public void showOrLoadInterstitial(boolean canShow) {
        DebugLog.logError("jkhfjkhdjkh----" + appPreferences.isFbPriority(),
                "djkhfjkdhfj----" + canShow);
        if (appPreferences.isFbPriority()) {//if FB has priority
            if (appPreferences.isFbTesting()) {//if FB testing enabled, show only fb interstrial, if loaded
                // In FB testing mode AdMob is ignored entirely. Example: with FB not loaded, the
                // flow is cleared and only Facebook is requested.
                if (facebookInterstitial.isAdLoaded() && canShow) {
                    facebookInterstitial.show();
                } else {
                    flowListener.onCleared();
                    requestInterstitialAd(false, true);
                }

            } else {//if FB testing disabled
                // Even with FB priority, a loaded AdMob ad whose country filter matches is shown
                // first. In that case Facebook is only topped up.
                if (interstitialAd.isLoaded() && isAdMobCountryEnabled() && canShow) {//if AdMob interstrial loaded,
                    interstitialAd.show();//show AdMob

                    if (!facebookInterstitial.isAdLoaded()) {//if FB interstrial not loaded yet, request.
                        requestInterstitialAd(false, true);
                    }

                } else if (facebookInterstitial.isAdLoaded() && canShow) {//if fb loaded
                    facebookInterstitial.show();//show fb ad
                } else {//if fb or AdMob not loaded, request both
                    // Nothing is shown. Facebook is always requested, and AdMob is also requested
                    // when its country filter matches and no AdMob ad is loaded.
                    flowListener.onCleared();
                    requestInterstitialAd(false, true);

                    if (isAdMobCountryEnabled() && !interstitialAd.isLoaded()) {
                        requestInterstitialAd(true, false);
                    }
                }
            }

        } else {//if Adtype priority is AdMob
            // With AdMob priority, Facebook is still shown first when loaded and its country
            // filter matches. AdMob is then refilled if it is empty.
            if (facebookInterstitial.isAdLoaded() && isFacebookCountryEnabled() && canShow) {//if fb loaded
                facebookInterstitial.show();//show fb ad
                if (!interstitialAd.isLoaded()) {//if admob not loaded
                    requestInterstitialAd(true, false);
                }
            } else {
                DebugLog.logError("jkhghuigh--" + isFacebookCountryEnabled(),
                        "ihiuhuighih----" + facebookInterstitial.isAdLoaded() + "hkhkhklhl------" + interstitialAd.isLoaded());
                // This AdMob show has no AdMob country check.
                if (interstitialAd.isLoaded() && canShow) {//if AdMob interstrial loaded,
                    interstitialAd.show();//show AdMob

                } else {//if fb or admob not loaded
                    flowListener.onCleared();
                    // Example: with Facebook loaded but its country filter not matching, the else
                    // branch requests AdMob instead.
                    if (!facebookInterstitial.isAdLoaded() && isFacebookCountryEnabled())
                        requestInterstitialAd(false, true);
                    else
                        requestInterstitialAd(true, false);
                }
            }
        }
    }


    /**
     * Creates both interstitial objects on first use, then sends load requests only when the
     * interstitial minimum has passed and the block period is over. Each network also needs loadX
     * true and isAdRequestAllowed to return true.
     */
    public void requestInterstitialAd(boolean loadAdmob, boolean loadFacebook) {
        DebugLog.logError("setInterstrialAdRequest", " calledd ");
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context);
            // The ad unit id is fixed when the object is first created.
            interstitialAd.setAdUnitId(appPreferences.getAdsInterstitialApp());
        }
        if (facebookInterstitial == null)
            facebookInterstitial = new com.facebook.ads.InterstitialAd(context,
                    appPreferences.getFbInterstitialId() + "");

        // When this gate fails, no load is sent and no listener is installed, so no failure
        // callback or fallback follows.
        if (isAdTimeElapsed(appPreferences.getMinimumInterstitialShowSec())) {
            DebugLog.logError("setInterstrialAdRequest", " calledd " + loadAdmob + " === " + loadFacebook);
            if (loadAdmob && isAdRequestAllowed()) {
                interstitialAd.loadAd(new AdRequest.Builder()
                        .addTestDevice("BAF4FF22724F9DFCA0B5C06073748241")
                        .addTestDevice("52A7C6722745631821F3811BDB5A50D1")
                        .addTestDevice("895938003B7EF9BC234D8035103DB2D6")
                        .addTestDevice("B0E1A06AFF84A05247D51E61D21603BA").build());
                // The listener is set after loadAd. The fallback flags used inside it persist
                // across calls.
                setAdMobInterstitialListener();
            }
            if (loadFacebook && isAdRequestAllowed()) {
                facebookInterstitial.loadAd();
                setFacebookInterstitialListener();
            }
        }
    }

    /**
     * Returns true when no last request time is set, or when now is strictly after the last time
     * plus getAdsInterstitialShowInterval seconds. Example: with a last time of 10:00:00 and an
     * interval of 30, it returns false until just after 10:00:30.
     */
    public boolean isAdRequestAllowed() {

        if (lastAdRequestTime != null) {
            Calendar min_interval = Calendar.getInstance();
            min_interval.setTime(lastAdRequestTime);
            min_interval.add(Calendar.SECOND, appPreferences.getAdsInterstitialShowInterval());

            DebugLog.logError("isRequestAdd --- ", Calendar.getInstance().getTime().after(min_interval.getTime()) + "");
            if (Calendar.getInstance().getTime().after(min_interval.getTime())) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }


    }

    /**
     * Returns true when now is past the stored install time plus the given seconds and ads are not
     * disabled. It also returns true when ads are disabled but the block period since the stored
     * ads date has expired, clearing the flag and the date as it does so. Example: install at
     * 10:00:00 with 60 seconds returns false until after 10:01:00.
     */
    public boolean isAdTimeElapsed(int minimumInterstitialShowSec) {
        //track when app was installed for the first time in order to show ads after specified sec
        DebugLog.logError("loadInterstrialAd", " calledd " + minimumInterstitialShowSec);
        Calendar installTime = Calendar.getInstance();
        // Formats with the English locale and the same pattern used to parse the install time, so
        // the stored string parses back reliably.
        SimpleDateFormat sd = new SimpleDateFormat(context.getResources().getString(R.string.currentDateFormat), Locale.ENGLISH);
        String todayAsString = sd.format(Calendar.getInstance().getTime());

        // The clock starts at the first call that finds no stored install time. Every later call
        // measures from that moment.
        if (appPreferences.getInstallTime().isEmpty()) {
            appPreferences.setInstallTime(todayAsString);
        }
        DebugLog.logError("hihikhihh-----" + appPreferences, "ikuiohihih----" + currentDateFormat);
        DebugLog.logError("tgythyt-----" + appPreferences.getInstallTime(), "gfhhg----" + currentDateFormat);
        DebugLog.logError("hhkhkhl-----" + AppUtils.parseDate(appPreferences.getInstallTime(), currentDateFormat),
                "gfhhhhl;mg----" + currentDateFormat);
        installTime.setTime(AppUtils.parseDate(appPreferences.getInstallTime(), currentDateFormat));
        installTime.add(Calendar.SECOND, minimumInterstitialShowSec);
        Calendar now = Calendar.getInstance();
        if (now.getTime().after(installTime.getTime())) {
            DebugLog.logError("sdffsdg", "fddsds----" + appPreferences.getAdsDisable());
            // A flag of 0 means ads are allowed. Any other value falls into the block-period
            // check.
            if (appPreferences.getAdsDisable() == 0) {
                return true;
            } else {

                String currentDateandTime = sd.format(new Date());
                // The current time is formatted and reparsed in dateTimeFormat, so both sides of
                // the comparison below have the same precision.
                Date now1 = AppUtils.parseDateOrNow("" + AppUtils.convertDateFormat(currentDateandTime, currentDateFormat, dateTimeFormat), dateTimeFormat);
                Date delayDate = AppUtils.parseDateOrNow(appPreferences.getAdsDate(), dateTimeFormat);
                Calendar hintTime = Calendar.getInstance();
                try {
                    hintTime.setTime(delayDate);
                } catch (Exception ex) {

                }
                // Adds the block period to the click date. Example: an ads date of 10:05:00 with
                // 600 seconds unblocks after 10:15:00.
                hintTime.add(Calendar.SECOND, appPreferences.getBlockAdsTime());
                String selectedDate = sd.format(hintTime.getTime());


                // On expiry, clears the stored date and the flag, so later calls take the quick
                // path at the flag check.
                if (now1.after(AppUtils.parseDateOrNow("" + AppUtils.convertDateFormat(selectedDate, currentDateFormat, dateTimeFormat), dateTimeFormat))) {
                    appPreferences.setAdsDate("");

                    appPreferences.setAdsDisable(0);
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Fills the compact native banner template. A null ad returns before any view is touched,
     * leaving the inflated template empty.
     */
    public void populateNativeBannerAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        if (nativeAd == null) return;

        TextView headline = adView.findViewById(R.id.native_banner_ad_title);
        TextView tv_store = adView.findViewById(R.id.native_banner_ad_social_context);
        TextView ad_advertiser = adView.findViewById(R.id.native_banner_ad_sponsored_label);
        ImageView img_icon = adView.findViewById(R.id.native_icon_view);
        // The icon is 3.5 units square. Example: 33 * 3.5 = 115.5, which truncates to 115 px.
        img_icon.getLayoutParams().width = (int) (unitSize * 3.5);
        img_icon.getLayoutParams().height = (int) (unitSize * 3.5);

        Button callToAction = adView.findViewById(R.id.native_banner_ad_call_to_action);

        FrameLayout ll_img_icon = adView.findViewById(R.id.Frame_icon_img);


        // The icon frame is 5 units square, 165 px at unitSize 33, padded by sidePadding and
        // verticalPadding.
        ll_img_icon.setPadding(sidePadding, verticalPadding, sidePadding, verticalPadding);
        ll_img_icon.getLayoutParams().height = unitSize * 5;
        ll_img_icon.getLayoutParams().width = unitSize * 5;

        LinearLayout llName = adView.findViewById(R.id.llName);
        // Left padding is 5 smallGaps and top and bottom are 3 smallVerticalPaddings each.
        // Example: 30 px left and 9 px top and bottom.
        llName.setPadding(smallGap * 5, smallVerticalPadding + smallVerticalPadding + smallVerticalPadding, 0, smallVerticalPadding + smallVerticalPadding + smallVerticalPadding);


        TextView priceView = adView.findViewById(R.id.ad_price1);
        RatingBar starRating = (RatingBar) adView.findViewById(R.id.ad_stars1);
        ImageView img_ad_badge = adView.findViewById(R.id.img_ad_badge);
        // The badge is 1.5 by 1 units. Example: 49 by 33 px.
        img_ad_badge.getLayoutParams().width = (int) (unitSize * 1.5);
        img_ad_badge.getLayoutParams().height = unitSize;


        // Set other ad assets.
        adView.setHeadlineView(headline);
        // Registers the template views with the ad, including the store view that the other banner
        // template lacks.
        adView.setCallToActionView(callToAction);
        adView.setIconView(img_icon);
        adView.setAdvertiserView(ad_advertiser);
        adView.setPriceView(priceView);
        adView.setStoreView(tv_store);
        adView.setStarRatingView(starRating);

        DebugLog.logError("nativebannerload", " advertiser==> " + nativeAd.getAdvertiser() + " price ==> " + nativeAd.getPrice());

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
            // The icon frame is hidden together with the icon, so an empty padded box does not
            // remain.
            ll_img_icon.setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
            ll_img_icon.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        // The store text is optional and hidden with GONE when absent.
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(
                    nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

// This method tells the Google Mobile Ads SDK that you have finished populating your
// native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Fills the large native template. It shows the ad's video in the media view when there is
     * one, and otherwise the first image. Optional assets are hidden with INVISIBLE rather than
     * GONE. Sizes are set from unitSize and mediaSize before any asset is bound.
     */
    public void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // ==> with large icon
        ImageView imageViewLargeIcon = adView.findViewById(R.id.ad_app_icon);


        // The large icon is 10 units square, for example 330 px.
        imageViewLargeIcon.getLayoutParams().width = (unitSize * 10);
        imageViewLargeIcon.getLayoutParams().height = (unitSize * 10);
        LinearLayout layout = (LinearLayout) adView.findViewById(R.id.llContent);
        // Content padding uses largeVerticalPadding at top and bottom, for example 39 px each.
        layout.setPadding(unitSize, largeVerticalPadding, sidePadding, largeVerticalPadding);
        TextView headline = adView.findViewById(R.id.ad_headline);
        headline.setTextSize(18);
        TextView storeView = adView.findViewById(R.id.ad_store);
        TextView priceView = adView.findViewById(R.id.ad_price);
        TextView ad_advertiser = adView.findViewById(R.id.ad_advertiser);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        RatingBar starRating = (RatingBar) adView.findViewById(R.id.ad_stars);
        // The rating bar height is twice largeVerticalPadding, for example 78 px.
        starRating.getLayoutParams().height = largeVerticalPadding * 2;
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        // The call-to-action height is 5 units, for example 165 px.
        callToAction.getLayoutParams().height = unitSize * 5;
        callToAction.setTextSize(13);
        ImageView img_banner = adView.findViewById(R.id.ad_image);

        // The image and the media view share the same mediaSize square, so switching between them
        // keeps the layout size.
        img_banner.getLayoutParams().height = mediaSize;
        img_banner.getLayoutParams().width = mediaSize;
        // Obtain a reference to the video media view and add it to the screen. If the ad doesn't
        // have video, it will show the main image instead.
        VideoController mVideoController = nativeAd.getVideoController();
        // The callback only defers to the default onVideoEnd and adds no behavior of its own.
        VideoController.VideoLifecycleCallbacks mVideoLifecycleCallbacks =
                new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }
                };

        mVideoController.setVideoLifecycleCallbacks(mVideoLifecycleCallbacks);

        MediaView nativeAdMedia = adView.findViewById(R.id.ad_media);
        nativeAdMedia.getLayoutParams().height = mediaSize;
        nativeAdMedia.getLayoutParams().width = mediaSize;

        DebugLog.logError("loadFullNativeAd", " === " + mVideoController.hasVideoContent());
        // Only one of the two views is registered and visible. Without video, the first image is
        // shown, which requires at least one image in the ad.
        if (mVideoController.hasVideoContent()) {
            adView.setMediaView(nativeAdMedia);
            img_banner.setVisibility(View.GONE);
        } else {
            adView.setImageView(img_banner);
            nativeAdMedia.setVisibility(View.GONE);

            img_banner.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
        ImageView img_ad_badge = adView.findViewById(R.id.img_ad_badge);

        img_ad_badge.getLayoutParams().width = unitSize * 5;
        img_ad_badge.getLayoutParams().height = unitSize * 3;
        adView.setHeadlineView(headline);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToAction);
        adView.setIconView(imageViewLargeIcon);
        adView.setPriceView(priceView);
        adView.setStarRatingView(starRating);
        // Looks up the same ad_store view already held in storeView.
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(ad_advertiser);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // INVISIBLE keeps the view's space, so this template's layout does not shift when price,
        // store, rating or advertiser is absent.
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(
                    nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);

        }


        adView.setNativeAd(nativeAd);
    }


}
