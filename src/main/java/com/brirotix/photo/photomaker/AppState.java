/*
 * Static state that screens read and write directly: a ready flag, a shared bitmap, image paths
 * and grid limits.
 */
package com.brirotix.photo.photomaker;

import android.graphics.Bitmap;

import java.util.ArrayList;

public final class AppState {
  public static boolean ready = false;
  public static Bitmap sharedBitmap = null;
  public static ArrayList<String> imagePaths;
  public static int columnCount = 3;
  public static int thumbnailSize = 25;
  public static int maxItems = 10;
}
