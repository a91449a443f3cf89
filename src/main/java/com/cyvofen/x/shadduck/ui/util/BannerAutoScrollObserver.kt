/*
 * Pauses the banner's automatic scrolling while the lifecycle owner is stopped, by removing the
 * pending scrollTask from the scroller's handler, and lets scrollIfVisible resume it on start.
 */
package com.cyvofen.x.shadduck.ui.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.ui.banner.BannerAutoScroller

class BannerAutoScrollObserver(private val scroller: BannerAutoScroller) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun show() {
        scroller.scrollIfVisible()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun hide() {
        scroller.handler.removeCallbacks(scroller.scrollTask)
    }
}
