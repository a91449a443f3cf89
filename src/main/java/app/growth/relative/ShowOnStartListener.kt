/*
 * Animator listener that makes the activity's frameLayout visible when an animation starts and
 * ignores other events. HideOnEndListener hides the same view when the animation ends.
 */
package app.growth.relative

import android.animation.Animator
import androidx.core.view.isVisible
import com.cyvofen.x.shadduck.growth.relative.RelativeDetailActivity

class ShowOnStartListener(val activity: RelativeDetailActivity) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        activity.binding.frameLayout.isVisible = true
    }

    override fun onAnimationEnd(animator: Animator) {

    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }

}
