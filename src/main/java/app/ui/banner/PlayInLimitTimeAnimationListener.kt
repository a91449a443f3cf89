package app.ui.banner

import android.os.SystemClock
import pl.droidsonroids.gif.AnimationListener
import pl.droidsonroids.gif.GifImageView

/**
 * The GIF plays one loop at a time; each finished loop is started again while the view is shown,
 * until [limitMillis] have passed since this listener was added. Then the GIF stays stopped.
 */
class PlayInLimitTimeAnimationListener(
    private val player: GifVisibilityPlayer,
    private val view: GifImageView,
    private val limitMillis: Long
) : AnimationListener {

    private val startTime = SystemClock.uptimeMillis()

    override fun onAnimationCompleted(loopNumber: Int) {
        if (SystemClock.uptimeMillis() - startTime < limitMillis && view.isShown) {
            view.post { player.gifDrawable?.start() }
        } else {
            player.gifDrawable?.stop()
        }
    }
}
