/*
 * Pauses banner auto-scroll while the pager is touched and resumes it when the touch ends; it
 * always returns false, leaving each event to the view's own handling.
 */
package app.ui.banner

import android.view.MotionEvent
import android.view.View

class PauseOnTouchListener(private val scroller: BannerAutoScroller) : View.OnTouchListener {

    private var touching = false

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event ?: return false

        when (event.actionMasked) {
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // 停止拖动时, 继续自动滚动
                touching = false
                scroller.scrollIfVisible()
            }

            else -> {
                // 开始拖动时, 暂停自动滚动
                if (touching) return false
                scroller.handler.removeCallbacks(scroller.scrollTask)
                touching = true
            }
        }

        return false
    }
}
