package anim

import androidx.transition.TransitionListenerAdapter

/**
 * A transition listener that ignores every callback; subclasses override the ones they need.
 */
open class SimpleTransitionListener : TransitionListenerAdapter()
