package app.ui.banner;

import android.view.View;

/**
 * 防抖点击事件, 按钮连续点击时忽略掉后续的点击事件.
 * <p>
 * Written in Java so that Kotlin subclasses may override {@link #onSafeClick} with either a
 * {@code View} or a {@code View?} parameter, as they do.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

    private final long minIntervalMillis;

    /**
     * Starts at 0, so the first click always passes.
     */
    private long lastClickTime = 0L;

    public ThrottledClickListener() {
        this(1000);
    }

    public ThrottledClickListener(long minIntervalMillis) {
        this.minIntervalMillis = minIntervalMillis;
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;

        // With the default 1000 ms, clicks at 0 and 600 ms fire once, and a click at 1000 ms fires
        // again. Dropped clicks do not restart the window.
        if (System.currentTimeMillis() - lastClickTime < minIntervalMillis) {
            return;
        }

        lastClickTime = System.currentTimeMillis();
        onSafeClick(v);
    }

    /**
     * 已经经过防抖处理, 可以安全点击
     */
    public abstract void onSafeClick(View v);
}
