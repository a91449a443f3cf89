/*
 * Shows the host activity's shared render SurfaceView inside this fragment's card container. On
 * each resume it moves that single view from wherever it is attached into videoContainer. If the
 * view is already there, it does nothing.
 */
package com.cyvofen.x.shadduck.device_check;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.utils.LogHelper;

public class CameraCheckFragment extends Fragment {

    private static final String TAG = "CameraCheckFragment";

    TextView hintText;

    CardView videoContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_camera_check, container, false);
        videoContainer = root.findViewById(R.id.video_container);
        hintText = root.findViewById(R.id.hint);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // getHostActivity casts getActivity(), which returns null while detached; a host of any
        // other type makes the cast throw.
        DeviceCheckActivity hostActivity = getHostActivity();
        if (hostActivity == null) {
            LogHelper.w(TAG, "No activity attached when resumed, wtf?");
            return;
        }

        // Nothing is shown until the activity has a render view.
        SurfaceView surfaceView = hostActivity.renderView;
        if (surfaceView == null) {
            return;
        }

        // release from original parent
        ViewParent viewParent = surfaceView.getParent();
        // A view may have only one parent, so the surface is detached from its current parent
        // before being added here; if it is already in this container, the work is skipped.
        if (viewParent != null) {
            if (viewParent == videoContainer) {
                return;
            }
            ((ViewGroup)viewParent).removeView(surfaceView);
        }

        // remove exists if any
        if (videoContainer.getChildCount() > 0) {
            videoContainer.removeAllViews();
        }

        // attach parent
        videoContainer.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private DeviceCheckActivity getHostActivity() {
        return (DeviceCheckActivity) getActivity();
    }
}
