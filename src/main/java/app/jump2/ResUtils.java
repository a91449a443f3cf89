/*
 * Resource lookups through the application instance's resources, so that instance must be set
 * before any call. Most methods are aliases that forward to the methods ending in 2. The Compat
 * variants go through ContextCompat with the application context instead.
 */
package app.jump2;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.cyvofen.x.shadduck.ShadduckApp;

public class ResUtils {
    public static AssetManager getAssets2() {
        return ShadduckApp.instance.getResources().getAssets();
    }

    public static int getColor2(int id) {
        // Uses the theme-less Resources.getColor, unlike getColorCompat.
        return ShadduckApp.instance.getResources().getColor(id);
    }

    /**
     * The offset truncates the scaled value to an int. getDimensionPixelSize2 instead rounds it
     * and keeps any non-zero size at one pixel or more.
     */
    public static int getDimensionPixelOffset2(int id) {
        return ShadduckApp.instance.getResources().getDimensionPixelOffset(id);
    }

    public static int getDimensionPixelSize2(int id) {
        return ShadduckApp.instance.getResources().getDimensionPixelSize(id);
    }

    public static Drawable getDrawable(int id) {
        // The theme is null, so theme attributes in the drawable are not resolved.
        return ResourcesCompat.getDrawable(ShadduckApp.instance.getResources(), id, null);
    }

    public static String getString(int id) {
        return ShadduckApp.instance.getString(id);
    }

    public static AssetManager getAssets() {
        return getAssets2();
    }

    public static int getColor(int id) {
        return getColor2(id);
    }

    public static int color(int id) {
        return getColor2(id);
    }

    /**
     * Resolved with the app's theme (ContextCompat).
     */
    public static int getColorCompat(int id) {
        return ContextCompat.getColor(ShadduckApp.instance, id);
    }

    public static float getDimension(int id) {
        // Raw float pixel value, with no rounding.
        return ShadduckApp.instance.getResources().getDimension(id);
    }

    public static int getDimensionPixelSize(int id) {
        return getDimensionPixelSize2(id);
    }

    public static int getDimen(int id) {
        return getDimensionPixelSize2(id);
    }

    public static int dimen(int id) {
        return getDimensionPixelSize2(id);
    }

    public static int dimen2(int id) {
        return getDimensionPixelSize2(id);
    }

    public static int dimenPx(int id) {
        return getDimensionPixelSize2(id);
    }

    public static int getDimensionPixelOffset(int id) {
        return getDimensionPixelOffset2(id);
    }

    public static Drawable drawable(int id) {
        return getDrawable(id);
    }

    /**
     * Resolved with the app's theme (ContextCompat).
     */
    public static Drawable getDrawableCompat(int id) {
        return ContextCompat.getDrawable(ShadduckApp.instance, id);
    }
}
