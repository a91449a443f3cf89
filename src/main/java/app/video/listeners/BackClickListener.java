package app.video.listeners;

import android.view.View;

import app.ui.banner.ThrottledClickListener;

import com.cyvofen.shadduck.video.SimpleVideoPlayActivity;

/**
 * A tap on the video surface shows or hides the controls.
 */
public class BackClickListener extends ThrottledClickListener {

    public final SimpleVideoPlayActivity activity;

    public BackClickListener(SimpleVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.toggleControls();
    }
}
