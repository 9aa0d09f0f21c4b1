/*
 * Screen that adjusts brightness, contrast and highlight of the bitmap in test.croppedBitmap and
 * hands the result to saveImage. Each slider builds a 4x5 ColorMatrix and passes it to
 * showFiltered, which draws editedBitmap through it into a new bitmap shown in mainImageView.
 * Opening a panel or pressing a panel's done button makes the displayed image the new
 * editedBitmap, so each adjustment builds on the last committed one; the panel done buttons step
 * from brightness to contrast to highlight. The main done button stores the result in the static
 * sourceBitmap and editedBitmap fields before starting saveImage.
 */
package com.brirotix.photo.photomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class editImage extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{

   /**
    * The image the screen opened with; the original button redisplays it, and the main done button
    * replaces it with the edited result.
    */
   static Bitmap sourceBitmap;
   /**
    * Latest slider output, replaced on every slider move and by the bitmap returned under request
    * code 5.
    */
   public static Bitmap filteredBitmap;
   /**
    * Base image that every slider move draws from; reassigned whenever a panel opens or a step is
    * committed.
    */
   public static Bitmap editedBitmap;
   /**
    * Set to the displayed image when the highlight button is pressed.
    */
   public static Bitmap previousBitmap;
   /**
    * Taken from the size intent extra when one is present.
    */
   public static String imageSize;
   static ImageView mainImageView;
   ImageView originalButton, contrastButton, contrastDoneButton, highlightButton, highlightDoneButton, brightnessButton,
   brightnessDoneButton, doneButton;
   SeekBar brightnessSeekBar, contrastSeekBar, highlightSeekBar;
   LinearLayout brightnessLayout, contrastLayout, highlightLayout, editLayout;

   Uri imageUri;
   private ProgressDialog progressDialog;
   int mode = 0;
   private static int diagonal = 1;
   private AtomicInteger counter = new AtomicInteger(0);
   private final Handler handler = new Handler();

   @Override
@SuppressLint("NewApi") public void onActivityResult(int requestCode, int resultCode, Intent data)
   {

      super.onActivityResult(requestCode, resultCode, data);
      
      // Request 12 reloads the image from temp.jpg in the tempsketchphoto folder of external
      // storage; decodeFile gives null when it cannot read it, and then nothing changes.
      if (requestCode == 12)
      {
         Bitmap mBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().toString()
                                                           + "/tempsketchphoto/temp.jpg");
         if (mBitmap != null)
         {

            mainImageView.setImageBitmap(mBitmap);

            ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();

         }
      }
      
      else if (requestCode == 5 && data != null)
      {
         // Request 5 shows the bitmap from the data extra, then deletes the file at imageUri's
         // path if it exists.
         Bundle extras = data.getExtras();
         Bitmap photo = null;
         if (extras != null)
         {
            photo = extras.getParcelable("data");
            mainImageView.setImageBitmap(photo);
            filteredBitmap = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
         }
         File f = new File(imageUri.getPath());
         if (f.exists())
         {
            f.delete();
         }
      }
   }

   @Override
   public void onBackPressed()
   {  
      super.onBackPressed();

   }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.edit_image_view);
      
      // The banner is added only when both ad flags are set; any exception while building it is
      // swallowed so the screen still opens.
      if (AdConfig.adsEnabled)
      {
         try
         {
            if (AdConfig.showAds)
            {
               // Create the adView.
               AdView adView = new AdView(getApplicationContext());
               AdRequest adRequest = new AdRequest.Builder().build();
               adView.setAdUnitId(AdConfig.admobBannerId);
               adView.setAdSize(AdSize.BANNER);
               adView.loadAd(adRequest);

               ((LinearLayout) findViewById(R.id.l_adview)).addView(adView);

            }
         }
         catch(Exception e){
            
         }
      }

      mainImageView = findViewById(R.id.main_image);
      brightnessButton = findViewById(R.id.iv_brightness);
      originalButton = findViewById(R.id.iv_original);
      contrastButton = findViewById(R.id.iv_contrast);
      highlightButton = findViewById(R.id.iv_highlight);

      brightnessDoneButton = findViewById(R.id.iv_donebrightness);
      contrastDoneButton = findViewById(R.id.iv_donecontrast);
      highlightDoneButton = findViewById(R.id.iv_donehighlight);

      brightnessSeekBar = findViewById(R.id.seekbar_brightness);

      contrastSeekBar = findViewById(R.id.seekbar_contrast);

      highlightSeekBar = findViewById(R.id.seekbar_highlight);

      editLayout = findViewById(R.id.ll_edit1);
      brightnessLayout = findViewById(R.id.ll_brightness);
      contrastLayout = findViewById(R.id.ll_contrast);
      highlightLayout = findViewById(R.id.ll_highlight);

      doneButton = findViewById(R.id.done);

      progressDialog = new ProgressDialog(editImage.this);

      // Contrast's maximum of 50 caps its channel scale at 50.1 (see the contrast listener).
      brightnessSeekBar.setMax(100);
      contrastSeekBar.setMax(50);

      // The image comes from a static field set by another screen; it is null if this activity
      // starts alone. The sliders edit it until a step is committed.
      editedBitmap = sourceBitmap = test.croppedBitmap;

      mainImageView.setImageBitmap(sourceBitmap);

      Bundle extras = getIntent().getExtras();
      if (extras != null)
      {
         // imageSize is static, so it keeps its last value when an intent has no size extra.
         editImage.imageSize = extras.getString("size");

      }

      // The main done, original, panel done, brightness and contrast buttons all share onClick
      // below; the highlight button has its own listener.
      doneButton.setOnClickListener(this);
      originalButton.setOnClickListener(this);

      brightnessDoneButton.setOnClickListener(this);
      contrastDoneButton.setOnClickListener(this);
      highlightDoneButton.setOnClickListener(this);

      brightnessButton.setOnClickListener(this);

      brightnessSeekBar.setOnSeekBarChangeListener(this);

      contrastButton.setOnClickListener(this);

      contrastSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         
         @Override
         public void onStopTrackingTouch(final SeekBar seekBar) { }

         @Override
         public void onStartTrackingTouch(final SeekBar seekBar) { }

         @Override
         public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            // Scales each colour channel by c and shifts it by t; at progress 1, c = 1.1 and t =
            // -7.5, so a channel of 100 becomes 102.5, and at progress 0, c = 0.1 and t = 67.5, so
            // 100 becomes 77.5.
            final float c = progress + 0.1f;
            final float t = (-0.5f * c + 0.5f) * 150;
            final ColorMatrix matrix = new ColorMatrix(new float[]
                       {
                             c, 0, 0, 0, t,
                             0, c, 0, 0, t,
                             0, 0, c, 0, t,
                             0, 0, 0, 1, 0,
                             });
            showFiltered(matrix);
         }
      });

      highlightButton.setOnClickListener(new View.OnClickListener() {
         
         @Override
         public void onClick(View v) { 
            mode = 1;
            // Keeps the displayed bitmap in previousBitmap before showPanel makes it the new
            // editing base.
            previousBitmap = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
            showPanel(R.id.highlight);

         }

      });
      highlightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         @Override
         public void onStopTrackingTouch(final SeekBar seekBar) { }

         @Override
         public void onStartTrackingTouch(final SeekBar seekBar) { }

         @Override
         public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            // Only the offset t is applied, with no scaling; progress 20 gives c = 0.5 and t = 5,
            // progress 0 gives t = 105, and each step up lowers t by 5, darkening the image.
            final float c = (progress - 20f) * (-0.5f) + 0.5f;
            final float t = c * 10;
            final ColorMatrix matrix = new ColorMatrix(new float[]
                       {
                             1, 0, 0, 0, t,
                             0, 1, 0, 0, t,
                             0, 0, 1, 0, t,
                             0, 0, 0, 1, 0,
                             });
            showFiltered(matrix);
         }
      });

   }

   

   /**
    * Draws editedBitmap through the matrix and shows the result. Each change draws from
    * editedBitmap, not the last result, so slider moves do not compound.
    */
   private void showFiltered(ColorMatrix matrix)
   {
      // Allocates a fresh bitmap of editedBitmap's size and config on every call, so editedBitmap
      // is only read, never drawn on.
      final Bitmap resultBitmap = Bitmap.createBitmap(editedBitmap.getWidth(), editedBitmap
                       .getHeight(), editedBitmap.getConfig());
      final Canvas c1 = new Canvas(resultBitmap);
      final Paint paint = new Paint();
      paint.setColorFilter(new ColorMatrixColorFilter(matrix));
      c1.drawBitmap(editedBitmap, 0, 0, paint);
      filteredBitmap = resultBitmap;
      mainImageView.setImageBitmap(filteredBitmap);
   }

   /**
    * Shows one slider panel, hides the other two, and makes the shown image the one it edits.
    */
   private void showPanel(int panelId)
   {
      for (int id : new int[] {R.id.brightness, R.id.contrast, R.id.highlight})
      {
         // Compares panel layout ids, not the button ids that lead here.
         findViewById(id).setVisibility(id == panelId ? View.VISIBLE : View.GONE);
      }
      // Without this, the new panel's slider would redraw from the older base and drop the
      // adjustment just made.
      editedBitmap = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
   }

   @Override
