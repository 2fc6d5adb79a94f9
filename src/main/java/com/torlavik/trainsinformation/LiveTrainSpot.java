/*
 * Shows a train's live running status as a scrollable list of stops for one run day, chosen from a
 * spinner in the action bar. The day data comes from the static LiveTrainActivity.trainDays list:
 * onCreate labels each entry and shows the first, and the spinner listener swaps in another by
 * index. The refresh button spins and starts LiveStatusTask, whose Volley listener replaces that
 * shared list and rebuilds the adapter for the selected day, unless the server's lastUpdated value
 * matches the stored one. A menu item appends the train name to a JSON list of favorites kept in
 * AppPreferences.
 */
package com.torlavik.trainsinformation;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlavik.trainsinformation.adapters.LiveTrainAdapter;
import com.torlavik.trainsinformation.binding.TrainListBinding;
import com.torlavik.trainsinformation.model.TrainDetails;
import com.torlavik.trainsinformation.model.TrainGroup;
import com.torlavik.trainsinformation.prefs.AppPreferences;

import java.util.ArrayList;

import org.json.JSONException;

public class LiveTrainSpot extends AppCompatActivity {

    /**
     * Stops of the day on screen, reassigned to the chosen day's getStops() result on every day
     * change or refresh and handed to each new LiveTrainAdapter.
     */
    private ArrayList<TrainDetails> stops = new ArrayList<TrainDetails>();
    private Gson gson;
    private ArrayList<String> favorites;
    private LiveTrainAdapter stopAdapter;
    private Context context;
    private AppPreferences storage;
    private TrainListBinding binding;
    private String trainNo, trainName;
    Spinner spinner;
    private ArrayList<String> dayLabels;
    /**
     * scrollPosition is the row the list scrolls to, taken from the chosen day's
     * getCurrentIndex(); selectedIndex is the spinner position, which also indexes trainDays and
     * the live-status JSON array.
     */
    private int scrollPosition = 0, selectedIndex = 0;
    /**
     * Set to true after the first trainDays entry is handled, so only that entry supplies the
     * initial stops and scroll position.
     */
    private boolean initialized = false;
    RotateAnimation refreshAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(LiveTrainSpot.this, R.layout.activity_live_train_spot);
        // initState starts a refresh before dayLabels exists, so dayLabels must not be touched
        // until initState returns; the train is read first, as that refresh asks for it.
        trainNo = getIntent().getStringExtra("trainNo");
        trainName = getIntent().getStringExtra("trainName");
        initState();
        stops.clear();
        dayLabels.clear();
        // Adds one label per trainDays entry, in the same order, so a spinner position doubles as
        // a trainDays index. getStartDayDiff picks the label: 0 gives Today, -1 Yesterday, 1
        // Tomorrow, anything else the entry's start date; e.g. diffs -1 then 0 give Yesterday,
        // Today and show the Yesterday stops first.
        for (int i = 0; i < LiveTrainActivity.trainDays.size(); i++) {
            if (LiveTrainActivity.trainDays.get(i).getStartDayDiff() == 0) {
                dayLabels.add("Today");
                if (!initialized) {
                    scrollPosition = LiveTrainActivity.trainDays.get(i).getCurrentIndex();
                    stops = LiveTrainActivity.trainDays.get(i).getStops();
                }
            } else if (LiveTrainActivity.trainDays.get(i).getStartDayDiff() == -1) {
                dayLabels.add("Yesterday");
                if (!initialized) {
                    scrollPosition = LiveTrainActivity.trainDays.get(i).getCurrentIndex();
                    stops = LiveTrainActivity.trainDays.get(i).getStops();
                }
            } else if (LiveTrainActivity.trainDays.get(i).getStartDayDiff() == 1) {
                dayLabels.add("Tomorrow");
                if (!initialized) {
                    scrollPosition = LiveTrainActivity.trainDays.get(i).getCurrentIndex();
                    stops = LiveTrainActivity.trainDays.get(i).getStops();
                }
            } else {
                dayLabels.add(LiveTrainActivity.trainDays.get(i).getStartDate());
                if (!initialized) {
                    stops = LiveTrainActivity.trainDays.get(i).getStops();
                    scrollPosition = LiveTrainActivity.trainDays.get(i).getCurrentIndex();
                }
            }
            initialized = true;
        }
        stopAdapter = new LiveTrainAdapter(stops, LiveTrainSpot.this, binding.dateText, scrollPosition);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.trainScrollList.setAdapter(stopAdapter);
        // The first scroll waits 500 ms after the adapter is set; the spinner path uses no delay.
        scrollToPositionDelayed(scrollPosition, 500);

