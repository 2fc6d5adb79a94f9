/*
 * Shows an inquiry menu with four options and an ad below it, and routes each tap through the
 * shared MainActivity.adManager before opening the chosen screen. A tap stores its option number
 * in selectedOption. handleOption then either shows an interstitial, goes straight to onCleared,
 * or only asks the manager to load one. Navigation happens in onCleared, which is called directly
 * or after a dismissal through onDismissed. init chooses between a native ad and a banner from the
 * stored ad preferences, and onAdError allows one native retry.
 */
package com.torlavik.trainsinformation;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.torlavik.trainsinformation.ads.ClearListener;
import com.torlavik.trainsinformation.ads.CloseListener;
import com.torlavik.trainsinformation.ads.NativeAdListener;
import com.torlavik.trainsinformation.binding.InquiryAllBinding;
import com.torlavik.trainsinformation.prefs.AppPreferences;
import com.torlavik.trainsinformation.util.DebugLog;

import java.util.Calendar;
import java.util.List;

public class InquiryAllActivity extends AppCompatActivity implements View.OnClickListener, CloseListener, ClearListener, NativeAdListener {
    InquiryAllBinding binding;
    /**
     * 0 means no option has been chosen yet. onClick sets 1 to 4, the only values onCleared acts
     * on.
     */
    private int selectedOption = 0;
    private boolean adPending = true;
    private AppPreferences preferences;
    private Context context;
    @Override
    protected void onResume() {
        // Registration is repeated on every resume, not only in init, because adManager is a
        // static object reached through MainActivity.
        MainActivity.adManager.setListeners(this, this);
        super.onResume();
    }

    private void init() {
        context = getApplicationContext();
        preferences = new AppPreferences(getApplicationContext());
        MainActivity.adManager.setListeners(this, this);
        // Ad loading comes before the action bar setup. Both read fields of binding, which
        // onCreate has already set.
        loadAds();
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Inquiry");

    }

    @Override
    public void onNativeAdLoaded(UnifiedNativeAd ad, String adType) {
        // Only the single-ad callback reveals the ad section. The list callback below changes
        // nothing on screen.
        binding.adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNativeAdsLoaded(List<UnifiedNativeAd> ads, String adType) {

    }

    @Override
    public void onAdError(String adType) {
        // adPending stays true only until the first error. This lets the fallback native ad load
        // once, so repeated errors cannot loop into reload requests.
        if (adPending) {
            // The retry reuses the failed request's ad type and the same container.
            MainActivity.adManager.loadNativeAd(context, R.layout.native_ad_layout, binding.adContainer, adType);
            MainActivity.adManager.adCallback = this;
            adPending = false;
        }
    }

    public void handleOption(int val) {
        selectedOption = val;
        DebugLog.logError("dmfdgkop--" + val, "------set called---" + MainActivity.adManager.interstitialAd.isLoaded() + " ----- " + MainActivity.adManager.facebookInterstitial.isAdLoaded());
        // There are three outcomes. If an interstitial is ready and allowed, it is shown and
        // navigation waits for dismissal. If one is ready but not allowed, onCleared navigates at
        // once. If none is ready, a load is started and this tap opens nothing.
        if (MainActivity.adManager.interstitialAd.isLoaded() || MainActivity.adManager.facebookInterstitial.isAdLoaded()) {
            DebugLog.logError("fjkfklh", "-----show--" + MainActivity.adManager.isAdRequestAllowed());
            if (MainActivity.adManager.isAdRequestAllowed()) {
                MainActivity.adManager.showOrLoadInterstitial(true);
                DebugLog.logError("fjkfklh", "-----yes--");
            } else {
                DebugLog.logError("fjkfklh", "-----no--");
                onCleared();
            }
        } else {
            DebugLog.logError("fjkfklh", "-----load--");
            MainActivity.adManager.showOrLoadInterstitial(false);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void loadAds() {
        // A non-empty native id wins. The banner is used only when the native id is empty and the
        // banner id is set. With both empty, no ad is requested.
        if (preferences.getAdsGoogleNative().isEmpty()) {
            if (!preferences.getAdsBottomBanner().isEmpty()) {
                DebugLog.logError("aaaaaa----","-------called22222222");
                MainActivity.adManager.adCallback = this;
                MainActivity.adManager.showBannerAd(context, binding.adContainer);
            }
        } else {
            DebugLog.logError("[aaaaaa----","-------called1111111111");
            MainActivity.adManager.adCallback = this;
            MainActivity.adManager.loadNativeAd(context, R.layout.native_ad_layout, binding.adContainer, "native_medium");
        }
    }

    @Override
    public void onDismissed() {
        // The dismissal time is stored on the shared manager whether or not an option was chosen.
        MainActivity.adManager.lastAdRequestTime = Calendar.getInstance().getTime();
        // With no option chosen, a dismissed ad leaves the user on this screen.
        if (selectedOption != 0) {
            onCleared();
        }
    }

    @Override
    public void onCleared() {
        Intent intent;
        // Values outside 1 to 4, including the initial 0, start nothing.
        switch (selectedOption) {
            case 1:
                intent = new Intent(this, LiveTrainActivity.class);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(this, TrainBtwStationActivity.class);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(this, TrainSchaduleActivity.class);
                startActivity(intent);
                break;
            case 4:
                intent = new Intent(this, TrainFrvtActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onComplete() {
        DebugLog.logError("kvjkfg", "df,nkf-----visible");
        binding.adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Each row maps to a fixed option number that onCleared turns into an activity.
        switch (view.getId()) {
            case R.id.li_live_train_status:
                handleOption(1);
                break;
            case R.id.ll_train_between_station:
                handleOption(2);
                break;
            case R.id.ll_train_schedule:
                handleOption(3);
                break;
            case R.id.ll_frvt:
                handleOption(4);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before init, which reads binding.toolbar and binding.adContainer.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_all_inquiry);
        init();
        binding.llFrvt.setOnClickListener(this);
        binding.llTrainBetweenStation.setOnClickListener(this);
        binding.llTrainSchedule.setOnClickListener(this);
        binding.liLiveTrainStatus.setOnClickListener(this);
    }
}
