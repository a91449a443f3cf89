package androidx.constraintlayout.motion.widget;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.userh5.NavBarConfig;
import app.userh5.UserH5Fragment;

/**
 * The H5 page's deferred UI actions, run on the UI thread: applying the page's nav bar config, or
 * hiding the soft keyboard.
 */
public final class H5UiAction implements Runnable {
    private final int kind;
    private final UserH5Fragment fragment;
    private final NavBarConfig config;
    private final Activity activity;

    /** Applies the nav bar config (cmd_webview_style). */
    public H5UiAction(UserH5Fragment fragment, NavBarConfig config) {
        this.kind = 0;
        this.fragment = fragment;
        this.config = config;
        this.activity = null;
    }

    /** Hides the soft keyboard (cmd_hide_keyboard). */
    public H5UiAction(Activity activity, UserH5Fragment fragment) {
        this.kind = 1;
        this.fragment = fragment;
        this.config = null;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                UserH5Fragment.applyNavBarConfig(fragment, config);
                break;
            case 1:
                final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                View focused = activity.getCurrentFocus();
                if (focused == null) {
                    focused = fragment.getView();
                }
                if (imm != null && focused != null) {
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }
                break;
            default:
                break;
        }
    }
}
