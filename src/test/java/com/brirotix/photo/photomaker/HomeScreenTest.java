/*
 * Drives the home screen, TapToStartActivity, through Robolectric. Tests that need the ad list
 * start the local ad service and wait until the static app list fills. Tests that don't need it
 * open the screen bare, so the list request fails and the screen falls back to its defaults. Each
 * test checks what the screen shows or which intent it starts, reading started intents with next()
 * and dialogs through ShadowDialog.
 */
package com.brirotix.photo.photomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import adservice.AdService;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.promo.ads.PromoAd;
import com.promo.ads.PromoAdLoader;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The home screen, its buttons, and leaving it. */
public class HomeScreenTest extends AppTest {

    /**
     * setup() takes the activity through create, start and resume, so the screen is visible when
     * this returns.
     */
    TapToStartActivity open() {
        return Robolectric.buildActivity(TapToStartActivity.class).setup().get();
    }

    /** Opens the home screen and waits until the ad list has arrived. */
    TapToStartActivity openLoaded() throws Exception {
        AdService.start();
        TapToStartActivity activity = open();
        // The app list was emptied in resetState, so a non-empty list means the response has been
        // handled on the main looper; the true value only ends the wait.
        Looping.until(() -> TapToStartActivity.apps.isEmpty() ? null : true);
        return activity;
    }

