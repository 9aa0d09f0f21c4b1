package com.brirotix.photo.photomaker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.d_2;

/**
 * Shows the image whose file path arrives in the "path" extra and sends it on when print is
 * tapped.
 */
public class PrintPviewImge extends Activity implements View.OnClickListener{
	Bitmap bitmap;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.print:

			android.support.v4.f.a_2  photo = new android.support.v4.f.a_2(PrintPviewImge.this);
			photo.f = 1;
			photo.a(System.currentTimeMillis() + "by_scan" , bitmap);
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview);
		// The banner is added only when ads are enabled and the ad unit ids have already been
		// loaded. Any failure while building it is ignored, so the preview still appears.
		if(AdConfig.showAds){
			try{
				if (AdConfig.adsLoaded){
					// banner
					com.google.android.gms.ads.e adView =new com.google.android.gms.ads.e(getApplicationContext());
					com.google.android.gms.ads.c_2 adRequest = new com.google.android.gms.ads.c_2.a_2().a();
					adView.setAdUnitId(AdConfig.admobBannerId);
					adView.setAdSize(d_2.a);
					adView.a(adRequest);
					LinearLayout l_adview= (LinearLayout)findViewById(R.id.l_adview);
					l_adview.addView(adView);
					
				}
			}catch(Exception nu){
			}
		}
		String path=getIntent().getStringExtra("path");
		
		BitmapFactory.Options options = new BitmapFactory.Options();
	       options.inPreferredConfig = Bitmap.Config.ARGB_8888 ;
	     // decodeFile returns null for a missing or unreadable path. The preview is then empty and
	     // print is handed a null bitmap.
	     bitmap = BitmapFactory. decodeFile( path , options);
	     ImageView previewImage = (ImageView)findViewById(R.id.preview);
	     previewImage.setImageBitmap(bitmap);
	     findViewById(R.id.print).setOnClickListener(this);
	    
		
	}
	
	

}
