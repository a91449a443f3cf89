/*
 * Static shortcuts that resolve strings, drawables, colors, dimensions, assets and bitmaps through
 * the application context in ShadduckApp.instance, so callers need no Context of their own. Each
 * method forwards directly to Resources or BitmapFactory.
 */
package com.cyvofen.x.shadduck.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.core.content.res.ResourcesCompat;

import com.cyvofen.x.shadduck.ShadduckApp;

/**
 * 获取资源
 */
public class ResourceUtil {

  public static String getString(int id) {
    return getApplicationContext().getString(id);
  }

  /**
   * Arguments fill the format specifiers in the string resource.
   */
  public static String getString(int id, Object ... obj) {
    return getApplicationContext().getString(id, obj);
  }

  public static String[] getStringArray(int id) {
    return getApplicationContext().getResources().getStringArray(id);
  }

  public static Drawable getDrawable(int id) {
    // A null theme resolves the drawable without theme attributes.
    return ResourcesCompat.getDrawable(getApplicationContext().getResources(), id, null);
  }

  public static int getColor(int id) {
    // The theme-less getColor overload ignores any theme attributes in the color.
    return getApplicationContext().getResources().getColor(id);
  }

  public static float getDimen(int id) {
    return getApplicationContext().getResources().getDimension(id);
  }

  /**
   * 将存储在dimens.xml文件中的尺寸转化为实际的像素值
   */
  public static int getDimensionPixelSize(int id) {
    // Rounds the converted size, keeping at least one pixel for a non-zero value.
    return getApplicationContext().getResources().getDimensionPixelSize(id);
  }

  /**
   *  Returns the pixel size of the given dimension resource. Unlike
   *  getDimensionPixelSize(int), the value is truncated instead of rounded.
   */
  public static int getDimensionPixelOffset(int id) {
    return getApplicationContext().getResources().getDimensionPixelOffset(id);
  }

  public static DisplayMetrics getDisplayMetrics() {
    return getApplicationContext().getResources().getDisplayMetrics();
  }


  public static AssetManager getAssets() {
    return getApplicationContext().getResources().getAssets();
  }

  public static Bitmap getDecodedBitmap(int id) {
    return BitmapFactory.decodeResource(getApplicationContext().getResources(), id);
  }

  /**
   * inMutable is set only on request, so the bitmap can be drawn on; decodeFile returns null when
   * the file cannot be decoded.
   */
  public static Bitmap getDecodedBitmap(String filePath, boolean isMutable) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    if (isMutable) {
      options.inMutable = true;
    }
    return BitmapFactory.decodeFile(filePath, options);
  }

  private static Context getApplicationContext() {
    return ShadduckApp.instance;
  }

}
