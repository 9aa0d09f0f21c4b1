/*
 * Tests the main menu and the three editing screens that follow a photo: setImage for turning and
 * flipping, test for cropping, and editImage for brightness, contrast and highlight. Bitmaps pass
 * between these screens through static fields. Each test therefore sets the field a screen reads
 * before building it, and checks the field it writes. Photos are quadrant images or flat greys, so
 * a single pixel shows how an image was turned or how bright it became. A content provider
 * registered under the media store authority answers the scan the camera path needs.
 */
package com.brirotix.photo.photomaker;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The main menu with its photo sources, rotate and flip, crop, and adjust. */
public class PhotoScreensTest extends AppTest {

    /** The device's media scan, as far as the camera intent needs it: a scanned file keeps its address. */
    public static class MediaScan extends ContentProvider {
        /**
         * Echoes the asked-for path back as a file URI under EXTRA_STREAM, whatever the method
         * name; the other operations return nothing.
         */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static void assertGrey(int level, int pixel) {
        // Each channel may differ by up to 2 levels from the expected grey.
        assertEquals(level, Color.red(pixel), 2);
        assertEquals(level, Color.green(pixel), 2);
        assertEquals(level, Color.blue(pixel), 2);
    }

    static void assertColor(int expected, int actual) {
        // Accepts a channel gap under 40 because these photos went through JPEG, which is lossy
        // and shifts colours; the hex value serves as the failure message.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    MainActivity menu() {
        // All three permissions are granted up front, so the menu asks for none and next() sees
        // only the screens it starts.
        shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void menuAsksForTheThreePermissionsWhenAnyIsMissing() {
        // Write storage is withheld. The request then lists all three permissions, in the order
        // write, read, camera, and not only the missing one.
        shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // With every permission granted, no request is made.
        assertNull(shadowOf(menu()).getLastRequestedPermission());
    }

    @Test
    public void cameraWithoutItsPermissionAsksForItInsteadOfCapturing() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.camara).performClick();
        assertArrayEquals(new String[] {CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Drains every start-for-result and checks that none of them is a capture.
        for (ShadowActivity.IntentForResult s; (s = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, s.intent.getAction());
        }
    }

    @Test
    public void galleryPhotoIsDecodedTurnedByItsExifAndHandedToRotate() throws Exception {
        MainActivity activity = menu();
        activity.findViewById(R.id.gallary).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        // A 400x200 photo tagged with a quarter turn must come out 200x400. Turning clockwise
        // brings the green bottom-left quadrant to the top-left and the red one to the top-right.
        File photo = jpeg(new File(app.getCacheDir(), "picked.jpg"), 400, 200, ExifInterface.ORIENTATION_ROTATE_90);
        // The result is routed through the same request the click started, as the picker would
        // answer it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(200, MainActivity.photoBitmap.getWidth());
        assertEquals(400, MainActivity.photoBitmap.getHeight());
        assertColor(Color.GREEN, MainActivity.photoBitmap.getPixel(50, 100));
        assertColor(Color.RED, MainActivity.photoBitmap.getPixel(150, 100));
        assertEquals(setImage.class.getName(), started(next()));
        // The menu finishes once it hands the photo on.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraPhotoIsDecodedAtHalfScreenTurnedAndHandedToRotate() throws Exception {
        // Registered before the menu is built so the camera path can resolve its output file
        // through it.
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
        MainActivity activity = menu();
        activity.findViewById(R.id.camara).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture writes to a file whose URI ends in temp.jpg; the test writes its JPEG there
        // before answering.
        assertEquals("temp.jpg", output.getLastPathSegment());

        jpeg(new File(output.getPath()), 800, 600, ExifInterface.ORIENTATION_ROTATE_90);
        // With null data, the photo must be read from the output file and not from the reply.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Worked through: 800x600 decoded at sample 2 is 400x300, and the quarter turn makes it
        // 300x400 with red at the top right.
        assertEquals(300, MainActivity.photoBitmap.getWidth());
        assertEquals(400, MainActivity.photoBitmap.getHeight());
        assertColor(Color.RED, MainActivity.photoBitmap.getPixel(250, 50));
        assertEquals(setImage.class.getName(), started(next()));
    }

    @Test
    public void savedAndSignatureOpenTheirScreensAfterALoadedAd() throws Exception {
        MainActivity activity = menu();
        activity.findViewById(R.id.save_images).performClick();
        assertEquals(GallaryView.class.getName(), started(next()));
        activity.findViewById(R.id.signature).performClick();
        assertEquals(SinnatureView.class.getName(), started(next()));

        // With an interstitial ready, the click shows the ad first, so nothing has started yet;
        // next() then idles until the signature screen opens.
        InterstitialAd.fillForTesting(true);
        activity = menu();
        activity.findViewById(R.id.signature).performClick();
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertEquals(SinnatureView.class.getName(), started(next()));
    }

    @Test
    public void rotateAndFlipEachWorkOnTheShownImageThenGoToCrop() throws Exception {
        // The image is 40x20, not square, so a quarter turn shows in the size.
        MainActivity.photoBitmap = quadrants(40, 20);
        setImage activity = Robolectric.buildActivity(setImage.class).setup().get();
        // Each step acts on the image left by the step before. The right turn gives 20x40 with
        // green top-left, and the left turn restores 40x20 with red top-left. The horizontal flip
        // then brings blue, and the vertical flip brings black.
        int[][] steps = {
            {R.id.iv_rotate_right, Color.GREEN, 20, 40},
            {R.id.iv_rotate_left, Color.RED, 40, 20},
            {R.id.iv_flip_horizontal, Color.BLUE, 40, 20},
            {R.id.iv_flip_vertical, Color.BLACK, 40, 20},
        };
        for (int[] step : steps) {
            activity.findViewById(step[0]).performClick();
            Bitmap shown = shown(activity, R.id.main_image);
            assertColor(step[1], shown.getPixel(2, 2));
            assertEquals(step[2], shown.getWidth());
            assertEquals(step[3], shown.getHeight());
            // The bitmap on screen must also be the one held for the crop screen.
            assertSame(shown, setImage.previewBitmap);
        }
        activity.findViewById(R.id.done).performClick();
        assertEquals(test.class.getName(), started(next()));
    }

    test crop() {
        // The crop screen reads its image from setImage.previewBitmap; this one is a 300x400
        // quadrant image.
        setImage.previewBitmap = quadrants(300, 400);
        return Robolectric.buildActivity(test.class).setup().get();
    }

    @Test
    public void cropStartsAtThreeByFourAndSendsTheSizeCodeOfTheRatioInForce() throws Exception {
        test activity = crop();
        // cropView is a static field of the crop screen.
        RectF box = test.cropView.getActualCropRect();
        // A width over height of about 0.75 is the starting 3:4 ratio.
        assertEquals(0.75, box.width() / box.height(), 0.02);
        activity.findViewById(R.id.done).performClick();
        Intent edit = next();
        assertEquals(editImage.class.getName(), started(edit));
        // g is the size code for 3:4, and the cropped bitmap is also handed on through
        // AppState.sharedBitmap.
        assertEquals("g", edit.getStringExtra("size"));
        assertSame(test.croppedBitmap, AppState.sharedBitmap);

        int[] buttons = {R.id.iv_r23, R.id.iv_r34, R.id.iv_r43, R.id.iv_r916};
        // Paired by index with buttons: 2:3 gives f, 3:4 gives g, 4:3 gives i, and 9:16 gives h.
        String[] codes = {"f", "g", "i", "h"};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh screen for each ratio, so an earlier choice can't carry over.
            activity = crop();
            activity.findViewById(buttons[i]).performClick();
            activity.findViewById(R.id.done).performClick();
            assertEquals(codes[i], next().getStringExtra("size"));
        }
    }

