/*
 * Keeps a reference to the device-check activity as a RefreshAppIdTask.RefreshCallback; it
 * declares no methods beyond its constructor.
 */
package app.devicecheck;

import app.task.RefreshAppIdTask;

import com.cyvofen.x.shadduck.device_check.DeviceCheckActivity;

public class ActivityCallback implements RefreshAppIdTask.RefreshCallback {

    public final DeviceCheckActivity activity;

    public ActivityCallback(DeviceCheckActivity activity) {
        this.activity = activity;
    }
}
