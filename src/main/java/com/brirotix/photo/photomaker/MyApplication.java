/*
 * Starts the push notification library when the process launches. When loadAds is called, it posts
 * this app's package name to an ad service and turns the JSON reply into the static adInfos list
 * and the static AdMob ids in AdConfig. loadAds stores the caller's AdListener and starts an
 * asynchronous request. The response handler reports through whichever listener is stored when the
 * reply arrives. onSuccess needs a success value of 1 and a fully parsed data array; HTTP errors,
 * retries, other values and parse errors all end in onFailure.
 */
package com.brirotix.photo.photomaker;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import androidx.multidex.MultiDex;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.onesignal.OneSignal;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the push setup and the ad list shared across screens. Each successful fetch replaces the
 * entries of adInfos.
 */
public class MyApplication extends Application {
    /**
     * Static, so every screen in the process reads the same list. It is cleared only when a reply
     * reports success 1, so a failed fetch leaves the earlier entries in place.
     */
    public static ArrayList<AdInfo> adInfos = new ArrayList<>();
    private AdListener listener;
    AsyncHttpClient httpClient = new AsyncHttpClient();
    private int adStatus;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached, so classes packed in secondary dex files
        // can load before onCreate or any other app code needs them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // In-focus pushes appear as ordinary system notifications, and the device is
            // unsubscribed when the user turns notifications off.
            OneSignal.startInit(this)
                    .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                    .unsubscribeWhenNotificationsAreDisabled(true)
                    .init();
        } catch (Exception e) {
            // push setup failures are ignored
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /*************************************************************************************************
     * fetchAds
     ************************************************************************************************/

    private void fetchAds() {
        RequestParams params = new RequestParams();
        params.put("packagename", getApplicationContext().getPackageName());
        httpClient.post("http://adservice.example/prank_adservice/getalladsnew.php", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // Re-parses the response from its text form. A null response becomes the text
                    // "null", which is not an object, so it throws JSONException and ends in
                    // onFailure.
                    JSONObject object = new JSONObject(String.valueOf(response));
                    adStatus = object.getInt("success");
                    if (adStatus == 1) {
                        // The list is emptied before the entries are read. If one entry fails,
                        // only the entries before it remain: with three entries and the third
                        // missing "moreapps", the list keeps two and the listener gets onFailure.
                        adInfos.clear();
                        JSONArray dataArray = object.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject jsonObject = dataArray.getJSONObject(i);
                            // getString throws when a key is missing, so all nine keys are
                            // required in every entry. The AdMob ids of entries after the first
                            // are read and then dropped.
                            String title = jsonObject.getString("app_name");
                            String packagename = jsonObject.getString("package_name");
                            String icon = jsonObject.getString("app_icon");
                            String privacyPolicy = jsonObject.getString("privacypolicy");
                            String moreApps = jsonObject.getString("moreapps");
                            String AdmobInterstitial = jsonObject.getString("admob_inter");
                            String AdmobBanner = jsonObject.getString("admob_banner");
                            String AdmobNative = jsonObject.getString("admob_native");
                            String app_id = jsonObject.getString("admob_appid");

                            AdInfo adInfo = new AdInfo();
                            adInfo.title = title;
                            adInfo.packageName = packagename;
                            adInfo.icon = icon;
                            adInfo.privacyPolicy = privacyPolicy;
                            adInfo.moreApps = moreApps;


                            // the first entry carries the ad unit ids
                            if (i == 0) {
                                AdConfig.admobInterstitialId = AdmobInterstitial;
                                AdConfig.admobBannerId = AdmobBanner;
                                AdConfig.admobNativeId = AdmobNative;
                                AdConfig.admobAppId = app_id;
                                // Ids come from the first entry only, and adsLoaded is never
                                // cleared here. A later failed fetch therefore keeps the ids from
                                // the last good one, and screens check this flag before building
                                // ads.
                                AdConfig.adsLoaded = true;
                            }

                            adInfos.add(adInfo);
                        }

                        if (listener != null)
                            listener.onSuccess();
                    } else if (listener != null) {
                        listener.onFailure();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null)
                        listener.onFailure();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                if (listener != null)
                    listener.onFailure();
            }

            @Override
            public void onRetry(int retryNo) {
                // Each retry attempt also reports onFailure, so a listener can hear onFailure more
                // than once and still get onSuccess afterwards.
                super.onRetry(retryNo);
                if (listener != null)
                    listener.onFailure();
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
                if (listener != null)
                    listener.onFailure();
            }
        });
    }

    /**
     * Returns as soon as the request is queued; the outcome arrives later through the listener
     * stored here.
     */
    public final void loadAds(AdListener adListener) {
        listener = adListener;
        fetchAds();
    }

    public interface AdListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * Each reply entry fills five fields. title, packageName and icon start empty, while
     * privacyPolicy and moreApps stay null until set.
     */
    public static final class AdInfo {
        String title = "";
        String packageName = "";
        String icon = "";
        String privacyPolicy;
        String moreApps;
    }
}