    @Test
    public void slidersChangeTheImageAndTheDoneStepsCommitAndMoveOn() throws Exception {
        // A flat grey of 100 in every channel, so any pixel reports the filter's effect.
        Bitmap grey = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(100, 100, 100));
        test.croppedBitmap = grey;
        editImage activity = Robolectric.buildActivity(editImage.class,
                new Intent().putExtra("size", "g")).setup().get();
        int[] panels = {R.id.brightness, R.id.contrast, R.id.highlight};
        assertPanels(activity, panels, R.id.brightness);

        ((SeekBar) activity.findViewById(R.id.seekbar_brightness)).setProgress(100);
        // Progress 100 lifts grey 100 to about 227, while progress 50 leaves it at 100, so 50 is
        // the neutral point.
        assertGrey(227, shown(activity, R.id.main_image).getPixel(0, 0));
        ((SeekBar) activity.findViewById(R.id.seekbar_brightness)).setProgress(50);
        assertGrey(100, shown(activity, R.id.main_image).getPixel(0, 0));
        ((SeekBar) activity.findViewById(R.id.seekbar_brightness)).setProgress(40);
        // Done at progress 40 keeps that brightness and opens the contrast panel.
        activity.findViewById(R.id.iv_donebrightness).performClick();
        assertPanels(activity, panels, R.id.contrast);

        ((SeekBar) activity.findViewById(R.id.seekbar_contrast)).setProgress(2);
        // On top of the kept brightness, contrast at 2 gives about 74.
        assertGrey(74, shown(activity, R.id.main_image).getPixel(0, 0));
        activity.findViewById(R.id.iv_donecontrast).performClick();
        assertPanels(activity, panels, R.id.highlight);

        ((SeekBar) activity.findViewById(R.id.seekbar_highlight)).setProgress(10);
        // Highlight at 10 gives about 129.
        assertGrey(129, shown(activity, R.id.main_image).getPixel(0, 0));
        activity.findViewById(R.id.iv_donehighlight).performClick();
        // After the last done step every panel is hidden.
        assertPanels(activity, panels, 0);

        activity.findViewById(R.id.iv_brightness).performClick();
        assertPanels(activity, panels, R.id.brightness);
        // Original shows the unedited bitmap itself, the same object and not a copy.
        activity.findViewById(R.id.iv_original).performClick();
        assertSame(grey, shown(activity, R.id.main_image));
        activity.findViewById(R.id.iv_contrast).performClick();
        assertPanels(activity, panels, R.id.contrast);
        // editedBitmap also points back to the original after this step.
        assertSame(grey, editImage.editedBitmap);

        activity.findViewById(R.id.done).performClick();
        // The sheet screen receives the bitmap through editImage.sourceBitmap and the size code
        // through editImage.imageSize.
        assertEquals(saveImage.class.getName(), started(next()));
        assertSame(grey, editImage.sourceBitmap);
        assertEquals("g", editImage.imageSize);
    }

    static void assertPanels(Activity activity, int[] panels, int visible) {
        for (int panel : panels) {
            // Exactly the named panel is visible; 0 matches no panel, so all of them are hidden.
            assertEquals(panel == visible ? View.VISIBLE : View.GONE, activity.findViewById(panel).getVisibility());
        }
    }
}
