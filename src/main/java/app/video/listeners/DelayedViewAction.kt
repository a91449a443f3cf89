package app.video.listeners

import android.view.View
import com.cyvofen.shadduck.video.PlaylistPanel

/**
 * End action of the playlist's slide animation. type 0 (slid in) leaves the panel shown; type 1
 * (slid out) removes the backdrop panel from the layout.
 */
class DelayedViewAction(
    private val playlist: PlaylistPanel,
    private val type: Int
) : Runnable {
    override fun run() {
        if (type == 1) {
            playlist.panel?.visibility = View.GONE
        }
    }
}
