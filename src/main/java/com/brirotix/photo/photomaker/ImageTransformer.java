package com.brirotix.photo.photomaker;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Rotates and flips bitmaps for setImage; each call gives a new bitmap.
 */
public final class ImageTransformer {

  public static Bitmap rotate(Bitmap source, float degrees) {
    Matrix matrix = new Matrix();
    // createBitmap sizes the result to the rotated bounds, so a quarter turn swaps them: 40x20
    // becomes 20x40.
    matrix.postRotate(degrees);
    return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
  }

  /**
   * Mode 1 mirrors left to right, mode 2 top to bottom.
   */
  public static Bitmap flip(Bitmap source, int mode) {
    Matrix matrix = new Matrix();
    // The axis not named by the mode keeps a scale of 1. Any mode other than 1 or 2 gives an
    // unflipped copy.
    matrix.preScale(mode == 1 ? -1 : 1, mode == 2 ? -1 : 1);
    return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
  }
}
