/*
 * Slides the bottom panel out. The divider fades to transparent while buttonRow moves down by its
 * own height, both over 250 ms. contentFrame is set GONE once the divider's fade ends.
 */
package app.babyinfo

import android.animation.Animator
import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.baby_info.PhoneBabyInfoActivity

internal class HidePanelClick(
    private val activity: PhoneBabyInfoActivity,
) : ThrottledClickListener() {
    override fun onSafeClick(v: View?) {
        // The end listener stays attached to the divider's animator, which is why ShowPanelClick
        // clears it before fading back in.
        activity.binding.divider
            .animate()
            .setListener(PanelAnimationEndListener(activity))
            .alpha(0f)
            .setDuration(250)
            .start()
        activity.binding.buttonRow.animate()
            .translationY(activity.binding.buttonRow.height.toFloat())
            .setDuration(250)
            .start()
    }

    private class PanelAnimationEndListener(
        private val activity: PhoneBabyInfoActivity,
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            activity.binding.contentFrame.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }
}
