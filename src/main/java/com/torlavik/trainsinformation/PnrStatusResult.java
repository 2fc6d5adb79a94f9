/*
 * Fetches one PNR's booking status from a remote JSON service and fills the result screen with it.
 * onCreate binds the layout, then checkNetworkAndFetch either asks the user to connect or starts
 * FetchPnrStatusTask. The task's background half parses the response into the activity's String
 * fields, and its UI half copies those fields into the views. A failed request or parse sets the
 * task's failed flag and shows a dialog. Its Retry runs the network check and a fresh task again,
 * while the exit choices finish the activity.
 */
package com.torlavik.trainsinformation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.torlavik.trainsinformation.binding.TrainAvailabilityBinding;
import com.torlavik.trainsinformation.prefs.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PnrStatusResult extends AppCompatActivity {
    /**
     * These fields are written on the worker thread in parseInBackground and read on the UI thread
     * in showResult. AsyncTask makes the doInBackground writes visible to onPostExecute.
     */
    String reservationUpto = null;
    String reservationUptoName = null;
    String boardingPoint = null;
    String boardingStationName = null;
    String bookingDate = null;
    String chartPrepared = null;
    String travelClass = null;
    String coachPosition = null;
    String dateOfJourney = null;
    String statusText = null;
    String trainName = null;
    String trainNumber = null;
    String errorMessage = "";
    String arrivalTime = "";
    String passengerCount = "";
    /**
     * Plain-text digests built from the booking date, passenger count and chart status views after
     * each result is shown.
     */
    String bookingSummary;
    String passengerSummary;
    private TrainAvailabilityBinding binding;
    private AppPreferences prefs;
    private Context appContext;
    private void setupToolbar() {
        appContext = getApplicationContext();
        prefs = new AppPreferences(getApplicationContext());
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setTitle(R.string.pnr_status1_details);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Counts only the mobile and Wi-Fi network types as a connection. A null context, a missing
     * ConnectivityManager or any other transport yields false.
     */
    public static final boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }

        NetworkInfo mobileInfo = connectivity
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivity
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean mobile = mobileInfo != null ? mobileInfo.isConnected() : false;
        boolean wifi = wifiInfo != null ? wifiInfo.isConnected() : false;

        return mobile || wifi;
    }

    /**
     * When offline, shows a non-cancelable dialog: Yes calls this method again and No finishes the
     * activity. When online, starts a new task on every call, on the thread pool from Honeycomb on
     * and with plain execute before that.
     */
    public void checkNetworkAndFetch() {
        if (!isNetworkAvailable(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Unable to reach network" + "\n\nplease connect your device to internet?").setCancelable(false).setPositiveButton("Yes", new RetryDialogListener()).setNegativeButton("No", new ExitDialogListener());
            AlertDialog alert = builder.create();
            // Showing Alert Message
            alert.show();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new FetchPnrStatusTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            } else {
                new FetchPnrStatusTask().execute();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is set before setupToolbar, which reads binding.toolbar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pnr_status_result);
        setupToolbar();
        bookingDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        journeyDateFormat = new SimpleDateFormat("E dd MMM, yyyy", Locale.US);
        checkNetworkAndFetch();
    }

    private SimpleDateFormat bookingDateFormat;
    private SimpleDateFormat journeyDateFormat;

    class RetryDialogListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int id) {
            checkNetworkAndFetch();
        }
    }

    class ExitDialogListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int id) {
            finish();
        }
    }

    public class FetchPnrStatusTask extends AsyncTask<String, String, String> {
        /**
         * Belongs to each task, and every retry builds a new task, so an earlier failure does not
         * carry over.
         */
        boolean failed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            binding.progressIndicator.setVisibility(View.VISIBLE);
        }

        /**
         * Runs on the worker thread. The PNR from the launching intent is percent-encoded with
         * Uri.encode and appended to the status endpoint. A null reply counts as failure. A reply
         * missing any of the fourteen keys read below throws JSONException, which also sets
         * failed. The method returns null, so showResult works only from the fields.
         */
        protected String parseInBackground(String... params) {
            try {
                UrlFetcher fetcher = new UrlFetcher();
                String responseStr = fetcher.fetch("https://api.confirmtkt.com/api/pnr/status/"+Uri.encode(getIntent().getStringExtra("pnr")));
                Log.e("jkhdjkdh","kljdkls----"+responseStr);
                if (responseStr != null) {
                    Log.e("jkhdjkdh","----1111111");
                    JSONObject object = new JSONObject(responseStr);
                    trainName = object.getString("TrainName");
                    trainNumber = object.getString("TrainNo");
                    dateOfJourney = object.getString("Doj");
                    travelClass = object.getString("Class");
                    boardingStationName = object.getString("BoardingStationName");
                    boardingPoint = object.getString("BoardingPoint");
                    reservationUptoName = object.getString("ReservationUptoName");
                    reservationUpto = object.getString("ReservationUpto");
                    chartPrepared = object.getString("ChartPrepared");
                    bookingDate = object.getString("BookingDate");
                    arrivalTime = object.getString("ArrivalTime");
                    passengerCount = object.getString("PassengerCount");
                    coachPosition = object.getString("CoachPosition");
                    errorMessage = object.getString("Error");
                } else {
                    Log.e("jkhdjkdh","----2222222");
                    failed = true;
                }
            } catch (JSONException e) {
                Log.e("jkhdjkdh","----3333333---"+e);
                failed = true;
            }
            return null;
        }

        /**
         * Runs on the UI thread with a null argument. On failure it shows a Retry/Cancel dialog.
         * Otherwise each view gets its field, with names and codes paired: TrainName "Express A"
         * and TrainNo "12345" give "Express A (12345)".
         */
        protected void showResult(String responseStr) {
            try {
                if (failed) {
                    Log.e("jkhdjkdh","----444444");
                    new AlertDialog.Builder(PnrStatusResult.this).setTitle(getResources().getString(R.string.server_error))
                            .setMessage(getResources().getString(R.string.msg_server_error))
                            .setIcon(R.drawable.alert_logo)
                            .setNegativeButton("Cancel", new ErrorExitListener())
                            .setPositiveButton("Retry", new ErrorRetryListener())
                            .create().show();
                } else {
                    Log.e("jkhdjkdh","----555556555");
                    binding.trainNameText.setText(trainName + " (" + trainNumber + ")");
                    binding.fromText.setText(boardingPoint + " (" + boardingStationName + ")");
                    binding.toText.setText(reservationUpto + " (" + reservationUptoName + ")");
                    binding.classText.setText(travelClass);
                    binding.dateText.setText(dateOfJourney);
                    binding.passengersText.setText(passengerCount);
                    binding.bookingDateText.setText(bookingDate);
                    binding.coachText.setText(coachPosition);
                    binding.errorText.setText(errorMessage);

                    // Only the exact text "true" selects the prepared message. Any other value,
                    // including "True", shows the not-prepared message.
                    if (chartPrepared.equals("true")) {
                        binding.chartText.setText(getResources().getString(R.string.text_chart_prepared));
                    } else {
                        binding.chartText.setText(getResources().getString(R.string.text_chart_not_prepared));
                    }

                }
            } catch (Exception e) {
                /* IGNORE */
            }
            // Runs on both paths, so the progress indicator is hidden even after a failure. The
            // summaries read the views' current text, not the fields, so they match what is on
            // screen.
            try {
                binding.progressIndicator.setVisibility(View.GONE);
                bookingSummary = "\n" + " " + "\nBooking: " + "\n" + binding.bookingDateText.getText().toString() + "\n" +
                        " " + "\nPassngers: " + "\n" + binding.passengersText.getText().toString();
                passengerSummary = "\n" + " " + "\n" + binding.chartText.getText().toString();
            } catch (Exception wx) {

            }
        }

        /**
         * Buttons of the server-error dialog: Cancel finishes the activity, and Retry reruns the
         * network check and starts a new task.
         */
        class ErrorExitListener implements DialogInterface.OnClickListener {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        }

        class ErrorRetryListener implements DialogInterface.OnClickListener {
            public void onClick(DialogInterface dialog, int id) {
                checkNetworkAndFetch();
            }
        }


        /**
         * Hands the worker-thread work to parseInBackground.
         */
        @Override
        protected String doInBackground(String... params) {
            return parseInBackground(params);
        }

        /**
         * Passes the null result to showResult on the UI thread.
         */
        @Override
        protected void onPostExecute(String parsedResponse) {
            showResult(parsedResponse);
        }
    }
}
