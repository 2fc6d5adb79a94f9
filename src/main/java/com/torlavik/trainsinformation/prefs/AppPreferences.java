/*
 * Stores app settings, ad configuration and the user's recent train search inputs as key-value
 * pairs in one private SharedPreferences file named USER_PREFS. Each private String field holds
 * the storage key for one setting. Setters put a value under that key through one shared editor
 * and commit at once. Getters read the value back, or a fixed default when the key has never been
 * written. Apart from that file, instances share no state, and once the object is built with a
 * Context its methods can be called in any order.
 */
package com.torlavik.trainsinformation.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each key must be read with the same type it was written with. For example, adsDisable is written
 * with putInt, so reading it with getString would make SharedPreferences throw ClassCastException.
 */
public class AppPreferences {

    /**
     * The string values, not the field names, are what gets saved on disk. Changing a value
     * orphans data already saved under the old key, and two fields holding the same value would
     * overwrite each other.
     */
    private String isDevice = "Is_device";
    private String installDate = "InstallDate";
    private String installTime = "InstallTime";
    private String showBestHintDate = "ShowBestHintDate";
    private String keywordCallTime = "KeywordCallTime";
    private String todayTaskAvailable = "TodayTaskAvailable";
    private String apiCallToday = "KAPICallToday";
    private String keywordData = "KeywordData";
    private String keywordDefaultData = "KeywordDefaultData";
    private String keywordLoaded = "IsKeywordLoaded";
    private String adsBottomBanner = "KAdsBottomBanner";
    private String adsInterstitialApp = "KAdsInterstialApp";
    private String androidPlayStore = "KAndroidPlayStore";
    /**
     * The key text says the interval is in seconds, but this class stores and returns the int as
     * given, without converting units.
     */
    private String adsInterstitialShowInterval = "KAdsInterstitialShowIntervalInSecond";
    private String androidCurrentVersion = "KAndroidCurrentVersion";
    private String androidSkipVersion = "KAndroidSkipVersion";
    private String androidHardUpdate = "KAndroidHardUpdate";
    private String comImpMsg = "KComImpMsg";
    private String sucImpMsg = "KSucImpMsg";
    private String fbInterstitialId = "KFbInterstrialId";
    private String fbBannerId = "KFbbannerId";
    private String fbTesting = "KIsFbTesting";
    private String fbPriority = "KIsFbPriority";
    private String blockAdsTime = "KBlockAdsTime";
    private String adsGoogleNative = "KAdsGoogleNative";
    private String minimumAdBlockSeconds="KMinimumAdBlockInSeconds";
    private String fullAdNativePriority = "KFullAdNativePriority";
    private String googleFilterCountry = "KGoogleFilterCountry";
    private String fbFilterCountry = "KFbFilterCountry";
    private String minimumNativeShowSec = "KMinimumNativeShowInSec";
    private String minimumInterstitialShowSec = "KMinimumInterstitialShowInSec";
    private String adsHomeBannerNative = "KAdsHomeBannerNative";
    private String isInterstitialGoogle = "isInterstitialGoogle";
    private String interSkipLoadSec = "KInterSkipLoadSec";
    private String interCloseSkipPopup = "KInterCloseSkipPopUp";
    private String market = "KMarket";
    /**
     * The stored key is the literal setKMarketType, prefix included, so any other code that reads
     * this entry must use that exact text.
     */
    private String marketType = "setKMarketType";
    private String marketApi = "KMarketAPI";
    private String marketBundleId = "KMarketBundleID";
    /**
     * The market settings from here down to marketInterInterval are saved as strings even when
     * they carry numbers, such as an inter count of 5. They must be read back with getString and
     * parsed by the caller.
     */
    private String marketInterCount = "KMarketInterCnt";
    private String marketImprSec = "KMarkerImprSec";
    private String marketSkuName = "KMarketSkuName";
    private String marketPath = "KMarketPath";
    private String marketInterInterval = "KMarketInterInterval";
    private String marketTodayApi = "KMTodayAPI";
    private String interstitialCount = "KInterstitialCount";
    private String adsAlternative = "KAdsAlternative";
    private String lastRatePopupShowDate = "LastRatePopupShowDate";
    private String rateCompulsoryTimeSec = "KRateCompulsoryTimeSec";
    private String skipLoadSecDate = "SkipLoadSecDate";
    private String adsDate = "Ads_Date";
    private String adsDisable = "ads_disable";
    private String addReminderModel = "AddReminderModel";
    private String userCountry = "UserCountry";
    private String userCountryCode = "UserCountryCode";
    private String userContinent = "UserContinent";
    private String trainSrc = "TrainSrc";
    private String trainDst = "TrainDst";
    /**
     * A travel date is kept as three separate string entries for day, month and year rather than
     * as one date value.
     */
    private String travelDay = "TDay";
    private String travelMonth = "TMonth";
    private String travelYear = "TYear";
    private String classOption = "Classopt";
    private String favoriteTrain = "frvtTrain";
    private String timeTableTrainSrc = "TimeTableTrainSrc";
    private String timeTableTrainCode = "TimeTableTrainCode";
    private String fareSourceName = "fare_source_name";
    private String liveTrainN = "LiveTrainN";
    private String liveTrainNo = "LiveTrainNo";
    private String dataFetching = "Data_Fetching";
    private String pnr = "Pnr";
    private String isGiveReview = "is_GiveReview";
    private String lastUpdateApi = "LastUpdateApi";
    private String lastUpdateApiYesterday = "LastUpdateApiYesterDay";
    private String lastUpdateApiTomorrow = "LastUpdateApiTomorrow";



