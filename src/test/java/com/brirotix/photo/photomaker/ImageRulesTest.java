/*
 * Checks the photo decoding helpers on JPEGs written to the cache directory. It covers how
 * ImageUtils picks a sample size, how it turns a bitmap by its EXIF orientation, and how
 * MainActivity sizes a large gallery photo to the screen.
 */
package com.brirotix.photo.photomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The decoding and orientation rules the photo sources rest on. */
public class ImageRulesTest extends AppTest {

    File jpeg(String name, int width, int height, int orientation) throws Exception {
        return jpeg(new File(app.getCacheDir(), name), width, height, orientation);
    }

    @Test
    public void cameraSampleIsTheLargestPowerOfTwoThatKeepsTheAskedSize() throws Exception {
        File photo = jpeg("sample.jpg", 800, 600, ExifInterface.ORIENTATION_NORMAL);
        // At sample 4 the 800x600 photo is 200x150, which still meets both 150 and 200. Asking for
        // 151 fails at that sample, so it drops to sample 2 and gives 400x300.
        assertEquals(200, ImageUtils.decodeSampledBitmap(photo, 150, 200).getWidth());
        assertEquals(400, ImageUtils.decodeSampledBitmap(photo, 151, 200).getWidth());
        // A missing file gives null rather than an exception.
        assertNull(ImageUtils.decodeSampledBitmap(new File(app.getCacheDir(), "none.jpg"), 1, 1));
    }

    @Test
    public void orientationTurnsOnlyForQuarterTurnsAndGivesAMutableCopy() throws Exception {
        Bitmap upright = quadrants(40, 20);
        // The pixel at (2,2) shows which quadrant moved to the top-left. Normal keeps red, 180
        // brings the black corner, and 270 brings the blue top-right corner while swapping the
        // size to 20x40.
        Bitmap normal = ImageUtils.fixOrientation(jpeg("n.jpg", 4, 4, ExifInterface.ORIENTATION_NORMAL), upright);
        assertTrue(normal.isMutable());
        assertEquals(Color.RED, normal.getPixel(2, 2));
        Bitmap half = ImageUtils.fixOrientation(jpeg("h.jpg", 4, 4, ExifInterface.ORIENTATION_ROTATE_180), upright);
        assertEquals(Color.BLACK, half.getPixel(2, 2));
        Bitmap quarter = ImageUtils.fixOrientation(jpeg("q.jpg", 4, 4, ExifInterface.ORIENTATION_ROTATE_270), upright);
        assertEquals(20, quarter.getWidth());
        assertEquals(Color.BLUE, quarter.getPixel(2, 2));
        assertNull(ImageUtils.fixOrientation(new File(app.getCacheDir(), "none.jpg"), upright));
    }

    @Test
    public void galleryPhotoLargerThanTheScreenIsSampledThenScaledToFit() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File photo = jpeg("large.jpg", 1280, 1200, ExifInterface.ORIENTATION_UNDEFINED);
        // Calls the result handler directly with request code 2, the code the gallery pick is
        // expected to answer.
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // 320x470 screen: sampled by 4 to 320x300, then capped at 60% of the height
        assertEquals(300, MainActivity.photoBitmap.getWidth());
        // Worked through: 60% of 470 is 282, and scaling 320x300 down to 282 high keeps the ratio
        // at a width of about 300.
        assertEquals(282, MainActivity.photoBitmap.getHeight());
    }
}
