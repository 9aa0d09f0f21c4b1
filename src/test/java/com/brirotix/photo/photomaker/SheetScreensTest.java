/*
 * Tests the sheet screen that tiles copies of a photo onto a chosen paper, and the print screen
 * that saves and prints the sheet. It also tests the saved-images grid with its preview, and the
 * signature pad. Photos are flat red, so probing or counting red pixels measures where the copies
 * land. Files go to a Passport Sizes folder in external storage. Print jobs are recorded by the
 * PrintService shadow, whose last entry names the latest job.
 */
package com.brirotix.photo.photomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;

import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The print sheet, saving and printing it, the saved images, and the signature. */
@Config(shadows = PrintService.class)
public class SheetScreensTest extends AppTest {
    /**
     * The folder that both the print screen and the signature pad save into; the failure test puts
     * a plain file at this path.
     */
    static File saved() {
        return new File(Environment.getExternalStorageDirectory(), "Passport Sizes");
    }

    /** Opens the sheet screen for a red photo and a size code, picks a paper and taps done. */
    saveImage sheet(String sizeCode, int paper) {
        // A 30x40 red source; the copies on the page come out at the size code's dimensions, such
        // as 360x472, not 30x40.
        editImage.sourceBitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        editImage.sourceBitmap.eraseColor(Color.RED);
        editImage.imageSize = sizeCode;
        saveImage activity = Robolectric.buildActivity(saveImage.class).setup().get();
        ((Spinner) activity.findViewById(R.id.spinner1)).setSelection(paper);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.done).performClick();
        return activity;
    }

    /** Whether the page is red (a copy) at a point. */
    static boolean copyAt(int x, int y) {
        // An exact match to red works because the sheet is a bitmap in memory, not a decoded JPEG.
        return saveImage.outputBitmap.getPixel(x, y) == Color.RED;
    }

    @Test
    public void sheetTilesEvenlySpacedCopiesAndShowsTheNewPageOnPrint() throws Exception {
        // Paper 2 is the 1200x1800 page, which the print intent names four.
        saveImage activity = sheet("g", 2);
        Intent print = next();
        assertEquals(print.class.getName(), started(print));
        assertEquals("four", print.getStringExtra("img"));
        assertTrue(activity.isFinishing());
        assertEquals(1200, saveImage.outputBitmap.getWidth());
        assertEquals(1800, saveImage.outputBitmap.getHeight());
        // 3 by 3 copies of 360x472: gaps of 30 across and 96 down, margins included
        int[] lefts = {30, 420, 810};
        // Across, (1200 - 3x360) / 4 = 30, so copies start at 30, 420 and 810. Down, (1800 -
        // 3x472) / 4 = 96, giving 96, 664 and 1232.
        int[] tops = {96, 664, 1232};
        for (int left : lefts) {
            // Probes one pixel on either side of each copy's left and right edges at y=100, inside
            // the first row.
            assertFalse(copyAt(left - 1, 100));
            assertTrue(copyAt(left, 100));
            assertTrue(copyAt(left + 359, 100));
            assertFalse(copyAt(left + 360, 100));
        }
        for (int top : tops) {
            // Column x=40 lies in the first column of copies. The pixel just above each top is
            // blank, and the copy's last row, top+471, is red.
            assertFalse(copyAt(40, top - 1));
            assertTrue(copyAt(40, top + 471));
            assertFalse(copyAt(40, top + 472));
        }
        print shown = Robolectric.buildActivity(print.class, print).setup().get();
        // The same object: the print screen shows the sheet without copying it.
        assertTrue(shown(shown, R.id.image1) == saveImage.outputBitmap);
    }

    @Test
    public void eachPaperAndSizeCodeGivesItsPage() throws Exception {
        // Each entry is a spinner position, then the page width and height in pixels.
        int[][] papers = {{1, 1100, 1500}, {3, 1500, 2100}, {4, 1800, 2400}, {5, 2400, 3000}, {6, 2480, 3508},
            {7, 2400, 3600}, {8, 3000, 3600}, {9, 1050, 2430}, {10, 1170, 1740}};
        for (int[] paper : papers) {
            sheet("g", paper[0]);
            next();
            assertEquals(paper[1], saveImage.outputBitmap.getWidth());
            assertEquals(paper[2], saveImage.outputBitmap.getHeight());
        }
        // size code, then the copies that fit on 4R times the area of one
        Object[][] codes = {{"f", 24 * 300 * 300}, {"h", 4 * 472 * 709}, {"i", 9 * 360 * 600}};
        for (Object[] code : codes) {
            sheet((String) code[0], 2);
            next();
            // Counts the pure red pixels of the whole page; the count equals copies times copy
            // area only when copies don't overlap, for example 24 x 300 x 300 = 2,160,000 for f.
            int[] page = new int[1200 * 1800];
            saveImage.outputBitmap.getPixels(page, 0, 1200, 0, 0, 1200, 1800);
            assertEquals(code[1], (int) java.util.Arrays.stream(page).filter(pixel -> pixel == Color.RED).count());
        }
    }

    @Test
    public void selectPaperSizeEntryDoesNothing() throws Exception {
        // Position 0 with done tapped: no screen starts and the sheet stays open, and 200 ms gives
        // any delayed start time to show.
        saveImage activity = sheet("g", 0);
        Looping.idleFor(200);
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void printScreenSavesTheSheetAndPrintsIt() throws Exception {
        // A 120x180 sheet, so the saved JPEG must decode back to 180 high.
        saveImage.outputBitmap = Bitmap.createBitmap(120, 180, Bitmap.Config.ARGB_8888);
        print activity = Robolectric.buildActivity(print.class).setup().get();
        activity.findViewById(R.id.done).performClick();
        assertEquals("Image Saved in PassportSizes", ShadowToast.getTextOfLatestToast());
        File[] saved = saved().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Passport_Size_view_\\d+\\.jpg"));
        assertEquals(180, BitmapFactory.decodeFile(saved[0].getPath()).getHeight());

        activity.findViewById(R.id.print).performClick();
        // jobs is static and never cleared, so only its last entry belongs to this tap.
        assertEquals("droids.jpg - test print", PrintService.jobs.get(PrintService.jobs.size() - 1));
    }

    @Test
    public void failedSavesSayThatTheyFailed() throws Exception {
        // A plain file at the folder's path makes both saves below fail.
        assertTrue(saved().createNewFile()); // a file where the folder should be
        SinnatureView signature = Robolectric.buildActivity(SinnatureView.class).setup().get();
        draw(signature.findViewById(R.id.signaturePad));
        signature.findViewById(R.id.saveButton).performClick();
        assertEquals("Error in Signature Saved", ShadowToast.getTextOfLatestToast());
        // A failed save keeps the signature screen open.
        assertFalse(signature.isFinishing());

        assertTrue(saved().delete());
        saveImage.outputBitmap = null; // the print screen opened with no sheet
        Robolectric.buildActivity(print.class).setup().get().findViewById(R.id.done).performClick();
        assertEquals("Error in Image Saved ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedImagesGridOpensAPreviewThatPrintsAndUpCloses() throws Exception {
        // Before the folder exists the grid is empty and the no-data view shows.
        GallaryView empty = Robolectric.buildActivity(GallaryView.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.nodata).getVisibility());
        assertEquals(0, ((GridView) empty.findViewById(R.id.gallary)).getCount());

        saved().mkdirs();
        File image = new File(saved(), "one.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Written 60x80, so a preview 80 high shows the file was decoded at full size.
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GallaryView gallery = Robolectric.buildActivity(GallaryView.class).setup().get();
        assertEquals(View.GONE, gallery.findViewById(R.id.nodata).getVisibility());
        GridView grid = gallery.findViewById(R.id.gallary);
        assertEquals(1, grid.getCount());
        // Home-as-up is shown; selecting home at the end must finish the grid.
        assertTrue((gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        grid.getChildAt(0).findViewById(R.id.thumbImage).performClick();
        Intent preview = next();
        assertEquals(PrintPviewImge.class.getName(), started(preview));
        // The preview receives the file path as its path extra.
        assertEquals(image.getPath(), preview.getStringExtra("path"));

        PrintPviewImge shown = Robolectric.buildActivity(PrintPviewImge.class, preview).setup().get();
        assertEquals(80, shown(shown, R.id.preview).getHeight());
        shown.findViewById(R.id.print).performClick();
        // Only the end of the job name is checked.
        assertTrue(PrintService.jobs.get(PrintService.jobs.size() - 1).endsWith("by_scan"));

        // Calls the menu handler directly with the up item.
        gallery.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(gallery.isFinishing());
    }

    static void draw(View pad) {
        // All events share one down time. Five moves step 20 right and 10 down, from (20,20) to
        // (120,70), over 120 ms.
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 5; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, 20 + i * 20, 20 + i * 10, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, 120, 70, 0));
    }

    @Test
    public void signatureSavesAndClearsOnlyOnceSomethingIsDrawn() throws Exception {
        SinnatureView activity = Robolectric.buildActivity(SinnatureView.class).setup().get();
        Button save = activity.findViewById(R.id.saveButton);
        Button clear = activity.findViewById(R.id.clearButton);
        SignaturePad pad = activity.findViewById(R.id.signaturePad);
        // Both buttons start disabled, switch on once the pad has a stroke, and switch off again
        // after clearing.
        assertFalse(save.isEnabled() || clear.isEnabled());
        draw(pad);
        assertTrue(save.isEnabled() && clear.isEnabled());
        clear.performClick();
        assertTrue(pad.isEmpty());
        assertFalse(save.isEnabled() || clear.isEnabled());

        draw(pad);
        save.performClick();
        assertEquals("Signature Saved", ShadowToast.getTextOfLatestToast());
        File[] saved = saved().listFiles();
        assertEquals(1, saved.length);
        // The name must be eight digits, an underscore, six digits and .png, and the screen closes
        // after saving.
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.png"));
        assertTrue(activity.isFinishing());
    }
}
