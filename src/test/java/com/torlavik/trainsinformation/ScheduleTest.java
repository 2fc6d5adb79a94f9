/*
 * Drives the train-schedule form under Robolectric with native graphics, going through the shared
 * helpers of AppTest. The tests pick a suggested train and follow it through the timetable to the
 * live screen, check the error dialog for an unknown train, check that a truncated database file
 * still yields suggestions, and check that text with no dash starts nothing. Each test reads its
 * results from views, shared preferences and started intents rather than from the activities'
 * fields.
 */
package com.torlavik.trainsinformation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScheduleTest extends AppTest {

    /**
     * Every test reaches the form through the ll_train_schedule tile, so each one starts from the
     * same path.
     */
    private TrainSchaduleActivity openSchedule() {
        return openFromInquiry(R.id.ll_train_schedule, TrainSchaduleActivity.class);
    }

    /** The texts of the view's visible text views, in order, each followed by "|". */
    private static String texts(View view) {
        // A hidden view drops its whole subtree, so GONE columns never appear in the expected
        // strings.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        // The instanceof check in the loop condition makes a plain non-text View yield ""; a group
        // holding TextViews "A" and "B" yields "A|B|".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void pickedTrainShowsItsTimetable() {
        TrainSchaduleActivity form = openSchedule();
        AutoCompleteTextView input = form.findViewById(R.id.trainname);
        ((ShadowViewRootImpl) Shadow.extract(form.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        input.requestFocus();
        input.setText("H");
        waitFor(input::isPopupShowing);
        // Position 0 commits the first item of the showing dropdown, which the assertion below
        // expects to be "Howrah Rajdhani - 12301".
        input.onCommitCompletion(new CompletionInfo(0, 0, null));
        form.findViewById(R.id.submit).performClick();
        assertEquals("Howrah Rajdhani - 12301", form.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE)
                .getString("TimeTableTrainCode", null));

        TimeTableActivity table = startNext(form, TimeTableActivity.class);
        // The progress bar turning GONE is the signal that the timetable request has finished and
        // the list is filled.
        waitFor(() -> table.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertEquals("Howrah Rajdhani", ((TextView) table.findViewById(R.id.trainname)).getText().toString());
        // Three stops, each giving its row's text views in layout order.
        assertEquals("Howrah Junction (HWH)|Source|16:50|0|0|9|1|"
                + "Kanpur Central (CNB)|04:38|04:43|25|1007|1|2|"
                + "New Delhi (NDLS)|10:00|Destination|30|1447|14|2|", texts(table.findViewById(R.id.list)));
        StringBuilder green = new StringBuilder();
        for (int day : new int[]{R.id.mon, R.id.tue, R.id.wed, R.id.thu, R.id.fri, R.id.sat, R.id.sun}) {
            // One digit per day, Monday first; 1 means the badge was drawn from ovel_green, so
            // "1010110" is Monday, Wednesday, Friday and Saturday.
            green.append(shadowOf(table.findViewById(day).getBackground()).getCreatedFromResId() == R.drawable.ovel_green ? 1 : 0);
        }
        assertEquals("1010110", green.toString());

        table.findViewById(R.id.live_option).performClick();
        LiveTrainActivity live = startNext(table, LiveTrainActivity.class);
        assertEquals("Howrah Rajdhani - 12301", ((TextView) live.findViewById(R.id.trainname)).getText().toString());
    }

    @Test
    public void unknownTrainShowsTheServerErrorDialog() {
        TrainSchaduleActivity form = openSchedule();
        ((TextView) form.findViewById(R.id.trainname)).setText("Mystery Mail - 99999");
        form.findViewById(R.id.submit).performClick();
        TimeTableActivity table = startNext(form, TimeTableActivity.class);
        // The dialog comes after the request fails off the main thread, so the test polls for it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Server Error", shadowOf(error).getTitle().toString());
        assertEquals(View.GONE, table.findViewById(R.id.progressBar1).getVisibility());

        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button leads to a second dialog; the test waits until the latest dialog is
        // a different one, then presses its negative button.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != error);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the queued work from that click, so isFinishing reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(table.isFinishing());
    }

    @Test
    public void aDatabaseLeftHalfCopiedIsCopiedAgain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File db = app.getDatabasePath("Trains_Data33.db");
        db.getParentFile().mkdirs();
        try (InputStream asset = app.getAssets().open("Trains_Data33.db")) {
            // Only the first 8192 bytes of the asset land in the database path; Arrays.copyOf pads
            // with zeros if the asset is shorter, so the file is never complete.
            Files.write(db.toPath(), Arrays.copyOf(asset.readAllBytes(), 8192));
        }
        AutoCompleteTextView input = openSchedule().findViewById(R.id.trainname);
        // The adapter must still have rows even though the file on disk started out truncated.
        assertTrue(input.getAdapter() != null && input.getAdapter().getCount() > 0);
    }

    @Test
    public void textWithoutDashOpensNothing() {
        TrainSchaduleActivity form = openSchedule();
        TextView input = form.findViewById(R.id.trainname);
        input.setText("Howrah Rajdhani 12301");
        form.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null next intent means the submit started no activity.
        assertNull(shadowOf(form).getNextStartedActivity());

        tapClearMark(input);
        assertEquals("", input.getText().toString());
        // The Up item alone must finish the form.
        shadowOf(form).clickMenuItem(android.R.id.home);
        assertTrue(form.isFinishing());
    }
}
