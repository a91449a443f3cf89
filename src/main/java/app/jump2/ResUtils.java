package app.jump2;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.cyvofen.x.shadduck.ShadduckApp;

public class ResUtils {
    public static AssetManager getAssets2() {
        return ShadduckApp.instance.getResources().getAssets();
    }

    public static int getColor2(int id) {
        return ShadduckApp.instance.getResources().getColor(id);
    }

    public static int getDimensionPixelOffset2(int id) {
        return ShadduckApp.instance.getResources().getDimensionPixelOffset(id);
    }

    public static int getDimensionPixelSize2(int id) {
        return ShadduckApp.instance.getResources().getDimensionPixelSize(id);
    }

    public static Drawable getDrawable(int id) {
        return ResourcesCompat.getDrawable(ShadduckApp.instance.getResources(), id, null);
    }

    public static String getString(int id) {
        return ShadduckApp.instance.getString(id);
    }
}
