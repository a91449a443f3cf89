/*
 * Scroll container whose top mTopViewHeight pixels collapse before an inner scrolling child moves.
 * Upward drags and flings are taken by this view until it has scrolled that far, and downward
 * drags only once the child is back at its top.
 */
package com.cyvofen.x.shadduck.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import com.cyvofen.shadduck.utils.Logger

class CustomNestedScrollView constructor(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {

    var mTopViewHeight: Int = 300

    init {
        Logger.info("CustomNestedScrollView", "Create")
    }

    /**
     * 处理外部滚动
     *
     * @param target
     * @param dx         子View水平方向滚动的距离
     * @param dy         子View垂直方向滚动的距离
     * @param consumed   需要NestedScrollView进行消耗
     * @param type
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        var hiddenTop = dy > 0 && scrollY < mTopViewHeight
        var showTop = dy < 0 && scrollY > 0 && !target.canScrollVertically(-1)
        if (showTop || hiddenTop) {
            // Example: with mTopViewHeight 300, scrollY 100 and dy 50, all 50 px are consumed here
            // and scrollY becomes 150; the child receives none.
            consumed[1] = dy
            scrollBy(0, dy)
        }
    }

    // 父view自己的fling事件
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        if (scrollY >= mTopViewHeight) {
            // 如果父view已经滚动到底部，则立即交还当前fling事件给子View自己处理
            return false
        }
        // 对于父view自己来说 我优先于子view进行滚动！！消耗滚动距离抢占子View滚动距离
        fling(velocityY.toInt())
        return true
    }
}
