/*
 * Lets the user pick a source station, a destination station and a travel date, then opens
 * Trainresult with them. onCreate fills both station fields from a JSON array in the app assets
 * and seeds the date with today. The date picker's handler rewrites the shared year, month and day
 * fields, which submit reads. At init an ad is requested through MainActivity's shared adManager,
 * with this activity as its callback; the first ad error triggers one retry that uses the error
 * message as the ad key. The binding must be set before initState, because loadNativeAd reads its
 * frame.
 */
package com.torlavik.trainsinformation;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;

import com.torlavik.trainsinformation.ads.NativeAdListener;
import com.torlavik.trainsinformation.binding.StationSearchBinding;
import com.torlavik.trainsinformation.prefs.AppPreferences;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

public class TrainBtwStationActivity extends AppCompatActivity implements View.OnClickListener, NativeAdListener {

    AutoCompleteTextView srcView;
    AutoCompleteTextView dstView;
    AutoCompleteTextView dateView;
    private AppPreferences store;
    private Context context;
    private StationSearchBinding binding;
    /**
     * Allows exactly one retry in onAdError; it is cleared after that retry is issued.
     */
    private boolean adPending = true;
    /**
     * The selected travel date; month is zero-based, as Calendar and DatePickerDialog use it.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Filled once in onCreate from the asset file and shared by both station fields through one
     * adapter.
     */
    List<String> stations = new ArrayList<>();
    /**
     * Needs binding already set, since loadNativeAd reads binding.nativeMediumFrame, and needs
     * setSupportActionBar already called so getSupportActionBar returns the toolbar's bar.
     */
    private void initState() {
        context = getApplicationContext();
        store = new AppPreferences(getApplicationContext());
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        loadNativeAd();

    }

