package app.courses

import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.R

/**
 * Posted to the enter button of [fragment] when entering a class has ended: result 1 success,
 * 0 failure (a toast says the class could not be entered). Either way the button works again.
 */
class LiveDataObserver(private val fragment: CourseInfoFragment, private val result: Int) : Runnable {
    override fun run() {
        val b = fragment.binding ?: return
        if (result == 0) {
            UiUtils.showToastCentered(fragment.context, R.string.error_getting_app_id)
        }
        b.statusText.isEnabled = true
    }
}
