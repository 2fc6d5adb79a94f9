package com.torlavik.trainsinformation;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.torlavik.trainsinformation.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppTest {
    /**
     * Same layout as Date.toString(), used for the stored install time.
     */
    private static final String INSTALL_FORMAT = "EEE MMM dd HH:mm:ss zzz yyyy";
    private static final String ADS_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private AppPreferences prefs;

    /** Today's keyword config counts as fetched, so the values set here stay; installed 10 days ago. */
    @Before
    public void storeState() {
        prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setApiCallToday(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()));
        // 864000 s = 10 × 86400 s.
        prefs.setInstallTime(secondsAgo(INSTALL_FORMAT, 864000));
    }

    @Test
    public void interstitialShowsBeforeTheChosenScreenOpensOnce() {
        // As the server's config: Audience Network first, but with no placement id, so AdMob
        // (allowed for the user's country) is the one shown.
        prefs.setFbPriority(true);
        // An empty placement id leaves Audience Network unable to serve, so AdMob is used.
        prefs.setFbInterstitialId("");
        prefs.setGoogleFilterCountry("IN");
        prefs.editor.putString("UserCountryCode", "IN").commit();
        MainActivity home = startHome();
        assertTrue(tapShowsAd(home, R.id.pnr));
        startNext(home, PNRActivity.class);
        // The interstitial delays the start but does not cause a second one.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void noAdsBeforeInstallTimePlusMinimumSeconds() {
        prefs.setMinimumInterstitialShowSec(3600);
        prefs.setMinimumNativeShowSec(3600);
        // 3500 s is under the 3600 s minimum, so no ad of either kind may show yet. 3700 s is past
        // it.
        prefs.setInstallTime(secondsAgo(INSTALL_FORMAT, 3500));
        MainActivity home = startHome();
        tapPnr(home, false, false);
        prefs.setInstallTime(secondsAgo(INSTALL_FORMAT, 3700));
        tapPnr(home, false, true); // none loaded yet: the screen opens at once and a load is asked for
        // The load asked for on the previous tap is now ready, so the interstitial comes first.
        tapPnr(home, true, true);
    }

    @Test
    public void adClickBlocksAdsForBlockTime() {
        prefs.setBlockAdsTime(3600);
        prefs.setAdsDisable(1);
        // The click was 3500 s ago, inside the 3600 s block, so the flag stays 1. At 3700 s it is
        // cleared to 0.
        prefs.setAdsDate(secondsAgo(ADS_DATE_FORMAT, 3500));
        MainActivity home = startHome();
        tapPnr(home, false, false);
        assertEquals(1, prefs.getAdsDisable());
        prefs.setAdsDate(secondsAgo(ADS_DATE_FORMAT, 3700));
        tapPnr(home, false, true);
        assertEquals(0, prefs.getAdsDisable());
        tapPnr(home, true, true);
    }

    @Test
    public void failedLoadAsksTheOtherNetwork() {
        // Home's own request is held back, so each tap asks one network only.
        prefs.setMinimumInterstitialShowSec(8640000);
        // Audience Network is asked first (its filter names the user's country) and cannot fill.
        prefs.setFbFilterCountry("ASIA");
        prefs.editor.putString("UserContinent", "ASIA").commit();
        prefs.setFbInterstitialId("");
        MainActivity home = startHome();
        prefs.setMinimumInterstitialShowSec(0);
        tapPnr(home, false, true);
        // After Audience Network failed, AdMob was asked and filled, so this tap shows an
        // interstitial.
        tapPnr(home, true, true);

        // AdMob is asked alone and cannot fill.
        prefs.setFbFilterCountry("");
        // The filter no longer names the user's continent and the AdMob app id is empty, so AdMob
        // alone is asked and cannot fill.
        prefs.setFbInterstitialId("YOUR_PLACEMENT_ID");
        prefs.setAdsInterstitialApp("");
        prefs.setMinimumInterstitialShowSec(8640000);
        home = startHome();
        prefs.setMinimumInterstitialShowSec(0);
        tapPnr(home, false, true);
        // After AdMob's failure, Audience Network was asked and loaded.
        assertTrue(MainActivity.adManager.facebookInterstitial.isAdLoaded());
    }

    @Test
    public void nativeAdFillsThePnrFrame() {
        MainActivity home = startHome();
        home.findViewById(R.id.pnr).performClick();
        PNRActivity pnr = startNext(home, PNRActivity.class);
        // Runs the posted ad callbacks before the frame is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        TextView headline = pnr.findViewById(R.id.frame_native_medium).findViewById(R.id.ad_headline);
        assertTrue(headline.isShown());
        assertEquals("Test ad 1", headline.getText().toString());
    }

    /** Taps a choice; true when an interstitial showed first, so the screen did not open at once. */
    private boolean tapShowsAd(Activity from, int choice) {
        from.findViewById(choice).performClick();
        // peek leaves the intent in place, so startNext can still consume it.
        return shadowOf(from).peekNextStartedActivity() == null;
    }

    /** Taps PNR on Home and checks whether an interstitial came first and the screen's ad frame shows. */
    private void tapPnr(MainActivity home, boolean interstitial, boolean nativeAd) {
        assertEquals(interstitial, tapShowsAd(home, R.id.pnr));
        PNRActivity pnr = startNext(home, PNRActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(nativeAd, pnr.findViewById(R.id.frame_native_medium).isShown());
    }

    private static String secondsAgo(String pattern, int seconds) {
        // The long multiply keeps large second counts from overflowing int.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(System.currentTimeMillis() - seconds * 1000L));
    }
}
