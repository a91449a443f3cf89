package app.video.listeners;

import android.view.View;

import app.ui.banner.ThrottledClickListener;

import com.cyvofen.shadduck.video.SimpleVideoPlayActivity;

/**
 * The device panel's exit button closes it and stops looking for TVs.
 */
public class ShowControlsClickListener extends ThrottledClickListener {

    public final SimpleVideoPlayActivity activity;

    public ShowControlsClickListener(SimpleVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.drawerPanel.stopBrowsing();
    }
}
