/*
 * Checks the live train status flow against the test server's own answer. A train name is typed
 * into the form, and the status screen it opens is compared stop by stop with a fresh fetch of the
 * same status through assertJourney. Each check that involves a refresh waits for the
 * "Refreshed..!" toast. openSpot resets the toasts after the first load, so a later wait can only
 * match a new refresh. The day spinner, the favourites menu, the minute helper and the form's
 * handling of bad or failing input are covered as well.
 */
package com.torlavik.trainsinformation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torlavik.trainsinformation.prefs.AppPreferences;
import com.torlavik.trainsinformation.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live train status (LiveTrainActivity, LiveTrainSpot). A tall screen shows every stop's row. */
@Config(qualifiers = "h2600dp")
public class LiveTrainTest extends AppTest {
    private static final String TRAIN = "Shatabdi Express - 12001";

    @Test
    public void typedTrainShowsItsStopsWithThePinWhereTheServerSays() throws Exception {
        assertJourney(openSpot(), serverStatus().getJSONObject(0));
    }

    @Test
    public void openingShowsWhatChangedSinceTheForm() throws Exception {
        LiveTrainActivity form = openForm();
        submit(form, TRAIN);
        // The form may start the status screen only after its request has answered, so this waits
        // for the started intent before launching it.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        // Changes the server's answer for 12001 before the status screen opens, so the screen's
        // opening fetch must bring data newer than what the form saw.
        trainServer.server.setDelay("12001", 75);
        LiveTrainSpot spot = startNext(form, LiveTrainSpot.class);
        waitFor(() -> "Refreshed..!".equals(ShadowToast.getTextOfLatestToast()));
        assertJourney(spot, serverStatus().getJSONObject(0));
    }

    @Test
    public void pinOffsetCountsWholeMinutesAlsoPastMidnight() {
        assertEquals(145, AppUtils.getMinutesBetween("10:15", "12:40"));
        // From 23:50 the count wraps past midnight: 10 minutes to 00:00 plus 10 more gives 20, not
        // a negative number.
        assertEquals(20, AppUtils.getMinutesBetween("23:50", "00:10"));
    }

    @Test
    public void refreshAfterTheServerChangedShowsTheNewTimes() throws Exception {
        LiveTrainSpot spot = openSpot();
        // Changes the server's answer after the first load, so the assertion below passes only if
        // the refresh fetched again.
        trainServer.server.setDelay("12001", 75);
        spot.findViewById(R.id.fab_refresh).performClick();
        waitFor(() -> "Refreshed..!".equals(ShadowToast.getTextOfLatestToast()));
        assertJourney(spot, serverStatus().getJSONObject(0));
    }

    @Test
    public void switchingTheDayShowsThatJourney() throws Exception {
        LiveTrainSpot spot = openSpot();
        JSONArray status = serverStatus();
        JSONObject last = status.getJSONObject(status.length() - 1);
        Spinner days = spinner(spot.getWindow().getDecorView());
        // The spinner offers one entry per journey in the status array, in the same order.
        assertEquals(status.length(), days.getCount());
        // startDayDiff runs from -1 to 1, and adding 1 turns it into an index: for example 1
        // becomes index 2, "Tomorrow".
        assertEquals(new String[]{"Yesterday", "Today", "Tomorrow"}[last.getInt("startDayDiff") + 1], days.getItemAtPosition(status.length() - 1));
        days.setSelection(status.length() - 1);
        assertJourney(spot, last);
    }

    @Test
    public void addingAFavouriteTwiceStoresItOnce() {
        LiveTrainSpot spot = openSpot();
        shadowOf(spot).clickMenuItem(R.id.menu_frvt);
        assertEquals("Added..!", ShadowToast.getTextOfLatestToast());
        // The second tap must not add a duplicate, so the stored JSON array still holds the train
        // exactly once.
        shadowOf(spot).clickMenuItem(R.id.menu_frvt);
        assertEquals("Already Added..!", ShadowToast.getTextOfLatestToast());
        assertEquals("[\"" + TRAIN + "\"]", new AppPreferences(spot).getFavoriteTrain());
    }

