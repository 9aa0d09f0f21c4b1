/*
 * Lets the user rotate and flip a photo before cropping. onCreate shows MainActivity.photoBitmap.
 * Each rotate or flip tap takes the bitmap now on screen, transforms it with ImageTransformer and
 * shows the result, so edits build on one another. previewBitmap is kept pointing at what the view
 * shows, and the crop screen opened by done reads it from this static field.
 */
package com.brirotix.photo.photomaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class setImage extends Activity implements View.OnClickListener
{
	ImageView	mainImage,
				rotateLeftButton,
				rotateRightButton,
				flipHorizontalButton,
				flipVerticalButton,
				doneButton;
	String cameraFlag;
	/**
	 * Static so the crop screen can read previewBitmap after this activity finishes; editedBitmap
	 * holds only the result of the current tap.
	 */
	static Bitmap	previewBitmap,
					editedBitmap;
	final int	pickRequestCode	= 1;
	boolean
		
		flagOne = false,
		flagTwo = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode)
		{
			case pickRequestCode:

				// If the result has any extras, a bitmap is read from its "data" entry. Only a
				// result without extras falls back to its URI, which is decoded as a file path.
				if (data != null)
				{
					Bundle e = data.getExtras();
					if (e != null)
					{
						Bitmap btmp = e.getParcelable("data");
						mainImage.setImageBitmap(btmp);
						previewBitmap = ((BitmapDrawable)mainImage.getDrawable()).getBitmap();
					}
					else
					{
						Uri uri = data.getData();
						if (uri != null)
						{
							mainImage.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
							previewBitmap = ((BitmapDrawable)mainImage.getDrawable()).getBitmap();
						}
					}
				}
				break;

		}
	}

	@Override
	public void onClick(View view)
	{
		int vId = view.getId();
		switch (vId)
		{
		
		case R.id.iv_rotate_left:
		
			// The shown drawable is read rather than a stored field, so each tap starts from the
			// latest image; two left rotations give 180 degrees.
			editedBitmap = ((BitmapDrawable)mainImage.getDrawable()).getBitmap();
			
			editedBitmap = ImageTransformer.rotate(editedBitmap, -90.0F);
			mainImage.setImageBitmap(editedBitmap);
			previewBitmap = ((BitmapDrawable)mainImage.getDrawable()).getBitmap();
			break;
		case R.id.iv_rotate_right:
		
			editedBitmap = ((BitmapDrawable)mainImage.getDrawable()).getBitmap();
			
			editedBitmap = ImageTransformer.rotate(editedBitmap, 90.0F);
			mainImage.setImageBitmap(editedBitmap);
			previewBitmap = ((BitmapDrawable)mainImage.getDrawable()).getBitmap();
			break;
			
		case R.id.iv_flip_horizontal:
			
			editedBitmap = ((BitmapDrawable)mainImage.getDrawable()).getBitmap();
			
			// Mode 1 goes with the horizontal button and mode 2 with the vertical one.
			editedBitmap = ImageTransformer.flip(editedBitmap, 1);
			mainImage.setImageBitmap(editedBitmap);
			previewBitmap = ((BitmapDrawable)mainImage.getDrawable()).getBitmap();
			break;
			
		case R.id.iv_flip_vertical:
			
			editedBitmap = ((BitmapDrawable)mainImage.getDrawable()).getBitmap();
			
			editedBitmap = ImageTransformer.flip(editedBitmap, 2);
			mainImage.setImageBitmap(editedBitmap);
			previewBitmap = ((BitmapDrawable)mainImage.getDrawable()).getBitmap();
			break;
		
		

			
			case R.id.done:
			
			// The crop screen reads previewBitmap, which each branch above keeps current.
			startActivity(new Intent(setImage.this, test.class));
			finish();
			
			break;

		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_image);
		
		mainImage = findViewById(R.id.main_image);
		rotateLeftButton = findViewById(R.id.iv_rotate_left);
		rotateRightButton = findViewById(R.id.iv_rotate_right);
		flipHorizontalButton = findViewById(R.id.iv_flip_horizontal);
		flipVerticalButton = findViewById(R.id.iv_flip_vertical);
			doneButton = findViewById(R.id.done);
			doneButton.setOnClickListener(this);
		
		rotateLeftButton.setOnClickListener(this);
		rotateRightButton.setOnClickListener(this);
		flipHorizontalButton.setOnClickListener(this);
		flipVerticalButton.setOnClickListener(this);
		
		mainImage.setImageBitmap(MainActivity.photoBitmap);
		previewBitmap = ((BitmapDrawable)mainImage.getDrawable()).getBitmap();

		Bundle bundle= this.getIntent().getExtras();
		// cameraFlag stays null when the intent has no extras.
		if(bundle!=null)
		
		cameraFlag= bundle.getString("cam");
	
	}
	

	

}
