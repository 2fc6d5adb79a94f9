/*
 * Shows the favourite trains, stored in AppPreferences as a JSON string array. When none are
 * stored, it shows a button that opens LiveTrainActivity instead. The adapter shares the items
 * list: it starts as train names, and onNativeAdsLoaded can rebuild it with ad objects placed
 * every adInterval entries. A swipe removes one entry and writes back only the String entries that
 * remain. loadNativeAd fills the header slot at init, and loadBanner requests a batch of list ads
 * sized by the list length; results arrive here because the activity registers itself with
 * adManager.
 */
package com.torlavik.trainsinformation;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.torlavik.trainsinformation.adapters.FavouriteTrainAdapter;
import com.torlavik.trainsinformation.ads.NativeAdListener;
import com.torlavik.trainsinformation.binding.FavoritesBinding;
import com.torlavik.trainsinformation.prefs.AppPreferences;
import com.torlavik.trainsinformation.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class TrainFrvtActivity extends AppCompatActivity implements NativeAdListener {
    private AppPreferences store;
    private Context context;
    /**
     * onCreate replaces this with the parsed list before the adapter is built. Later changes use
     * clear and addAll, so the adapter keeps the same list object.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private FavoritesBinding binding;
    private FavouriteTrainAdapter adapter;
    private boolean adPending = true;
    /**
     * One ad goes before every fourth entry, counting from index 4.
     */
    private int adInterval = 4;
    private int bannerCount;


    /**
     * finish removes this screen, so going back from LiveTrainActivity does not return here.
     */
    private void openLiveTrain(View v) {

        startActivity(new Intent(this, LiveTrainActivity.class));
        finish();
    }


    private void initState() {
        context = getApplicationContext();
        store = new AppPreferences(getApplicationContext());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadNativeAd();
    }

    @Override
    public void onNativeAdLoaded(UnifiedNativeAd l, String s) {
        DebugLog.logError("jkjk", "lkhlkl-----" + s);
        binding.llNativeMediumAd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdError(String message) {
        // Retries once with the error message as the ad key; later errors are ignored.
        if (adPending) {
            MainActivity.adManager.loadNativeAd(context, R.layout.native_ad_layout, binding.frameNativeMedium, message);
            MainActivity.adManager.adCallback = this;
            adPending = false;
        }
    }

    /**
     * Ads are taken from the front of list and placed before items at indexes 4, 8 and so on,
     * never at 0. Nine names with two ads give ads before names 4 and 8, eleven entries in all.
     * Extra ads are left unused.
     */
    @Override
    public void onNativeAdsLoaded(List<UnifiedNativeAd> list, String s) {
        if (list.size() <= 0) {
            return;
        }
        ArrayList<Object> newItems = new ArrayList<>();
        for (int index = 0; index < items.size(); index++) {
            if (list.size() > 0 && index % adInterval == 0 && index > 0) {
                newItems.add(list.get(0));
                DebugLog.logError("TestingHere", " ad addedd" + index);
                list.remove(0);
            }
            DebugLog.logError("TestingHere", " ad ad" + index);
            newItems.add(items.get(index));
        }
        DebugLog.logError("RecyclerItems", " index ==> " + newItems.size());
        // Clear and addAll keep the list object the adapter holds.
        items.clear();
        items.addAll(newItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void loadBanner() {
        // Runs only with more than adInterval entries; bannerCount is size / 4 capped at 5, so 13
        // entries ask for 3 ads and 30 ask for 5.
        if (items.size() > adInterval) {
            DebugLog.logError("jlkjlj", "klhk---" + adInterval);
            bannerCount = items.size() / adInterval;
            if (bannerCount > 5) {
                bannerCount = 5;
            }
            DebugLog.logError("jlkjlj", "klhk---" + bannerCount);
            MainActivity.adManager.loadNativeAdList(context, "banner", bannerCount, false);
            MainActivity.adManager.adCallback = this;
        }
    }

    public void loadNativeAd() {
        // A native key takes precedence over a banner key; with neither, no callback is
        // registered.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_train_frvt);
        initState();

        // An empty string in preferences means no favourites.
        if (store.getFavoriteTrain().equalsIgnoreCase("")) {
            binding.llBtnFrvt.setVisibility(View.VISIBLE);
            binding.scrollView.setVisibility(View.VISIBLE);
            binding.recyclerFrvtList.setVisibility(View.GONE);
            binding.btnFrt.setOnClickListener(v -> openLiveTrain(v));
        } else {
            binding.llBtnFrvt.setVisibility(View.GONE);
            binding.scrollView.setVisibility(View.GONE);
            binding.recyclerFrvtList.setVisibility(View.VISIBLE);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // Gson builds an ArrayList<String>, stored here as ArrayList<Object> through erasure;
            // the entries are train names.
            items = gson.fromJson(store.getFavoriteTrain(), new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
            }.getType());
            adapter = new FavouriteTrainAdapter(items, getApplicationContext());
            binding.recyclerFrvtList.setLayoutManager(new LinearLayoutManager(this));
            binding.recyclerFrvtList.setAdapter(adapter);
            // no drag directions; swipe left or right
            ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    // Returning false keeps rows from being reordered by drag.
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                    Toast.makeText(TrainFrvtActivity.this, "Removed..!", Toast.LENGTH_SHORT).show();
                    int adapterPosition = viewHolder.getAdapterPosition();
                    // Removes by adapter position in items, which may hold ads by then; only the
                    // train names left in it are written back below.
                    TrainFrvtActivity.this.items.remove(adapterPosition);
                    TrainFrvtActivity.this.adapter.notifyDataSetChanged();
                    Log.e("ffffffff", "---size---" + items.size());
                    // A copy is filtered so that ad objects never reach the saved JSON.
                    ArrayList<Object> trains = new ArrayList<>(items);
                    trains.removeIf(item -> !(item instanceof String));
                    // Once no names remain, the preference is set to the empty string, which
                    // onCreate treats as no favourites, and the empty-state views come back.
                    if (trains.size() == 0) {
                        store.setFavoriteTrain("");
                        binding.llBtnFrvt.setVisibility(View.VISIBLE);
                        binding.scrollView.setVisibility(View.VISIBLE);
                        binding.recyclerFrvtList.setVisibility(View.GONE);
                        binding.btnFrt.setOnClickListener(v -> openLiveTrain(v));
                    } else {
                        store.setFavoriteTrain(gson.toJson(trains));

                    }
                }
            };

            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(binding.recyclerFrvtList);
            // Ads for the list are requested only when a list exists.
            loadBanner();
        }

        Log.e("ufjkgkfghk", "dflkhlfkg-----" + store.getFavoriteTrain());
        Log.e("zxcxvcbc", "dflkhlfkg-----" + items);
    }


}
