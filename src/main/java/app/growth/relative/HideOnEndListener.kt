/*
 * Animator listener that sets the activity's frameLayout to gone once an animation ends; start,
 * cancel and repeat do nothing. ShowOnStartListener does the reverse at animation start.
 */
package app.growth.relative

import android.animation.Animator
import androidx.core.view.isGone
import com.cyvofen.x.shadduck.growth.relative.RelativeDetailActivity

class HideOnEndListener(val activity: RelativeDetailActivity) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        activity.binding.frameLayout.isGone = true
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }

}
