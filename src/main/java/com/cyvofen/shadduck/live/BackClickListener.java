/*
 * Closes the activity held by the given owner when the bound view is tapped, with clicks filtered
 * through ThrottledClickListener.
 */
package com.cyvofen.shadduck.live;

import android.view.View;

import androidx.annotation.Nullable;

import app.ui.banner.ThrottledClickListener;

public class BackClickListener extends ThrottledClickListener {
    public final LiveActivity.LiveActivityOwner owner;

    public BackClickListener(LiveActivity.LiveActivityOwner liveActivityOwner) {
        owner = liveActivityOwner;
    }

    @Override
    public void onSafeClick(@Nullable View view) {
        owner.activity.finish();
    }
}
