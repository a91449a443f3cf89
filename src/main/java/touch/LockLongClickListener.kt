package touch

import android.view.View
import com.cyvofen.shadduck.video.KidsStyleVideoActivity

/**
 * A long press on the lock icon unlocks the player; while unlocked it is not consumed.
 */
class LockLongClickListener(
    private val activity: KidsStyleVideoActivity
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        if (!activity.isLocked) {
            return false
        }
        activity.isLocked = false
        activity.updatePlayControls()
        return true
    }
}
