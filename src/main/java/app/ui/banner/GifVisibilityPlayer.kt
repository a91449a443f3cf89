/*
 * Plays a GIF only while its view is on screen. On each global layout pass it compares the view's
 * visible rectangle with the screen bounds and starts or stops the GifDrawable to match. A
 * PlayInLimitTimeAnimationListener is attached with autoStopInMillis, ten seconds by default.
 * stopTask and handler give a way to stop playback on the main thread. If the view's drawable is
 * not a GifDrawable, gifDrawable is null and nothing plays.
 */
package app.ui.banner

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import com.cyvofen.shadduck.utils.UiUtils.DisplayUtils
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView
import java.util.concurrent.TimeUnit

class GifVisibilityPlayer(
    view: GifImageView,
    autoStopInMillis: Long = TimeUnit.SECONDS.toMillis(10)
) {

    val screenBounds = Rect().apply {
        val metrics = DisplayUtils.getDisplayMetrics()
        set(0, 0, metrics.widthPixels, metrics.heightPixels)
    }

    val gifDrawable = view.drawable as? GifDrawable
    val handler = Handler(Looper.getMainLooper())
    val stopTask = Runnable {
        gifDrawable?.stop()
    }

    init {
        view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Returns early when the drawable is not a GifDrawable, so the listener stays
                // registered but does nothing.
                val gifDrawable = gifDrawable ?: return
                val visibleRect = DisplayUtils.tmpRect
                view.getGlobalVisibleRect(visibleRect)
                // getGlobalVisibleRect fills the shared tmpRect; intersecting it with the screen
                // shows whether any part of the view is visible.
                if (visibleRect.intersect(screenBounds)) {
                    gifDrawable.start()
                } else {
                    gifDrawable.stop()
                }
            }
        }
        )

        gifDrawable?.let { drawable ->
            drawable.g.f(1)
            drawable.h.add(
                PlayInLimitTimeAnimationListener(
                    this,
                    view,
                    autoStopInMillis
                )
            )
        }
    }
}
