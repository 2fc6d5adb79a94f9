/*
 * Runs the home screen, which offers a PNR lookup and a train inquiry. At startup it refreshes a
 * remote keyword configuration, fetching only while no successful fetch is recorded for today,
 * parses the keyword/value pairs into AppPreferences and falls back to the last stored response
 * when offline or when the fetch or parse fails. It then sets up the shared AdManager and may show
 * an update prompt. Tapping an option stores its number in selectedOption and passes through the
 * interstitial logic; navigation itself happens in onCleared, reached directly or through the
 * AdManager's listener callbacks.
 */
package com.torlavik.trainsinformation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c.a.a.a.KeywordClient;
import com.c.a.a.a.a.KeywordResponseHandler;
import com.torlavik.trainsinformation.ads.AdManager;
import com.torlavik.trainsinformation.ads.ClearListener;
import com.torlavik.trainsinformation.ads.CloseListener;
import com.torlavik.trainsinformation.binding.InquiryBinding;
import com.torlavik.trainsinformation.prefs.AppPreferences;
import com.torlavik.trainsinformation.util.AppUtils;
import com.torlavik.trainsinformation.util.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, CloseListener, ClearListener {

    //region Variable Declaration

    String TAG = MainActivity.class.getSimpleName();

    private InquiryBinding binding;
    /**
     * 0 until an option is tapped, then 1 for PNR or 2 for inquiry; it is not reset after
     * navigating, so a later ad dismissal opens the same screen again.
     */
    public int selectedOption = 0;

    /**
     * Static, so the one AdManager is reachable from other classes; it holds this activity as its
     * listener.
     */
    public static AdManager adManager;

    //endregion

    //region Initialization Section

    private KeywordClient apiClient;

    /**
     * Application context, set in initComponents and used by the update dialog's button to start
     * the store intent.
     */
    private Context context;

    private AppPreferences storage;

    //Fetch Data only one time in a day.
    private void refreshConfigIfStale(Context context) {
        Log.e("bhdkfkdh", "djklfflfjl;d----");
        // Today is formatted with the app's currentDateFormat and converted to yyyy-MM-dd, the
        // same form fetchConfig stores, so the strings match on the day of a successful fetch.
        // Only a successful fetch records the day, so offline launches re-parse the stored default
        // each time and keep fetching until one succeeds.
        String currentDate = AppUtils.formatCurrentDate(context);
        currentDate = AppUtils.convertDateFormat(currentDate,
                context.getResources().getString(R.string.currentDateFormat),
                "yyyy-MM-dd");
        if (!storage.getApiCallToday().equals(currentDate) || storage.getApiCallToday().isEmpty()) {
            if (AppUtils.isNetworkAvailable(context)) {
                Log.e("bhdkfkdh", "get keyword---");
                fetchConfig(context);
            } else {
                Log.e("bhdkfkdh", "set keyword---");
                //*** Load Keywords From Default Text/Shared-Preference
                parseConfig(storage.getKeywordDefaultData());
            }
        }
    }

    /**
     * Expects an object with a boolean status and a data field holding a JSON array of
     * keyword/value entries. Each known keyword writes its value to storage with the type its
     * setter takes; unknown keywords are skipped, and a false status stores nothing. Entries
     * handled before a failing one stay stored when the catch falls back.
     */
    private void parseConfig(String strResponse) {
        try {
            JSONObject json = new JSONObject(strResponse);
            boolean isSuccess = json.getBoolean("status");

            if (isSuccess) {
                JSONArray arrKeywords = new JSONArray(json.getString("data"));

                for (int i = 0; i < arrKeywords.length(); i++) {
                    JSONObject objKeyword = arrKeywords.getJSONObject(i);

                    String strKeyword = objKeyword.getString("keyword");
                    DebugLog.logError(TAG, "strKeyword --> " + strKeyword);

                    if (strKeyword.equals("KAndroidPlayStore"))
                        storage.setAndroidPlayStore(objKeyword.getString("value"));

                    if (strKeyword.equals("KAdsBottomBanner"))
                        storage.setAdsBottomBanner(objKeyword.getString("value"));

                    if (strKeyword.equals("KAdsInterstialApp"))
                        storage.setAdsInterstitialApp(objKeyword.getString("value"));

                    if (strKeyword.equals("KAdsInterstitialShowIntervalInSecond"))
                        storage.setAdsInterstitialShowInterval(objKeyword.getInt("value"));

                    if (strKeyword.equals("KAndroidCurrentVersion"))
                        storage.setAndroidCurrentVersion(objKeyword.getInt("value"));

                    if (strKeyword.equals("KAndroidHardUpdate"))
                        storage.setAndroidHardUpdate(objKeyword.getInt("value"));

                    if (strKeyword.equals("KFbInterstrialId"))
                        storage.setFbInterstitialId(objKeyword.getString("value"));

                    if (strKeyword.equals("KIsFbTesting"))
                        storage.setFbTesting(objKeyword.getBoolean("value"));

                    if (strKeyword.equals("KIsFbPriority"))
                        storage.setFbPriority(objKeyword.getBoolean("value"));

                    if (strKeyword.equals("KBlockAdsTime"))
                        storage.setBlockAdsTime(objKeyword.getInt("value"));

                    if (strKeyword.equals("KRateCompulsoryTimeSec"))
                        storage.setRateCompulsoryTimeSec(objKeyword.getInt("value"));

                    if (strKeyword.equals("KInterSkipLoadSec"))
                        storage.setInterSkipLoadSec(objKeyword.getInt("value"));

                    if (strKeyword.equals("KInterCloseSkipPopUp"))
                        storage.setInterCloseSkipPopup(objKeyword.getInt("value"));

                    if (strKeyword.equals("KAdsAlternative"))
                        storage.setAdsAlternative(objKeyword.getBoolean("value"));

                    if (strKeyword.equals("KAdsHomeBannerNative"))
                        storage.setAdsHomeBannerNative(objKeyword.getString("value"));

                    if (strKeyword.equals("KAdsGoogleNative"))
                        storage.setAdsGoogleNative(objKeyword.getString("value"));

                    if (strKeyword.equals("KMinimumAdBlockInSeconds"))
                        storage.setMinimumAdBlockSeconds(objKeyword.getInt("value"));

                    if (strKeyword.equals("KFullAdNativePriority"))
                        storage.setFullAdNativePriority(objKeyword.getInt("value"));

                    if (strKeyword.equals("KMinimumNativeShowInSec"))
                        storage.setMinimumNativeShowSec(objKeyword.getInt("value"));

                    if (strKeyword.equals("KMinimumInterstitialShowInSec"))
                        storage.setMinimumInterstitialShowSec(objKeyword.getInt("value"));

                    if (strKeyword.equals("CountryCode")) {
                        // The CountryCode value is itself a JSON object string with separate
                        // Google and Facebook country filters.
                        JSONObject countryFilter = new JSONObject(objKeyword.getString("value"));

                        storage.setGoogleFilterCountry(countryFilter.getString("Google"));
                        storage.setFbFilterCountry(countryFilter.getString("Facebook"));

                    }

                    if (strKeyword.equals("KMarket")) {
                        JSONObject market = new JSONObject(objKeyword.getString("value"));
                        JSONArray arrApps = new JSONArray(market.getString("Apps"));

                        // Every app in Apps with a non-empty BundleId overwrites the same market
                        // settings, so the last such app wins; e.g. app A with a BundleId followed
                        // by app B with an empty one leaves A's values.
                        for (int j = 0; j < arrApps.length(); j++) {
                            JSONObject app = arrApps.getJSONObject(j);

                            if (!app.getString("BundleId").isEmpty()) {

                                storage.setMarketInterCount(app.getString("InterCnt"));
                                storage.setMarketApi(app.getString("API"));
                                storage.setMarketBundleId(app.getString("BundleId"));
                                storage.setMarketImprSec(app.getString("ImprSec"));
                                storage.setMarketSkuName(app.getString("SkuName"));
                                storage.setMarketInterInterval(app.getString("InterInterval"));
                                storage.setSucImpMsg(app.getString("SucImpMsg"));
                                storage.setMarketPath(app.getString("FolderName"));
                                storage.setComImpMsg(app.getString("ComImpMsg"));
                                storage.setMarketType(app.getString("Type"));
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Any parse failure retries with the stored default data, unless that data is what
            // failed to parse.
            if (!strResponse.equals(storage.getKeywordDefaultData()))
                parseConfig(storage.getKeywordDefaultData());
        }
    }

    private void fetchConfig(final Context ocontext) {
        // Each callback path ends in parseConfig: the fresh response on success, the stored
        // default on a decode error or a failure.
        apiClient.fetchKeywords(ocontext,
                new KeywordResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        try {
                            DebugLog.logError("jhvhxjv", "jkslhd-----" + statusCode);
                            String strResponse = new String(response, "UTF-8");

                            // Call Today
                            String CurrentTime = new SimpleDateFormat((ocontext.getResources().getString(R.string.currentDateFormat)), Locale.ENGLISH).format(Calendar.getInstance().getTime());
                            CurrentTime = AppUtils.convertDateFormat(CurrentTime, ocontext.getResources().getString(R.string.currentDateFormat), "yyyy-MM-dd");
                            // The day is recorded before parsing, so even a response with a false
                            // status or bad content stops further fetches until the date changes.
                            storage.setApiCallToday(CurrentTime);

                            // Load Default
                            storage.setKeywordDefaultData(strResponse);

                            // Load From API
                            storage.setKeywordData(strResponse);

                            DebugLog.logError(TAG, "api Call Response => " + strResponse);

                            // The response was just saved as the default, so if it fails to parse,
                            // parseConfig's fallback finds the same string and does not retry.
                            parseConfig(strResponse);

                        } catch (Exception ignored) {
                            DebugLog.logError(TAG, "Exception => " + ignored.getMessage());
                            parseConfig(storage.getKeywordDefaultData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        DebugLog.logError(TAG, "onFailure => " + throwable.getMessage());
                        parseConfig(storage.getKeywordDefaultData());
                    }
                });
    }

    private void checkForUpdate() {
        // versionCode stays 0 if the package lookup fails. The prompt shows only when the
        // installed version is below the remote current one and either the hard-update flag is 1
        // or a different version was skipped: installed 5, remote 7, flag 0 and skipped 7 hides
        // it, while skipped 6 shows it.
        int currentVersion = 0;
        PackageInfo pInfo;

        try {
            pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

		/*
		Get Current Version	   : storage.getAndroidCurrentVersion()
		Compulsory             : storage.getAndroidHardUpdate()
		Set to 1 for Compulsory update
		 */
		/*
		SKip Version settings
		Get Skip Version       : storage.getAndroidSkipVersion()
		Soft Update, If Version are not same then show popup on every launch
		 */
        if (currentVersion < storage.getAndroidCurrentVersion()) {
            if (storage.getAndroidHardUpdate() == 1 ||
                    storage.getAndroidSkipVersion() != storage.getAndroidCurrentVersion()) {
                showUpdateDialog();
            }
        }
    }

    /**
     * Builds a non-cancelable prompt with the heading hidden. The hard-update flag picks the
     * button label and hides SKIP, and the update button does not dismiss, so a hard update leaves
     * no button that closes the dialog.
     */
    private void showUpdateDialog() {
        final DialogViews views = new DialogViews();

        // Message : You've the latest version available of " + strings(R.string.app_name)
        final Dialog dialog = new Dialog(MainActivity.this, R.style.FullHeightDialog);
        dialog.setContentView(R.layout.dialog_update);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // initialise
        views.layout = (LinearLayout) dialog.findViewById(R.id.exitDialog_Layout);

        views.headingText = (TextView) dialog.findViewById(R.id.Al_tv_exit_heading);
        views.headingText.setText("");
        views.headingText.setVisibility(View.GONE);

        views.messageText = (TextView) dialog.findViewById(R.id.Al_tv_exit);
        views.messageText.setText("You've the latest version available of " +
                getString(R.string.app_name));

        views.exitButtonLayout = (FrameLayout) dialog.findViewById(R.id.linearExitButton);

        views.okButton = (TextView) dialog.findViewById(R.id.txtOk);
        views.okButton.setText(storage.getAndroidHardUpdate() == 1 ? "UPDATE" : "UPDATE NOW");
        // Both labels open the store page for this package.
        views.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context is the application context, so a new task is required
                if (views.okButton.getText().toString().equals("UPDATE")) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName()))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (views.okButton.getText().toString().equals("UPDATE NOW")) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName()))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });

        views.cancelButton = (TextView) dialog.findViewById(R.id.txtCancel);
        views.cancelButton.setText("SKIP");
        if (storage.getAndroidHardUpdate() == 1) {
            views.cancelButton.setVisibility(View.GONE);
            DebugLog.logError("---skip--", "---called" + storage.getAndroidHardUpdate());
        } else views.cancelButton.setVisibility(View.VISIBLE);
        views.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(MainActivity.this);
                // Recording the remote version as skipped keeps checkForUpdate silent until the
                // remote version changes or the hard flag becomes 1.
                storage.setAndroidSkipVersion(storage.getAndroidCurrentVersion());
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Both option views route to onClick, which maps the tapped view's id to option 1 or 2.
     */
    private void bindListeners() {
        binding.pnrLayout.setOnClickListener(this);
        binding.inquiryLayout.setOnClickListener(this);
    }

    private void initComponents() {
        // storage must exist before refreshConfigIfStale and checkForUpdate read it;
        // checkForUpdate then works from the version values stored at that moment.
        context = getApplicationContext();

        apiClient = new KeywordClient(MainActivity.this.getApplicationContext());
        storage = new AppPreferences(MainActivity.this.getApplicationContext());

        // Load Once In A Day
        refreshConfigIfStale(MainActivity.this.getApplicationContext());

        adManager = new AdManager( this);
        // This activity is registered for both listener interfaces, so ad events come back to
        // onDismissed and onCleared.
        adManager.setListeners(this, this);
        adManager.requestInterstitialAd(true, true);

        checkForUpdate();
    }

    /**
     * When a Google or Facebook interstitial is loaded, it is shown if the AdManager allows a
     * request, otherwise the ad is skipped straight to onCleared. With none loaded,
     * showOrLoadInterstitial(false) is called and navigation is not started here.
     */
    public void onOptionSelected(int option) {
        selectedOption = option;
        DebugLog.logError("dmfdgkop", "------set called---" + adManager.interstitialAd.isLoaded() + " ----- " + adManager.facebookInterstitial.isAdLoaded());
        if (adManager.interstitialAd.isLoaded() || adManager.facebookInterstitial.isAdLoaded()) {
            DebugLog.logError("fjkfklh", "-----show--" + adManager.isAdRequestAllowed());
            if (adManager.isAdRequestAllowed()) {
                adManager.showOrLoadInterstitial(true);
                DebugLog.logError("fjkfklh", "-----yes--");
            } else {
                DebugLog.logError("fjkfklh", "-----no--");
                onCleared();
            }
        } else {
            DebugLog.logError("fjkfklh", "-----load--");
            adManager.showOrLoadInterstitial(false);
        }
    }

    //endregion

    @Override
    public void onDismissed() {
        // The dismissal time is stored as the AdManager's last request time; navigation follows
        // only once an option has been chosen, since selectedOption starts at 0.
        adManager.lastAdRequestTime = Calendar.getInstance().getTime();
        if (selectedOption != 0) onCleared();
    }

    @Override
    public void onCleared() {
        Intent intent;
        // Any value other than 1 or 2, including the initial 0, starts nothing.
        switch (selectedOption) {
            case 1:
                intent = new Intent(MainActivity.this, PNRActivity.class);
                startActivity(intent);
                break;
          case 2:
             intent = new Intent(MainActivity.this, InquiryAllActivity.class);
                startActivity(intent);
                break;
        }
    }

    //region onClick Section

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pnr:
                onOptionSelected(1);
                break;

            case R.id.inquiry:
                onOptionSelected(2);
                break;
        }
    }

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(MainActivity.this, R.layout.activity_main);

        initComponents();
        bindListeners();
    }

    @Override
    protected void onResume() {
        // Re-registers this activity each time it returns to the foreground so the shared
        // AdManager reports to it.
        adManager.setListeners(this, this);

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The static adManager holds this activity. Home closing for good releases it; a Home
        // recreated (e.g. on rotation) replaces it in onCreate.
        if (isFinishing()) adManager = null;
        super.onDestroy();
    }

    /**
     * Holds the dialog's views so the anonymous click listeners can reach them through one final
     * local.
     */
    private static class DialogViews {
        TextView headingText;
        TextView messageText;

        LinearLayout layout;

        FrameLayout exitButtonLayout;
        TextView okButton;
        TextView cancelButton;
    }
}
