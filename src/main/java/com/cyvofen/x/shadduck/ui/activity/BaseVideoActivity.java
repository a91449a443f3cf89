package com.cyvofen.x.shadduck.ui.activity;

/**
 * Defaults for a video screen without a control panel: never visible, never buffering, and
 * visibility requests are ignored.
 */
public class BaseVideoActivity extends BaseActivity {

    public boolean isControlPanelVisible() {
        return false;
    }

    /**
     * Control mediaController visibility
     *
     * @param vis {@link android.view.View#VISIBLE}
     */
    public void setControlVisibility(int vis) {
        //do nothing
    }

    public boolean isBuffering() {
        return false;
    }

}
