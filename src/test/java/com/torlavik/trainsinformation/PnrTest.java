/*
 * Drives the PNR form and its result screen. openForm reaches the form from the home screen, and
 * submit types a number, taps submit and starts the result screen. The tests cover a known booking
 * and the preference it saves, the server's error text for an unknown number, an empty or cleared
 * field, and the no-network dialog with Cancel and Retry. Each test waits for the progress bar to
 * go or for a dialog to appear, because the result loads off the main thread.
 */
package com.torlavik.trainsinformation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PnrTest extends AppTest {

    private PNRActivity openForm() {
        MainActivity home = startHome();
        home.findViewById(R.id.pnr).performClick();
        return startNext(home, PNRActivity.class);
    }

    private PnrStatusResult submit(PNRActivity form, String pnr) {
        ((TextView) form.findViewById(R.id.traipnr)).setText(pnr);
        form.findViewById(R.id.submit).performClick();
        // Starts the result screen that the tap requested and returns it, so the caller can wait
        // on its views.
        return startNext(form, PnrStatusResult.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the work that the button click posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void knownPnrShowsItsBooking() {
        PnrStatusResult result = submit(openForm(), "8123456709");
        // The progress bar is hidden once the answer has been shown, which marks the end of
        // loading.
        waitFor(() -> result.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertEquals("Rajdhani Express (12951)", text(result, R.id.trainname));
        assertEquals("MMCT (Mumbai Central)", text(result, R.id.from));
        assertEquals("NDLS (New Delhi)", text(result, R.id.to));
        assertEquals("3A", text(result, R.id.cl));
        assertEquals("14-12-2026", text(result, R.id.date));
        assertEquals("1", text(result, R.id.passngers));
        assertEquals("02-12-2026", text(result, R.id.booking_date));
        assertEquals("B2", text(result, R.id.coach));
        assertEquals("Chart Prepared", text(result, R.id.chart));
        assertEquals("", text(result, R.id.error));
        // The searched number is kept under "Pnr" in the USER_PREFS file.
        assertEquals("8123456709", result.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE).getString("Pnr", null));
    }

    @Test
    public void unknownPnrShowsTheServersError() {
        PnrStatusResult result = submit(openForm(), "1234567890");
        waitFor(() -> result.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertEquals("PNR No. 1234567890 is not valid", text(result, R.id.error));
    }

    @Test
    public void emptyOrClearedFieldOpensNothing() {
        PNRActivity form = openForm();
        assertEquals("PNR Status", form.getActionBar().getTitle());
        TextView input = form.findViewById(R.id.traipnr);
        input.setText("4521367890");
        // The clear mark empties the field, and submitting the now empty field must be refused.
        tapClearMark(input);
        assertEquals("", input.getText().toString());
        form.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Enter Correct PNR Number!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        // The action bar's up button closes the form.
        shadowOf(form).clickMenuItem(android.R.id.home);
        assertTrue(form.isFinishing());
    }

    @Test
    public void withoutNetworkTheResultAsksToConnect() {
        // The current network infos are kept so they can be put back before Retry is pressed.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = network.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = network.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // With both mobile and wifi removed, the result screen's connectivity check finds no
        // network and asks the user to connect.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        PNRActivity form = openForm();
        PnrStatusResult closed = submit(form, "4521367890");
        // Cancel on the no-network dialog closes the result screen.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(closed.isFinishing());

        PnrStatusResult retried = submit(form, "4521367890");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().startsWith("Unable to reach network"));
        // Networks are restored before Retry, so the retried request can load the booking for this
        // number.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        press(ask, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> text(retried, R.id.trainname).equals("Shatabdi Express (12001)"));
    }
}