    /** The address of the first link in the view tree. */
    static String link(View view) {
        // Searches depth-first: a view's own first link wins over any link in its children, and
        // children are searched in order.
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
            if (spans.length > 0) {
                return spans[0].getURL();
            }
        }
        // The loop condition is false for a plain view, so a leaf without a link falls through to
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String url = link(((ViewGroup) view).getChildAt(i));
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    static String policyUrl() {
        // Reads the latest dialog, so it must run after the policy dialog appears and before any
        // other dialog opens.
        return link(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void homeShowsPolicyGridAndAdsFromTheListAndPingsOnFirstLaunchOnly() throws Exception {
        TapToStartActivity activity = openLoaded();
        assertEquals("http://adservice.example/policy/snapscan.html", policyUrl());
        RecyclerView grid = activity.findViewById(R.id.ad_recycle_view);
        // The loaded list gives twelve apps laid out in three columns, and one ad view in each of
        // the two banner containers.
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Sky Notes", ((TextView) grid.getChildAt(0).findViewById(R.id.appname)).getText());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.adView1)).getChildCount());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.adview2)).getChildCount());
        assertEquals("ca-app-pub-0000000000000000/2000000000", activity.interstitialAd.getAdUnitId());

        // Drops intents queued by earlier steps so that next() returns the one started by the grid
        // click.
        shadowOf(app).clearNextStartedActivities();
        grid.getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.skynotes", next().getDataString());

        // The download counter is posted in the background; waiting for any toast gives its
        // response time to arrive.
        Looping.until(() -> ShadowToast.getTextOfLatestToast());
        assertEquals("updatecounter = 1", ShadowToast.getTextOfLatestToast());
        assertTrue(AdService.requests.contains("/prank_adservice/updatedownloadcount.php" + StartScreensTest.POSTED));
        AdService.requests.clear();
        // A second launch in the same test must not post the counter again; 300 ms of idling gives
        // any such request time to reach the service.
        openLoaded();
        Looping.idleFor(300);
        assertFalse(AdService.requests.toString().contains("updatedownloadcount"));
    }

    @Test
    public void homeShowsTheDefaultPolicyWhenTheListFailsAndDecliningCloses() throws Exception {
        TapToStartActivity activity = open();
        // No ad service is running, so the request fails and the policy dialog appears with
        // AdConfig's default address.
        Looping.until(() -> ShadowDialog.getLatestDialog());
        assertEquals(AdConfig.policyUrl, policyUrl());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work posted by the click so that the finish is visible.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startVibratesAndOpensTheMainMenu() throws Exception {
        TapToStartActivity activity = open();
        Vibrator vibrator = (Vibrator) app.getSystemService(Vibrator.class);
        activity.btnTapToStart.performClick();
        assertEquals(400, shadowOf(vibrator).getMilliseconds());
        Intent intent = next();
        assertEquals(MainActivity.class.getName(), started(intent));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // A long press leads to the same main menu as a tap.
        activity.btnTapToStart.performLongClick();
        assertEquals(MainActivity.class.getName(), started(next()));
    }

    @Test
    public void shareRateAndMoreAppsOpenTheirPages() throws Exception {
        TapToStartActivity activity = open();
        activity.btnShareApp.performClick();
        // The share button starts a chooser; the send intent itself travels as the chooser's
        // EXTRA_INTENT.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Install this cool application:  https://play.google.com/store/apps/details?id=com.brirotix.photo.photomaker",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Passport Photo Maker", share.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.btnRate.performClick();
        assertEquals("market://details?id=com.brirotix.photo.photomaker", next().getDataString());
        // Only a browser resolves the web address. With activity checks on, the market intent has
        // no handler and Robolectric throws, so the screen's fallback web page is what gets
        // started.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.brirotix.photo.photomaker"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app).checkActivities(true);
        activity.btnRate.performClick();
        assertEquals(web.getDataString(), next().getDataString());
        // Turned off again so that later starts need no resolver.
        shadowOf(app).checkActivities(false);

        activity.btnMoreApp.performClick();
        // Before the list has loaded there is no more-apps address, so only a toast appears.
        assertEquals("please connect internet connection", ShadowToast.getTextOfLatestToast());
        activity = openLoaded();
        activity.btnMoreApp.performClick();
        assertEquals("http://adservice.example/moreapps/snapscan", next().getDataString());
    }

    @Test
    public void adsButtonRestartsTheScreenWithoutPromosAndShowsThemWithPromos() throws Exception {
        TapToStartActivity activity = open();
        // With no promos served, the native ad area stays hidden and the ads button simply
        // restarts this screen.
        assertEquals(View.GONE, activity.nativeAdLayout.getVisibility());
        activity.btnAds.performClick();
        assertEquals(TapToStartActivity.class.getName(), started(next()));

        PromoAd promo = new PromoAd();
        promo.packageName = "com.example.promo";
        promo.icon = "http://adservice.example/icon.png";
        // Serves one promo to the next screen that is opened.
        PromoAdLoader.serveForTesting(new ArrayList<>(java.util.List.of(promo)));
        activity = open();
        assertEquals(View.VISIBLE, activity.nativeAdLayout.getVisibility());
        activity.findViewById(R.id.heli_native).performClick();
        assertEquals("market://details?id=com.example.promo", next().getDataString());
        activity.btnAds.performClick();
        // With promos loaded, the ads button opens a dialog instead of restarting; the dialog's
        // negative button restarts the screen.
        Dialog promos = ShadowDialog.getLatestDialog();
        assertTrue(promos.isShowing());
        ((AlertDialog) promos).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(TapToStartActivity.class.getName(), started(next()));
    }

    @Test
    public void backAsksAndYesClosesTheHomeScreenWhileNoReturns() throws Exception {
        TapToStartActivity activity = open();
        activity.onBackPressed();
        Intent ask = next();
        assertEquals(AdViewExitActivity.class.getName(), started(ask));

        // Built from the started intent, as the system would build it; each exit screen is a fresh
        // instance.
        AdViewExitActivity exit = Robolectric.buildActivity(AdViewExitActivity.class, ask).setup().get();
        exit.findViewById(R.id.no).performClick();
        // The 100 ms lets any broadcast reach the home screen; after no, the home screen must
        // still be open.
        Looping.idleFor(100);
        assertTrue(exit.isFinishing());
        assertFalse(activity.isFinishing());

        exit = Robolectric.buildActivity(AdViewExitActivity.class, ask).setup().get();
        exit.findViewById(R.id.yes).performClick();
        // After yes, the ACTION_CLOSE broadcast must have finished the home screen.
        Looping.idleFor(100);
        assertTrue(exit.isFinishing());
        assertTrue(activity.isFinishing());
    }
}
