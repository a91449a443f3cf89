/*
 * Reverses HidePanelClick. contentFrame is made visible first, then the divider fades in and
 * buttonRow slides back, both over 250 ms.
 */
package app.babyinfo

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.baby_info.PhoneBabyInfoActivity

internal class ShowPanelClick(
    private val activity: PhoneBabyInfoActivity,
) : ThrottledClickListener() {
    override fun onSafeClick(v: View?) {
        activity.binding.contentFrame.visibility = View.VISIBLE
        // Clearing the listener keeps the hide listener from setting contentFrame GONE again when
        // this fade ends.
        activity.binding.divider
            .animate()
            .alpha(1f)
            .setListener(null)
            .setDuration(250)
            .start()
        activity.binding.buttonRow.animate()
            .translationY(0f)
            .setDuration(250)
            .start()
    }
}
