/*
 * These Robolectric tests cover Home's start-up. Online, the keyword config comes from the test
 * server and is stored in "USER_PREFS" with today's date. Offline, a fallback payload is applied
 * and the date stays empty, and Home still opens screens even when the stored payload is truncated
 * JSON. Update prompts are driven by a stored payload naming a current version and a hard-update
 * flag: a soft prompt can be skipped for that version only, while a hard prompt has no skip and
 * ignores back. The last test walks from Home through Inquiry into each choice.
 */
package com.torlavik.trainsinformation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    @Test
    public void firstLaunchStoresServerKeywordsAndToday() {
        // Today is read before and after the start, so a run that crosses midnight still matches
        // one of them.
        String before = today();
        startHome();
        // The config fetch answers on another thread, so the test polls until the date is stored.
        waitFor(() -> !prefs().getString("KAPICallToday", "").isEmpty());
        String stored = prefs().getString("KAPICallToday", "");
        assertTrue(stored, stored.equals(before) || stored.equals(today()));
        // These values come from the test server's payload.
        assertEquals(90, prefs().getInt("KAdsInterstitialShowIntervalInSecond", 0));
        assertTrue(prefs().getBoolean("KIsFbPriority", false));
        assertEquals("com.example.railcompanion", prefs().getString("KMarketBundleID", ""));
    }

    @Test
    public void offlineFirstLaunchAppliesFallbackPayload() {
        goOffline();
        MainActivity home = startHome();
        // These fallback values differ from the server's, which shows the fallback rather than a
        // fetch was applied.
        assertEquals(120, prefs().getInt("KAdsInterstitialShowIntervalInSecond", 0));
        assertFalse(prefs().getBoolean("KIsFbPriority", true));
        assertEquals("com.easy.manage.wallet", prefs().getString("KMarketBundleID", ""));
        // No fetch succeeded, so no date is recorded.
        assertEquals("", prefs().getString("KAPICallToday", ""));
        choose(home, R.id.pnr, PNRActivity.class);
    }

    @Test
    public void malformedStoredPayloadStillStartsHome() {
        // The stored payload is cut off mid-array.
        prefs().edit().putString("KeywordDefaultData", "{\"status\":true,\"data\":").commit();
        goOffline();
        choose(startHome(), R.id.pnr, PNRActivity.class);
    }

    @Test
    public void softUpdateSkipKeepsThePromptAwayForThatVersion() {
        Dialog prompt = startWithUpdate(2, 0);
        assertTrue(prompt.isShowing());
        String appName = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        assertTrue(text(prompt, R.id.Al_tv_exit).contains(appName));
        assertEquals("UPDATE NOW", text(prompt, R.id.txtOk));
        assertOpensStore(prompt);
        assertEquals("SKIP", text(prompt, R.id.txtCancel));
        prompt.findViewById(R.id.txtCancel).performClick();
        assertFalse(prompt.isShowing());
        // After SKIP, the same version shows no prompt, while a newer version shows it again.
        assertFalse(startWithUpdate(2, 0).isShowing());
        assertTrue(startWithUpdate(3, 0).isShowing());
    }

    @Test
    public void hardUpdateHasNoSkipAndStays() {
        // A skip recorded for version 2 does not suppress a hard update to version 2.
        prefs().edit().putInt("KAndroidSkipVersion", 2).commit();
        Dialog prompt = startWithUpdate(2, 1);
        assertEquals("UPDATE", text(prompt, R.id.txtOk));
        assertEquals(View.GONE, prompt.findViewById(R.id.txtCancel).getVisibility());
        // Back does not dismiss a hard prompt.
        prompt.onBackPressed();
        assertTrue(prompt.isShowing());
        assertOpensStore(prompt);
    }

    @Test
    public void choicesOpenTheirScreens() {
        // A start earlier today fetched the config; the defaults leave an interstitial ready, which
        // shows and closes before Inquiry opens. In Inquiry no interstitial is ready any more.
        prefs().edit().putString("KAPICallToday", today()).commit();
        MainActivity home = startHome();
        shadowOf(Looper.getMainLooper()).idle();
        // An interstitial is loaded before Inquiry is tapped.
        assertTrue(MainActivity.adManager.interstitialAd.isLoaded());
        InquiryAllActivity inquiry = choose(home, R.id.inquiry, InquiryAllActivity.class);
        // The same Inquiry screen is reused; each choose call taps a row and takes the next
        // started intent.
        choose(inquiry, R.id.li_live_train_status, LiveTrainActivity.class);
        choose(inquiry, R.id.ll_train_between_station, TrainBtwStationActivity.class);
        choose(inquiry, R.id.ll_train_schedule, TrainSchaduleActivity.class);
        choose(inquiry, R.id.ll_frvt, TrainFrvtActivity.class);
        shadowOf(inquiry).clickMenuItem(android.R.id.home);
        assertTrue(inquiry.isFinishing());
    }

    private <T extends Activity> T choose(Activity from, int choice, Class<T> screen) {
        from.findViewById(choice).performClick();
        return startNext(from, screen);
    }

    /** Starts Home offline, so it applies a stored keyword payload naming this version and kind. */
    private Dialog startWithUpdate(int version, int hard) {
        // Replaces the whole stored payload with just these two keywords.
        prefs().edit().putString("KeywordDefaultData", "{\"status\":true,\"data\":["
                + "{\"keyword\":\"KAndroidCurrentVersion\",\"value\":\"" + version + "\"},"
                + "{\"keyword\":\"KAndroidHardUpdate\",\"value\":\"" + hard + "\"}]}").commit();
        goOffline();
        startHome();
        return ShadowDialog.getLatestDialog();
    }

    private void assertOpensStore(Dialog prompt) {
        prompt.findViewById(R.id.txtOk).performClick();
        // The store link uses the app's own package id and is started from the application
        // context.
        assertEquals("market://details?id=com.torlavik.trainsinformation",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void goOffline() {
        // With no active network info, the app sees no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static SharedPreferences prefs() {
        // The keyword values are read directly from the "USER_PREFS" file rather than through
        // AppPreferences.
        return RuntimeEnvironment.getApplication().getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);
    }

    private static String today() {
        // Same "yyyy-MM-dd" form as the stored KAPICallToday value.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }
}
