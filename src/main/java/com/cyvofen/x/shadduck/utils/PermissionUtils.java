/*
 * Checks and requests runtime permissions for the current process. The checks compare
 * Context.checkPermission for this pid and uid against the granted or denied constants, and the
 * request methods ask only for permissions not yet granted through ActivityCompat, whose answer
 * reaches the activity with the given requestCode. testRequestPermissionsResult then judges that
 * answer's grant array.
 */
package com.cyvofen.x.shadduck.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

/**
 * 动态授权
 */
public class PermissionUtils {

    private static final String TAG = "PermissionUtils";

    /**
     * An empty array returns true because no permission fails.
     */
    public static boolean isPermissionsGranted(final Context ctx, final String[] permissions) {
        for (String permission : permissions) {
            if (!isPermissionGranted(ctx, permission)) {
                return false;
            }
        }
        return true;
    }

    // 是否拒绝
    public static boolean isPermissionDenied(final Context ctx, final String permission) {
        // Checks against this process's own pid and uid.
        int permissionGranted = ctx.checkPermission(permission, Process.myPid(), Process.myUid());
        return permissionGranted == PackageManager.PERMISSION_DENIED;
    }

    // 是否成功授权
    public static boolean isPermissionGranted(final Context ctx, final String permission) {
        int permissionGranted = ctx.checkPermission(permission, Process.myPid(), Process.myUid());
        return permissionGranted == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A null or empty result counts as not granted; otherwise every entry must be granted.
     */
    public static boolean testRequestPermissionsResult(final int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    public static void requestPermissionIfNeed(int requestCode, final Activity activity, final String permission) {
        if (!isPermissionGranted(activity, permission)) {
            String [] permissions = new String[]{permission};
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * Only missing permissions are asked for: with camera granted and microphone missing, just the
     * microphone is requested. If none are missing, no request is made and no result callback
     * follows.
     */
    public static void requestPermissionsIfNeed(int requestCode, final Activity activity, final String[] permissions) {
        ArrayList<String> needRequestPermissions  = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionGranted(activity, permission)) {
                needRequestPermissions.add(permission);
            }
        }
        if (needRequestPermissions.isEmpty())
            return;
        String [] perms = new String[needRequestPermissions.size()];
        needRequestPermissions.toArray(perms);

        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

}
