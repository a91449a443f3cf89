/*
 * The Lollipop check runs in a static helper because the context has to be chosen before the super
 * constructor call, and every constructor goes through it. Scroll listeners are kept in the order
 * they were added, and each one is called after WebView has handled its own scroll.
 */
package com.cyvofen.x.shadduck.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * A WebView that, on Android 5.0 and 5.1, is built on a context with a fresh configuration (those
 * versions' WebView fails to inflate on an AppCompat context), and that tells its scroll listeners
 * of each scroll.
 */
public class LollipopFixedWebView extends WebView {

    /**
     * Receives the view itself plus its new and old scroll offsets.
     */
    public interface ScrollListener {
        void onScrollChanged(View scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private final List<ScrollListener> scrollListeners = new ArrayList<>();

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    private static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    public void addScrollListener(ScrollListener listener) {
        // Null and an already added listener are ignored, so each listener is told of a scroll
        // once.
        if (listener != null && !scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base handling runs first, so listeners see the view already at its new offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        for (ScrollListener listener : scrollListeners) {
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
