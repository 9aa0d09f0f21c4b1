/*
 * Shows every entry of the "Passport Sizes" folder on external storage as a grid of thumbnails,
 * and opens a tapped entry in PrintPviewImge. onCreate fills imagePaths once from the folder
 * listing and shows or hides the nodata view. It then gives the grid a GalleryAdapter, which reads
 * that same list for its count, its images and its click targets. The list is not reloaded later,
 * so files added while the screen is open do not appear.
 */
package com.brirotix.photo.photomaker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class GallaryView extends AppCompatActivity {

    private AtomicInteger counter = new AtomicInteger(0);
    ArrayList<String> imagePaths = new ArrayList<String>();
    File[] files;
    private final Handler handler = new Handler();
    private GalleryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_gallary);
        File file = new File(Environment.getExternalStorageDirectory().toString()
                + "/Passport Sizes");
        if (file.isDirectory()) {
            // listFiles does not guarantee an order and returns every entry, not only images. The
            // grid order is whatever the file system returns.
            files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    imagePaths.add(f.getAbsolutePath());
                }

                findViewById(R.id.nodata).setVisibility(View.GONE);

            } else {

                findViewById(R.id.nodata).setVisibility(View.VISIBLE);
            }
        }

        GridView gridView = findViewById(R.id.gallary);
        adapter = new GalleryAdapter();
        gridView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final class GalleryAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;


        @SuppressLint("WrongConstant")
        public GalleryAdapter() {
            inflater = (LayoutInflater) GallaryView.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position as a boxed Integer, not the path. Code that needs the
            // path reads imagePaths directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ThumbnailHolder holder = null;

            View vi = convertView;
            // A recycled cell reuses the holder stored in its tag, so findViewById runs only when
            // a new cell is inflated.
            if (convertView == null) {
                holder = new ThumbnailHolder();

                vi = inflater.inflate(R.layout.gallary_item, null);

                holder.thumbnail = vi.findViewById(R.id.thumbImage);

                vi.setTag(holder);
            } else {
                holder = (ThumbnailHolder) vi.getTag();
            }

            // Each bind decodes the whole file at full size. decodeFile returns null for an entry
            // it cannot read as an image, which leaves the cell blank.
            holder.thumbnail.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position)));

            // The listener is set again on every bind because a recycled cell still carries the
            // listener of its earlier position. The captured final position makes a tap open this
            // cell's own file.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {


                    Intent in = new Intent(GallaryView.this.getApplicationContext(),
                            PrintPviewImge.class);
                    in.putExtra("path", imagePaths.get(position));
                    startActivity(in);



                }
            });

            return vi;
        }
    }

    /*
     * Holds the thumbnail view of a grid item.
     */
    final class ThumbnailHolder {
        ImageView thumbnail;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The action-bar home button closes this screen, and the call still passes to super for
        // every item.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
