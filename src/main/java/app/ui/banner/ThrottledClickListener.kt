package app.ui.banner

import android.view.View

/**
 * 防抖点击事件, 按钮连续点击时忽略掉后续的点击事件.
 */
abstract class ThrottledClickListener(private val minIntervalMillis: Long = 1000) :
    View.OnClickListener {

    /**
     * Starts at 0, so the first click always passes.
     */
    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        if (v == null) return

        // With the default 1000 ms, clicks at 0 and 600 ms fire once, and a click at 1000 ms fires
        // again. Dropped clicks do not restart the window.
        if (System.currentTimeMillis() - lastClickTime < minIntervalMillis) {
            return
        }

        lastClickTime = System.currentTimeMillis()
        onSafeClick(v)
    }

    /**
     * 已经经过防抖处理, 可以安全点击
     */
    abstract fun onSafeClick(v: View)
}
