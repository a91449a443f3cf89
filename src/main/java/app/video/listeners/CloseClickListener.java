/*
 * Finishes SimpleVideoPlayActivity from a throttled click, so repeated taps within the default
 * 1000 ms call finish only once.
 */
package app.video.listeners;

import android.view.View;

import app.ui.banner.ThrottledClickListener;

import com.cyvofen.shadduck.video.SimpleVideoPlayActivity;

/**
 * The close button leaves the player.
 */
public class CloseClickListener extends ThrottledClickListener {

    public final SimpleVideoPlayActivity activity;

    public CloseClickListener(SimpleVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        // Runs only for clicks the throttle lets through.
        activity.finish();
    }
}
