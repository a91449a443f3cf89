/*
 * Moves the device check forward without marking any device ready. Pages 0 to 2 advance one page
 * and tint icons as the confirm button does, but leave deviceReady untouched. Page 3 wraps back to
 * page 0 and resets the state.
 */
package app.devicecheck;

import android.view.View;

import app.ui.banner.ThrottledClickListener;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.device_check.DeviceCheckActivity;

public class ForwardClickListener extends ThrottledClickListener {

    public final DeviceCheckActivity activity;

    public ForwardClickListener(DeviceCheckActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSafeClick(View v) {
        switch (activity.viewPager.getCurrentItem()) {
            case 0:
                activity.viewPager.setCurrentItem(1, true);
                activity.micIcon.setImageResource(R.mipmap.img_mic_cyan);
                break;
            case 1:
                activity.viewPager.setCurrentItem(2, true);
                activity.cameraIcon.setImageResource(R.mipmap.img_camera_cyan);
                break;
            case 2:
                activity.viewPager.setCurrentItem(3, true);
                activity.updateDeviceStatus();
                break;
            case 3:
                // Restart: jumps to page 0 without animation, clears all three ready flags and
                // greys all three icons, so a new check starts from scratch.
                activity.viewPager.setCurrentItem(0, false);
                for (int i = 0; i < 3; i++) {
                    activity.deviceReady[i] = false;
                }
                activity.speakerIcon.setImageResource(R.mipmap.img_speaker_grey);
                activity.micIcon.setImageResource(R.mipmap.img_mic_grey);
                activity.cameraIcon.setImageResource(R.mipmap.img_camera_grey);
                break;
        }

        // Reads the page after the switch, so the step text matches the new page; for example,
        // from page 3 it becomes 0.
        activity.updateStepText(activity.viewPager.getCurrentItem());
    }
}
