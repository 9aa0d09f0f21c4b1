package com.brirotix.photo.photomaker;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import adservice.AdService;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The launcher with its ad config, the plain splash, and the app's ad list. */
public class StartScreensTest extends AppTest {
    /**
     * The query string every ad-service request carries, so the request checks also confirm the
     * package name was sent.
     */
    static final String POSTED = "?packagename=com.brirotix.photo.photomaker";

    /**
     * Runs the launcher through create, start and resume, so its permission check and any config
     * request happen inside this call.
     */
    Splace_Activity launch() {
        return Robolectric.buildActivity(Splace_Activity.class).setup().get();
    }

    @Test
    public void launcherAsksForStorageAndCameraWhenEitherIsMissing() throws Exception {
        // Only CAMERA is granted, so storage is missing and the launcher must ask for both in that
        // order.
        shadowOf(app).grantPermissions(CAMERA);
        Splace_Activity launcher = launch();
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE, CAMERA},
                shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
        // The started intent has no target component, so no next screen has been opened while
        // permissions are pending.
        assertNull(shadowOf(app).getNextStartedActivity().getComponent());

        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        shadowOf(app).clearNextStartedActivities();
        // With no active network the launcher skips the config request, so the second launch goes
        // straight to the next screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launcher = launch();
        assertNull(shadowOf(launcher).getLastRequestedPermission());
        assertEquals(TapToStartActivity.class.getName(), started(next()));
    }

    @Test
    public void launcherMovesOnAtOnceWhereNoPermissionIsAskedFor() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int sdk = Build.VERSION.SDK_INT;
        // Level 21 is below Android 6.0 (API 23), where runtime permissions begin, so the launcher
        // asks for none; SDK_INT is static and would leak into later tests without the reset in
        // finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21);
        try {
            launch();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(TapToStartActivity.class.getName(), started(next()));
    }

    @Test
    public void launcherInitialisesAdsFromTheConfigAndMovesOnWhenTheAdFails() throws Exception {
        AdService.start();
        // A stale entry in the static list must not stop the launcher from moving on.
        Splace_Activity.adItems.add(new AppInfo()); // what an earlier, failed start leaves
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        Splace_Activity launcher = launch();
        assertEquals(TapToStartActivity.class.getName(), started(next()));
        assertTrue(AdService.requests.contains("/random_adservice/get_config.php" + POSTED));
        // Both ids come from AdService's default config reply.
        assertEquals("ca-app-pub-0000000000000000~1000000000", MobileAds.appId);
        assertEquals("ca-app-pub-0000000000000000/1000000001", launcher.interstitialAd.getAdUnitId());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void launcherMovesOnWhenTheAdCloses() throws Exception {
        AdService.start();
        // From here on, stub interstitial loads fill, so the launcher can show the ad and get
        // onAdClosed.
        InterstitialAd.fillForTesting(true);
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        Splace_Activity launcher = launch();
        assertEquals(TapToStartActivity.class.getName(), started(next()));
        // The stub's show() clears loaded, so false means the ad was shown before the launcher
        // moved on.
        assertFalse(launcher.interstitialAd.isLoaded());
    }

    @Test
    public void launcherMovesOnWhenTheConfigCannotBeUsed() throws Exception {
        AdService.start();
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        // a refusal, a config without entries, and one without its data
        for (String config : new String[] {"{\"success\": 0}", "{\"success\": 1, \"data\": []}", "{\"success\": 1}"}) {
            // Overrides the default config reply for this path only, so each launch sees one bad
            // config.
            AdService.reply("/random_adservice/get_config.php", config);
            Splace_Activity launcher = launch();
            assertEquals(config, TapToStartActivity.class.getName(), started(next()));
            assertTrue(launcher.isFinishing());
        }
    }

    @Test
    public void launcherMovesOnWhenTheConfigRequestFails() throws Exception {
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        Splace_Activity launcher = launch();
        assertEquals(TapToStartActivity.class.getName(), started(next()));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void splashOpensMainAfterFiveSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // 4800 ms and then 200 ms more pin the delay: nothing is opened at 4800 ms, and
        // MainActivity is opened by 5000 ms.
        ShadowLooper.idleMainLooper(4800, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), started(shadowOf(app).getNextStartedActivity()));
        assertTrue(splash.isFinishing());
    }

    /** Loads the ad list through the app and gives what the listener was told. */
    List<String> loadAds() throws Exception {
        List<String> told = new ArrayList<>();
        ((MyApplication) app).loadAds(new MyApplication.AdListener() {
            @Override
            public void onSuccess() {
                told.add("success");
            }

            @Override
            public void onFailure() {
                told.add("failure");
            }
        });
        // Waits until AdService has recorded a request, then idles 300 ms so the reply is parsed
        // and the listener is called.
        Looping.until(() -> AdService.requests.isEmpty() ? null : true);
        Looping.idleFor(300);
        return told;
    }

    @Test
    public void appSetsUpPushAndLoadsTheAdListReplacingTheLastOne() throws Exception {
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification, OneSignal.mInitBuilder.mDisplayOption);
        assertTrue(OneSignal.mInitBuilder.mUnsubscribeWhenNotificationsAreDisabled);
        AdService.start();
        assertEquals(List.of("success"), loadAds());
        assertTrue(AdService.requests.contains("/prank_adservice/getalladsnew.php" + POSTED));
        assertEquals(12, MyApplication.adInfos.size());
        assertEquals("Sky Notes", MyApplication.adInfos.get(0).title);
        assertEquals("com.example.snapscan", MyApplication.adInfos.get(11).packageName);
        assertEquals("ca-app-pub-0000000000000000/2000000000", AdConfig.admobInterstitialId);
        assertEquals("ca-app-pub-0000000000000000/3000000000", AdConfig.admobBannerId);
        assertEquals("ca-app-pub-0000000000000000/4000000000", AdConfig.admobNativeId);
        assertEquals("ca-app-pub-0000000000000000~5000000000", AdConfig.admobAppId);
        assertTrue(AdConfig.adsLoaded);
        // A second load must leave 12 entries, not 24, which shows the list is replaced rather
        // than appended to.
        AdService.requests.clear();
        loadAds();
        assertEquals(12, MyApplication.adInfos.size());
    }

    @Test
    public void anEntryMissingAKeyReportsFailure() throws Exception {
        AdService.start();
        // The only entry has just app_name, so reading any other key fails.
        AdService.reply("/prank_adservice/getalladsnew.php", "{\"success\": 1, \"data\": [{\"app_name\": \"A\"}]}");
        assertEquals(List.of("failure"), loadAds());
        assertFalse(AdConfig.adsLoaded);
    }

    @Test
    public void successOtherThanOneReportsFailureAndLoadsNothing() throws Exception {
        AdService.start();
        AdService.reply("/prank_adservice/getalladsnew.php", "{\"success\": 0, \"data\": []}");
        assertEquals(List.of("failure"), loadAds());
        assertTrue(MyApplication.adInfos.isEmpty());
    }
}
