/*
 * Puts text on the system clipboard as an unlabelled plain-text clip, using the application
 * context. It returns false only when the clipboard service is unavailable.
 */
package com.cyvofen.x.shadduck.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.cyvofen.x.shadduck.ShadduckApp;

public class ClipBoardUtil {

    public static boolean copyToBoard(String text) {
        final Context context = ShadduckApp.instance;

        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return false;
        }

        ClipData clipData = ClipData.newPlainText(null, text);
        clipboardManager.setPrimaryClip(clipData);

        return true;
    }
}
