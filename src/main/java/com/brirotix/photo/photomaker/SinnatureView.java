/*
 * Lets the user draw a signature and saves a snapshot of the surrounding layout as a PNG in a
 * folder on external storage. The pad's OnSignedListener drives the buttons: drawing enables save
 * and clear, and clearing disables both. Save draws the whole layout, not only the pad, into a
 * bitmap. It writes that bitmap to a path fixed when the screen opened, then closes the screen.
 */
package com.brirotix.photo.photomaker;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SinnatureView extends AppCompatActivity {
    SignaturePad signaturePad;
    ImageView previewImage;
    LinearLayout layout;
    Button saveButton, clearButton;

    File storageDir;
    String timeStamp;
    String filePath;
    String storagePath;
    Bitmap signatureBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signature);

        storagePath = Environment.getExternalStorageDirectory().getPath() + "/Passport Sizes/";
        // The stamp is taken once per opening, so a retry after a failed save writes to the same
        // file name.
        timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        filePath = storagePath + timeStamp + ".png";

        layout = findViewById(R.id.linearLayout);

        signaturePad = findViewById(R.id.signaturePad);
        // Gives the snapshot a white backdrop behind the strokes.
        signaturePad.setBackgroundColor(Color.WHITE);

        saveButton = findViewById(R.id.saveButton);
        previewImage = findViewById(R.id.sing_image);
        clearButton = findViewById(R.id.clearButton);

        // Both start disabled and are enabled only by onSigned.
        saveButton.setEnabled(false);
        clearButton.setEnabled(false);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
            }

            @Override
            public void onClear() {
                saveButton.setEnabled(false);
                clearButton.setEnabled(false);
            }

            @Override
            public void onSigned() {
                saveButton.setEnabled(true);
                clearButton.setEnabled(true);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                layout.setDrawingCacheEnabled(true);
                // The bitmap is made once, on the first tap, sized to the layout, which has been
                // laid out by then. RGB_565 has no alpha, so the saved image is opaque.
                if (signatureBitmap == null) {
                    signatureBitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.RGB_565);
                }
                Canvas canvas = new Canvas(signatureBitmap);
                try {
                    FileOutputStream mFileOutStream = new FileOutputStream(filePath);
                    layout.draw(canvas);
                    // When writing fails, finish is skipped and an error is shown instead.
                    signatureBitmap.compress(Bitmap.CompressFormat.PNG, 90, mFileOutStream);
                    previewImage.setImageBitmap(signatureBitmap);
                    mFileOutStream.flush();
                    mFileOutStream.close();
                    // finish does not end this method, so the success toast below still shows.
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Error in Signature Saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(getApplicationContext(), "Signature Saved", Toast.LENGTH_SHORT).show();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                signaturePad.clear();
            }
        });

        // The folder is made during onCreate, before any save is possible. mkdir creates only the
        // last folder and its result is not checked, so a failure shows up as the error toast on
        // save.
        storageDir = new File(storagePath);
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
    }
}
