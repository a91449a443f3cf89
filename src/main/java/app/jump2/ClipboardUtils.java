/*
 * Copies a string to the system clipboard as a plain-text clip, using the application instance as
 * the context.
 */
package app.jump2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.cyvofen.x.shadduck.ShadduckApp;

public class ClipboardUtils {

    public static boolean copyToClipboard(String content) {
        ClipboardManager clipboard = (ClipboardManager) ShadduckApp.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, nothing is copied and false is returned.
        if (clipboard == null) {
            return false;
        }
        ClipData clipData =  ClipData.newPlainText(null, content);
        clipboard.setPrimaryClip(clipData);
        return true;
    }
}
