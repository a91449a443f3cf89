/*
 * Throttled click handler that passes a tap on to the device-check activity's onBackPressed.
 */
package app.devicecheck;

import android.view.View;

import app.ui.banner.ThrottledClickListener;

import com.cyvofen.x.shadduck.device_check.DeviceCheckActivity;

public class BackClickListener extends ThrottledClickListener {

    public final DeviceCheckActivity activity;

    public BackClickListener(DeviceCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.onBackPressed();
    }
}