        binding.refreshFab.setOnClickListener(v -> refreshTrains(v));
    }

    /**
     * The Handler is bound to the calling thread's looper, the main thread here, so even a zero
     * delay runs the scroll after the current message rather than inline.
     */
    private void scrollToPositionDelayed(int pos, int delayMillis) {
        new Handler().postDelayed(() -> {
            scrollToPosition(pos);
        }, delayMillis);

    }

    /**
     * Spins the refresh button about its centre, one turn per 700 ms with no repeat limit; the
     * clearAnimation calls in LiveStatusTask's listeners are what stop it. The view argument is
     * not used.
     */
    private void refreshTrains(View view) {
        refreshAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        refreshAnimation.setDuration(700);
        refreshAnimation.setRepeatCount(Animation.INFINITE);
        binding.refreshFab.startAnimation(refreshAnimation);
        new LiveStatusTask().execute();
    }

    private void scrollToPosition(int pos) {
        // Animates row pos into view with its top 100 pixels below the list's top edge.
        binding.trainScrollList.smoothScrollToPositionFromTop(pos, 100);
        Log.e("flkhdkf--" + pos, "jdfkljdfj-----" + LiveTrainAdapter.totalTime + "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        getMenuInflater().inflate(R.menu.frvt_menu, menu);

        MenuItem item = menu.findItem(R.id.spinner);
        spinner =  (Spinner) item.getActionView();
        spinner.setSelection(0);

        ArrayAdapter<String> dayAdapter = new ArrayAdapter<String>(this,
                R.layout.support_simple_spinner_dropdown_item, dayLabels) {
            // Only the closed spinner view gets white text; dropdown rows use the platform layout
            // set below.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTextColor(getResources().getColor(R.color.white));
                return v;
            }
        };

        dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dayAdapter);
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_frvt) {
            addToFavorites();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Relies on dayLabels and trainDays sharing order, and records selectedIndex so a later
     * refresh compares and redraws the same day.
     */
    public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i,
                                   long l) {
            Log.e("kdjfjlfjlj", "--------->>>>>" + i);
            selectedIndex = i;
            scrollPosition = LiveTrainActivity.trainDays.get(i).getCurrentIndex();
            stops = LiveTrainActivity.trainDays.get(i).getStops();
            stopAdapter = new LiveTrainAdapter(stops, LiveTrainSpot.this, binding.dateText, scrollPosition);
            binding.trainScrollList.setAdapter(stopAdapter);

            scrollToPositionDelayed(scrollPosition, 0);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    private void initState() {
        // context and storage are set before refreshTrains because the refresh's response listener
        // reads both.
        context = getApplicationContext();
        storage = new AppPreferences(getApplicationContext());
        refreshTrains(binding.toolbar);
        getSupportActionBar();
        dayLabels = new ArrayList<String>();
    }

    @Override
    protected void onDestroy() {
        Log.e("djhdkfh", "dfkl;jlfj---called");
        super.onDestroy();
    }

    /**
     * An empty stored string means no favorites yet, so parsing is skipped and a new list is
     * started. Duplicates are found with contains, so matching is exact and case-sensitive: with
     * ["A"] stored, adding "A" again only shows Already Added.
     */
    private void addToFavorites() {
        gson = new Gson();
        favorites = new ArrayList<String>();
        if (!storage.getFavoriteTrain().equalsIgnoreCase("")) {
            favorites = gson.fromJson(storage.getFavoriteTrain(), new TypeToken<ArrayList<String>>() {
            }.getType());
            if (favorites.contains(trainName)) {
                Toast.makeText(this, "Already Added..!", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        favorites.add(trainName);
        String json = gson.toJson(favorites);
        storage.setFavoriteTrain(json);
        Toast.makeText(this, "Added..!", Toast.LENGTH_SHORT).show();

    }

    /**
     * doInBackground only builds the request, queues it on the AppController queue and returns;
     * the listeners run later, on the main thread under Volley's default delivery, which is what
     * lets them touch views.
     */
    public class LiveStatusTask extends AsyncTask<Void, Void, Void> {

        /**
         * Built when the task is constructed, from the trainNo read in onCreate.
         */
        private String url = "http://api.indianrails.in/newlivestatus?trainNum=" + trainNo;
        /**
         * Collects this run's rebuilt days before they replace the shared list; each refresh
         * creates a new task, so it starts empty.
         */
        ArrayList<TrainGroup> trainDays = new ArrayList<TrainGroup>();

        @Override
        protected Void doInBackground(Void... voids) {

            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                    response -> {
                        Log.e("onResponse", "Success------" + response.toString());
                        try {
                            // The selected day's lastUpdated in the response is compared with the
                            // value saved by the last refresh that changed data; on a match
                            // nothing is replaced. An empty stored value always takes the rebuild
                            // path.
                            if (!storage.getLastUpdateApi().isEmpty() && storage.getLastUpdateApi().equalsIgnoreCase(response.getJSONObject(selectedIndex).getString("lastUpdated"))) {
                                Toast.makeText(context, "Refreshed..!", Toast.LENGTH_SHORT).show();
                                binding.refreshFab.clearAnimation();
                            } else {
                                storage.setLastUpdateApi(response.getJSONObject(selectedIndex).getString("lastUpdated"));
                                trainDays.addAll(LiveTrainActivity.buildTrainDays(response, trainNo));
                                // The shared list is cleared and refilled in place rather than
                                // reassigned, so anything holding that same list object sees the
                                // new days.
                                LiveTrainActivity.trainDays.clear();
                                LiveTrainActivity.trainDays.addAll(trainDays);
                                scrollPosition = LiveTrainActivity.trainDays.get(selectedIndex).getCurrentIndex();
                                // A fresh adapter over the refreshed day's stops, as the spinner
                                // does, because the old one still holds the previous list.
                                stops = LiveTrainActivity.trainDays.get(selectedIndex).getStops();
                                Toast.makeText(context, "Refreshed..!", Toast.LENGTH_SHORT).show();
                                stopAdapter = new LiveTrainAdapter(stops, LiveTrainSpot.this, binding.dateText, scrollPosition);
                                binding.trainScrollList.setAdapter(stopAdapter);
                                binding.refreshFab.clearAnimation();
                            }
                        } catch (JSONException e) {
                            // A missing lastUpdated key or an index past the array's end lands
                            // here; nothing is replaced, but the button stops spinning.
                            e.printStackTrace();
                            binding.refreshFab.clearAnimation();
                        }
                    },
                    error -> {
                        binding.refreshFab.clearAnimation();
                        Log.e("onResponse", "onFailed------live" + error.getLocalizedMessage());
                    });
            AppController.getInstance().addToRequestQueue(jsonArrayRequest);
            return null;
        }
    }
}
