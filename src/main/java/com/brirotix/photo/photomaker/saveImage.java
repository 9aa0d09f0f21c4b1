/*
 * Builds a printable page by tiling one photo across a white canvas, then opens the print screen.
 * onCreate fills the paper-size spinner and sets the tile size from the letter in
 * editImage.imageSize. PaperSizeListener records the chosen row. The done button sets the page
 * size for that row and starts ComposeTask with a print intent. ComposeTask scales the photo,
 * draws the grid into outputBitmap off the UI thread, then launches the intent and closes this
 * screen.
 */
package com.brirotix.photo.photomaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class saveImage extends Activity implements View.OnClickListener
{

	FrameLayout	editorLayout;
	ImageView	dummyImage,
				doneButton;
	/**
	 * outputWidth and outputHeight are the page size in pixels, set by onClick just before each
	 * task starts; scaledWidth and scaledHeight are the tile size, and they stay 0 if no size
	 * letter in onCreate matches.
	 */
	int			scaledWidth,
				scaledHeight,
				outputWidth,
				outputHeight,
				pixelSize360,
				pixelSize420,
				pixelSize472,
				pixelSize538,
				pixelSize595,
				pixelSize709,
				pixelSize600,
				pixelSize280,
				pixelSize400,
				pixelSize300,
				selectedPaperIndex;
	Bitmap		sourceImage,
				scaledBitmap;
	static Bitmap	sourceBitmap;
	/**
	 * Public and static so the finished page can be read from other classes after this activity
	 * has finished.
	 */
	public static Bitmap	outputBitmap;

	Boolean	isLoaded	= false;

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.done)
		{
			// Only spinner rows 1 to 10 set a size and start a task, so a tap while row 0, the
			// prompt, is selected does nothing. Height is always the larger value, giving a
			// portrait page: row 2 (4R) gives 1200x1800.
			if (selectedPaperIndex == 1)
			{
				outputHeight = 1500;
				outputWidth = 1100;
				// The compose task starts print once outputBitmap holds the new page.
				new ComposeTask().execute(new Intent(saveImage.this, print.class));
			}
			if (selectedPaperIndex == 2)
			{
				outputHeight = 1800;
				outputWidth = 1200;
				Intent tti = new Intent(saveImage.this, print.class);
				tti.putExtra("img", "four");
				new ComposeTask().execute(tti);
			}
			if (selectedPaperIndex == 3)
			{
				outputHeight = 2100;
				outputWidth = 1500;
				Intent tti = new Intent(saveImage.this, print.class);
				tti.putExtra("img", "six");
				new ComposeTask().execute(tti);
			}
			if (selectedPaperIndex == 4)
			{
				outputHeight = 2400;
				outputWidth = 1800;
				Intent tti = new Intent(saveImage.this, print.class);
				tti.putExtra("img", "nine");
				new ComposeTask().execute(tti);
			}
			if (selectedPaperIndex == 5)
			{
				outputHeight = 3000;
				outputWidth = 2400;
				Intent tti = new Intent(saveImage.this, print.class);
				tti.putExtra("img", "sixteen");
				new ComposeTask().execute(tti);
			}

			if (selectedPaperIndex == 6)
			{
				outputHeight = 3508;
				outputWidth = 2480;
				Intent tti = new Intent(saveImage.this, print.class);
				tti.putExtra("img", "twofive");
				new ComposeTask().execute(tti);
			}
			
			if (selectedPaperIndex == 7)
			{
				outputHeight = 3600;
				outputWidth = 2400;
				Intent tti = new Intent(saveImage.this, print.class);
				tti.putExtra("img", "nine");
				new ComposeTask().execute(tti);
			}

			if (selectedPaperIndex == 8)
			{
				outputHeight = 3600;
				outputWidth = 3000;
				Intent tti = new Intent(saveImage.this, print.class);
				tti.putExtra("img", "sixteen");
				new ComposeTask().execute(tti);
			}
			
			if (selectedPaperIndex == 9)
			{
				outputHeight = 2430;
				outputWidth = 1050;
				Intent tti = new Intent(saveImage.this, print.class);
				tti.putExtra("img", "twofive");
				new ComposeTask().execute(tti);
			}
			if (selectedPaperIndex == 10)
			{
				outputHeight = 1740;
				outputWidth = 1170;
				Intent tti = new Intent(saveImage.this, print.class);
				tti.putExtra("img", "twofive");
				new ComposeTask().execute(tti);
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfinal_image);
		// Errors while building the banner are caught and ignored, so they do not stop onCreate.
		if(AdConfig.adsEnabled){
		try{
		if(AdConfig.bannerEnabled){
		final AdView adView = new AdView(getApplicationContext());
		final AdRequest adRequest = new AdRequest.Builder().build();
		adView.setAdUnitId(AdConfig.admobBannerId);
		adView.setAdSize(AdSize.BANNER);
		adView.loadAd(adRequest);
		((LinearLayout)findViewById(R.id.l_adview)).addView(adView);}
		}catch(Exception e){}
		}
		Spinner mySpinner = findViewById(R.id.spinner1);
		List<String> list = new ArrayList<String>();
		// Row order matters, because onClick compares the selected position with fixed numbers;
		// row 0 must stay the prompt.
		list.add("SELECT PAPER SIZE");
		list.add("3R(3x5 inches)");
		list.add("4R(4x6 inches)");
		list.add("5R(5x7 inches)");
		list.add("6R(6x8 inches)");
		list.add("8R(8x10 inches)");
		list.add("A4(210x297 mm)");
		list.add("S8R(8x12 inches)");
		list.add("10R(10x12 inches)");
		list.add("Long(3.5x8.1 inches)");
		list.add("Other(3.9x5.8 inches)");
		
		ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(saveImage.this, android.R.layout.simple_list_item_1, list);
		myAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
		mySpinner.setAdapter(myAdapter);
		mySpinner.setOnItemSelectedListener(new PaperSizeListener());
		sourceImage = AppState.sharedBitmap;
		editorLayout = findViewById(R.id.flIImgEditor);
		dummyImage = findViewById(R.id.mydumy);
		doneButton = findViewById(R.id.done);
		doneButton.setOnClickListener(this);
		pixelSize280 = 280;
		pixelSize300 = 300;
		pixelSize600 = 600;
		pixelSize538 = 538;
		pixelSize472 = 472;
		pixelSize360 = 360;
		pixelSize420 = 420;
		pixelSize595 = 595;
		pixelSize709 = 709;
		pixelSize400 = 400;
		// The photo that is shown and tiled comes from editImage's static field, so editImage must
		// have set it before this screen opens.
		sourceBitmap = editImage.sourceBitmap;
		dummyImage.setImageBitmap(sourceBitmap);
		dummyImage.measure(0, 0);

		// Each letter fixes the tile size in pixels; "c" and "g" give the same 360x472 tile.
		if (editImage.imageSize.equals("a"))
		{
			scaledWidth = pixelSize600;
			scaledHeight = pixelSize600;
		}
		if (editImage.imageSize.equals("b"))
		{
			scaledWidth = pixelSize472;
			scaledHeight = pixelSize595;
		}
		if (editImage.imageSize.equals("c"))
		{
			scaledWidth = pixelSize360;
			scaledHeight = pixelSize472;
		}
		if (editImage.imageSize.equals("d"))
		{
			scaledWidth = pixelSize472;
			scaledHeight = pixelSize472;
		}
		if (editImage.imageSize.equals("e"))
		{
			scaledWidth = pixelSize420;
			scaledHeight = pixelSize538;
		}
		if (editImage.imageSize.equals("f"))
		{
			scaledWidth = pixelSize300;
			scaledHeight = pixelSize300;
		}
		if (editImage.imageSize.equals("g"))
		{
			scaledWidth = pixelSize360;
			scaledHeight = pixelSize472;
		}
		if (editImage.imageSize.equals("h"))
		{
			scaledWidth = pixelSize472;
			scaledHeight = pixelSize709;
		}
		if (editImage.imageSize.equals("i"))
		{
			scaledWidth = pixelSize360;
			scaledHeight = pixelSize600;
		}
		if (editImage.imageSize.equals("j"))
		{
			scaledWidth = pixelSize280;
			scaledHeight = pixelSize400;
		}
		

	}

	public final class PaperSizeListener implements AdapterView.OnItemSelectedListener
	{
		public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			parent.getItemAtPosition(position);
			// The raw spinner position is stored, and onClick compares this same index.
			selectedPaperIndex = position;
		}

		public final void onNothingSelected(AdapterView parent)
		{
		}
	}

	public final class ComposeTask extends AsyncTask
	{
		@Override
		public final Object doInBackground(Object[] params)
		{
			// Runs off the UI thread and reads the size fields that onClick set before execute;
			// the scale ignores the photo's aspect ratio, and the false argument turns off
			// filtering.
			scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, scaledWidth, scaledHeight, false);
			// ARGB_4444 uses two bytes per pixel, so the largest page, 2480x3508, takes about 17
			// MB.
			outputBitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_4444);
			Canvas tempCanvas = new Canvas(outputBitmap);

			tempCanvas.drawColor(Color.WHITE);
			// Integer division counts the whole tiles that fit. A 360x472 tile on a 1200x1800 page
			// gives 3 rows and 3 columns, leaving 1800-1416=384 px down and 1200-1080=120 px
			// across.
			int row = outputHeight / scaledHeight;
			int col = outputWidth / scaledWidth;
			int unusedV = outputHeight - (scaledHeight * row);
			int unusedH = outputWidth - (scaledWidth * col);
			// Leftover space is split into row+1 gaps so there is a margin above, between and
			// below, and likewise across. In that example (1800-1416)/4 gives 96 px.
			int spaceV = unusedV / (row + 1);
			// Across, 120/4 gives 30 px, so columns start at 30, 420 and 810, and the last one
			// ends at 1170. The remainder of each division is left over at the right or bottom
			// edge.
			int spaceH = unusedH / (col + 1);

			// tile the scaled photo across the page, columns first
			int left = spaceH;
			int top;
			for (int i = 0; i < col; i++)
			{
				top = spaceV;
				for (int j = 0; j < row; j++)
				{
					tempCanvas.drawBitmap(scaledBitmap, left, top, null);
					// Each step moves down one tile plus one gap, so rows start at 96, 664 and
					// 1232 and end 96 px above the bottom.
					top += scaledHeight + spaceV;
				}
				left += scaledWidth + spaceH;
			}
			// Only the first argument given to execute is used.
			return params[0];
		}

		@Override
		public final void onPostExecute(Object result)
		{
			// doInBackground hands on the print intent given to execute.
			super.onPostExecute(result);
			startActivity((Intent) result);

			// Closing this screen leaves print in front.
			saveImage.this.finish();
		}

	}

}
