/*
 * Shows the live running status of one train for a day the user picks and lists its stations in a
 * ListView. onCreate takes the train number from the "src" extra and starts a fetch, and each
 * change of day on the radio group starts another. fetchData first checks for a mobile or Wi-Fi
 * connection, then runs a StatusFetchTask that scrapes an HTML status page in the background and
 * turns each table row into a map of station, platform, times, speed and status. On the UI thread,
 * showResult hands those maps to LiveStatusAdapter and shows the summary text, or shows an error
 * dialog whose Retry goes back through fetchData. When the task's enabled flag is false,
 * showResult instead queues a JSON request on the app's Volley queue, and ResponseListener builds
 * the same kind of maps from that reply.
 */
package com.torlavik.trainsinformation;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.torlavik.trainsinformation.adapters.LiveStatusAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class LiveStatusResult extends AppCompatActivity {

    /**
     * Train number taken from the "src" extra; both the scrape path and the JSON request are built
     * from it after trimming.
     */
    String trainNumber;
    SharedPreferences prefs;
    String[] dayOptions = {"Today", "Yesterday", "Tomorrow"};
    /**
     * Always one of the lower-case words "today", "yesterday" or "tomorrow". It is appended to the
     * scrape path, and the JSON parser uses it to choose an array index.
     */
    String selectedDay;
    ArrayList<String> dayList = new ArrayList<>();
    private RadioGroup dayGroup;
    boolean loadPending = true;
    /**
     * Shared by every fetch of this activity, so the summary dialog appears only after the first
     * successful load. Later day switches refresh the list without it.
     */
    boolean summaryPending = true;
    String rawSource;

    /**
     * Only the mobile and Wi-Fi network types are checked, so a device connected only some other
     * way counts as offline. A null context or a missing ConnectivityManager also gives false.
     */
    public static final boolean isNetworkAvailable(Context context) {

        if (context == null)
            return false;
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conManager == null)
            return false;

        NetworkInfo mobileInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isMobileAvailable = false, isWifiAvailable = false;
        if (mobileInfo != null)
            isMobileAvailable = mobileInfo.isConnected();
        if (wifiInfo != null)
            isWifiAvailable = wifiInfo.isConnected();
        return isMobileAvailable || isWifiAvailable;
    }

    public void fetchData() {
        // When offline, no task starts. The dialog's "Yes" calls fetchData again, which repeats
        // this check, and "No" finishes the activity.
        if (!isNetworkAvailable(LiveStatusResult.this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.msg_connect_internet)).setCancelable(false).setPositiveButton(
                    "Yes", new RetryListener()).setNegativeButton("No", new FinishListener());
            AlertDialog alert = builder.create();
            alert.show();

        } else {
            // On Honeycomb and later, executeOnExecutor with the thread pool lets a fetch started
            // by a day switch run alongside one still in progress instead of queueing behind it.
            // The String array passed in is not read by scrapeStatus.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new StatusFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
            } else {
                new StatusFetchTask().execute(new String[0]);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_status_result);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.support.v4.content.ContextCompat.getColor(this,R.color.primary_dark));
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.live_status1_result));
        // The "src" extra must be present, because a null title throws on lastIndexOf below.
        String title = getIntent().getStringExtra("src");
        rawSource=title;
        // Keeps the text after the last "-". For example, "Some Express-12345" gives "12345". With
        // no "-", lastIndexOf returns -1, so the start index is 0 and the whole title is used.
        trainNumber = title.substring(title.lastIndexOf("-") + 1, title.length());
        prefs = getSharedPreferences("train.trainsinformation", MODE_PRIVATE);

        dayGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        dayGroup.setOnCheckedChangeListener(new DayChangeListener());
        // Matches the initial default so the first fetch, started just below without any radio
        // event, asks for today.
        selectedDay = "today";
        fetchData();
    }


    class DayChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // An id outside the three day buttons returns without fetching. Each recognized change
            // starts a new task, and earlier tasks are not cancelled.
            switch (checkedId) {
                case R.id.radioToday:
                    selectedDay = "today";
                    break;
                case R.id.radioTomorrow:
                    selectedDay = "tomorrow";
                    break;
                case R.id.radioYesterday:
                    selectedDay = "yesterday";
                    break;
                default:
                    return;
            }
            fetchData();
        }
    }

    class RetryListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            fetchData();
        }
    }

    class FinishListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }
    }

    public class StatusFetchTask extends AsyncTask {
        List<HashMap<String, String>> stationRows = new ArrayList<>();
        /**
         * Chooses between the two paths. scrapeStatus does no work unless it is true, and
         * showResult scrapes-and-lists when it is true or takes the message/JSON branch when it is
         * false.
         */
        boolean enabled=true;
        // Each fetch keeps its own page, table, summary and progress dialog, so fetches that run
        // at the same time (after a quick day switch) neither overwrite nor lose each other's.
        Element statusTable;
        String statusMessage;
        ProgressDialog loadingDialog;
        Document document;
        String routeTitle;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            stationRows.clear();
            // A new, non-cancelable progress dialog is created for every fetch and dismissed by
            // that fetch.
            loadingDialog = new ProgressDialog(LiveStatusResult.this);
            loadingDialog.setMessage(getResources().getString(R.string.please_wait));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return scrapeStatus((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showResult((String) o);
        }

        protected String scrapeStatus(String... strings) {
        if(enabled) {
            document = null;
            statusTable = null;

            // The path ends in "<train number>-<day>", for example "12345-today".
            String url = "http://runningstatus.in/status/" + trainNumber.trim() + "-" + selectedDay;
            System.out.println("url:::::::::::::::::::::::::" + url);
            // up to three attempts to load the page
            boolean successSelected = false;
            int counter = 0;
            // The loop stops at the first success. If all three attempts fail, document stays
            // null, the first select below throws, the exception is swallowed, and statusTable
            // stays null, so showResult shows the server-error dialog.
            while (!successSelected && counter <= 2) {
                try {
                    // Each attempt sends a desktop browser's request headers and gives up after
                    // 15000 ms. Any exception, including a timeout or an HTTP error, counts as one
                    // failed attempt.
                    document = Jsoup.connect(url).header("Upgrade-Insecure-Requests", "1").header("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/55.0.2883.87 Safari/537.36").header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8").header("Referer", "http://runningstatus.in/").header("Accept-Encoding", "gzip, deflate, sdch").header("Accept-Lang_Theme", "en-GB,en-US;q=0.8,en;q=0.6").header("Cookie", "_ga=GA1.2.979562574.1482496765; _gat=1").timeout(15000).get();
                    successSelected = true;
                } catch (Exception e) {
                    counter++;
                }
            }


            try {
                // Every lookup in this block depends on the one before it. If any step throws, the
                // fields that were not yet reached stay null. Swallowing the exception means a
                // missing page or a changed layout only shows up as statusTable being null.
                statusTable = document.select("table.table.table-striped.table-bordered").get(0);
                routeTitle = document.select("div.runningstatus-widget-title").select("h1").text();
                // Keeps everything up to and including the first ")". For example, "Name (12345)
                // Live Status" gives "Name (12345)". With no ")", the end index is 0 and the
                // result is empty.
                routeTitle = routeTitle.substring(0, routeTitle.indexOf(")") + 1);
                statusMessage = document.select("div.runningstatus-widget-content").get(1).text();
                // Drops everything up to and including the first "." and trims the rest. For
                // example, "Train 12345. Departed Station at 10:00" gives "Departed Station at
                // 10:00". With no ".", the start index is 0 and the whole text is kept.
                statusMessage = statusMessage.substring(statusMessage.indexOf(".") + 1, statusMessage.length()).trim();


            } catch (Exception e) {
            }

            try {
                if (statusTable != null) {

                    // Each body row becomes one map. The defaults of "-" below stay in place for
                    // any cells a short row lacks.
                    for (Element n : statusTable.select("tbody tr")) {

                        int count = 0;
                        Iterator<Element> elements = n.select("td").iterator();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("station", "-");
                        map.put("platform", "-");
                        map.put("sch_arr", "-");
                        map.put("sch_dep", "-");
                        map.put("act_arr", "-");
                        map.put("act_dep", "-");
                        map.put("avg_spped", "-");
                        map.put("train_status", "-");

                        // Cells are matched by their position in the row. Any cell after the
                        // seventh has no case and is ignored.
                        while (elements.hasNext()) {
                            Element data = elements.next();
                            switch (count++) {
                                case 0:
                                    map.put("station", data.text().trim());
                                    break;
                                case 1:
                                    map.put("platform", data.text().trim());
                                    break;
                                case 2:
                                    map.put("sch_arr", data.text().trim());
                                    break;
                                case 3:
                                    map.put("sch_dep", data.text().trim());
                                    break;
                                case 4:
                                    // "Waiting for Update", or any cell without "/", keeps "-"
                                    // for both times.
                                    if (!data.text().equalsIgnoreCase("Waiting for Update") && data.text().contains("/")) {
                                        // The cell is split at its first "/" into an arrival part
                                        // and a departure part, and each label is stripped.
                                        map.put("act_arr", data.text().substring(0, data.text().indexOf("/")).replace("E.T.A.:", "").trim());
                                        // For example, "E.T.A.: 10:05 / E.T.D.: 10:10" gives
                                        // act_arr "10:05" and act_dep "10:10".
                                        map.put("act_dep", data.text().substring(data.text().indexOf("/") + 1, data.text().length()).replace("E.T.D.:", "").trim());

                                    } else {
                                        map.put("act_arr", "-");
                                        map.put("act_dep", "-");

                                    }
                                    break;
                                case 5:
                                    map.put("avg_spped", data.text().trim());
                                    break;
                                case 6:
                                    map.put("train_status", data.text().trim());
                                    break;

                            }
                        }
                        stationRows.add(map);
                    }
                }
            } catch (Exception e) {
                // Rows parsed before the exception are already in stationRows and are still shown.
                System.out.println("DATA--:: ERROR CATCHED:" + e.getMessage());
            }
        }
            return null;
        }

        protected void showResult(String s) {
            super.onPostExecute(s);
         // Any exception while updating the UI is caught at the bottom, where it only dismisses
         // the progress dialog.
         try{
             if(enabled){
            // A table with no body rows still counts as success and gives an empty list plus the
            // summary dialog. statusMessage is shown as it was left by the lookups above.
            if (statusTable != null) {
                ListView listview = (ListView) findViewById(R.id.livestatus_lv);
                LiveStatusAdapter adapter = new LiveStatusAdapter(LiveStatusResult.this, stationRows);
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // The progress dialog is dismissed on this success path, in the null-table branch
                // below and in the error handlers.
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                if (summaryPending) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(LiveStatusResult.this).create();
                    alertDialog.setTitle(getResources().getString(R.string.live_running_train_status));
                    alertDialog.setMessage(statusMessage);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DismissListener());
                    alertDialog.show();
                    summaryPending = false;
                }

            } else {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // Retry goes back through fetchData, which checks the network and starts a fresh
                // task. Cancel finishes the activity.
                AlertDialog.Builder fetchErrorBuilder = new AlertDialog.Builder(LiveStatusResult.this);
                fetchErrorBuilder.setTitle(getResources().getString(R.string.server_error));
                fetchErrorBuilder.setMessage(getResources().getString(R.string.msg_server_error));
                fetchErrorBuilder.setIcon(R.drawable.alert_logo);
                fetchErrorBuilder.setNegativeButton("Cancel", new ExitListener());
                fetchErrorBuilder.setPositiveButton("Retry", new RetryFetchListener());
                AlertDialog fetchErrorDialog = fetchErrorBuilder.create();
                fetchErrorDialog.show();
            }
        } else {
            // Tomorrow takes no request on this path. The list is emptied and a fixed message is
            // shown.
            if (selectedDay.equalsIgnoreCase("tomorrow")) {

                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // This local list shadows the task's rows, so the adapter gets an empty list and
                // the ListView is cleared.
                ArrayList<HashMap<String, String>> stationRows = new ArrayList<>();
                ListView listview = (ListView) findViewById(R.id.livestatus_lv);
                LiveStatusAdapter adapter = new LiveStatusAdapter(LiveStatusResult.this, stationRows);
                listview.setAdapter(adapter);
                final AlertDialog alertDialog = new AlertDialog.Builder(LiveStatusResult.this).create();
                alertDialog.setTitle(getResources().getString(R.string.live_running_train_status));
                alertDialog.setMessage(getResources().getString(R.string.msg_live_status));
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new OkDismissListener());
                alertDialog.show();
            } else {
                // fall back to the JSON live status API
                StringRequest stringRequest = new StringRequest(
                        Request.Method.GET,
                        "http://api.indianrails.in/newlivestatus?trainNum=" + trainNumber.trim(),
                        new ResponseListener(),
                        new ErrorListener());
                // Volley runs the request and then calls ResponseListener or ErrorListener on the
                // main thread. The progress dialog stays up until one of them dismisses it.
                AppController.getInstance().addToRequestQueue(stringRequest, "livestatusresult_req");

            }
        }
    } catch(Exception e){if(loadingDialog.isShowing()) loadingDialog.dismiss();}
    }



        class ResponseListener implements Response.Listener {

            @Override
            public void onResponse(Object response) {
                parseResponse((String) response);
            }

            /**
             * Any parse or lookup failure falls into the catch below. That covers text that is not
             * a JSON array, a missing index, or a missing key.
             */
            public void parseResponse(String response) {
                try {
                    System.out.println("ABC:: :: response:::::::::::::" + response);
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject todayObject = null;
                    // Reached only for today or yesterday, because tomorrow is handled before the
                    // request. Index 0 holds today's entry and index 1 yesterday's.
                    if (selectedDay.equalsIgnoreCase("today"))
                        todayObject = jsonArray.getJSONObject(0);
                    else if (selectedDay.equalsIgnoreCase("yesterday"))
                        todayObject = jsonArray.getJSONObject(1);
                    JSONArray stations = todayObject.getJSONArray("stations");
                    // For example, curStn "ABC" and lastUpdated "10:05" give "Current station ABC"
                    // and "Last Updated 10:05" on two lines.
                    statusMessage = "Current station " + todayObject.getString("curStn") + "\nLast Updated " + todayObject.getString("lastUpdated");


                    // Every station object must carry all six keys read below, because getString
                    // throws when a key is missing. Speed and status have no source here and stay
                    // "-".
                    for (int i = 0; i < stations.length(); i++) {
                        JSONObject station = stations.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("station", station.getString("stnCode"));
                        map.put("platform", station.getString("pfNo"));
                        map.put("sch_arr", station.getString("schArrTime"));
                        map.put("sch_dep", station.getString("schDepTime"));
                        map.put("act_arr", station.getString("actArr"));
                        map.put("act_dep", station.getString("actDep"));
                        map.put("avg_spped", "-");
                        map.put("train_status", "-");
                        // Rows are added to the task's stationRows, which the scrape step leaves
                        // empty when enabled is false.
                        stationRows.add(map);
                    }
                    ListView listview = (ListView) findViewById(R.id.livestatus_lv);
                    LiveStatusAdapter adapter = new LiveStatusAdapter(LiveStatusResult.this, stationRows);
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    if (summaryPending) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(LiveStatusResult.this).create();
                        alertDialog.setTitle(getResources().getString(R.string.live_running_train_status));
                        alertDialog.setMessage(statusMessage);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new ResponseDismissListener());
                        alertDialog.show();
                        summaryPending = false;

                    }
                } catch (Exception e) {
                    // Unlike the scrape path, the error dialog shows the exception's own message.
                    // Any failure while building or showing this dialog is swallowed.
                    try {
                        loadingDialog.dismiss();
                        AlertDialog.Builder fetchErrorBuilder = new AlertDialog.Builder(LiveStatusResult.this);
                        fetchErrorBuilder.setTitle(getResources().getString(R.string.server_error));
                        fetchErrorBuilder.setMessage(e.getMessage());
                        fetchErrorBuilder.setIcon(R.drawable.alert_logo);
                        fetchErrorBuilder.setNegativeButton("Cancel", new ResponseExitListener());
                        fetchErrorBuilder.setPositiveButton("Retry", new ResponseRetryListener());
                        AlertDialog fetchErrorDialog = fetchErrorBuilder.create();
                        fetchErrorDialog.show();
                    } catch (Exception ex) {
                    }
                }
            }

            /**
             * Closes the whole activity, not just the dialog.
             */
            class ResponseExitListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }

            /**
             * Starts a new task through fetchData instead of resending the same Volley request.
             */
            class ResponseRetryListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fetchData();
                }
            }

            /**
             * Closes only the summary dialog, leaving the list on screen.
             */
            class ResponseDismissListener implements DialogInterface.OnClickListener {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }
        }

        class ErrorListener implements Response.ErrorListener {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    loadingDialog.dismiss();
                    AlertDialog.Builder fetchErrorBuilder = new AlertDialog.Builder(LiveStatusResult.this);
                    fetchErrorBuilder.setTitle(getResources().getString(R.string.server_error));
                    fetchErrorBuilder.setMessage(getResources().getString(R.string.msg_server_error));
                    fetchErrorBuilder.setIcon(R.drawable.alert_logo);
                    fetchErrorBuilder.setNegativeButton("Cancel", new ErrorExitListener());
                    fetchErrorBuilder.setPositiveButton("Retry", new ErrorRetryListener());
                    AlertDialog fetchErrorDialog = fetchErrorBuilder.create();
                    fetchErrorDialog.show();
                } catch (Exception e) {
                }
            }

            /**
             * Finishes the activity from the request-error dialog.
             */
            class ErrorExitListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }

            /**
             * Like the other retry buttons, this starts again from the connectivity check in
             * fetchData.
             */
            class ErrorRetryListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fetchData();
                }
            }
        }

        /**
         * Closes the tomorrow message. The emptied list stays on screen.
         */
        class OkDismissListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }

        /**
         * Closes only the summary dialog shown after a successful scrape.
         */
        class DismissListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }

        /**
         * Cancel on the scrape error dialog finishes the activity.
         */
        class ExitListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }

        /**
         * Retry on the scrape error dialog starts a new task, which creates its own progress
         * dialog.
         */
        class RetryFetchListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fetchData();
            }
        }

    }
}
