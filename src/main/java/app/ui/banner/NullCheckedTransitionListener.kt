/*
 * Gives empty default bodies for the start, cancel, pause and resume callbacks, so subclasses need
 * only implement onTransitionEnd.
 */
package app.ui.banner

import androidx.transition.Transition

abstract class NullCheckedTransitionListener : Transition.TransitionListener {

    override fun onTransitionStart(transition: Transition) {
    }

    override fun onTransitionCancel(transition: Transition) {
    }

    override fun onTransitionPause(transition: Transition) {
    }

    override fun onTransitionResume(transition: Transition) {
    }
}
