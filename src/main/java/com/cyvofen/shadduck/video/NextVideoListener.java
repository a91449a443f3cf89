/*
 * Advances the activity's play mode to the next one on each accepted click. It then shows that
 * mode's message in a success toast and sets the loop button to the mode's image, so the stored
 * mode, the toast and the icon stay in step.
 */
package com.cyvofen.shadduck.video;

import android.view.View;

import com.cyvofen.shadduck.utils.UiUtils;

import app.ui.banner.ThrottledClickListener;

public class NextVideoListener extends ThrottledClickListener {
    public final SimpleVideoPlayActivity activity;

    public NextVideoListener(SimpleVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.playMode = activity.playMode.next();
        UiUtils.showSuccessToast(activity, activity.playMode.msg);
        activity.loopButton.setImageResource(activity.playMode.res);
    }
}
