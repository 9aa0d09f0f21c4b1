/*
 * Runs the first screen. It asks for storage and camera permissions when needed; then, if a
 * network is up, it fetches ad settings for this package and shows an interstitial before opening
 * TapToStartActivity. Control flows from onCreate to proceed (directly, or later from
 * onRequestPermissionsResult) and then to fetchAds. The offline, ad-closed, ad-failed and failure
 * paths all start TapToStartActivity without animation and finish this screen. On a reply with
 * success 1, the entries go into the static adItems and the first entry's ids set up the
 * interstitial.
 */
package com.brirotix.photo.photomaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splace_Activity extends Activity {
    private Activity activity;
    private Context context;
    int adStatus = 0;
    InterstitialAd interstitialAd;
    AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Static list shared with other screens. It is cleared only on a success-1 reply, while each
     * failure appends one blank entry, so after a failure it holds at least one entry.
     */
    public static ArrayList<AppInfo> adItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android throws if it is called
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splace__screen);
        context = Splace_Activity.this;
        activity = Splace_Activity.this;
        // Runtime permissions are checked only above SDK 21; below that the flow goes on at once.
        if (Build.VERSION.SDK_INT > 21) {
            boolean askPermissions = false;
            int writePermission = ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
            int cameraPermission = ContextCompat.checkSelfPermission(context, "android.permission.CAMERA");
            // permissions are requested when either is missing
            if (writePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
                askPermissions = true;
            }
            if (askPermissions) {
                // Request code 1 is the one onRequestPermissionsResult waits for; the user's
                // answer does not change what happens next.
                ActivityCompat.requestPermissions(activity,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 1);
            } else {
                proceed();
            }
        } else {
            proceed();
        }


    }

    private void proceed() {
        if (isNetworkAvailable()) {
            try {
                fetchAds();
            } catch (Exception e) {
            }
        } else {
            // Offline, the ad fetch is skipped and the next screen opens at once; finish keeps the
            // splash out of the back stack.
            Intent intent = new Intent(Splace_Activity.this, TapToStartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        }
    }

    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo is null when no network is active, and any exception here
            // counts as offline.
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    private void fetchAds() {
        RequestParams params = new RequestParams();
        params.put("packagename", context.getPackageName());
        httpClient.post("http://ads-provider.example/random_adservice/get_config.php", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    JSONObject object = new JSONObject(String.valueOf(response));
                    adStatus = object.getInt("success");
                    // A "success" value other than 1, a JSONException or a failed ad setup moves on
                    // as a failed request does.
                    if (adStatus == 1) {
                        adItems.clear();
                        JSONArray dataArray = object.getJSONArray("data");

                        // A missing key throws JSONException after the list was cleared. The list
                        // then holds the earlier entries plus the blank one that onFailure
                        // appends.
                        for (int index = 0; index < dataArray.length(); index++) {
                            JSONObject jsonObject = dataArray.getJSONObject(index);
                            Log.i("ARRAY : ", String.valueOf(jsonObject));
                            String AdmobInterstitial = jsonObject.getString("admob_interid");
                            String app_id = jsonObject.getString("admob_appid");

                            AppInfo adInfo = new AppInfo();
                            // packageName carries the interstitial unit id, and appTitle carries
                            // the AdMob app id.
                            adInfo.packageName = AdmobInterstitial;
                            adInfo.appTitle = app_id;
                            adItems.add(adInfo);

                        }
                        // load the interstitial with the first entry's ids
                        try {
                            // An empty data array makes get(0) throw. The list was already
                            // cleared, the catch below calls onFailure, and the list ends with one
                            // blank entry.
                            MobileAds.initialize(Splace_Activity.this, adItems.get(0).appTitle);
                            interstitialAd = new InterstitialAd(Splace_Activity.this);
                            interstitialAd.setAdUnitId(adItems.get(0).packageName);
                            AdRequest adRequest1 = new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest1);

                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    // Shows the ad as soon as it loads; moving on waits for
                                    // onAdClosed.
                                    interstitialAd.show();
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    Intent intent = new Intent(Splace_Activity.this, TapToStartActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(Splace_Activity.this, TapToStartActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onAdOpened() {
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdClicked() {
                                }
                            });
                        } catch (Exception e) {
                            // Called directly rather than by the HTTP library, so setup errors
                            // take the same fallback as a failed request.
                            onFailure(statusCode, headers, e, response);
                        }
                    } else {
                        onFailure(statusCode, headers, null, response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, e, response);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
                // Appends rather than clears, so entries from an earlier success stay ahead of the
                // blank one.
                AppInfo adInfo = new AppInfo();
                adInfo.packageName = "";
                adInfo.appTitle = "";
                adItems.add(adInfo);
                Intent intent = new Intent(Splace_Activity.this, TapToStartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }
        });
    }


    /**
     * Runs proceed for request code 1 whatever grantResults hold, so a denied permission still
     * reaches the ad fetch or the next screen.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            proceed();
        }
    }

    protected void onResume() {
        super.onResume();

    }
}
