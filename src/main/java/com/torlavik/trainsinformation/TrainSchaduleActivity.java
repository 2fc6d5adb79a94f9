/*
 * Lets the user choose a train from suggestions loaded from a local database, then opens
 * TimeTableActivity for it. onCreate copies column 4 of each row from DataAdapter's trains cursor
 * into the autocomplete field's adapter. submit saves the trimmed text in preferences as both the
 * source and the code, then starts the timetable only if the text contains "-". Ads follow the
 * same flow as the other screens: a native or banner request at init and one retry on error. Going
 * back always returns RESULT_OK to the caller.
 */
package com.torlavik.trainsinformation;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.torlavik.trainsinformation.ads.NativeAdListener;
import com.torlavik.trainsinformation.binding.TrainNameBinding;
import com.torlavik.trainsinformation.database.DataAdapter;
import com.torlavik.trainsinformation.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class TrainSchaduleActivity extends AppCompatActivity implements NativeAdListener {

    private AutoCompleteTextView trainNameView;
    private AppPreferences store;
    private Context context;
    private TrainNameBinding binding;
    private boolean adPending = true;

    /**
     * The toolbar is set here before getSupportActionBar is used. The binding must already exist,
     * since loadNativeAd reads its frame.
     */
    private void initState() {
        context = getApplicationContext();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        store = new AppPreferences(getApplicationContext());
        loadNativeAd();
    }

    @Override
    public void onNativeAdLoaded(UnifiedNativeAd l, String s) {
        binding.llNativeMediumAd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdError(String message) {
        // Only the first error retries, using the error message as the ad key.
        if (adPending) {
            MainActivity.adManager.loadNativeAd(context, R.layout.native_ad_layout, binding.frameNativeMedium, message);
            MainActivity.adManager.adCallback = this;
            adPending = false;
        }
    }


    @Override
    public void onNativeAdsLoaded(List<UnifiedNativeAd> list, String s) {

    }


    public void loadNativeAd() {
        // A native key wins over a banner key; with neither, no callback is registered.
        if (store.getAdsGoogleNative().isEmpty()) {
            if (store.getAdsBottomBanner().isEmpty()) {
                return;
            } else {
                MainActivity.adManager.showBannerAd(context, binding.frameNativeMedium);
            }
        } else {
            MainActivity.adManager.loadNativeAd(context, R.layout.native_ad_layout, binding.frameNativeMedium, "native_medium");
        }
        MainActivity.adManager.adCallback = this;
    }

    @Override
    public void onComplete() {
        binding.llNativeMediumAd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Every back action, including the toolbar home button, reports RESULT_OK.
        setResult(RESULT_OK);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_train_schadule);
        initState();

        getSupportActionBar().setTitle(getResources().getString(R.string.time_table1));

        trainNameView = (AutoCompleteTextView) findViewById(R.id.trainname);
        trainNameView.setOnTouchListener(new TrainNameTouchListener());

        DataAdapter dataAdapter = new DataAdapter(TrainSchaduleActivity.this);
        try {
            List<String> trainlist = new ArrayList<>();
            // The database is created, opened, queried and closed in that order; the catch also
            // closes it if a step fails.
            dataAdapter.createDataBase();
            dataAdapter.openDataBase();
            Cursor cursor = dataAdapter.getTrainsList();
            if (cursor != null) {
                // The loop reads before it moves, so it relies on getTrainsList returning a cursor
                // already on its first row.
                do {
                    // Any database error leaves the field with no suggestions; it is logged.
                    trainlist.add(cursor.getString(4));
                    System.out.println("get -- station:::::::::::::::" + cursor.getString(4));
                } while (cursor.moveToNext());
                cursor.close();
            }
            dataAdapter.closeDataBase();

            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, trainlist);
            // Suggestions appear from the first typed character.
            trainNameView.setThreshold(1);
            trainNameView.setAdapter(adapter);

        } catch (Exception ex) {
            Log.e("TrainSchaduleActivity", "train list", ex);
            dataAdapter.closeDataBase();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void submit(View v) {
        Intent intent = new Intent(TrainSchaduleActivity.this, TimeTableActivity.class);
        // Both preferences are written before the "-" check, so they change even when no screen
        // opens.
        store.setTimeTableTrainSrc(trainNameView.getText().toString().trim());
        store.setTimeTableTrainCode(trainNameView.getText().toString().trim());

        if (trainNameView.getText().toString().trim().contains("-")) {
            startActivity(intent);
        }
    }

    // Clears the field when the touch lands on its right-hand drawable.
    class TrainNameTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {


            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Compares the touch x within the view with getRight minus the width of the right
                // drawable (index 2 of getCompoundDrawables).
                if (event.getX() >= (trainNameView.getRight() - trainNameView.getCompoundDrawables()[2].getBounds().width())) {
                    trainNameView.getText().clear();
                    return true;
                }
            }

            return false;
        }
    }

}
