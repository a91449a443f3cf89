/*
 * Schedules a single delayed reload shortly before the next class that starts after the server
 * time. When the message arrives, the handler asks the view model to load classes for the current
 * user and pageType. Each call to scheduleNextRefresh removes any pending message 0, so only the
 * latest schedule stands.
 */
package app.courses

import android.os.Handler
import android.os.Message
import app.config.AppConfig
import app.model.ClassLesson
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.x.shadduck.ShadduckApp
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class CourseRefreshHandler(sharedViewModel: CourseViewModel, private val pageType: Int) : Handler() {

    /**
     * Held weakly so a pending message does not keep the view model alive; if it has been
     * collected, the message does nothing.
     */
    private val viewModelRef: WeakReference<CourseViewModel> = WeakReference(sharedViewModel)

    fun scheduleNextRefresh(list: List<ClassLesson>) {
        val courses = list.sortedBy { it.beginTime }
        val app = ShadduckApp.instance
        val serverTime = app?.lastTimestamp ?: 0L
        // Reload shortly before the next upcoming class unlocks (10 minutes ahead of its start).
        val nearest = (courses.firstOrNull { it.beginTime > serverTime }?.beginTime ?: 0L) - (TimeUnit.MINUTES.toMillis(10) - 5)
        // Example: serverTime 1,000,000 and next beginTime 2,000,000 give nearest 2,000,000 −
        // 599,995 = 1,400,005 and a gap of 400,005 ms.
        val gap = nearest - serverTime
        Logger.info("TrialClassFragment", "serverTime: %s, nearest: %s, gap: %s", serverTime, nearest, gap)
        // When no class is ahead, nearest is negative and nothing is scheduled. Nothing is
        // scheduled either when the class is already within the lead window.
        if (serverTime < nearest) {
            removeMessages(0)
            sendEmptyMessageDelayed(0, gap)
        }
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        viewModelRef.get()?.loadClass(AppConfig.getUserId(), pageType)
    }
}