    @Test
    public void formIgnoresTextWithoutDashReportsAFailedRequestAndRemembersTheTrain() {
        LiveTrainActivity form = openForm();
        submit(form, "Shatabdi Express");
        // Text without " - " is ignored: no screen starts and the saved train name stays empty.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals("", new AppPreferences(form).getLiveTrainN());
        submit(form, "Nowhere Express - 99999");
        // The unknown train makes the request fail, and the error dialog may appear only after the
        // request has ended.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(form.getString(R.string.server_error), shadowOf(dialog).getTitle().toString());
        assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertNull(shadowOf(form).getNextStartedActivity());
        // A new form shows the last submitted name, even though that request failed.
        assertEquals("Nowhere Express - 99999", text(openForm().getWindow().getDecorView(), R.id.trainname));
    }

    private LiveTrainActivity openForm() {
        return openFromInquiry(R.id.li_live_train_status, LiveTrainActivity.class);
    }

    private LiveTrainSpot openSpot() {
        LiveTrainActivity form = openForm();
        submit(form, TRAIN);
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        LiveTrainSpot spot = startNext(form, LiveTrainSpot.class);
        // The screen refreshes once as it opens.
        waitFor(() -> "Refreshed..!".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the opening toast, so a caller's wait for "Refreshed..!" is met only by a later
        // refresh.
        ShadowToast.reset();
        return spot;
    }

    private void submit(LiveTrainActivity form, String train) {
        ((TextView) form.findViewById(R.id.trainname)).setText(train);
        form.findViewById(R.id.submit).performClick();
        // Runs the work that the click posted to the main thread before the caller checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server's own live status answer for the train, fetched as the app does (through the proxy). */
    private static JSONArray serverStatus() throws Exception {
        try (InputStream in = new URL("http://api.indianrails.in/newlivestatus?trainNum=12001").openStream()) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The screen shows the journey: its date, one row per stop, actual times, the pin at curStn. */
    private static void assertJourney(LiveTrainSpot spot, JSONObject journey) throws Exception {
        // Lets pending main-thread work, such as list layout and adapter updates, finish before
        // the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(journey.getString("startDate"), text(spot.getWindow().getDecorView(), R.id.date));
        ListView list = spot.findViewById(R.id.train_Scroll);
        JSONArray stops = journey.getJSONArray("stations");
        // getChildCount counts only rows that have been laid out, so the tall screen set on the
        // class lets every stop have a row.
        assertEquals(stops.length(), list.getChildCount());
        for (int i = 0; i < stops.length(); i++) {
            View row = list.getChildAt(i);
            String code = stops.getJSONObject(i).getString("stnCode");
            assertTrue(text(row, R.id.junc_name), text(row, R.id.junc_name).endsWith(" - " + code));
            // The code is the failure message; the pin must be visible on the current station's
            // row and hidden on every other row.
            assertEquals(code, code.equals(journey.getString("curStn")), row.findViewById(R.id.train_pin).getVisibility() == View.VISIBLE);
            // The first stop has no arrival and the last has no departure, so those two cells are
            // not compared.
            if (i > 0) {
                assertEquals(time(stops.getJSONObject(i).getString("actArr")), text(row, R.id.act_arr));
            }
            if (i < stops.length() - 1) {
                assertEquals(time(stops.getJSONObject(i).getString("actDep")), text(row, R.id.act_dep));
            }
        }
    }

    private static String time(String hhmm) {
        // Turns the server's 24-hour time into the screen's 12-hour form, for example "14:05"
        // becomes "02:05 PM".
        return LocalTime.parse(hhmm).format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The day spinner, the action view in the window's action bar. */
    private static Spinner spinner(View view) {
        // Searches depth first from the window's root and returns the first Spinner found, or null
        // if there is none.
        if (view instanceof Spinner) {
            return (Spinner) view;
        }
        // Only a ViewGroup has children, and the instanceof test in the condition guards the
        // casts.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Spinner found = spinner(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
