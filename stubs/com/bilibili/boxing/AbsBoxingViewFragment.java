// Stand-in for boxing's AbsBoxingViewFragment (com.bilibili.boxing): a plain androidx Fragment that
// asks for storage permission, loads the device's media through its PickerPresenter and hands the
// list to showMedia.
package com.bilibili.boxing;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.presenter.PickerPresenter;

import java.util.List;

public abstract class AbsBoxingViewFragment extends Fragment {

    /** Reading media needs the media permissions from Android 13 on, the storage ones before. */
    public static final String[] STORAGE_PERMISSIONS = Build.VERSION.SDK_INT >= 33
            ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}
            : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    private static final int REQUEST_CODE_PERMISSION = 233;
    private static final int REQUEST_CODE_CAMERA = 234;

    private PickerPresenter presenter;

    public void setPresenter(PickerPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Starts loading once the storage permissions are held; otherwise asks for them, and the answer
     * arrives in onRequestPermissionSuc or onRequestPermissionError.
     */
    public final void checkPermissionAndLoad() {
        Context context = getContext();
        try {
            if (context != null && hasPermissions(context, STORAGE_PERMISSIONS)) {
                startLoading();
            } else {
                requestPermissions(STORAGE_PERMISSIONS, REQUEST_CODE_PERMISSION);
            }
        } catch (IllegalStateException e) {
            onRequestPermissionError(STORAGE_PERMISSIONS, e);
        }
    }

    /**
     * Lists media modified from start to end in milliseconds (-1 leaves a side open); the result
     * comes to showMedia on a background thread.
     */
    public void loadMedias(long start, long end) {
        if (presenter != null) {
            presenter.loadMedias(start, end);
        }
    }

    /**
     * Opens the camera app, first asking for the camera permission when it is not held.
     */
    public final void startCamera(Activity activity, Fragment fragment, String subFolderPath) {
        if (activity == null || fragment == null) {
            return;
        }
        if (!hasPermissions(activity, CAMERA_PERMISSIONS)) {
            fragment.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CODE_PERMISSION);
            return;
        }
        try {
            fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException e) {
            onRequestPermissionError(CAMERA_PERMISSIONS, e);
        }
    }

    /**
     * Called with the loaded media, off the main thread.
     */
    public void showMedia(List<BaseMedia> medias, int allCount) {
    }

    public abstract void startLoading();

    public abstract void onRequestPermissionError(String[] permissions, Exception e);

    public abstract void onRequestPermissionSuc(int requestCode, String[] permissions, int[] grantResults);

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSION || permissions.length == 0) {
            return;
        }
        boolean granted = grantResults.length == permissions.length;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onRequestPermissionSuc(requestCode, permissions, grantResults);
        } else {
            onRequestPermissionError(permissions, new SecurityException("permission denied"));
        }
    }

    private static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