    /**
     * Callers can read or write the file directly through this field, bypassing the typed
     * accessors and their defaults.
     */
    public SharedPreferences preferences;
    /**
     * Every setter uses this one editor. Because each setter commits right after its put, no edits
     * stay pending between calls.
     */
    public SharedPreferences.Editor editor;

    public AppPreferences(Context context){
        // Within a process, getSharedPreferences returns the same object for a given name. Several
        // AppPreferences instances therefore see each other's committed writes at once.
        preferences = context.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);
        // The editor is created once here, not once per write, so each setter only adds a put and
        // a commit.
        editor = preferences.edit();
    }

    public void setAdsBottomBanner(String adsBottomBanner) {
        // commit writes to disk synchronously and returns whether the write succeeded. Every
        // setter in this class ignores that result, so a failed write goes unnoticed.
        editor.putString(this.adsBottomBanner, adsBottomBanner).commit();
    }

    public String getAdsBottomBanner() {
        // If no banner unit id has been saved, this fixed id string is returned.
        return preferences.getString(adsBottomBanner, "ca-app-pub-3940256099942544/6300978111");
    }

    /**
     * This value is written here but has no matching getter in this class; it is read through the
     * preferences field or another class.
     */
    public void setAdsAlternative(boolean adsAlternative) {
        editor.putBoolean(this.adsAlternative, adsAlternative).commit();
    }

    public void setAdsInterstitialShowInterval(int adsInterstitialShowInterval) {
        editor.putInt(this.adsInterstitialShowInterval, adsInterstitialShowInterval).commit();
    }

    /**
     * Example: on a fresh install this returns 60. After setAdsInterstitialShowInterval(120) it
     * returns 120. The default JSON in getKeywordDefaultData lists 120 for the same key, but the
     * two values are not linked in this class.
     */
    public int getAdsInterstitialShowInterval() {
        return preferences.getInt(adsInterstitialShowInterval, 60);
    }

    public void setAdsInterstitialApp(String adsInterstitialApp) {
        editor.putString(this.adsInterstitialApp, adsInterstitialApp).commit();
    }

    public String getAdsInterstitialApp() {
        return preferences.getString(adsInterstitialApp, "ca-app-pub-3940256099942544/1033173712");
    }

    public void setAndroidPlayStore(String androidPlayStore) {
        editor.putString(this.androidPlayStore, androidPlayStore).commit();
    }

    public void setAndroidCurrentVersion(int androidCurrentVersion) {
        editor.putInt(this.androidCurrentVersion, androidCurrentVersion).commit();
    }

    /**
     * The default of 1 is used until a version number is stored.
     */
    public int getAndroidCurrentVersion() {
        return preferences.getInt(androidCurrentVersion, 1);
    }

    public void setAndroidSkipVersion(int androidSkipVersion) {
        editor.putInt(this.androidSkipVersion, androidSkipVersion).commit();
    }

    /**
     * Both this getter and getAndroidHardUpdate return 0 when nothing is saved.
     */
    public int getAndroidSkipVersion() {
        return preferences.getInt(androidSkipVersion, 0);
    }

    public void setAndroidHardUpdate(int androidHardUpdate) {
        editor.putInt(this.androidHardUpdate, androidHardUpdate).commit();
    }

    public int getAndroidHardUpdate() {
        return preferences.getInt(androidHardUpdate, 0);
    }

    public void setKeywordData(String keywordData) {
        editor.putString(this.keywordData, keywordData).commit();
    }

    public void setKeywordDefaultData(String keywordDefaultData) {
        editor.putString(this.keywordDefaultData,keywordDefaultData).commit();
    }

    /**
     * Returns the saved string, or else a built-in JSON object made of a status flag, a message
     * and a data array of keyword, value and description entries. Several keywords in it match key
     * strings in this class. Some values, such as the KMarket and CountryCode entries, are
     * themselves JSON encoded as escaped strings, so they must be parsed a second time. The JSON
     * is only returned, never applied to the other keys, so getters here keep their own defaults
     * even where the JSON lists other numbers.
     */
    public String getKeywordDefaultData() {
        return preferences.getString(keywordDefaultData,"{\"status\":true,\"message\":\"Successfully Data Received.\",\"data\":[{\"keyword\":\"KAdsBottomBanner\",\"value\":\"ca-app-pub-3940256099942544/6300978111\",\"description\":\"\"},{\"keyword\":\"KAndroidHardUpdate\",\"value\":\"0\",\"description\":\"\"},{\"keyword\":\"KMinimumAdBlockInSeconds\",\"value\":\"1728000\",\"description\":\"\"},{\"keyword\":\"KMarket\",\"value\":\"{ \\\"Apps\\\" : [ {\\\"BundleId\\\" : \\\"\\\", \\\"Type\\\" : \\\"Click\\\" , \\\"FolderName\\\" : \\\"samplesoft\\\" , \\\"API\\\" : \\\"https://money.samplesoft.example:4000/v1/companyApplication\\\" , \\\"InterCnt\\\" : \\\"5\\\" , \\\"ImprSec\\\" : \\\"20\\\" , \\\"SkuName\\\" : \\\"android_TrainInfo1\\\" , \\\"ComImpMsg\\\" : \\\"Task Successfully Complete.\\\" , \\\"SucImpMsg\\\" : \\\"your impression complete.you can visit appropriate ads and complete your task.\\\" ,\\\"InterInterval\\\" : \\\"20\\\" }, {\\\"BundleId\\\" : \\\"com.easy.manage.wallet\\\", \\\"Type\\\" : \\\"Download\\\" , \\\"FolderName\\\" : \\\"managewallet\\\" , \\\"API\\\" : \\\"\\\" , \\\"InterCnt\\\" : \\\"\\\" , \\\"ImprSec\\\" : \\\"\\\" , \\\"SkuName\\\" : \\\"\\\" , \\\"ComImpMsg\\\" : \\\"\\\" , \\\"SucImpMsg\\\" : \\\"\\\" , \\\"InterInterval\\\" : \\\"\\\" } ] }\",\"description\":\"\"},{\"keyword\":\"KMinimumNativeShowInSec\",\"value\":\"345600\",\"description\":\"\"},{\"keyword\":\"KAdsGoogleNative\",\"value\":\"ca-app-pub-3940256099942544/2247696110\",\"description\":\"\"},{\"keyword\":\"KAndroidCurrentVersion\",\"value\":\"1\",\"description\":\"\"},{\"keyword\":\"KIsFbTesting\",\"value\":\"false\",\"description\":\"\"},{\"keyword\":\"KAndroidPlayStore\",\"value\":\"Hey! Try this awesome app Train PNR Status at https://play.google.com/store/apps/details?id=com.torlavik.trainsinformation. This is the best app has been shared with you for free.\",\"description\":\"\"},{\"keyword\":\"KIsFbPriority\",\"value\":\"false\",\"description\":\"\"},{\"keyword\":\"KRateCompulsoryTimeSec\",\"value\":\"86400\",\"description\":\"\"},{\"keyword\":\"CountryCode\",\"value\":\"{ \\\"Google\\\":\\\"\\\", \\\"Facebook\\\":\\\"ASIA\\\"}\",\"description\":\"\"},{\"keyword\":\"KMinimumInterstitialShowInSec\",\"value\":\"172800\",\"description\":\"\"},{\"keyword\":\"KFbInterstrialId\",\"value\":\"\",\"description\":\"\"},{\"keyword\":\"KBlockAdsTime\",\"value\":\"7200\",\"description\":\"\"},{\"keyword\":\"KPlayStoreHomepage\",\"value\":\"https://play.google.com/store/search?q=sample+studio\",\"description\":\"\"},{\"keyword\":\"KAdsInterstialApp\",\"value\":\"ca-app-pub-3940256099942544/1033173712\",\"description\":\"\"},{\"keyword\":\"KAdsInterstitialShowIntervalInSecond\",\"value\":\"120\",\"description\":\"\"}]}");
    }

    public String getApiCallToday() {
        // An empty string is returned until setApiCallToday has stored a value.
        return preferences.getString(apiCallToday,"");
    }

    public void setApiCallToday(String apiCallToday) {
        editor.putString(this.apiCallToday, apiCallToday).commit();
    }

    /**
     * The install time is kept as a string, so any comparison or arithmetic on it has to parse it
     * first.
     */
    public String getInstallTime() {
        return preferences.getString(installTime,"");
    }

    public void setInstallTime(String installTime) {
        editor.putString(this.installTime, installTime).commit();
    }

    /**
     * This getter and the next two return an empty string when no value has been saved.
     */
    public String getUserCountryCode() {
        return preferences.getString(userCountryCode,"");
    }

    public String getUserContinent() {
        return preferences.getString(userContinent,"");
    }

    public String getUserCountry() {
        return preferences.getString(userCountry,"");
    }

    public String getFbFilterCountry() {
        // Filter values are stored as opaque strings; this class does not split or check them.
        return preferences.getString(fbFilterCountry,"");
    }

    public void setFbFilterCountry(String fbFilterCountry) {
        editor.putString(this.fbFilterCountry, fbFilterCountry).commit();
    }

    public String getGoogleFilterCountry() {
        return preferences.getString(googleFilterCountry,"");
    }

    public void setGoogleFilterCountry(String googleFilterCountry) {
        editor.putString(this.googleFilterCountry, googleFilterCountry).commit();
    }

    public String getAdsHomeBannerNative() {
        // This getter shares its default id string with getAdsGoogleNative.
        return preferences.getString(adsHomeBannerNative,"ca-app-pub-3940256099942544/2247696110");
    }

    public void setAdsHomeBannerNative(String adsHomeBannerNative) {
        editor.putString(this.adsHomeBannerNative, adsHomeBannerNative).commit();
    }

    public int getBlockAdsTime() {
        // The default is 7200. Read as seconds, as the key names for related settings suggest,
        // that is two hours.
        return preferences.getInt(blockAdsTime,7200);
    }

    public void setBlockAdsTime(int blockAdsTime) {
        editor.putInt(this.blockAdsTime, blockAdsTime).commit();
    }

    public int getMinimumInterstitialShowSec() {
        // The default is 0, while the built-in JSON lists 172800 for
        // KMinimumInterstitialShowInSec.
        return preferences.getInt(minimumInterstitialShowSec,0);
    }

    public void setMinimumInterstitialShowSec(int minimumInterstitialShowSec) {
        editor.putInt(this.minimumInterstitialShowSec, minimumInterstitialShowSec).commit();
    }

    public int getMinimumNativeShowSec() {
        // The default is 120, while the built-in JSON lists 345600 for KMinimumNativeShowInSec.
        return preferences.getInt(minimumNativeShowSec,120);
    }


    public void setMinimumNativeShowSec(int minimumNativeShowSec) {
        editor.putInt(this.minimumNativeShowSec, minimumNativeShowSec).commit();
    }

    public boolean isFbTesting() {
        // Both this flag and isFbPriority read as false until set to true.
        return preferences.getBoolean(fbTesting,false);
    }

    public void setFbTesting(boolean fbTesting) {
        editor.putBoolean(this.fbTesting, fbTesting).commit();
    }

    public boolean isFbPriority() {
        return preferences.getBoolean(fbPriority,false);
    }

    public void setFbPriority(boolean fbPriority) {
        editor.putBoolean(this.fbPriority, fbPriority).commit();
    }

    public void setInterSkipLoadSec(int interSkipLoadSec) {
        editor.putInt(this.interSkipLoadSec, interSkipLoadSec).commit();
    }

    public String getFbInterstitialId() {
        // When nothing is saved this returns the literal YOUR_PLACEMENT_ID, which is not empty, so
        // checking for an empty string cannot show that no id was stored.
        return preferences.getString(fbInterstitialId,"YOUR_PLACEMENT_ID");
    }

    public void setFbInterstitialId(String fbInterstitialId) {
        editor.putString(this.fbInterstitialId, fbInterstitialId).commit();
    }

    public String getAdsGoogleNative() {
        return preferences.getString(adsGoogleNative,"ca-app-pub-3940256099942544/2247696110");
    }

    public void setAdsGoogleNative(String adsGoogleNative) {
        editor.putString(this.adsGoogleNative, adsGoogleNative).commit();
    }

    public void setMinimumAdBlockSeconds(int minimumAdBlockSeconds) {
        editor.putInt(this.minimumAdBlockSeconds, minimumAdBlockSeconds).commit();
    }

    public int getMinimumAdBlockSeconds() {
        // The default is 86400, while the built-in JSON lists 1728000 for
        // KMinimumAdBlockInSeconds. If read as seconds, these are one day and twenty days.
        return preferences.getInt(minimumAdBlockSeconds,86400);
    }

    public void setAdsDisable(int adsDisable) {
        // Saved as an int and read back by getAdsDisable with a default of 0, so an unset key and
        // an explicit 0 look the same.
        editor.putInt(this.adsDisable, adsDisable).commit();
    }

    public void setComImpMsg(String comImpMsg) {
        editor.putString(this.comImpMsg, comImpMsg).commit();
    }

    public void setSucImpMsg(String sucImpMsg) {
        editor.putString(this.sucImpMsg, sucImpMsg).commit();
    }

    public void setMarketApi(String marketApi) {
        editor.putString(this.marketApi, marketApi).commit();
    }

    public void setMarketBundleId(String marketBundleId) {
        editor.putString(this.marketBundleId, marketBundleId).commit();
    }

    public void setMarketInterCount(String marketInterCount) {
        // The count is saved as a string, matching the quoted numbers in the built-in market JSON.
        editor.putString(this.marketInterCount, marketInterCount).commit();
    }

    public void setMarketImprSec(String marketImprSec) {
        editor.putString(this.marketImprSec, marketImprSec).commit();
    }

    public void setMarketSkuName(String marketSkuName) {
        editor.putString(this.marketSkuName, marketSkuName).commit();
    }

    public void setMarketPath(String marketPath) {
        editor.putString(this.marketPath, marketPath).commit();
    }

    public void setMarketInterInterval(String marketInterInterval) {
        editor.putString(this.marketInterInterval, marketInterInterval).commit();
    }

    public void setMarketType(String marketType) {
        editor.putString(this.marketType, marketType).commit();
    }

    public void setFullAdNativePriority(int fullAdNativePriority) {
        editor.putInt(this.fullAdNativePriority, fullAdNativePriority).commit();
    }

    public void setRateCompulsoryTimeSec(int rateCompulsoryTimeSec) {
        editor.putInt(this.rateCompulsoryTimeSec, rateCompulsoryTimeSec).commit();
    }

    public void setInterCloseSkipPopup(int interCloseSkipPopup) {
        editor.putInt(this.interCloseSkipPopup, interCloseSkipPopup).commit();
    }

    public String getAdsDate() {
        // The ads date is an untyped string, and the empty default means no date has been saved.
        return preferences.getString(adsDate,"");
    }

    public void setAdsDate(String adsDate) {
        editor.putString(this.adsDate, adsDate).commit();
    }

    public int getAdsDisable() {
        return preferences.getInt(adsDisable,0);
    }


    public void setTrainSrc(String trainSrc) {
        // The source and destination are separate keys, each committed by its own call.
        editor.putString(this.trainSrc, trainSrc).commit();
    }

    public void setTrainDst(String trainDst) {
        editor.putString(this.trainDst, trainDst).commit();
    }

    public void setTravelDay(String travelDay) {
        // Day, month and year are committed by three separate calls. A reader running between
        // those calls can see a mix of old and new parts.
        editor.putString(this.travelDay, travelDay).commit();
    }

    public void setTravelMonth(String travelMonth) {
        editor.putString(this.travelMonth, travelMonth).commit();
    }

    public void setTravelYear(String travelYear) {
        editor.putString(this.travelYear, travelYear).commit();
    }

    public String getTravelDay() {
        // These three getters return an empty string for any part that has never been set.
        return preferences.getString(travelDay,"");
    }

    public String getTravelMonth() {
        return preferences.getString(travelMonth,"");
    }

    public String getTravelYear() {
        return preferences.getString(travelYear,"");
    }

    public void setClassOption(String classOption) {
        editor.putString(this.classOption, classOption).commit();
    }

    public void setFavoriteTrain(String favoriteTrain) {
        // Only one favorite string is kept, so each call replaces the previous value rather than
        // adding to a list.
        editor.putString(this.favoriteTrain, favoriteTrain).commit();
    }

    public String getFavoriteTrain() {
        return preferences.getString(favoriteTrain,"");
    }

    public void setTimeTableTrainSrc(String timeTableTrainSrc) {
        editor.putString(this.timeTableTrainSrc, timeTableTrainSrc).commit();
    }

    public void setTimeTableTrainCode(String timeTableTrainCode) {
        editor.putString(this.timeTableTrainCode, timeTableTrainCode).commit();
    }

    public String getTimeTableTrainCode() {
        // Unlike most string getters here, this one falls back to a fixed non-empty code, so
        // callers always get a usable train code even on first run.
        return preferences.getString(timeTableTrainCode,"12963");
    }

    public void setFareSourceName(String fareSourceName) {
        editor.putString(this.fareSourceName, fareSourceName).commit();
    }

    public void setLiveTrainN(String liveTrainN) {
        // The value under liveTrainN and the one under liveTrainNo are stored independently, so
        // setting one leaves the other unchanged.
        editor.putString(this.liveTrainN, liveTrainN).commit();
    }

    public String getLiveTrainN() {
        return preferences.getString(liveTrainN,"");
    }

    public void setLiveTrainNo(String liveTrainNo) {
        editor.putString(this.liveTrainNo, liveTrainNo).commit();
    }

    public String getLiveTrainNo() {
        return preferences.getString(liveTrainNo,"");
    }

    public boolean isDataFetching() {
        // The default is true, so a key that has never been written reads as true.
        return preferences.getBoolean(dataFetching,true);
    }

    public void setPnr(String pnr) {
        // Only the most recent PNR is kept, and each call overwrites the last one.
        editor.putString(this.pnr, pnr).commit();
    }

    public void setLastUpdateApi(String lastUpdateApi) {
        // The value is a plain string; its format is up to the caller and is not checked here.
        editor.putString(this.lastUpdateApi, lastUpdateApi).commit();
    }

    public String getLastUpdateApi() {
        // Returns an empty string until setLastUpdateApi has run at least once.
        return preferences.getString(lastUpdateApi,"");
    }
}
