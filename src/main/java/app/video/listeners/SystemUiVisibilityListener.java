/*
 * Re-applies sticky immersive full-screen flags on the decor view whenever a visibility change
 * reports the fullscreen flag cleared.
 */
package app.video.listeners;

import android.view.View;

/**
 * Hides the system bars again whenever they come back while a video plays full screen.
 */
public class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    public final View decorView;

    public SystemUiVisibilityListener(View decorView) {
        this.decorView = decorView;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // When FULLSCREEN is still set, the bars are hidden, so nothing is re-applied, and the
        // change caused by re-applying ends here.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
