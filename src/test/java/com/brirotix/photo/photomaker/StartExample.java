package com.brirotix.photo.photomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import adservice.AdService;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start, as the host does it: run by the README's start command, not by the tests. It starts
 * the ad-service stand-in and the launcher, grants what the launcher asks for, runs the main
 * looper until the next screen is up, prints its name and writes a PNG of it under target/.
 */
public class StartExample extends AppTest {

    @Test
    public void start() throws Exception {
        AdService.start();
        Splace_Activity launcher = Robolectric.buildActivity(Splace_Activity.class).setup().get();
        // The launcher has just asked for permissions. The same names are granted to the app
        // before the result is handed back, so its own permission check passes too.
        String[] asked = shadowOf(launcher).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // One grant per asked name. This assumes the two permissions that the launcher asks for.
        launcher.onRequestPermissionsResult(1, asked,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent next = next();
        Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Runs the looper until the app's ad list is no longer empty, since a null result keeps it
        // waiting.
        Looping.until(() -> MyApplication.adInfos.isEmpty() ? null : true);
        Looping.idleFor(2000);
        System.out.println("Showing: " + shown.getClass().getSimpleName());
        View window = shown.getWindow().getDecorView();
        // A zero width or height makes createBitmap throw, so this relies on setup() having laid
        // the window out.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the working directory, and target/ must already exist or the
        // stream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
    }
}
