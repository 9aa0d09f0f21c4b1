/*
 * Shows the image file named by the launching intent's "path" extra, and sends that same decoded
 * bitmap to the system print dialog when the print button is tapped. A banner is added only when
 * AdConfig allows ads and the ad fetch has set the banner id.
 */
package com.brirotix.photo.photomaker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.print.PrintHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PrintPviewImge extends Activity implements View.OnClickListener{
	Bitmap bitmap;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.print:

			PrintHelper  photo = new PrintHelper(PrintPviewImge.this);
			photo.setScaleMode(PrintHelper.SCALE_MODE_FIT);
			// Millisecond time plus a suffix gives each print job a distinct name; fit mode keeps
			// the whole image on the page.
			photo.printBitmap(System.currentTimeMillis() + "by_scan" , bitmap);
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview);
		if(AdConfig.showAds){
			// Any exception while building the banner is swallowed, so the preview still appears.
			try{
				if (AdConfig.adsLoaded){
					// banner
					AdView adView =new AdView(getApplicationContext());
					AdRequest adRequest = new AdRequest.Builder().build();
					adView.setAdUnitId(AdConfig.admobBannerId);
					adView.setAdSize(AdSize.BANNER);
					adView.loadAd(adRequest);
					LinearLayout l_adview= findViewById(R.id.l_adview);
					l_adview.addView(adView);
					
				}
			}catch(Exception nu){
			}
		}
		String path=getIntent().getStringExtra("path");
		
		BitmapFactory.Options options = new BitmapFactory.Options();
	       options.inPreferredConfig = Bitmap.Config.ARGB_8888 ;
	     // decodeFile returns null when the path is missing or the file is not an image, which
	     // leaves the preview empty.
	     bitmap = BitmapFactory. decodeFile( path , options);
	     ImageView previewImage = findViewById(R.id.preview);
	     previewImage.setImageBitmap(bitmap);
	     findViewById(R.id.print).setOnClickListener(this);
	    
		
	}
	
	

}
