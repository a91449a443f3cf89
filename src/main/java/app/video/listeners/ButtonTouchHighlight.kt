/*
 * Touch listener that tints the activity's nextIcon while a finger is down and clears the tint on
 * release or cancel. It removes the pending hideBarTask during the press and calls scheduleHideBar
 * afterwards.
 */
package app.video.listeners

import android.annotation.SuppressLint
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.MotionEvent
import android.view.View
import app.jump2.ResUtils
import com.cyvofen.x.shadduck.R
import com.cyvofen.shadduck.video.KidsStyleVideoActivity

/**
 * 按下时高亮图标，抬起或取消时恢复
 */
@SuppressLint("ClickableViewAccessibility")
class ButtonTouchHighlight(
    private val activity: KidsStyleVideoActivity
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activity.mainHandler.removeCallbacks(activity.hideBarTask)
                // The PorterDuffColorFilter is built once and cached in the icon's tag, so later
                // presses reuse it; a tag that is not a ColorFilter gets replaced.
                val filter = activity.binding.nextIcon.tag as? ColorFilter ?:
                    PorterDuffColorFilter(ResUtils.getColor2(R.color.primary_color), PorterDuff.Mode.SRC_ATOP)
                    .also { activity.binding.nextIcon.tag = it }
                activity.binding.nextIcon.colorFilter = filter
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                activity.scheduleHideBar()
                activity.binding.nextIcon.colorFilter = null
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false
    }
}
