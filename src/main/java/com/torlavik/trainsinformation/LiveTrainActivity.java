/*
 * Lets the user pick a train as "Name - Number" text, fills its suggestions and a station-name
 * list from the bundled database, and loads a native or banner ad into the screen's ad frame. On
 * submit, the number after the last "-" is saved to preferences and its live status is fetched
 * with Volley. buildTrainDays turns the JSON array into one TrainGroup per day, and these replace
 * the static trainDays before LiveTrainSpot opens. Because stationNames and currentStation are
 * static, buildTrainDays names stations from whatever onCreate last loaded. A failed request or
 * parse shows a dialog whose Retry submits again.
 */
package com.torlavik.trainsinformation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.torlavik.trainsinformation.ads.NativeAdListener;
import com.torlavik.trainsinformation.binding.SearchFormBinding;
import com.torlavik.trainsinformation.database.DataAdapter;
import com.torlavik.trainsinformation.model.TrainDetails;
import com.torlavik.trainsinformation.model.TrainGroup;
import com.torlavik.trainsinformation.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for picking a train before showing its live running status; a valid train fetches the
 * status of each running day and opens LiveTrainSpot.
 */
public class LiveTrainActivity extends AppCompatActivity implements NativeAdListener {

    /**
     * One group per journey day, in the server's order; LiveTrainSpot reads and refreshes it.
     */
    public static ArrayList<TrainGroup> trainDays = new ArrayList<TrainGroup>();
    /**
     * Every "Name - CODE" station from the database, used to show a station's name for its code.
     */
    public static ArrayList<String> stationNames = new ArrayList<String>();
    /**
     * Overwritten for each group by buildTrainDays, so after a call it holds the last group's
     * curStn. An empty response leaves its earlier value.
     */
    public static String currentStation = "";

    private SearchFormBinding binding;
    private AppPreferences store;
    private Context context;
    /**
     * Stays true until onAdError has made its single retry.
     */
    private boolean adPending = true;

    /**
     * Must run after binding is set, since the toolbar comes from it. store and context are
     * assigned before loadNativeAd, which reads both.
     */
    private void initState() {
        context = getApplicationContext();
        store = new AppPreferences(getApplicationContext());
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Live Train Status");
        loadNativeAd();
    }

    @Override
    public void onNativeAdLoaded(UnifiedNativeAd ad, String adType) {
        // Reveals the ad container once the ad manager reports a loaded native ad; the ad object
        // and its type are not used here.
        binding.nativeMediumAd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNativeAdsLoaded(List<UnifiedNativeAd> ads, String adType) {
    }

    @Override
    public void onAdError(String adType) {
        // Retries one native ad load; later errors are ignored.
        if (adPending) {
            // The retry reuses the ad type reported with the error, for example "native_medium"
            // from loadNativeAd.
            MainActivity.adManager.loadNativeAd(context, R.layout.native_ad_layout, binding.nativeMediumFrame, adType);
            MainActivity.adManager.adCallback = this;
            adPending = false;
        }
    }

    /**
     * Chooses by stored ad ids: a non-empty Google native id loads a native ad; otherwise a
     * non-empty bottom banner id shows a banner. With both empty it returns at once, so no ad
     * loads and no callback is registered.
     */
    public void loadNativeAd() {
        if (store.getAdsGoogleNative().isEmpty()) {
            if (store.getAdsBottomBanner().isEmpty()) {
                return;
            }
            MainActivity.adManager.showBannerAd(context, binding.nativeMediumFrame);
        } else {
            MainActivity.adManager.loadNativeAd(context, R.layout.native_ad_layout, binding.nativeMediumFrame, "native_medium");
        }
        // adManager is a static on MainActivity, so this registration points its callbacks at this
        // screen until another screen registers.
        MainActivity.adManager.adCallback = this;
    }

    @Override
    public void onComplete() {
        // Shows the ad container when the ad manager reports completion, as for a loaded native
        // ad.
        binding.nativeMediumAd.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back key.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must exist before initState, which reads binding.toolbar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_train);
        initState();

        // Trains are suggested from column 4 of trains_list, as on the schedule screen; the
        // station list is read last because getStationNames closes the database.
        DataAdapter dataAdapter = new DataAdapter(this);
        // Any exception while reading the database is logged and the database closed. The field
        // then has no suggestions, and stationNames keeps its earlier contents (empty on first
        // use), so station names fall back to codes.
        try {
            List<String> trainList = new ArrayList<>();
            dataAdapter.createDataBase();
            dataAdapter.openDataBase();
            Cursor cursor = dataAdapter.getTrainsList();
            if (cursor != null) {
                // Reads the row the cursor is on before the first moveToNext, so rows are added
                // from the cursor's starting position onward.
                do {
                    trainList.add(cursor.getString(4));
                } while (cursor.moveToNext());
                cursor.close();
            }
            stationNames = dataAdapter.getStationNames();
            dataAdapter.closeDataBase();

            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, trainList);
            // Suggestions appear after a single typed character.
            binding.trainNameInput.setThreshold(1);
            binding.trainNameInput.setAdapter(adapter);
        } catch (Exception ex) {
            Log.e("LiveTrainActivity", "train list", ex);
            dataAdapter.closeDataBase();
        }

