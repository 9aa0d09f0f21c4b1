/*
 * Base class for the Robolectric tests, which run with native graphics so bitmaps carry real
 * pixels. Before each test it resets the static fields the screens share: the ad list, the app
 * list, the ad ids, the served interstitial and promo ads, and the recorded requests. After each
 * test it cancels pending HTTP requests and stops the ad service. Subclasses call next() to wait
 * for the activity a screen starts, and use the jpeg and quadrants helpers to build photos whose
 * colours show how they were turned or flipped.
 */
package com.brirotix.photo.photomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.widget.ImageView;

import adservice.AdService;

import com.google.android.gms.ads.InterstitialAd;
import com.promo.ads.PromoAdLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Shared set-up: the app's static state is reset; the ad list request and the ad-service stand-in stop after each test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    Application app;

    /**
     * Static fields outlive one test within the same Robolectric sandbox, so each one is put back
     * here. Otherwise a list or id loaded by one test would show up in the next.
     */
    @Before
    public void resetState() {
        app = RuntimeEnvironment.getApplication();
        MyApplication.adInfos.clear();
        TapToStartActivity.apps = new ArrayList<>();
        AdConfig.adsLoaded = false;
        AdConfig.admobInterstitialId = AdConfig.admobBannerId = AdConfig.admobAppId = "";
        // Interstitials start unfilled and no promo ads are served; a test that needs them turns
        // them on after this runs.
        InterstitialAd.fillForTesting(false);
        PromoAdLoader.serveForTesting(new ArrayList<>());
        AdService.requests.clear();
    }

    @After
    public void stopService() {
        ((MyApplication) app).httpClient.cancelAllRequests(true);
        AdService.stop();
    }

    /** The next activity started (a permission request aside), waiting while the main looper runs. */
    Intent next() throws InterruptedException {
        // Each call consumes one started intent. A permission request maps to null, so the loop
        // keeps idling and picks up the following intent.
        return Looping.until(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            return started == null || PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction()) ? null : started;
        });
    }

    static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    static Bitmap shown(Activity activity, int id) {
        // Throws ClassCastException when the view's drawable is not a BitmapDrawable, so it only
        // suits image views that were given a bitmap.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /** Writes a JPEG of coloured quadrants with the given EXIF orientation. */
    static File jpeg(File file, int width, int height, int orientation) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            quadrants(width, height).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // EXIF is written after compressing because Bitmap.compress writes none; saveAttributes
        // rewrites the file in place.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    /** A bitmap of four coloured quadrants: red, blue above green, black. */
    static Bitmap quadrants(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Uses integer halves: with width 5 the two leftmost columns count as left and the
                // centre column goes right, and rows split the same way.
                boolean left = x < width / 2;
                bitmap.setPixel(x, y, y < height / 2 ? (left ? Color.RED : Color.BLUE) : (left ? Color.GREEN : Color.BLACK));
            }
        }
        return bitmap;
    }
}
