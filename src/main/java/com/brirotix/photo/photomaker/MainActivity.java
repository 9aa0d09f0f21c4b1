/*
 * Home screen that gets a photo from the camera or the gallery, shrinks and orients it, and passes
 * it on through static Bitmap fields before starting setImage and finishing. It also opens the
 * saved-images grid and the signature screen. A click records a pendingAction code. If an
 * interstitial is loaded, the ad is shown first and onAdClosed then runs the recorded action and
 * requests the next ad; otherwise the action runs at once. Camera and gallery results come back
 * through onActivityResult under request codes 1 and 2.
 */
package com.brirotix.photo.photomaker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Public and static, so other classes can reach the camera output path without a reference to
     * this activity.
     */
    public static File tempImageFile;
    private AtomicInteger requestCounter = new AtomicInteger(0);
    private final Handler handler = new Handler();
    private Intent cameraIntent;
    /**
     * Half the display size in pixels, set only on a camera result and used as the decode bounds
     * for temp.jpg.
     */
    int halfWidth;
    int halfHeight;
    /**
     * Static, so the photo stays reachable after this activity finishes. After either result
     * branch, sampledBitmap and photoBitmap refer to the same Bitmap.
     */
    static Bitmap sampledBitmap;
    static Bitmap photoBitmap;
    /**
     * Codes: 1 gallery pick, 2 camera, 3 saved images, 4 signature. onClick writes it and
     * onAdClosed reads it, which decides the action a closing ad releases.
     */
    int pendingAction;
    private InterstitialAd interstitialAd;
    private Uri imageUri;

    private void requestInterstitialAd() {
        String deviceId = "SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID";
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addTestDevice(deviceId)
                        .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Decodes the picked content URI twice: first only its bounds, then its pixels at a sample
     * size based on the longer side. Returns null when a stream cannot be opened or decoding
     * throws, because the catch drops every exception.
     */
    private static Bitmap decodeSampledBitmap(Context context, Intent
            data, int screenW, int screenH) {

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels. It
            // consumes the stream, which is why a second stream is opened for the real decode.
            options.inJustDecodeBounds = true;

            InputStream inputStream_width =
                    context.getContentResolver().openInputStream(data.getData());

            BitmapFactory.decodeStream(inputStream_width, null, options);
            inputStream_width.close();

            int imagewidth = options.outWidth;
            int imageheight = options.outHeight;
            int inSampleSize = 1;

            // Landscape or square images wider than the screen use integer division. A 4000x3000
            // image on a 1080-wide screen gives 4000/1080 = 3, which the decoder rounds down to
            // the power of two 2.
            if (imagewidth >= imageheight && imagewidth > screenW) {
                inSampleSize = imagewidth / screenW;
            }

            // Portrait images taller than the screen use the nearest power of two. For height 4000
            // on a 1920-high screen, log(0.48)/log(0.5) ≈ 1.06 rounds to 1, giving 2^1 = 2. Images
            // that fit keep 1.
            if (imageheight > imagewidth && imageheight > screenH) {
                inSampleSize = (int) Math.pow(2, (int)
                        Math.round(Math.log(screenH / (double) imageheight)
                                / Math.log(0.5)));
            }
            BitmapFactory.Options decodeoptions = new BitmapFactory.Options();
            decodeoptions.inSampleSize = inSampleSize;
            InputStream inputStream =
                    context.getContentResolver().openInputStream(data.getData());
            Bitmap resultbitmap =
                    BitmapFactory.decodeStream(inputStream, null, decodeoptions);
            inputStream.close();
            return resultbitmap;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Decodes the picked image sampled to the display, caps one side, then rotates it by its EXIF
     * orientation. Returns null at once when decoding fails.
     */
    @SuppressLint("NewApi")
    private Bitmap loadScaledBitmap(Intent data) {


        Display display = getWindowManager().getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);

        int width = size.x;
        int height = size.y;


        Bitmap bitmap = decodeSampledBitmap(this,
                data, width, height);

        if (null == bitmap) {
            return bitmap;
        }
        // Landscape images cap the height at the smaller of 60% of the display height and 870. On
        // a 1920-high display, 1152 becomes 870, so a 2000x1500 bitmap turns into 1160x870.
        // Smaller bitmaps are left as they are.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            double ls = height * 0.6;
            int d2 = Math.min((int) ls, 870);
            if (bitmap.getHeight() > d2)
                bitmap = Bitmap.createScaledBitmap(bitmap,
                        d2 * bitmap.getWidth() / bitmap.getHeight(), d2, true);
        } else {
            // Portrait and square images cap the width instead, at the smaller of 85% of the
            // display width and 870. On a 1080-wide display, 918 becomes 870.
            double ls = width * 0.85;
            int d2 = Math.min((int) ls, 870);
            if (bitmap.getWidth() > d2)
                bitmap = Bitmap.createScaledBitmap(bitmap, d2,
                        d2 * bitmap.getHeight() / bitmap.getWidth(), true);
        }

        // Any exception in this block leaves the scaled but unrotated bitmap as the result.
        try {
            imageUri = data.getData();

            String imagePath = null;
            // ExifInterface is built from a file path. The MediaStore DATA column gives that path,
            // and the URI's own path is the fallback when there is no cursor or the value is null.
            Cursor cursor = getContentResolver().query(imageUri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor == null) {
                imagePath = null;
            } else {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                imagePath = cursor.getString(columnIndex);
                cursor.close();
            }
            if (imagePath == null) {
                imagePath = imageUri.getPath();
            }
            if (imagePath == null) {
                return bitmap;
            }


            // The bitmap and the EXIF degrees go to ImageTransformer.rotate, and its return value
            // replaces the bitmap.
            bitmap = ImageTransformer.rotate(bitmap, readExifOrientation(imagePath));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The clockwise rotation in degrees that the file's EXIF orientation asks for, or 0.
     */
    private static int readExifOrientation(String filepath) {
        int degree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (exif != null) {
            // A missing tag reads as 1, the normal orientation. Any value other than the three
            // plain rotations, including mirrored ones, maps to 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            degree = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        }
        return degree;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the user stays on this screen.
        if (resultCode == Activity.RESULT_OK) {
            // Code 1 is the camera capture that was started with tempImageFile as its output.
            if (requestCode == 1) {
                DisplayMetrics met = getApplicationContext().getResources().getDisplayMetrics();

                halfWidth = met.widthPixels / 2;
                halfHeight = met.heightPixels / 2;

                // The path is rebuilt by the same rule onCreate uses, so it names the file the
                // camera was told to write.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    tempImageFile = new File(
                            Environment.getExternalStorageDirectory(), "temp.jpg");
                } else {
                    tempImageFile = new File(getFilesDir(), "temp.jpg");
                }

                sampledBitmap = ImageUtils.decodeSampledBitmap(tempImageFile, halfHeight, halfWidth);
                sampledBitmap = ImageUtils.fixOrientation(tempImageFile, sampledBitmap);
                // copy with true gives a mutable ARGB_8888 bitmap, and both static fields point at
                // that one copy before setImage starts.
                photoBitmap = sampledBitmap = sampledBitmap.copy(Bitmap.Config.ARGB_8888, true);
                startActivity(new Intent(this, setImage.class));
                finish();
            }
            // Code 2 is the gallery pick. The "cam" extra is added only on this path.
            if (requestCode == 2) {

                photoBitmap = loadScaledBitmap(data);
                sampledBitmap = photoBitmap;


                Intent intent = new Intent(this, setImage.class);
                intent.putExtra("cam", "xyz");
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The interstitial is created even when ads are off, so onClick can call isLoaded safely.
        // With no ad unit set and no load requested, it never reports loaded, and clicks act at
        // once.
        interstitialAd = new InterstitialAd(this);
        if (AdConfig.showAds) {
            try {
                if (AdConfig.enabled) {
                    interstitialAd.setAdUnitId(AdConfig.admobInterstitialId);
                    interstitialAd.setAdListener(new AdListener() {
                        // Runs the deferred action, then requests a fresh ad for the next click. A
                        // pendingAction of 0 does nothing.
                        @Override
                        public void onAdClosed() {

                            if (pendingAction == 1) {
                                startActivityForResult(new Intent("android.intent.action.PICK",
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
                                requestInterstitialAd();
                            }
                            if (pendingAction == 2) {
                                cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                                cameraIntent.putExtra("output", Uri.fromFile(tempImageFile));
                                startActivityForResult(cameraIntent, 1);
                                requestInterstitialAd();
                            }

                            if (pendingAction == 3) {

                                startActivity(new Intent(MainActivity.this, GallaryView.class));
                                requestInterstitialAd();
                            }
                            if (pendingAction == 4) {

                                startActivity(new Intent(MainActivity.this, SinnatureView.class));

                                requestInterstitialAd();

                            }

                        }

                        @Override
                        public void onAdLoaded() {

                        }
                    });

                    // Only the first ad is requested here; later ones are requested after each ad
                    // closes.
                    requestInterstitialAd();

                }
            } catch (Exception e) {

            }
        }
        if (AdConfig.showAds) {
            try {
                if (AdConfig.enabled) {
                    // Any exception while building or adding this banner is dropped, and the
                    // screen shows without it.
                    AdView mAdView = new AdView(this.getApplicationContext());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.setAdUnitId(AdConfig.admobBannerId);
                    mAdView.setAdSize(AdSize.BANNER);
                    mAdView.loadAd(adRequest);
                    LinearLayout adLayout = findViewById(R.id.l_adview);
                    adLayout.addView(mAdView);
                }
            } catch (Exception e) {

            }

        }

        if (AdConfig.showAds) {
            if (AdConfig.enabled) {
                AdView mAdView = new AdView(this.getApplicationContext());
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.setAdUnitId(AdConfig.admobBannerId);
                mAdView.setAdSize(AdSize.BANNER);
                mAdView.loadAd(adRequest);
                LinearLayout adLayout = findViewById(R.id.adView1);
                adLayout.addView(mAdView);
            }
        }
        // A default VM policy has no checks enabled and replaces any stricter one. This lets file
        // URIs such as Uri.fromFile(tempImageFile) travel in intents without the exposure
        // exception.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        findViewById(R.id.gallary).setOnClickListener(this);
        findViewById(R.id.camara).setOnClickListener(this);
        findViewById(R.id.signature).setOnClickListener(this);
        findViewById(R.id.save_images).setOnClickListener(this);

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempImageFile = new File(
                    Environment.getExternalStorageDirectory(), "temp.jpg");
        } else {
            tempImageFile = new File(getFilesDir(), "temp.jpg");
        }

        final int cameraPermissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA);
        final int writePermissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final int readPermissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // All three permissions must already be granted to skip the request. If any is missing,
        // all three are asked for together under code 7, the same code the camera button uses.
        boolean grantPermitted = writePermissionCheck == PackageManager.PERMISSION_GRANTED
                && readPermissionCheck == PackageManager.PERMISSION_GRANTED
                && cameraPermissionCheck == PackageManager.PERMISSION_GRANTED;
        if (!grantPermitted) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            }, 7);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Each case sets pendingAction, then either shows a loaded interstitial and leaves the
        // action to onAdClosed, or acts at once when ads are disabled or no ad is ready.
        switch (v.getId()) {

            case R.id.gallary:
                pendingAction = 1;
                if (AdConfig.enabled) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {

                        startActivityForResult(new Intent(
                                "android.intent.action.PICK",
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
                    }
                } else {
                    startActivityForResult(new Intent(
                            "android.intent.action.PICK",
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
                }
                break;
            case R.id.camara:
                // The camera intent throws without the camera permission, so it is asked for again.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 7);
                    // Breaking before pendingAction is set means the user must tap again after
                    // granting.
                    break;
                }
                pendingAction = 2;
                if (AdConfig.enabled) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {

                        cameraIntent = new Intent(
                                "android.media.action.IMAGE_CAPTURE");
                        // The "output" extra makes the capture app write the full image to
                        // tempImageFile, which onActivityResult decodes under code 1.
                        cameraIntent.putExtra("output",
                                Uri.fromFile(tempImageFile));
                        startActivityForResult(cameraIntent, 1);

                    }
                } else {
                    cameraIntent = new Intent(
                            "android.media.action.IMAGE_CAPTURE");
                    cameraIntent.putExtra("output",
                            Uri.fromFile(tempImageFile));
                    startActivityForResult(cameraIntent, 1);
                }

                break;
            case R.id.save_images:
                pendingAction = 3;
                if (AdConfig.enabled) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {

                        startActivity(new Intent(MainActivity.this, GallaryView.class));
                    }
                } else {
                    startActivity(new Intent(MainActivity.this, GallaryView.class));
                }
                break;
            case R.id.signature:

                pendingAction = 4;
                if (AdConfig.enabled) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(MainActivity.this, SinnatureView.class));
                    }
                } else {
                    startActivity(new Intent(MainActivity.this, SinnatureView.class));
                }
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // The result is not acted on; a denied camera is asked for again when its button is
            // tapped, and any other denial surfaces only when storage access fails.
            case 7: {

                if (grantResults.length > 0) {

                } else {

                }
                return;
            }
        }
    }
}
