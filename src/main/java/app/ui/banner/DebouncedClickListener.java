package app.ui.banner;

import android.view.View;

/**
 * 防抖点击事件 under its other name: the same throttling as {@link ThrottledClickListener}
 * (1000 ms unless given), with the click handling in {@link #onDebouncedClick(View)}.
 */
public abstract class DebouncedClickListener extends ThrottledClickListener {

    public DebouncedClickListener() {
        super();
    }

    public DebouncedClickListener(long minIntervalMillis) {
        super(minIntervalMillis);
    }

    @Override
    public final void onSafeClick(View v) {
        onDebouncedClick(v);
    }

    public abstract void onDebouncedClick(View v);
}
