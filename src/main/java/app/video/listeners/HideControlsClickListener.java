package app.video.listeners;

import android.view.View;

import app.ui.banner.ThrottledClickListener;

import com.cyvofen.shadduck.video.SimpleVideoPlayActivity;

/**
 * The cast button opens the device panel and looks for TVs.
 */
public class HideControlsClickListener extends ThrottledClickListener {

    public final SimpleVideoPlayActivity activity;

    public HideControlsClickListener(SimpleVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.drawerPanel.beginDiscovery();
    }
}
