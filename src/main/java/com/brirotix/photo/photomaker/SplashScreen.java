/*
 * Shows a splash layout for five seconds, then opens MainActivity. The Handler and the stored
 * Runnable let onDestroy cancel the pending start.
 */
package com.brirotix.photo.photomaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

public class SplashScreen extends Activity{

	private Handler handler = new Handler();
	private Runnable delayedTask = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int density = metrics.densityDpi;


		try {
		   // Posted with a 5000 ms delay. The task finishes this screen before starting
		   // MainActivity, so the splash is not left on the back stack.
		   delayedTask  = new Runnable() {

			public void run() {
				SplashScreen.this.finish();
				Intent mainIntent = new Intent(SplashScreen.this,
						MainActivity.class);
				startActivity(mainIntent);
			}

		   } ;
			// onDestroy removes the task, so leaving early does not start MainActivity.
			handler.postDelayed(delayedTask, 5000);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(delayedTask);
	}
}
