package app.video.listeners;

import com.cyvofen.shadduck.video.DevicePanelBase;
import com.cyvofen.shadduck.video.ScreencastController;
import com.cyvofen.shadduck.video.SimpleVideoPlayActivity;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * A TV chosen in the simple player's cast panel: local playback stops and the current video plays
 * on the TV.
 */
public class ProjectionDeviceListener implements DevicePanelBase.OnDeviceSelectListener {

    public final SimpleVideoPlayActivity activity;

    public ProjectionDeviceListener(SimpleVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceSelected(LelinkServiceInfo device) {
        if (activity.player != null) {
            activity.player.stop();
        }
        ScreencastController controller = activity.infoPanel;
        controller.setDevice(device);
        // The play listener and playback are set up once, when the overlay is first shown.
        if (!controller.isVisible()) {
            controller.show();
            LelinkSourceSDK.getInstance().setPlayListener(new ScreencastListener(controller));
            controller.play();
        }
    }
}