    @Override
    public void onNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd l, String s) {
        binding.nativeMediumAd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdError(String message) {
        // Only the first error leads to a retry, and the error message is passed as the ad key for
        // that second load; any later error is ignored.
        if (adPending) {
            MainActivity.adManager.loadNativeAd(context, R.layout.native_ad_layout, binding.nativeMediumFrame, message);
            // adManager is a static shared object, so the callback is set again to make sure this
            // activity gets the result of the retry.
            MainActivity.adManager.adCallback = this;
            adPending = false;
        }
    }


    @Override
    public void onNativeAdsLoaded(List<com.google.android.gms.ads.formats.UnifiedNativeAd> list, String s) {

    }


    public void loadNativeAd() {
        // A native ad key takes precedence; with no native key a banner is shown if a banner key
        // is set; with neither the method returns before registering a callback.
        if (!store.getAdsGoogleNative().isEmpty()) {
            MainActivity.adManager.loadNativeAd(context, R.layout.native_ad_layout, binding.nativeMediumFrame, "native_medium");
        } else if (store.getAdsBottomBanner().isEmpty()) {
            return;
        } else {
            MainActivity.adManager.showBannerAd(context, binding.nativeMediumFrame);
        }
        MainActivity.adManager.adCallback = this;
    }

    @Override
    public void onComplete() {
        binding.nativeMediumAd.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case android.R.id.home :
                onBackPressed();
                break;
            case R.id.date:
                // The picker opens on the currently selected date, not always on today.
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DateSetHandler(), year, month, day);
                // The minimum is now minus one second, so today stays selectable and earlier days
                // do not.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initState, which reads the binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_train_btw_station);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Must precede initState, which calls getSupportActionBar.
        setSupportActionBar(toolbar);

        initState();
        getSupportActionBar().setTitle(getResources().getString(R.string.search_trains1));

        srcView = (AutoCompleteTextView) findViewById(R.id.src);
        srcView.setOnTouchListener(new SourceTouchListener());

        dstView = (AutoCompleteTextView) findViewById(R.id.dst);
        dstView.setOnTouchListener(new DestinationTouchListener());

        dateView = (AutoCompleteTextView) findViewById(R.id.date);
        dateView.setOnClickListener(this);

        // The asset is read into a buffer sized by available(), using one read call.
        try {
            InputStream is = getAssets().open("array_station.json");
            byte[] b = new byte[is.available()];
            is.read(b);
            is.close();

            // The asset must hold a top-level JSON array; each element is taken as a string and
            // added to stations.
            JSONArray array = new JSONArray(new String(b, "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                stations.add(array.getString(i));
            }

            // One adapter serves both fields; a threshold of 1 shows suggestions from the first
            // typed character.
            ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, stations);
            srcView.setThreshold(1);
            srcView.setAdapter(adapter);

            dstView.setThreshold(1);
            dstView.setAdapter(adapter);

        } catch (Exception ex) {
            // A failure while reading or parsing leaves both fields without suggestions; only a
            // stack trace is printed.
            ex.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);

        // Shown as day-month-year with a one-based month, so month index 2 appears as 3.
        dateView.setText(day + "-" + (month + 1) + "-" + year);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing, with no error shown, unless both station texts are at least 2 characters long
     * and contain "-" after trimming. Only an empty date field gets an error message.
     */
    public void submit(View view) {
        try {
            Intent intent = new Intent(this, Trainresult.class);
            if (srcView.getText().toString().length() >= 2 && dstView.getText().toString().length() >= 2) {
                if (srcView.getText().toString().trim().contains("-") && dstView.getText().toString().trim().contains("-")) {
                    intent.putExtra("src", srcView.getText().toString());
                    intent.putExtra("dst", dstView.getText().toString());

                    if (dateView.getText().toString().trim().length() > 0) {
                        // The intent carries a one-based month, for example index 2 is sent as
                        // "3".
                        intent.putExtra("day", String.valueOf(day));
                        intent.putExtra("month", String.valueOf(month + 1));
                        intent.putExtra("year", String.valueOf(year));
                        store.setTravelDay(String.valueOf(day));
                        // The preference keeps the zero-based month, unlike the intent extra
                        // above.
                        store.setTravelMonth(String.valueOf(month));
                        store.setTravelYear(String.valueOf(year));
                        store.setClassOption("ZZ");
                        System.out.println("source:::::::::::::::" + srcView.getText().toString());
                        System.out.println("destination:::::::::::::::" + dstView.getText().toString());

                        startActivity(intent);
                        // The chosen stations are saved in preferences only after a search has
                        // been started.
                        store.setTrainDst(dstView.getText().toString());
                        store.setTrainSrc(srcView.getText().toString());
                    } else {
                        dateView.setError("Should Not Empty..!");
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Clears the field when the touch lands on its right-hand drawable.
    class DestinationTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Compares the screen-relative touch x with the view's right edge in parent
                // coordinates minus the width of the right drawable. Index 2 of
                // getCompoundDrawables is the right drawable, so the field needs one set.
                if (event.getRawX() >= (dstView.getRight() - dstView.getCompoundDrawables()[2].getBounds().width())) {
                    dstView.getText().clear();
                    // Returning true consumes the ACTION_DOWN, so the tap clears the field without
                    // being handled further.
                    return true;
                }
            }
            return false;
        }
    }

    // Clears the field when the touch lands on its right-hand drawable.
    class SourceTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Compares the touch x within the view with getRight minus the width of the right
                // drawable (index 2).
                if (event.getX() >= (srcView.getRight() - srcView.getCompoundDrawables()[2].getBounds().width())) {
                    srcView.getText().clear();
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Writes the chosen date into the activity's fields, which submit and the next picker opening
     * read.
     */
    class DateSetHandler implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Reapplies the same minimum as onClick, taking the current time at the moment of the
            // callback.
            view.setMinDate(System.currentTimeMillis() - 1000);

            day = dayOfMonth;
            month = monthOfYear;
            // Qualified because the parameter year hides the field of the same name.
            TrainBtwStationActivity.this.year = year;
            dateView.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
        }

    }

}
