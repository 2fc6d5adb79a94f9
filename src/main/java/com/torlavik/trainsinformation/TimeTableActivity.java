/*
 * Loads a train's timetable and shows its running days and its stop-by-stop schedule. onCreate
 * finds the views and calls fetchSchedule, which checks connectivity and starts FetchScheduleTask.
 * The task does no background work. Back on the UI thread, it splits the train code stored in
 * preferences into a name and a number, then queues a tagged Volley request that onDestroy can
 * cancel. The response listener parses the JSON into daysRunning and scheduleData, marks running
 * weekdays green and hands the rows to TimetableAdapter. A failed request or parse shows a
 * Retry/Cancel dialog.
 */
package com.torlavik.trainsinformation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.torlavik.trainsinformation.adapters.TimetableAdapter;
import com.torlavik.trainsinformation.prefs.AppPreferences;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeTableActivity extends AppCompatActivity {

    TextView  trainNameView, monView, tueView,
            wedView, thuView, friView, satView, sunView;

    /**
     * Day codes from the response, such as "MON". The list is cleared at the start of each parse
     * and matched case-insensitively against the seven weekday views.
     */
    ArrayList<String> daysRunning = new ArrayList<String>();
    /**
     * One map per stop, with the keys station, arrival, departure, distance, halt, platform and
     * day. The same list instance is given to each new TimetableAdapter.
     */
    List<HashMap<String, String>> scheduleData;
    /**
     * Set from the part of the stored train code before its last '-'. It is shown in trainNameView
     * only when non-empty.
     */
    String trainName = "";
    String trainNumber = "";
    String statusMessage = null;
    TextView liveOptionView;
    AVLoadingIndicatorView progressBar;
    private AppPreferences prefs;
    private Context appContext;
    private RecyclerView recyclerView;
    /**
     * Sends the whole stored train code, name part included, as the "RunninTrainNo" extra, not the
     * split trainNumber.
     */
    private void openLiveTracking(View view) {
        Intent intent = new Intent(TimeTableActivity.this, LiveTrainActivity.class);
        intent.putExtra("RunninTrainNo", prefs.getTimeTableTrainCode());
        startActivity(intent);
    }

    /**
     * The same check as in PnrStatusResult: only mobile or Wi-Fi connections count, and a null
     * context or a missing ConnectivityManager gives false.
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
     * Must run before anything reads prefs. onCreate calls it before fetchSchedule and before the
     * live-tracking click listener is attached.
     */
    private void setupToolbar() {
        appContext = getApplicationContext();
        prefs = new AppPreferences(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }


    private LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * When offline, a non-cancelable dialog lets Yes retry this method and No finish the activity.
     * When online, a new FetchScheduleTask starts on every call.
     */
    public void fetchSchedule() {
        if (!isNetworkAvailable(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Unable to reach network" + "\n\nplease connect your device to internet?").setCancelable(false).setPositiveButton("Yes", new RetryDialogListener()).setNegativeButton("No", new ExitDialogListener());
            AlertDialog alert = builder.create();
            // Showing Alert Message
            alert.show();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new FetchScheduleTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            } else {
                new FetchScheduleTask().execute();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table);
        setupToolbar();
        // The title is set here, once setupToolbar has installed the action bar.
        getSupportActionBar().setTitle(getResources().getString(R.string.route_details));
        trainNameView = (TextView) findViewById(R.id.trainname);

        monView = (TextView) findViewById(R.id.mon);
        tueView = (TextView) findViewById(R.id.tue);
        wedView = (TextView) findViewById(R.id.wed);
        thuView = (TextView) findViewById(R.id.thu);
        friView = (TextView) findViewById(R.id.fri);
        satView = (TextView) findViewById(R.id.sat);
        sunView = (TextView) findViewById(R.id.sun);

        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(createLayoutManager());

        progressBar = (AVLoadingIndicatorView) findViewById(R.id.progressBar1);

        // Created before fetchSchedule, so that parseSchedule can clear and fill it.
        scheduleData = new ArrayList<>();

        liveOptionView = (TextView) findViewById(R.id.live_option);
        liveOptionView.setOnClickListener(view -> openLiveTracking(view));

        fetchSchedule();

    }

    class RetryDialogListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int id) {
            fetchSchedule();
        }
    }

    class ExitDialogListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int id) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // Drops the schedule request still in flight, so its listeners do not reach this screen.
        AppController.getInstance().getRequestQueue().cancelAll("cancelled_obj_req");
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public class FetchScheduleTask extends AsyncTask<String, String, String> {

        /**
         * Chooses which of the two schedule hosts requestSchedule queries; every new task starts
         * with it set to true.
         */
        boolean useAppSpotApi = true;

        /**
         * Runs on the worker thread and does nothing but return null. The network call happens
         * later, from onPostExecute, on Volley's own threads.
         */
        protected String parseInBackground(String... params) {

            return null;
        }

        /**
         * Runs on the UI thread and does not read its argument. The stored code is split at its
         * last '-': "Express A - 12345" gives trainName "Express A" and trainNumber "12345". A
         * code without '-' makes substring(0, -1) throw, and the catch only hides the progress
         * indicator, so neither a request nor a dialog follows.
         */
        protected void requestSchedule(String responseStr) {
            try {
                trainNumber = prefs.getTimeTableTrainCode();
                String nameTrain = trainNumber.substring(0, trainNumber.lastIndexOf("-")).trim();
                trainName=nameTrain;
                System.out.println("ABC:: :: nameTrain:: "+nameTrain);
            trainNumber = trainNumber.substring(trainNumber.lastIndexOf("-") + 1, trainNumber.length()).trim();
                String url = "";
                if (useAppSpotApi) {
                    url = "http://newsatrainschedule.appspot.com/api/newtrainschedule?trainNum=" + trainNumber;
                } else {
                    url = "http://api.indianrails.in/newtrainschedule?trainNum=" + trainNumber;
                }

                int method = Request.Method.GET;

                Response.Listener<String> respListener =  new ScheduleResponseListener();
                Response.ErrorListener errListener =  new ErrorResponseListener();

                StringRequest postRequest = new StringRequest(method, url, respListener, errListener);

                // The tag must equal the one passed to cancelAll in onDestroy for that cancel to
                // reach this request.
                AppController.getInstance().addToRequestQueue(postRequest, "cancelled_obj_req");


            } catch (Exception ex) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Volley calls this on the main thread when the request fails, for example on a network
         * failure or an error status. It hides the progress indicator and offers Retry, which
         * reruns fetchSchedule, or Cancel, which finishes the activity.
         */
        class ErrorResponseListener implements Response.ErrorListener {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    progressBar.setVisibility(View.GONE);

                    new AlertDialog.Builder(TimeTableActivity.this).setTitle(getResources().getString(R.string.server_error))
                            .setMessage(getResources().getString(R.string.msg_server_error))
                            .setIcon(R.drawable.alert_logo)
                            .setNegativeButton("Cancel", new ErrorExitListener())
                            .setPositiveButton("Retry", new ErrorRetryListener())
                            .create().show();
                } catch (Exception ex) {
                    // IGNORE
                }
            }

            class ErrorExitListener implements DialogInterface.OnClickListener {
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            }

            class ErrorRetryListener implements DialogInterface.OnClickListener {
                public void onClick(DialogInterface dialog, int id) {
                    fetchSchedule();
                }
            }

        }

        /**
         * Returns the null from parseInBackground, which onPostExecute passes on to
         * requestSchedule.
         */
        @Override
        protected String doInBackground(String... params) {
            return parseInBackground(params);
        }

        @Override
        protected void onPostExecute(String parsedResponse) {
            requestSchedule(parsedResponse);
        }

        /**
         * A raw Listener: the Object is cast to String, which is what a StringRequest delivers.
         * Delivery is on the main thread, so parseSchedule may touch views directly.
         */
        class ScheduleResponseListener implements Response.Listener {
            @Override
            public void onResponse(Object response) {
                String parsedResponse = (String) response;
                parseSchedule(parsedResponse);
            }

            class ErrorExitListener implements DialogInterface.OnClickListener {
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            }

            class ErrorRetryListener implements DialogInterface.OnClickListener {
                public void onClick(DialogInterface dialog, int id) {
                    fetchSchedule();
                }
            }

            /**
             * Any exception here goes to the outer catch, which hides the progress indicator and
             * shows the Retry/Cancel dialog. Causes include malformed JSON, a missing key or a
             * daysRunning value without ": ".
             */
            public void parseSchedule(String responseStr) {
                try {
                    // A parse that failed partway may have left rows; a retry starts afresh.
                    daysRunning.clear();
                    scheduleData.clear();
                    JSONObject rootObj = new JSONObject(responseStr);

                    String data = rootObj.getString("daysRunning");

                    // Takes the second piece of a split on ": ": "Runs On: MON WED FRI" becomes
                    // "MON WED FRI". That text is then split on single spaces into three codes.
                    // Without ": ", index 1 is out of bounds and the error dialog appears.
                    data = data.split(": ")[1];

                    String[] dayCodes = data.split(" ");
                    for (int i = 0; i < dayCodes.length; i++) {
                        // Double spaces leave empty codes after trim, and these match no weekday.
                        daysRunning.add(dayCodes[i].trim());
                        System.out.println("ABC:: :: data:::" + daysRunning.get(i));
                    }
                    System.out.println("ABC:: :: data.size(background)::: " + daysRunning.size());
                    JSONArray scheduleArray = rootObj.getJSONArray("scheduleData");

                    for (int i = 0; i < scheduleArray.length(); i++) {
                        JSONObject stop = scheduleArray.getJSONObject(i);

                        HashMap<String, String> dic = new HashMap<>();
                        dic.put("station", stop.getString("stationName"));
                        dic.put("arrival", stop.getString("arrivalTime"));
                        dic.put("departure", stop.getString("departureTime"));
                        dic.put("distance", stop.getString("distance"));
                        // The halt column is filled from the response's avgDelay field.
                        dic.put("halt", stop.getString("avgDelay"));
                        dic.put("platform", stop.getString("platform"));
                        dic.put("day", stop.getString("day"));
                        scheduleData.add(dic);
                    }
                    if (!trainName.equals("")) {
                        trainNameView.setText(trainName);
                    }
                    System.out.println("ABC:: :: data.size(post)::: " + daysRunning.size());

                    // Only matching days turn green; the views for other days keep whatever
                    // background they already had.
                    for (int i = 0; i < daysRunning.size(); i++) {

                        if (daysRunning.get(i).equalsIgnoreCase("MON")) {
                            monView.setBackgroundResource(R.drawable.ovel_green);
                        }
                        if (daysRunning.get(i).equalsIgnoreCase("TUE")) {
                            tueView.setBackgroundResource(R.drawable.ovel_green);
                        }
                        if (daysRunning.get(i).equalsIgnoreCase("WED")) {
                            wedView.setBackgroundResource(R.drawable.ovel_green);
                        }
                        if (daysRunning.get(i).equalsIgnoreCase("THU")) {
                            thuView.setBackgroundResource(R.drawable.ovel_green);
                        }
                        if (daysRunning.get(i).equalsIgnoreCase("FRI")) {
                            friView.setBackgroundResource(R.drawable.ovel_green);
                        }
                        if (daysRunning.get(i).equalsIgnoreCase("SAT")) {
                            satView.setBackgroundResource(R.drawable.ovel_green);
                        }
                        if (daysRunning.get(i).equalsIgnoreCase("SUN")) {
                            sunView.setBackgroundResource(R.drawable.ovel_green);
                        }

                    }
                    // Each successful parse builds a new adapter, which replaces any earlier one
                    // on the RecyclerView.
                    TimetableAdapter adapter = new TimetableAdapter(TimeTableActivity.this, scheduleData);
                    Log.i("BEFORE", "<<------------- Before SetAdapter-------------->>");
                    recyclerView.setAdapter(adapter);
                    Log.i("AFTER", "<<------------- After SetAdapter-------------->>");


                    // The indicator is hidden only after the adapter is set, so it stays visible
                    // for the whole parse.
                    progressBar.setVisibility(View.GONE);

                } catch (Exception ex) {
                    try {

                        Log.i("AFTER", "<<------------- error-------------->>");

                        progressBar.setVisibility(View.GONE);
                        String message = getResources().getString(R.string.msg_server_error);
                        AlertDialog ad = new AlertDialog.Builder(TimeTableActivity.this)
                                .setTitle(getResources().getString(R.string.server_error))
                                .setMessage(message)
                                .setIcon(R.drawable.alert_logo)
                                .setNegativeButton("Cancel", new ErrorExitListener())
                                .setPositiveButton("Retry", new ErrorRetryListener())
                                .create();
                        ad.show();

                    } catch (Exception x) {
                        //  IGNORE
                    }
                }
            }
        }
    }
}
