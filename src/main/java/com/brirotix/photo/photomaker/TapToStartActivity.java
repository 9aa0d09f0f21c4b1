/*
 * Runs the start screen: onCreate binds the buttons, asks for storage and camera permissions, and
 * starts several independent asynchronous loads whose callbacks fill in the screen later. A promo
 * loader and a native-ad loader both set the shared adsLoaded flag, which the ads button and the
 * native icon read. Once the application-level ad list loads, it becomes the static apps list that
 * the policy dialog, the more-apps button and the local app grid all index. That same success
 * callback initializes mobile ads and only then loads the banners and the interstitial. A
 * first-launch flag in shared preferences gates a one-time download-count post, and a broadcast
 * receiver registered in onCreate and removed in onDestroy lets an ACTION_CLOSE broadcast finish
 * the screen.
 */
package com.brirotix.photo.photomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.policy.dialog.ui.PolicyDialog;
import com.promo.ads.PromoAd;
import com.promo.ads.PromoAdLoader;
import com.promo.ads.PromoDialog;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class TapToStartActivity extends AppCompatActivity {

    ImageView btnTapToStart,btnMoreApp,btnShareApp,btnRate,btnAds;
    LinearLayout nativeAdLayout;
    Context context;
    private Activity activity;
    private ImageView nativeAdImage;
    /**
     * Package of the first ad from the native loader, opened when nativeAdImage is tapped; it
     * stays null until that loader returns a non-empty list.
     */
    private String nativeAdPackage;
    /**
     * Set true by a non-empty result from either promo loader and never reset here, so a native
     * result alone also lets the ads button show the promo dialog.
     */
    private boolean adsLoaded;
    PromoAdLoader nativeAdLoader;
    PromoAdLoader promoAdLoader;
    private PromoDialog promoHelper ;
    /**
     * Key of the first-launch flag in the preferences file named after the package; once it is
     * true, the download-count post is skipped.
     */
    private static String PREF_INSTALL_MAX = "install_pref_max";
    AsyncHttpClient asyncClient1 = new AsyncHttpClient();
    AsyncHttpClient asyncClient = new AsyncHttpClient();
    private ImageView placeholderImage = null;
    private TextView titleText = null;
    public boolean clicked = false;
    private Vibrator vibrator;
    /**
     * Holds the integer under "success" from the download-count response; it stays 0 until that
     * response parses, and it is used only in a toast.
     */
    int updateCount = 0;

    /**
     * Static, so it outlives this activity and is shared with any restarted copy; it starts empty,
     * is replaced by MyApplication.adInfos on load success, and is read by index in the policy
     * dialog, the more-apps button, the grid adapter and grid clicks.
     */
    public static ArrayList<MyApplication.AdInfo> apps = new ArrayList<>();

    RelativeLayout localAdLayout;
    RecyclerView adRecyclerView;


    // Show fullscreen ad
    InterstitialAd interstitialAd;

    /**
     * Needs interstitialAd created and given its unit id by loadInterstitialAd first; it is called
     * once there and again after each close, so the next ad is already loading.
     */
    final void requestInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    private void loadInterstitialAd() {
        // Created before the config checks, so the field is non-null after this runs even when ads
        // are disabled.
        interstitialAd = new InterstitialAd(this);
        if (AdConfig.adsEnabled) {
            try {
                if (AdConfig.admobEnabled) {
                    interstitialAd.setAdUnitId(AdConfig.admobInterstitialId);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Closing the interstitial carries the user on to MainActivity;
                            // CLEAR_TOP finishes any activities above an existing MainActivity in
                            // this task instead of stacking another copy on top.
                            Intent intent = new Intent(TapToStartActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            requestInterstitialAd();
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });
                    requestInterstitialAd();
                }
            }
            catch (Exception e){}
        }
    }

    private void loadBannerAd() {
        if (AdConfig.adsEnabled) {
            try {
                if (AdConfig.admobEnabled) {
                    // The banner is built in code and added to the adView1 container, which must
                    // be a LinearLayout; a missing or differently typed container throws, and the
                    // catch drops the banner without notice.
                    AdView adView = new AdView(getApplicationContext());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.setAdUnitId(AdConfig.admobBannerId);
                    adView.setAdSize(AdSize.BANNER);
                    adView.loadAd(adRequest);
                    ((LinearLayout) findViewById(R.id.adView1)).addView(adView);
                }
            }
            catch (Exception e){}
        }
    }

    private void loadBannerAds() {
        if (AdConfig.adsEnabled) {
            try {
                // One try covers all three banners, so a failure on an earlier container also
                // stops the later ones.
                if (AdConfig.admobEnabled) {
                    // Each of the three containers l_adview, adview1 and adview2 gets its own
                    // AdView with the same banner unit id and size, all loaded with the request
                    // built just below.
                    AdView adView = new AdView(getApplicationContext());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.setAdUnitId(AdConfig.admobBannerId);
                    adView.setAdSize(AdSize.BANNER);
                    adView.loadAd(adRequest);
                    ((LinearLayout) findViewById(R.id.l_adview)).addView(adView);

                    AdView adView1 = new AdView(getApplicationContext());
                    new AdRequest.Builder().build();
                    adView1.setAdUnitId(AdConfig.admobBannerId);
                    adView1.setAdSize(AdSize.BANNER);
                    adView1.loadAd(adRequest);
                    ((LinearLayout) findViewById(R.id.adview1)).addView(adView1);

                    AdView adView2 = new AdView(getApplicationContext());
                    new AdRequest.Builder().build();
                    adView2.setAdUnitId(AdConfig.admobBannerId);
                    adView2.setAdSize(AdSize.BANNER);
                    adView2.loadAd(adRequest);
                    ((LinearLayout) findViewById(R.id.adview2)).addView(adView2);
                }
            }
            catch (Exception e){}
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.taptostartactivity);
        btnTapToStart = findViewById(R.id.btn_taptostart);
        btnShareApp = findViewById(R.id.btn_shareapp);
        btnMoreApp = findViewById(R.id.btn_moreapp);
        btnRate = findViewById(R.id.rate);
        btnAds = findViewById(R.id.ads);
        // Both fields point at this instance and are what the anonymous listeners below use for
        // toasts, permissions and Picasso.
        context=this;
        activity=this;
        adsLoaded = false;
        promoAdLoader=new PromoAdLoader(getApplicationContext());
        promoHelper = new PromoDialog(this);
        if (AdConfig.adsEnabled) {
            // This listener only sets adsLoaded; an empty list leaves the flag unchanged.
            promoAdLoader.listener = new PromoAdLoader.OnAdsLoadedListener() {
                @Override
                public void onAdsLoaded(final ArrayList<PromoAd> loadedAds) {
                    if (!loadedAds.isEmpty()) {
                        adsLoaded = true;
                    }
                }
            };
            promoAdLoader.loadAds(getApplicationContext(), "com.brirotix.photo.photomaker");
            promoHelper.closeListener = new PromoDialog.OnCloseListener(){
                @Override
                public void onClose() {
                    // Closing the promo dialog replaces this activity with a new copy without
                    // animation, then reloads the promo list for the next show.
                    Intent i = new Intent(TapToStartActivity.this, TapToStartActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                    finish();
                    // finish() does not stop the rest of onClose, so this reload still starts on
                    // the finishing instance, while the new copy's onCreate starts its own load as
                    // well.
                    promoAdLoader.loadAds(getApplicationContext(), "com.brirotix.photo.photomaker");
                }
            };
        }
        try {
            // Checks run only when SDK_INT is above 21, so from API 22; the request code 1 is
            // never inspected, because onRequestPermissionsResult is empty.
            if(Build.VERSION.SDK_INT>21) {
                int writePermission= ContextCompat.checkSelfPermission(context,android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int cameraPermission= ContextCompat.checkSelfPermission(context,android.Manifest.permission.CAMERA);
                // Ask again while either permission is still missing
                if(writePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(activity,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.CAMERA},1);
                }
            }
        }
        catch (Exception e){}
        try{
            // onDestroy unregisters closeReceiver unconditionally, so it relies on this
            // registration having succeeded.
            IntentFilter intentFilter = new IntentFilter("ACTION_CLOSE");
            closeReceiver = new CloseReceiver();
            registerReceiver(closeReceiver, intentFilter);
            ((MyApplication) getApplication()).loadAds(new MyApplication.AdListener() {
                @Override
                public void onFailure() {
                    // When the ad list fails to load, the policy dialog falls back to
                    // AdConfig.policyUrl because apps may have no entry at index 11.
                    showDefaultPrivacyDialog();
                }

                @Override
                public void onSuccess() {
                    // apps is assigned before the dialog and the grid are built, because both read
                    // the static list rather than taking it as an argument.
                    apps = MyApplication.adInfos;
                    showPrivacyDialog();
                    showLocalAds();
                    // Mobile ads are initialized before any banner or interstitial is created, and
                    // only after the ad list loads, so a failed list load leaves all of them
                    // unrequested.
                    MobileAds.initialize(TapToStartActivity.this, AdConfig.admobAppId);
                    loadBannerAd();
                    loadInterstitialAd();
                    loadBannerAds();
                }
            });
            // The flag is written before the post is sent, so a failed or lost post is not retried
            // on later launches.
            SharedPreferences customPref = context.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            boolean isInstalled = customPref.getBoolean(PREF_INSTALL_MAX, false);
            if (!isInstalled) {
                customPref.edit().putBoolean(PREF_INSTALL_MAX, true).apply();
            }
            if (!isInstalled) {
                RequestParams mainRparms = new RequestParams();
                mainRparms.put("packagename",getPackageName());
                asyncClient.post("http://adservice.example/prank_adservice/updatedownloadcount.php", mainRparms, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
                        try {
                            // The response is reparsed from its string form; a missing or
                            // non-numeric "success" value lands in the JSONException branch and
                            // leaves updateCount at 0.
                            JSONObject jsonObject = new JSONObject(obj+"");
                            updateCount = jsonObject.getInt("success");
                            Toast.makeText(getApplicationContext(), "updatecounter = "+updateCount, Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                    }
                });
            }
        }
        catch(Exception e){}

        //custom ad start
        localAdLayout = findViewById(R.id.ll_localad);
        // Hidden until showLocalAds makes it visible after the ad list loads.
        localAdLayout.setVisibility(View.GONE);

        btnShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // labelRes is the string resource id of the app label, which becomes the share
                // subject.
                int stringId = getApplicationInfo().labelRes;
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(stringId));
                String appUrl = "https://play.google.com/store/apps/details?id=com.brirotix.photo.photomaker";
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Install this cool application: " + " " + appUrl);
                startActivity(Intent.createChooser(sharingIntent, "Share link:"));
            }
        });

        btnTapToStart.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                clicked = true;
                vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrates for 400 ms before opening MainActivity; the long-press handler below
                // repeats the same steps.
                vibrator.vibrate(400);
                Intent intent=new Intent(TapToStartActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        btnTapToStart.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onLongClick(View v) {
                clicked = true;
                vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(400);
                Intent intent=new Intent(TapToStartActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The long press is consumed, so the click listener does not start MainActivity again.
                return true;
            }
        });


        btnMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Any exception shows the connection toast: apps holding 11 or fewer entries,
                    // a null link, or no activity able to view it.
                    intent.setData(Uri.parse(apps.get(11).moreApps));
                    startActivity(intent);
                }
                catch (Exception e){
                    Toast.makeText(getApplicationContext(), "please connect internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=com.brirotix.photo.photomaker");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it as a separate task instead of inside this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // With no app to handle market: URIs, the same listing opens as a web URL
                    // instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.brirotix.photo.photomaker")));
                }
            }
        });

        //Promotion ads button click
        btnAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before anything has loaded, the screen restarts itself without animation, which
                // reruns onCreate and so retries both promo loads.
                if (adsLoaded) {
                    promoHelper.show();
                }else {
                    Intent i = new Intent(TapToStartActivity.this, TapToStartActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                    finish();
                }
            }
        });

        // The native slot stays hidden until its loader returns at least one ad.
        nativeAdImage = findViewById(R.id.heli_native);
        nativeAdLayout = findViewById(R.id.nativad_hels);
        nativeAdLayout.setVisibility(View.GONE);

        try {
            // A separate loader with its own listener; unlike promoAdLoader's load, its loadAds
            // receives the activity here rather than the application context.
            nativeAdLoader=new PromoAdLoader(getApplicationContext());
            nativeAdLoader.listener = new PromoAdLoader.OnAdsLoadedListener() {
                @Override
                public void onAdsLoaded(final ArrayList<PromoAd> loadedAds) {
                    if (!loadedAds.isEmpty()) {
                        adsLoaded = true;
                        nativeAdLayout.setVisibility(View.VISIBLE);
                        // Only the first loaded ad is used: Picasso loads its icon into
                        // nativeAdImage, and its package is kept for the click handler.
                        Picasso.with(context).load(loadedAds.get(0).icon).into(nativeAdImage, null);
                        nativeAdPackage = loadedAds.get(0).packageName;
                    }
                }
            };
            nativeAdLoader.loadAds(this, "com.brirotix.photo.photomaker");
            nativeAdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps before any promo load has succeeded are ignored.
                    if (adsLoaded) {
                        nativeAdLoader.openAd(nativeAdPackage);
                    }
                }
            });
        }catch (Exception e){}
    }


    @Override
    public void onBackPressed() {
        // Back does not call super, so this activity is not finished here; the exit screen opens
        // on top, and this screen can be finished later through CloseReceiver.
        Intent intent = new Intent(context, AdViewExitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    //Broadcast receiver for close Activity
    private CloseReceiver closeReceiver;
    /**
     * Registered in onCreate with an ACTION_CLOSE filter, so any component that broadcasts that
     * action finishes this screen.
     */
    final class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_CLOSE")) {
                finish();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        unregisterReceiver(closeReceiver);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void showDefaultPrivacyDialog() {
        try {
            // Same text and styling as showPrivacyDialog except for the two links, which both come
            // from AdConfig.policyUrl here; edits to the lines should be made in both methods.
            PolicyDialog privacyDialog = new PolicyDialog(this, AdConfig.policyUrl, AdConfig.policyUrl);
            // Declining the policy finishes this screen.
            privacyDialog.listener = new PolicyDialog.OnDeclineListener() {
                @Override
                public void onDecline() {
                    finish();
                }
            };
            privacyDialog.addLine("We DO NOT collect or gather any personal information while you visit, download or upgrade any application, your personal information like your first name and last name, physical addresses, telephone numbers, fax numbers and information stored within your device. We will not collect or store your Personal Information and we will not use, transfer or disclose your Personal Information, excepting the personal information that you submit to us when you create a user account, send an error report or participate in online surveys and other activities. In the following circumstances, we may disclose your personal information according to your wish or regulations by law:");
            privacyDialog.addLine("Protecting your privacy is important to us. We hope the following statement will help you understand how InstaShot deals with the personal identifiable information ('PII') you may occasionally provide to us via Internet (the'Google Play'Platform)");
            privacyDialog.addLine("1. Your prior permission.");
            privacyDialog.addLine("2. By the applicable law within or outside your country of residence, legal process, litigation requests.");
            privacyDialog.addLine("3. By requests from public and governmental authorities.");
            privacyDialog.addLine("2. Ad Networks and Cross Promotion Ads\n" +
                    "\n" +
                    "We welcome the third parties ad networks for accepting advertisements (banners, interstitials and video ads etc…). In our apps and games, these advertisements authorized to be displayed. Advertisers may use cookies and other web-tracking technologies to collect data, in case that user clicks on any of these advertisements.\n" +
                    "\n" +
                    "We promote third parties games, apps and services in different types of ways. That might include cross promoting of third parties games or app while you are using a different games or apps of ours.\n" +
                    "\n" +
                    "We display ads to cross promote apps and games of third parties.\n" +
                    "\n" +
                    "We do not gather or share any of your personal identification information to display ads.");
            privacyDialog.addLine("Privacy Policy Changes.");
            privacyDialog.addLine("Our Privacy Policy may change from time to time, we will post any privacy policy changes on this page, so please review it periodically. We may provide you additional forms of notice of modifications or updates as appropriate under the circumstances.");
            // Colors, title and terms text are set before show(); the braced tokens in termsText
            // are left for PolicyDialog to interpret.
            privacyDialog.titleTextColor = Color.parseColor("#222222");
            privacyDialog.accentColor = ContextCompat.getColor(this, R.color.colorAccent);
            privacyDialog.title = "Terms of Service";
            privacyDialog.termsText = "If you click on {accept}, you acknowledge that it makes the content present and all the content of our {terms}Terms of Service{/terms} and implies that you have read our {privacy}Privacy Policy{privacy}.";
            privacyDialog.show();
        }
        catch (Exception e){}
    }

    private void showPrivacyDialog() {
        try {
            // This also reads apps index 11. A shorter list throws, and the catch shows the default
            // policy dialog instead.
            PolicyDialog privacyDialog =new PolicyDialog(this, apps.get(11).privacyPolicy, apps.get(11).privacyPolicy);
            // Declining finishes the activity, as in the default dialog.
            privacyDialog.listener = new PolicyDialog.OnDeclineListener() {
                @Override
                public void onDecline() {
                    finish();
                }
            };
            privacyDialog.addLine("We DO NOT collect or gather any personal information while you visit, download or upgrade any application, your personal information like your first name and last name, physical addresses, telephone numbers, fax numbers and information stored within your device. We will not collect or store your Personal Information and we will not use, transfer or disclose your Personal Information, excepting the personal information that you submit to us when you create a user account, send an error report or participate in online surveys and other activities. In the following circumstances, we may disclose your personal information according to your wish or regulations by law:");
            privacyDialog.addLine("Protecting your privacy is important to us. We hope the following statement will help you understand how InstaShot deals with the personal identifiable information ('PII') you may occasionally provide to us via Internet (the'Google Play'Platform)");
            privacyDialog.addLine("1. Your prior permission.");
            privacyDialog.addLine("2. By the applicable law within or outside your country of residence, legal process, litigation requests.");
            privacyDialog.addLine("3. By requests from public and governmental authorities.");
            privacyDialog.addLine("2. Ad Networks and Cross Promotion Ads\n" +
                    "\n" +
                    "We welcome the third parties ad networks for accepting advertisements (banners, interstitials and video ads etc…). In our apps and games, these advertisements authorized to be displayed. Advertisers may use cookies and other web-tracking technologies to collect data, in case that user clicks on any of these advertisements.\n" +
                    "\n" +
                    "We promote third parties games, apps and services in different types of ways. That might include cross promoting of third parties games or app while you are using a different games or apps of ours.\n" +
                    "\n" +
                    "We display ads to cross promote apps and games of third parties.\n" +
                    "\n" +
                    "We do not gather or share any of your personal identification information to display ads.");
            privacyDialog.addLine("Privacy Policy Changes.");
            privacyDialog.addLine("Our Privacy Policy may change from time to time, we will post any privacy policy changes on this page, so please review it periodically. We may provide you additional forms of notice of modifications or updates as appropriate under the circumstances.");
            privacyDialog.titleTextColor = Color.parseColor("#222222");
            privacyDialog.accentColor = ContextCompat.getColor(this, R.color.colorAccent);
            privacyDialog.title = "Terms of Service";
            privacyDialog.termsText = "If you click on {accept}, you acknowledge that it makes the content present and all the content of our {terms}Terms of Service{/terms} and implies that you have read our {privacy}Privacy Policy{privacy}.";
            privacyDialog.show();
        }
        catch (Exception e){
            // Any exception while building or showing this dialog switches to the default one, not
            // only a failed index lookup.
            showDefaultPrivacyDialog();
        }
    }

    private void showLocalAds() {
        // The section becomes visible even when apps is empty; only the grid setup is skipped.
        localAdLayout.setVisibility(View.VISIBLE);
        if (apps != null && apps.size() > 0) {
            adRecyclerView = findViewById(R.id.ad_recycle_view);
            adRecyclerView.setHasFixedSize(true);
            // A frozen layout makes RecyclerView ignore scroll calls and defer layout requests.
            adRecyclerView.setLayoutFrozen(true);
            // With HORIZONTAL orientation the span count 3 means three rows filled column by
            // column: items 0, 1 and 2 form the first column, and item 3 starts the second.
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
            mLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
            adRecyclerView.setLayoutManager(mLayoutManager);
            AppListAdapter listAdapter = new AppListAdapter(context);
            adRecyclerView.setAdapter(listAdapter);
            // The reported position indexes the same static apps list the adapter binds from, so
            // clicks and rows stay aligned while that list is unchanged.
            ItemClickSupport.from(adRecyclerView).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    apps.get(position);
                    openPlayStore(apps.get(position).packageName);
                }
            };
        }
    }

    private void openPlayStore(String packageName) {
        try {
            // Tries the store app's market: URI first and falls back to the web listing only when
            // no activity handles it; other exceptions propagate.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }


    /**
     * Row count and row content both come from the outer static apps list, so the adapter holds no
     * copy of its own.
     */
    public final class AppListAdapter extends RecyclerView.Adapter {


        Context context;

        public AppListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself; the parent
            // is still passed so the layout params from the item XML apply.
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.adview_listitem, viewGroup, false);
            return new AppViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            AppViewHolder holder1 = (AppViewHolder) holder;
            // A failure on one row is swallowed, so that row keeps whatever the recycled holder
            // last showed.
            try {
                Picasso.with(TapToStartActivity.this).load(apps.get(position).icon).into(holder1.appIcon, null);
                holder1.appName.setText(apps.get(position).title);
                // Size 11 is in scaled pixels, the default unit of setTextSize; the selected state
                // lets a TextView with marquee ellipsizing scroll its text.
                holder1.appName.setTextSize(11);
                holder1.appName.setSelected(true);
            }catch (Exception e){

            }
            
        }

        @Override
        public int getItemCount() {
            // Reads apps at call time, so the count follows whichever list the static field holds
            // at that moment.
            return apps.size();
        }

    }
}
