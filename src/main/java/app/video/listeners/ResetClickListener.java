/*
 * Slides in the simple player's playlist panel from a throttled click, ignoring taps within the
 * throttle interval.
 */
package app.video.listeners;

import android.view.View;

import app.ui.banner.ThrottledClickListener;

import com.cyvofen.shadduck.video.SimpleVideoPlayActivity;

/**
 * The playlist button slides the playlist in.
 */
public class ResetClickListener extends ThrottledClickListener {

    public final SimpleVideoPlayActivity activity;

    public ResetClickListener(SimpleVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        // This assumes playlistPanel is already set.
        activity.playlistPanel.show();
    }
}
