/*
 * Advances a ViewPager2 banner by one page every three seconds while it is on screen.
 * scrollIfVisible schedules one delayed scrollTask on the main looper. When AutoScrollPageListener
 * is registered on the pager, the selection this causes calls scrollIfVisible again, which forms
 * the loop. pager must be set first; PauseOnTouchListener removes the pending task while the user
 * touches the banner.
 */
package app.ui.banner

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import com.cyvofen.shadduck.utils.UiUtils.DisplayUtils

class BannerAutoScroller {
    /**
     * Screen rectangle taken once from the display metrics at construction.
     */
    private val screenBounds = Rect()
    var pager: ViewPager2? = null

    init {
        val metrics = DisplayUtils.getDisplayMetrics()
        screenBounds.set(0, 0, metrics.widthPixels, metrics.heightPixels)
    }

    val handler = Handler(Looper.getMainLooper())

    val scrollTask =
        Runnable {
            val pager = pager ?: return@Runnable
            pager.setCurrentItem(
                pager.currentItem + 1,
                true
            )
        }

    fun scrollIfVisible() {
        val bounds = screenBounds
        val view = pager ?: return
        val globalVisibleRect = DisplayUtils.tmpRect
        view.getGlobalVisibleRect(globalVisibleRect)
        // intersect is true only when the pager's on-screen rectangle overlaps the screen; it also
        // overwrites the shared tmpRect with the overlap.
        val isVisible = globalVisibleRect.intersect(bounds)

        if (isVisible) {
            // Removing the task first keeps at most one advance pending, so repeated calls restart
            // the three-second wait instead of stacking scrolls.
            handler.removeCallbacks(scrollTask)
            handler.postDelayed(scrollTask, SCROLL_INTERVAL_MILLIS)
        }
    }

    companion object {
        private const val SCROLL_INTERVAL_MILLIS = 3000L
    }
}
