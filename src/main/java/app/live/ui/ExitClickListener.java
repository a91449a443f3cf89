/*
 * Forwards each onSafeClick to the activity's confirmExit, always passing true.
 */
package app.live.ui;

import android.view.View;

import app.ui.banner.ThrottledClickListener;

import com.cyvofen.shadduck.live.LiveActivity;

public class ExitClickListener extends ThrottledClickListener {

    public final LiveActivity activity;
    @Override
    public void onSafeClick(View view) {
        LiveActivity liveActivity = activity;
        liveActivity.confirmExit(true);
    }

    public ExitClickListener(LiveActivity liveActivity) {
        this.activity = liveActivity;
    }
}
