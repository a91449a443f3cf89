/*
 * Turns per-activity start and stop callbacks into app-level foreground and background events by
 * counting started activities. The first start fires onAppForeground, and the stop that brings the
 * count back to zero fires onAppBackground. Subclasses override those two hooks; the other
 * callbacks do nothing.
 */
package com.cyvofen.x.shadduck.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class SimpleActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {
    /**
     * Not synchronized; it relies on lifecycle callbacks arriving on the main thread.
     */
    private var activeActivityCount: Int = 0

    override fun onActivityStarted(activity: Activity) {
        activeActivityCount += 1
        if (activeActivityCount == 1) {
            onAppForeground()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        activeActivityCount -= 1
        if (activeActivityCount == 0) {
            onAppBackground()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    open fun onAppForeground() {
    }

    open fun onAppBackground() {
    }
}
