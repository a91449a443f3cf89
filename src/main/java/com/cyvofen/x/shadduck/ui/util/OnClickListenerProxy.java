package com.cyvofen.x.shadduck.ui.util;

import android.view.View;

/**
 * 防抖点击事件: a click within 1000 ms of the last one that was handled is ignored, so a double
 * tap acts once. Subclasses put the click handling in {@link #doClick(View)}.
 */
public abstract class OnClickListenerProxy implements View.OnClickListener {

    private static final long MIN_INTERVAL_MILLIS = 1000;

    /**
     * Starts at 0, so the first click always passes.
     */
    private long lastClickTime = 0L;

    @Override
    public final void onClick(View v) {
        if (v == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Dropped clicks do not restart the window.
        if (now - lastClickTime < MIN_INTERVAL_MILLIS) {
            return;
        }
        lastClickTime = now;
        doClick(v);
    }

    public abstract void doClick(View v);
}
