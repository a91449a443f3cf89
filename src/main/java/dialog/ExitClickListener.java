package dialog;

import android.view.View;

import com.cyvofen.x.shadduck.device_check.DeviceCheckActivity;

/**
 * The quit button of the device check's leave dialog: leaves the screen without asking again.
 */
public class ExitClickListener implements View.OnClickListener {

    public final DeviceCheckActivity activity;

    public ExitClickListener(DeviceCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeviceCheckActivity.onBackClicked(activity, v);
    }
}