        String train = getIntent().getStringExtra("RunninTrainNo");
        // A train passed in by the caller takes precedence over the last submitted text kept in
        // preferences.
        binding.trainNameInput.setText(train != null ? train : store.getLiveTrainN());
        binding.submitButton.setOnClickListener(v -> submit(v));
    }

    /**
     * Opens the live status only for text with a "-", whose last part is the train number.
     */
    public void submit(View view) {
        // Example: "Lake City Express - 12963" gives trainNo "12963". Using lastIndexOf means a
        // name that itself contains a hyphen still yields the number after the final one. Text
        // without any "-" is ignored with no message.
        String trainName = binding.trainNameInput.getText().toString().trim();
        if (!trainName.contains("-")) {
            return;
        }
        String trainNo = trainName.substring(trainName.lastIndexOf("-") + 1).trim();
        // Both values are stored before the request, so they are kept even if it fails.
        store.setLiveTrainN(trainName);
        store.setLiveTrainNo(trainNo);

        JsonArrayRequest request = new JsonArrayRequest("http://api.indianrails.in/newlivestatus?trainNum=" + trainNo,
                response -> {
                    try {
                        // The days are built into a local list, and trainDays is replaced only
                        // after lastUpdated is read. A JSONException, including the one thrown
                        // when the array is empty and element 0 is requested, therefore leaves
                        // trainDays as it was and shows the error dialog.
                        ArrayList<TrainGroup> days = buildTrainDays(response, trainNo);
                        store.setLastUpdateApi(response.getJSONObject(0).getString("lastUpdated"));
                        trainDays.clear();
                        trainDays.addAll(days);
                        Intent intent = new Intent(LiveTrainActivity.this, LiveTrainSpot.class);
                        intent.putExtra("trainNo", trainNo);
                        intent.putExtra("trainName", trainName);
                        startActivity(intent);
                    } catch (JSONException e) {
                        showServerError();
                    }
                },
                error -> showServerError());
        // Volley delivers the response and error callbacks on the main thread, so the dialog and
        // the activity start happen there.
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Builds one group per journey of a live status response and sets currentStation. A station
     * is marked current when its code is curStn, and is named by the stationNames entry that ends
     * with its code.
     */
    public static ArrayList<TrainGroup> buildTrainDays(JSONArray response, String trainNo) throws JSONException {
        ArrayList<TrainGroup> days = new ArrayList<TrainGroup>();
        // The last current station found is carried into later groups that have none.
        int currentIndex = 0;
        // Each group's curStn replaces currentStation before its stations are scanned.
        for (int i = 0; i < response.length(); i++) {
            currentStation = response.getJSONObject(i).getString("curStn");
            JSONArray stationArray = response.getJSONObject(i).getJSONArray("stations");
            ArrayList<TrainDetails> stations = new ArrayList<TrainDetails>();
            for (int j = 0; j < stationArray.length(); j++) {
                JSONObject station = stationArray.getJSONObject(j);
                Boolean isCurrent = false;
                // Station codes are matched to curStn ignoring case.
                if (station.getString("stnCode").equalsIgnoreCase(currentStation)) {
                    currentIndex = j;
                    isCurrent = true;
                }
                // Every stationNames entry is checked with no early exit, so the last entry ending
                // in " - CODE" wins. For example, "Some Town - ABC" names code "ABC"; with no
                // match the bare code is kept.
                String name = station.getString("stnCode");
                for (String string : stationNames) {
                    if (string.endsWith(" - " + station.getString("stnCode"))) {
                        name = string;
                    }
                }
                // getInt and getBoolean throw when a field is missing or not convertible, and that
                // one station aborts the whole response.
                stations.add(new TrainDetails(trainNo, name, station.getInt("delayArr"), station.getInt("delayDep"), station.getString("journeyDate"), station.getString("schArrTime"), station.getString("actArr"), station.getString("schDepTime"), station.getString("actDep"), station.getString("pfNo"), station.getString("distance"), station.getString("actArrDate"), isCurrent, station.getBoolean("arr"), station.getBoolean("dep")));
            }
            // If no station has matched curStn in this or any earlier group, currentIndex is still
            // 0.
            days.add(new TrainGroup(response.getJSONObject(i).getString("startDate"), currentStation, response.getJSONObject(i).getInt("startDayDiff"), stations, currentIndex));
        }
        return days;
    }

    /**
     * Cancel only closes the dialog. Retry reruns submit, which reads the field again, so edited
     * text sends a new number.
     */
    private void showServerError() {
        new AlertDialog.Builder(LiveTrainActivity.this).setTitle(getResources().getString(R.string.server_error))
                .setMessage(getResources().getString(R.string.msg_server_error))
                .setIcon(R.drawable.alert_logo)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Retry", new RetryListener())
                .create().show();
    }

    class RetryListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int id) {
            submit(binding.submitButton);
        }
    }
}
