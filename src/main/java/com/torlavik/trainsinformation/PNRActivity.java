/*
 * Collects a PNR number, passes it to PnrStatusResult, and fills a frame with a native or banner
 * ad through the shared MainActivity.adManager. onCreate binds the layout first, then setupToolbar
 * sets the context and preferences that loadAd and submit rely on. Ad callbacks come back to this
 * activity. It shows the ad container on success and, on the first error only, tries a native load
 * once more.
 */
package com.torlavik.trainsinformation;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.torlavik.trainsinformation.ads.NativeAdListener;
import com.torlavik.trainsinformation.binding.PnrFormBinding;
import com.torlavik.trainsinformation.prefs.AppPreferences;
import com.torlavik.trainsinformation.util.DebugLog;

import java.util.List;

public class PNRActivity extends AppCompatActivity implements NativeAdListener {
    PnrFormBinding binding;
    private AppPreferences prefs;
    private Context appContext;
    /**
     * True until the first ad error; onAdError clears it, so the fallback native load runs at most
     * once per activity.
     */
    private boolean adPending = true;

    private void setupToolbar() {
        appContext = getApplicationContext();
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("PNR Status");
        prefs = new AppPreferences(getApplicationContext());
        // loadAd reads prefs and appContext, so this call must stay after both are assigned above.
        loadAd();
    }

    @Override
    public void onNativeAdLoaded(UnifiedNativeAd unifiedNativeAd, String template) {
        binding.nativeMediumAd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNativeAdsLoaded(List<UnifiedNativeAd> nativeAdList, String template) {
    }

    @Override
    public void onAdError(String adError) {
        if (adPending) {
            // Passes the error text in the slot where loadAd passes a template name, and registers
            // this activity again as the callback for the new request.
            MainActivity.adManager.loadNativeAd(appContext, R.layout.native_ad_layout, binding.nativeMediumFrame,adError);
            MainActivity.adManager.adCallback = this;
            adPending = false;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void loadAd() {

        // A non-empty native ad setting wins. Otherwise a non-empty banner setting shows a banner
        // in the same frame. With both empty, nothing loads and no callback is registered.
        if (prefs.getAdsGoogleNative().isEmpty()) {

            if (prefs.getAdsBottomBanner().isEmpty())
                return;
            MainActivity.adManager.showBannerAd(appContext, binding.nativeMediumFrame);
        } else {
            MainActivity.adManager.loadNativeAd(appContext, R.layout.native_ad_layout, binding.nativeMediumFrame,"native_medium");
        }
        MainActivity.adManager.adCallback = this;
    }

    /**
     * Reveals the ad container in the same way onNativeAdLoaded does.
     */
    @Override
    public void onComplete() {
        DebugLog.logError("cnjkch", "dklklfj--");
        binding.nativeMediumAd.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be assigned before setupToolbar, which reads binding.toolbar and, through
        // loadAd, binding.nativeMediumFrame.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pnr);
        setupToolbar();
        binding.traiPnrInput.setOnTouchListener(new PNRActivity.ClearTouchListener());
    }

    public void submit(View view) {
        Intent pnrIntent = new Intent(PNRActivity.this, PnrStatusResult.class);
        // Only emptiness is checked. Any non-empty text is sent as the "pnr" extra and also saved
        // to preferences.
        if (!binding.traiPnrInput.getText().toString().isEmpty()) {
            pnrIntent.putExtra("pnr", binding.traiPnrInput.getText().toString());
            startActivity(pnrIntent);
            prefs.setPnr(binding.traiPnrInput.getText().toString());
        } else {
            Toast.makeText(appContext, "Please Enter Correct PNR Number!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the PNR field when a press lands on its right-hand drawable and consumes that touch.
     * Every other touch returns false, so the field handles it as usual.
     */
    class ClearTouchListener implements View.OnTouchListener {
        public boolean onTouch(View view, MotionEvent event) {
            // The hit area is the drawable's width measured back from getRight(). With getRight()
            // at 1000 and a 48-px icon, a press at x 960 clears the text, and a press at x 900
            // falls through.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                // index 2 is the right-hand compound drawable (the clear icon)
                if (!(event.getX() < binding.traiPnrInput.getRight() - binding.traiPnrInput
                        .getCompoundDrawables()[2].getBounds().width())) {
                    binding.traiPnrInput.getText().clear();

                    return true;
                }
            }
            return false;
        }
    }
}
