/*
 * Shows one train's timetable: it reads the stored train value from shared preferences, requests
 * that train's schedule over HTTP, and fills a station list and seven day markers. onCreateView
 * binds the views and calls loadTrainSchedule. That method either starts a TrainScheduleTask or,
 * when neither mobile nor Wi-Fi is connected, shows a Yes/No dialog. The task does no background
 * work: its onPostExecute queues a Volley string request, and the response is parsed into
 * scheduleData and daysRunning and bound to a RouteResultAdapter. A failed request or parse ends
 * in a Retry/Cancel dialog: Retry re-enters loadTrainSchedule and Cancel finishes the host
 * activity.
 */
package com.torlavik.trainsinformation.route;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.torlavik.trainsinformation.AppController;
import com.torlavik.trainsinformation.LiveStatusResult;
import com.torlavik.trainsinformation.R;
import com.torlavik.trainsinformation.adapters.RouteResultAdapter;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouteListFragment extends Fragment {

    /**
     * Bound in onCreateView; the parse callback writes to these views, so it relies on that method
     * having run first.
     */
    TextView trainNameView, monView, tueView, wedView, thuView, friView, satView, sunView, liveStatusView;
    ListView routeList;
    AVLoadingIndicatorView progressBar;
    SharedPreferences preferences;
    /**
     * One map per station, with the keys station, arrival, departure, distance, halt, platform and
     * day; the same list object is handed to the adapter.
     */
    List<HashMap<String, String>> scheduleData;
    /**
     * Emptied at the start of each parse, so only the days of the latest answer are lit.
     */
    ArrayList<String> daysRunning = new ArrayList<String>();

    /**
     * Filled by requestSchedule from the stored value. trainCode is also read by
     * LiveStatusClickListener, so a click before any request has run sends the empty string.
     */
    String trainName = "", trainCode = "";

    // Checks whether the mobile or Wi-Fi network is connected
    public static final boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        } else {
            ConnectivityManager connectivityManager;
            if ((connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)) == null) {
                return false;
            } else {
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // A null info, meaning the device has no network of that type, counts as not
                // connected.
                boolean mobileConnected = mobileInfo != null ? mobileInfo.isConnected() : false;
                boolean wifiConnected = wifiInfo != null ? wifiInfo.isConnected() : false;
                return mobileConnected || wifiConnected;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_route_list, container, false);

        trainNameView = (TextView) view.findViewById(R.id.trainname);

        monView = (TextView) view.findViewById(R.id.mon);
        tueView = (TextView) view.findViewById(R.id.tue);
        wedView = (TextView) view.findViewById(R.id.wed);
        thuView = (TextView) view.findViewById(R.id.thu);
        friView = (TextView) view.findViewById(R.id.fri);
        satView = (TextView) view.findViewById(R.id.sat);
        sunView = (TextView) view.findViewById(R.id.sun);

        liveStatusView = (TextView) view.findViewById(R.id.Live_Status);
        // The listener is attached before any data arrives, so it sends whatever trainCode holds
        // at click time.
        liveStatusView.setOnClickListener(new LiveStatusClickListener());

        routeList = (ListView) view.findViewById(R.id.list);
        progressBar = (AVLoadingIndicatorView) view.findViewById(R.id.progressBar1);

        // A fresh list per created view, so rows from a destroyed view are not carried over.
        // Each parse empties it first, so a retry does not append to it.
        scheduleData = new ArrayList<HashMap<String, String>>();

        // Same preference file and "traincode" key that RouteMapFragment reads, so both screens
        // show the same train.
        preferences = getActivity().getSharedPreferences("train.trainsinformation", Context.MODE_PRIVATE);

        // Runs on every view creation, so coming back to this fragment fetches the schedule again.
        loadTrainSchedule();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Entry point for the first load and for both Retry buttons. Any exception thrown inside is
     * caught and dropped, and the call then shows nothing.
     */
    public void loadTrainSchedule() {
        try {
            if (isNetworkAvailable(getActivity().getApplicationContext())) {
                // From HONEYCOMB on, executeOnExecutor with THREAD_POOL_EXECUTOR lets the task run
                // without queuing behind other AsyncTasks on the default serial executor. The ""
                // argument reaches doInBackground, which ignores it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new TrainScheduleTask().executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, "");
                } else {
                    new TrainScheduleTask().execute();
                }
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        getActivity());
                // Not cancelable, so the user must choose: Yes calls loadTrainSchedule again and
                // No finishes the activity.
                alertDialogBuilder
                        .setMessage(
                                getResources().getString(
                                        R.string.msg_connect_internet))
                        .setCancelable(false)
                        .setPositiveButton("Yes", new RetryClickListener())
                        .setNegativeButton("No", new ExitClickListener());

                AlertDialog alertDialog = alertDialogBuilder.create();

                // show alert
                alertDialog.show();

            }
        } catch (Exception e) {
        }

    }

    /**
     * Used only for its main-thread hooks: onPreExecute shows the spinner and onPostExecute starts
     * the Volley request. The HTTP call itself runs on Volley's queue, not in doInBackground.
     */
    public class TrainScheduleTask extends AsyncTask<String, Void, String> {
        /**
         * Picks which of the two base URLs requestSchedule builds; it starts false, which selects
         * the second one.
         */
        boolean useAlternateServer = false;

        @Override
        protected String doInBackground(String... param) {
            // Returns null, so onPostExecute always receives null.
            return null;
        }

        @Override
        protected void onPostExecute(String params) {
            // params is null here and requestSchedule does not use it.
            requestSchedule(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * The stored value is split at its last '-': "Some Express - 12963" gives name "Some
         * Express" and code "12963". The default "12963" has no '-', so its name is empty and the
         * whole value is the code.
         */
        protected void requestSchedule(String params) {
            try {
                trainCode = preferences.getString("traincode", "12963");
                System.out.println("ABC:: :: traincode:: " + trainCode);
                // Math.max keeps the end index at 0 when there is no '-': lastIndexOf gives -1,
                // and substring(0, -1) would throw.
                trainName = trainCode.substring(0, Math.max(0, trainCode.lastIndexOf("-"))).trim();
                System.out.println("ABC:: :: nameTrain:: " + trainName);
                // With no '-', lastIndexOf + 1 is 0, so the whole trimmed value becomes the code.
                trainCode = trainCode.substring(trainCode.lastIndexOf("-") + 1, trainCode.length()).trim();
                System.out.println("ABC:: :: Traincode :: " + trainCode);

                // The code is appended as it stands, with no URL encoding.
                String url = (useAlternateServer ? "http://train-schedule.example/api/newtrainschedule?trainNum="
                        + trainCode
                        : "http://api.indianrails.in/newtrainschedule?trainNum="
                        + trainCode);
                System.out.println("ABC:: :: URL:: " + url);
                // Making a request to url and getting response
                StringRequest sr = new StringRequest(Request.Method.GET,
                        url, new ScheduleResponseListener(),
                        new ScheduleErrorListener());

                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(sr,
                        "cancelled_obj_req");
            } catch (Exception e) {
                // Only exceptions thrown while building or queueing the request land here; the
                // spinner is hidden and no dialog appears.
                progressBar.setVisibility(View.GONE);
            }
        }

        /**
         * Called by Volley when the request fails, and directly by parseSchedule's catch. It hides
         * the spinner before building the dialog, so the spinner never stays up behind the dialog.
         */
        class ScheduleErrorListener implements Response.ErrorListener {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    progressBar.setVisibility(View.GONE);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                getActivity());
                        alertDialogBuilder
                                .setTitle(
                                        getResources().getString(
                                                R.string.server_error))
                                .setMessage(
                                        getResources().getString(
                                                R.string.msg_server_error))
                                .setIcon(R.drawable.alert_logo)
                                .setNegativeButton("Cancel",
                                        new ExitClickListener())
                                .setPositiveButton("Retry",
                                        new RetryClickListener());

                        AlertDialog alertDialogs = alertDialogBuilder
                                .create();
                        alertDialogs.show();
                } catch (Exception e) {
                }
            }

            /**
             * Shadows the fragment-level RetryClickListener inside this listener; both call
             * loadTrainSchedule.
             */
            class RetryClickListener implements
                    DialogInterface.OnClickListener {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    loadTrainSchedule();
                }
            }

            /**
             * Shadows the fragment-level ExitClickListener here; both finish the host activity.
             */
            class ExitClickListener implements
                    DialogInterface.OnClickListener {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    getActivity().finish();
                }
            }

        }

        /**
         * Expects JSON with a "daysRunning" string and a "scheduleData" array. Any missing key or
         * bad format aborts the whole parse, and the catch shows the same Retry dialog as a failed
         * request.
         */
        class ScheduleResponseListener implements Response.Listener {
            /**
             * Empties both lists, reads the days text and the station rows, and only then touches
             * the views. A parse that throws part way leaves the lists partly filled and the views
             * unchanged.
             */
            public void parseSchedule(String response) {
                try {
                    System.out.println("ABC:: :: response:::::::::::::" + response);

                    daysRunning.clear();
                    scheduleData.clear();
                    JSONObject o = new JSONObject(response);

                    String days = o.getString("daysRunning");
                    // Keeps the text after the first ": ". For example "Days: MON WED FRI" gives
                    // "MON WED FRI". With no ": " in the value, index 1 is out of range and the
                    // parse goes to the catch.
                    days = days.split(": ")[1];
                    // Splits on a single space, so a double space yields an empty token, which
                    // matches no day below.
                    String[] arrOfStr = days.split(" ");

                    for (int dayIndex = 0; dayIndex < arrOfStr.length; dayIndex++) {
                        daysRunning.add(arrOfStr[dayIndex].trim());
                        // Reads back by the loop index, which matches the new entry because the
                        // list was emptied before this parse.
                        System.out.println("ABC:: :: data:::" + daysRunning.get(dayIndex));
                    }

                    System.out.println("ABC:: :: data.size(background)::: " + daysRunning.size());

                    JSONArray jaData = o.getJSONArray("scheduleData");
                    for (int rowIndex = 0; rowIndex < jaData.length(); rowIndex++) {
                        JSONObject joData = jaData.getJSONObject(rowIndex);
                        HashMap<String, String> row = new HashMap<String, String>();
                        // The row keys differ from the JSON names, and "halt" holds the avgDelay
                        // value. A row missing any of the seven fields throws and aborts the
                        // parse.
                        row.put("station", joData.getString("stationName"));
                        row.put("arrival", joData.getString("arrivalTime"));
                        row.put("departure", joData.getString("departureTime"));
                        row.put("distance", joData.getString("distance"));
                        row.put("halt", joData.getString("avgDelay"));
                        row.put("platform", joData.getString("platform"));
                        row.put("day", joData.getString("day"));
                        scheduleData.add(row);
                    }

                    // trainName is empty when the stored value has no name before its last '-'.
                    if (!trainName.equals("")) {
                        // With no name, the title view keeps the text it already had.
                        trainNameView.setText(trainName + " - " + trainCode);
                    }

                        // Tokens are matched case-insensitively against three-letter day names,
                        // and unknown tokens are ignored. Days not listed keep their current
                        // background; this loop never resets one.
                        for (int i = 0; i < daysRunning.size(); i++) {
                            if (daysRunning.get(i).equalsIgnoreCase("MON")) {
                                monView.setBackgroundResource(R.drawable.ovel_green);
                            } else if (daysRunning.get(i).equalsIgnoreCase("TUE")) {
                                tueView.setBackgroundResource(R.drawable.ovel_green);
                            } else if (daysRunning.get(i).equalsIgnoreCase("WED")) {
                                wedView.setBackgroundResource(R.drawable.ovel_green);
                            } else if (daysRunning.get(i).equalsIgnoreCase("THU")) {
                                thuView.setBackgroundResource(R.drawable.ovel_green);
                            } else if (daysRunning.get(i).equalsIgnoreCase("FRI")) {
                                friView.setBackgroundResource(R.drawable.ovel_green);
                            } else if (daysRunning.get(i).equalsIgnoreCase("SAT")) {
                                satView.setBackgroundResource(R.drawable.ovel_green);
                            } else if (daysRunning.get(i).equalsIgnoreCase("SUN")) {
                                sunView.setBackgroundResource(R.drawable.ovel_green);
                            }
                        }

                    // A new adapter is built on every successful parse, over the same scheduleData
                    // list.
                    RouteResultAdapter adapter = new RouteResultAdapter(getActivity(),
                            scheduleData);

                    Log.i("BEFORE", "<<------------- Before SetAdapter-------------->>");
                    routeList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    Log.i("AFTER", "<<------------- After SetAdapter-------------->>");

                    // Hidden here only on success; on failure ScheduleErrorListener hides it.
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    // Wrapping the exception in a VolleyError reuses the request-failure dialog,
                    // with its Retry button.
                    new ScheduleErrorListener().onErrorResponse(new VolleyError(e));
                }
            }

            @Override
            public void onResponse(Object arg0) {
                // StringRequest delivers the body as a String through this raw Listener, so the
                // cast holds.
                parseSchedule((String) arg0);
            }

        }

    }

    /**
     * Used by the offline dialog; pressing Yes rechecks connectivity through loadTrainSchedule.
     */
    class RetryClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface arg0, int arg1) {
            loadTrainSchedule();
        }
    }

    /**
     * Used by the offline dialog's No button; it closes the whole host activity, not only this
     * fragment.
     */
    class ExitClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface arg0, int arg1) {
            getActivity().finish();
        }
    }

    class LiveStatusClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {

            Intent livestation = new Intent(getActivity(), LiveStatusResult.class);
            // Sends the code split off by the last request under the "src" extra; before any
            // request it is empty.
            livestation.putExtra("src", trainCode);
            startActivity(livestation);
        }

    }

}
