/*
 * Bitmap helpers for loading photos from files. One rotates an already decoded bitmap upright
 * using the file's EXIF orientation tag and returns a mutable ARGB_8888 copy. The other decodes a
 * file at a power-of-two reduction that keeps both sides at or above a requested size. Both return
 * null when an IOException occurs.
 */
package com.brirotix.photo.photomaker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class ImageUtils {
  /**
   * Width and height of the last bitmap passed to the orientation method, recorded before any
   * rotation is applied.
   */
  static int imageWidth;
  static int imageHeight;

  public static Bitmap fixOrientation(File targetFile, Bitmap bitmap) {
    int rotate = 0;
    try {
      ExifInterface exif = new ExifInterface(targetFile.getAbsolutePath());
      int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
        ExifInterface.ORIENTATION_UNDEFINED);
      switch (orientation) {
        case ExifInterface.ORIENTATION_NORMAL:
          // Upright maps to 1 and undefined stays 0; both fall below the rotate > 1 check, so
          // neither is rotated.
          rotate = 1;
          break;
        case ExifInterface.ORIENTATION_ROTATE_90:
          rotate = 90;
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          rotate = 180;
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          rotate = 270;
          break;
      }
      Matrix matrix = new Matrix();
      imageWidth = bitmap.getWidth();
      imageHeight = bitmap.getHeight();
      if (rotate > 1) {
        matrix.preRotate(rotate);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeight,
          matrix, false);
      }
      // Every successful path returns a mutable ARGB_8888 copy, the unrotated case included, so
      // callers can draw on the result.
      bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    } catch (IOException e) {
      return null;
    }
    return bitmap;
  }

  public static Bitmap decodeSampledBitmap(File imageFile, int dstHeight, int dstWidth) {
    try {
      // First decode with inJustDecodeBounds=true to check dimensions
      final BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      FileInputStream boundsStream = new FileInputStream(imageFile);
      BitmapFactory.decodeStream(boundsStream, null, options);
      boundsStream.close();
      // Calculate inSampleSize
      int inSampleSize = 1;
      // Calculate the largest inSampleSize value that is a power of 2 and keeps both
      // height and width at least the requested height and width.
      while ((options.outWidth/inSampleSize/2) >= dstWidth && (options.outHeight/inSampleSize/2) >= dstHeight) {
        inSampleSize *= 2;
      }
      // Decode bitmap with inSampleSize set
      final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
      decodeOptions.inSampleSize = inSampleSize;
      FileInputStream decodeStream = new FileInputStream(imageFile);
      Bitmap bitmap = BitmapFactory.decodeStream(decodeStream, null, decodeOptions);
      decodeStream.close();
      return bitmap;
    } catch (IOException e) {
      return null;
    }
  }
}
