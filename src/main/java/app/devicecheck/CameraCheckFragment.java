/*
 * Puts the activity's camera render view inside this page's card each time the page is resumed. If
 * no render view exists yet, it asks the activity to init. If init still yields none, it shows a
 * toast and finishes the activity. Otherwise it moves the render view from any other parent into
 * the card and makes it fill the card.
 */
package app.devicecheck;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.device_check.DeviceCheckActivity;
import com.cyvofen.shadduck.utils.Logger;
import com.cyvofen.shadduck.utils.UiUtils;

public class CameraCheckFragment extends Fragment {

    public CardView cardContainer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_camera_check, container, false);
        cardContainer = root.findViewById(R.id.card_container);
        TextView statusText = root.findViewById(R.id.status_text);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        DeviceCheckActivity activity = (DeviceCheckActivity) getActivity();
        if (activity == null) {
            Logger.error("CameraCheckFragment", "No activity attached when resumed, wtf?");
            return;
        }

        // Init runs only while no render view exists, so repeated resumes reuse the same view.
        if (activity.renderView == null) {
            activity.init();
            if (activity.renderView == null) {
                UiUtils.showToastCentered(activity, "初始化设备失败");
                // finish does not end this method; the null check below stops it.
                activity.finish();
            }
        }

        SurfaceView renderView = activity.renderView;
        if (renderView == null) {
            return;
        }

        // A view can have only one parent, so it is detached from its previous container before it
        // is added here.
        ViewParent parent = renderView.getParent();
        if (parent != null) {
            if (parent == cardContainer) {
                return; // already in views, ignore it
            }
            ((ViewGroup) parent).removeView(renderView);
        }

        // Clears stale children so the card holds only the render view.
        if (cardContainer.getChildCount() > 0) {
            cardContainer.removeAllViews();
        }
        cardContainer.addView(renderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
