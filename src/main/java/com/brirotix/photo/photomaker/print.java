/*
 * Screen that shows saveImage.outputBitmap and lets the user save it as a JPEG in a Passport Sizes
 * folder on external storage, or print it. onCreate picks the output folder, falling back to the
 * storage root when the folder cannot be created, and sets up ads. When ads are shown and an
 * interstitial is loaded, saving waits until the ad closes; onAdClosed then saves and requests the
 * next ad. Otherwise the done button saves at once.
 */
package com.brirotix.photo.photomaker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.print.PrintHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;

public class print extends Activity implements View.OnClickListener {
  Uri savedUri;
  ImageView imageView;
  ImageView printButton;
  Bitmap bitmap;
  Bitmap shareBitmap;
  Boolean isSaving = false;
  ImageView doneButton;
  boolean saved = false;

  private static String folderName1 = "";

  private File outputDir;

  private InterstitialAd interstitialAd;

  private void loadAd() {
    AdRequest adRequest = new AdRequest.Builder().addTestDevice(
      "SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
    interstitialAd.loadAd(adRequest);
  }

  /**
   * Returns false, and the caller shows the error toast, when the folder is missing (f stays null
   * and the NullPointerException from f.getPath() is caught) or the file cannot be opened.
   */
  private boolean saveToStorage() {

    File f = null;
    if ((this.outputDir != null) && (this.outputDir.exists())) {
      // A millisecond timestamp keeps each save's name apart from earlier ones.
      f = new File(this.outputDir,
        "Passport_Size_view_" + System.currentTimeMillis() + ".jpg");
    }
    FileOutputStream fo = null;
    try {
      this.savedUri = Uri.parse("file://" + f.getPath());
      this.saved = false;
      fo = new FileOutputStream(f);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    try {
      // JPEG at quality 70; the media scanner call then indexes the new file so gallery apps can
      // list it.
      this.bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fo);
      fo.flush();
      fo.close();
       MediaScannerConnection.scanFile(this, new String[]{f.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
    } catch (Exception e1) {
      // A failure while writing returns false, so the error toast shows.
      try { fo.close(); } catch (Exception e2) { }
      return false;
    }
    return true;

  }

  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.done:
        // A loaded interstitial is shown and saving waits for onAdClosed; in every other case the
        // save runs now.
        if (AdConfig.showAds) {
          if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
          } else {
            if (saveToStorage()) {
              Toast.makeText(getApplicationContext(),
                "Image Saved in PassportSizes", Toast.LENGTH_LONG).show();
            } else {
              Toast.makeText(getApplicationContext(),
                "Error in Image Saved ", Toast.LENGTH_LONG).show();
            }
          }
        } else {
          if (saveToStorage()) {
            Toast.makeText(getApplicationContext(),
              "Image Saved in PassportSizes", Toast.LENGTH_LONG).show();
          } else {
            Toast.makeText(getApplicationContext(),
              "Error in Image Saved ", Toast.LENGTH_LONG).show();
          }
        }

        break;
      case R.id.print:
        PrintHelper printHelper = new PrintHelper(this);
        // SCALE_MODE_FIT scales the whole bitmap onto the page without cropping.
        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        printHelper.printBitmap("droids.jpg - test print", this.bitmap);
        break;
    }
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.print_viewr);
    // Created before the ad checks so onClick can call isLoaded whenever showAds is set.
    this.interstitialAd = new InterstitialAd(this);
    if (AdConfig.adsEnabled) {
      try {
        if (AdConfig.showAds) {
          this.interstitialAd.setAdUnitId(AdConfig.admobInterstitialId);
          this.interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            // Saving is tied to the ad closing, and a new ad is requested so the next press can
            // show one.
            public void onAdClosed() {

              if (saveToStorage()) {
                Toast.makeText(getApplicationContext(),
                  "Image Saved in PassportSizes", Toast.LENGTH_LONG).show();
              } else {
                Toast.makeText(getApplicationContext(),
                  "Error in Image Saved ", Toast.LENGTH_LONG).show();
              }
              loadAd();
            }
          });
          loadAd();
        }
      } catch (Exception e) {

      }
    }

    if (AdConfig.adsEnabled) {
      try {
        if (AdConfig.showAds) {
          AdView adView = new AdView(
            getApplicationContext());
          AdRequest adRequest = new AdRequest.Builder().build();
          adView.setAdUnitId(AdConfig.admobBannerId);
          adView.setAdSize(AdSize.BANNER);
          adView.loadAd(adRequest);
          ((LinearLayout) findViewById(R.id.l_adview)).addView(adView);

        }
      } catch (Exception e) {

      }
    }

    print.folderName1 = "PassportSizes";
    File file = null;
    int SDKVersion = Build.VERSION.SDK_INT;
    File externalDir = Environment.getExternalStorageDirectory();
    // If the Passport Sizes folder is absent and mkdirs fails, files go to the storage root
    // instead.
    if (externalDir != null) {
      file = new File(externalDir, "Passport Sizes");
      if (!file.exists() && !file.mkdirs()) {
        file = Environment.getExternalStorageDirectory();
      }
    } else {
      file = Environment.getExternalStorageDirectory();
    }
    this.outputDir = file;

    this.shareBitmap = AppState.sharedBitmap;

    // The bitmap to save and print comes from saveImage's static field; the shared bitmap is kept
    // separately in shareBitmap.
    this.bitmap = saveImage.outputBitmap;
    this.imageView = findViewById(R.id.image1);
    doneButton = findViewById(R.id.done);
    printButton = findViewById(R.id.print);
    imageView.setImageBitmap(bitmap);
    doneButton.setOnClickListener(this);
    printButton.setOnClickListener(this);

  }

  @Override public void onDestroy() {
    super.onDestroy();

  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();

  }
}
