/*
 * Static helpers for object tags, main-thread checks and starting activities. startActivitySafely
 * passes request code 100001, which the code treats as "no result wanted", and logs rather than
 * throws any failure. startActivityWithOptions then chooses between launching through the
 * application, startActivity and startActivityForResult.
 */
package app.jump2;

import com.cyvofen.x.shadduck.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.cyvofen.x.shadduck.ShadduckApp;
import com.cyvofen.x.shadduck.ui.activity.BaseActivity;
import com.cyvofen.shadduck.utils.Logger;

import java.util.HashMap;

public class CommonUtil {
	public static HashMap<String, String> cache = new HashMap<>();
    public static String getKey() {
        char[] items = "".toCharArray();
        for (int i = 1; i < items.length; i++) {
            items[i] = (char) (items[i] ^ items[i - 1]);
        }
        return new String(items);
    }

    /**
     * Null gives null and a String is returned as is. A Class gives its simple name, and any other
     * object the simple name of its class; for example, an Intent gives "Intent".
     */
    public static String getSimpleTag(final Object sender) {
        if (sender == null) return null;
        if (sender instanceof String) return (String) sender;
        final Class<?> clazz;
        if (sender instanceof Class<?>) {
            clazz = (Class<?>) sender;
        } else {
            clazz = sender.getClass();
        }
        return clazz.getSimpleName();
    }

    public static boolean isMainThread() {
        // A thread without a Looper gets null from myLooper, so it counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void startActivitySafely(final Context context, final Intent intent) {
        try {
            startActivityWithOptions(context, intent, 100001, null);
        } catch (Throwable t) {
            Logger.warn(CommonUtil.class, "Error starting activity : %s", t);
        }
    }

    public static void startActivityWithOptions(final Context context, final Intent intent, final int requestCode, final Bundle options) {

        if (intent == null) {
            return;
        }

        // Without an Activity, including a null context, the launch goes through the application,
        // which needs NEW_TASK. No result can come back, so a real request code only logs a
        // warning. The flags are added to the caller's own intent.
        if (context == null || !(context instanceof Activity)) {
            if (100001 != requestCode) {
                Logger.warn(CommonUtil.class, "failed to call startActivityForResult for given Context is not of Activity, request code %s", requestCode);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Logger.info("CommonUtil", "startActivityOrThrow context.startActivity");
            ShadduckApp.instance.startActivity(intent, options);
            return;
        }

        if (requestCode != 100001) {
            Logger.info("CommonUtil", "startActivityOrThrow startActivityForResult");
            ((Activity) context).startActivityForResult(intent, requestCode, options);
        } else {
            Logger.info("CommonUtil", "startActivityOrThrow startActivity");
            context.startActivity(intent, options);
        }

        // Only BaseActivity hosts get the slide-in transition, applied after the launch call.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).overridePendingTransition(R.anim.slide_in_right, android.R.anim.fade_out);
        }
    }
}