public void onClick(View v) {
      switch (v.getId()) {

      case R.id.iv_original:
         // Only redisplays; editedBitmap is untouched, so the next slider move draws from the
         // previous base again.
         mainImageView.setImageBitmap(sourceBitmap);
         break;
      case R.id.iv_brightness:
         showPanel(R.id.brightness);
         break;
      case R.id.iv_contrast:
         showPanel(R.id.contrast);
         break;

      case R.id.done:
              // Statics carry the result to the next screen and stay set if the user comes back.
              sourceBitmap = editedBitmap = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
         
         Intent i = new Intent(editImage.this,saveImage.class);
         startActivity(i);
         break;

      // Commits brightness and moves to the contrast panel; the image is reset to the same bitmap
      // already shown.
      case R.id.iv_donebrightness:// save edited bitmap
         findViewById(R.id.brightness).setVisibility(View.GONE);
         findViewById(R.id.highlight).setVisibility(View.GONE);
         findViewById(R.id.contrast).setVisibility(View.VISIBLE);
         editedBitmap = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
         mainImageView.setImageBitmap(editedBitmap);
         break;
      // Commits contrast and moves to the highlight panel.
      case R.id.iv_donecontrast:// save edited bitmap
         findViewById(R.id.brightness).setVisibility(View.GONE);
         findViewById(R.id.highlight).setVisibility(View.VISIBLE);
         findViewById(R.id.contrast).setVisibility(View.GONE);
         editedBitmap = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
         mainImageView.setImageBitmap(editedBitmap);
         break;
      // Commits highlight and hides every panel.
      case R.id.iv_donehighlight:// save edited bitmap
         findViewById(R.id.contrast).setVisibility(View.GONE);
         findViewById(R.id.highlight).setVisibility(View.GONE);
         findViewById(R.id.brightness).setVisibility(View.GONE);
         editedBitmap = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
         mainImageView.setImageBitmap(editedBitmap);
         break;
      }
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
   {
      // Progress 50 leaves the image as it is; each step adds or takes 2.55 from every colour.
      final float t = (progress - 50) * 2.55f;
      // Only the brightness slider uses the activity as its listener; e.g. progress 70 adds 51 to
      // red, green and blue, and progress 0 subtracts 127.5.
      showFiltered(new ColorMatrix(new float[]
                 {
                       1, 0, 0, 0, t,
                       0, 1, 0, 0, t,
                       0, 0, 1, 0, t,
                       0, 0, 0, 1, 0,
                       }));
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) { }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) { }
}
