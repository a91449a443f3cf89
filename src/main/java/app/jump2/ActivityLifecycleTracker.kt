/*
 * Detects when the app comes to the foreground by counting started activities: each start
 * increments the counter and each stop decrements it. When the count rises from zero to one, it
 * logs an entry event, notifies the application, queues a parameter sync and refreshes popup data
 * in the background. If the home page is the activity that starts, it also shows a popup there.
 */
package app.jump2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.task.SyncOpParamTask
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.TaskExecutor
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** 应用生命周期跟踪器 */
abstract class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities that are started but not yet stopped; zero means none is visible.
     */
    private var startedCount = 0

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1) {
            onAppEnterForeground(activity)
            GlobalScope.launch(Dispatchers.Default) {
                PopupDataLoader.updatePopupData()
            }
            if (activity is PhoneHomepageActivity && activity.isPermissionAsked) {
                activity.currentFragment()?.let { PopupHelper.showPopup(it) }
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        startedCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    private fun onAppEnterForeground(activity: Activity) {
        val eventMap = hashMapOf<String, Any>()
        CyaStatsHelper.logEvent(
            "enterClientApp",
            eventMap,
            VideoHeatmapStats.HeatmapAction.ENTER.toEventType()
        )
        (activity.application as ShadduckApp).handleForeground()
        TaskExecutor.submit(SyncOpParamTask())
    }
}
