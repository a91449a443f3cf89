package com.cyvofen.x.shadduck.ui.util;

import android.view.View;

import app.ui.banner.ThrottledClickListener;

/**
 * 防抖点击事件: a click within 1000 ms of the last one that was handled is ignored, so a double
 * tap acts once. Subclasses put the click handling in {@link #doClick(View)}.
 */
public abstract class OnClickListenerProxy extends ThrottledClickListener {

    @Override
    public final void onSafeClick(View v) {
        doClick(v);
    }

    public abstract void doClick(View v);
}
