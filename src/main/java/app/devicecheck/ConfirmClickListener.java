/*
 * Advances the four-page device check when the confirm button is tapped. On pages 0 to 2 it marks
 * that page's device ready in deviceReady and moves one page on. On page 3 it closes the activity.
 */
package app.devicecheck;

import android.view.View;

import app.ui.banner.ThrottledClickListener;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.device_check.DeviceCheckActivity;

public class ConfirmClickListener extends ThrottledClickListener {

    public final DeviceCheckActivity activity;

    public ConfirmClickListener(DeviceCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        switch (activity.viewPager.getCurrentItem()) {
            case 0:
                activity.viewPager.setCurrentItem(1, true);
                activity.deviceReady[0] = true;
                activity.micIcon.setImageResource(R.mipmap.img_mic_cyan);
                break;
            case 1:
                activity.viewPager.setCurrentItem(2, true);
                activity.deviceReady[1] = true;
                activity.cameraIcon.setImageResource(R.mipmap.img_camera_cyan);
                break;
            case 2:
                // The flag is set before updateDeviceStatus runs, so that call sees all three
                // devices marked ready.
                activity.deviceReady[2] = true;
                activity.viewPager.setCurrentItem(3, true);
                activity.updateDeviceStatus();
                break;
            case 3:
                activity.finish();
                // Returns instead of breaking, so updateStepText is skipped for the finishing
                // activity.
                return;
        }

        activity.updateStepText(activity.viewPager.getCurrentItem());
    }
}
