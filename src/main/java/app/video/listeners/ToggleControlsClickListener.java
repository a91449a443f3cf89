package app.video.listeners;

import android.view.View;

import app.ui.banner.ThrottledClickListener;

import com.cyvofen.shadduck.video.SimpleVideoPlayActivity;

/**
 * A tap on the device panel's backdrop closes it and stops looking for TVs.
 */
public class ToggleControlsClickListener extends ThrottledClickListener {

    public final SimpleVideoPlayActivity activity;

    public ToggleControlsClickListener(SimpleVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.drawerPanel.stopBrowsing();
    }
}
