/*
 * Crops the edited photo to a fixed aspect ratio and passes it on with a size letter. onCreate
 * loads setImage.previewBitmap into the crop view, fixed at 3:4. The ratio buttons change the
 * ratio and record a code. Done stores the crop in croppedBitmap and AppState.sharedBitmap, then
 * opens editImage with the letter for that code.
 */
package com.brirotix.photo.photomaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.edmodo.cropper.CropImageView;

public class test extends Activity implements View.OnClickListener {
	Intent intent;
	FrameLayout editorLayout;
	/**
	 * Public and static so other classes can reach the view; onDestroy clears it so the field does
	 * not keep the view after the activity is gone.
	 */
	public static CropImageView cropView;
	ImageView dummyImage, 
			       doneButton,ratio23Button,
			       ratio34Button,ratio43Button,
			       ratio916Button;
	public static Bitmap croppedBitmap;
	Boolean isCropped = false;
	int selectedRatio = 2;

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		
	}

	@Override
	public void onClick(View v) {
		// Button ids and ratios differ: iv_r23 sets 1:1 and iv_r43 sets 3:2. selectedRatio records
		// which ratio was applied.
		switch (v.getId()) {
			case R.id.iv_r23:
			cropView.setAspectRatio(1,1);
			selectedRatio = 1;
			break;
			case R.id.iv_r34:
			cropView.setAspectRatio(3,4);	
			selectedRatio = 2;
			break;
			case R.id.iv_r43:
			selectedRatio = 3;
			cropView.setAspectRatio(3,2);
			break;
			case R.id.iv_r916:
			selectedRatio = 4;
			cropView.setAspectRatio(9,16);
			break;
		case R.id.done:
			croppedBitmap = AppState.sharedBitmap = cropView.getCroppedImage();
			// Until a ratio button is tapped the view is at 3:4, so selectedRatio starts at 2 and
			// sends "g".
			if(selectedRatio==1){
				intent = new Intent(test.this,editImage.class);
				intent.putExtra("size","f");
				startActivity(intent); 
				test.this.finish();
			}
			
			else if(selectedRatio==2){
				intent = new Intent(test.this,editImage.class);
				intent.putExtra("size","g");
				startActivity(intent); 
				test.this.finish();
			}else if(selectedRatio==4){
				intent = new Intent(test.this,editImage.class);
				intent.putExtra("size","h");
				startActivity(intent); 
				test.this.finish();
			}else {
				intent = new Intent(test.this,editImage.class);
				intent.putExtra("size","i");
				startActivity(intent); 
				test.this.finish();
			}
			break;
		
	}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		editorLayout = findViewById(R.id.flIImgEditor);
		dummyImage = findViewById(R.id.mydumy);
		doneButton = findViewById(R.id.done);
		ratio23Button = findViewById(R.id.iv_r23);
		ratio34Button = findViewById(R.id.iv_r34);
		ratio43Button = findViewById(R.id.iv_r43);
		ratio916Button = findViewById(R.id.iv_r916);
		cropView = findViewById(R.id.cropImageView);
		cropView.setImageBitmap(setImage.previewBitmap);
		cropView.setFixedAspectRatio(true);
		// Matches the starting selectedRatio of 2.
		cropView.setAspectRatio(3,4);

		doneButton.setOnClickListener(this);
		ratio23Button.setOnClickListener(this);
		ratio34Button.setOnClickListener(this);
		ratio43Button.setOnClickListener(this);
		ratio916Button.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cropView = null;
	}

}
