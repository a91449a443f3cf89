package com.cyvofen.x.shadduck.courses

import android.os.Handler
import android.os.Message
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.model.bean.ClassListBean
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.utils.LogHelper
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Handler() binds to the looper of the constructing thread, so it must be created on a thread that
 * has one.
 */
class CourseRefreshHandler(sharedViewModel: CourseViewModel, val courseType: Int) : Handler() {

    companion object {
        private const val MSG_TYPE_REFRESH = 0 // message type for course refresh
    }

    /**
     * Weak so a pending delayed message does not keep the view model alive.
     */
    private val viewModelRef = WeakReference<CourseViewModel>(sharedViewModel)

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)

        // Reloads for the current user whatever the message; skipped if the view model is gone.
        viewModelRef.get()?.let {
            val uid = LoginPersistence.getUserId()
            it.loadClass(uid, courseType)
        }
    }

    /**
     * Trigger the background data refresh.
     *
     * Pick the earliest class in [data] that starts after the server time, and compute the timestamp which is
     * the start-time of the class minus about 10 mins. ONLY if the server time is earlier than that timestamp,
     * a delayed message is set to reload the classes at that time.
     */
    fun triggerRefresh(data: List<ClassListBean>) {
        // With no app instance the server time is 0, so any positive start time counts as future.
        val serverTime = ShadduckApp.getInstance()?.serverTimeInMillis ?: 0L
        val nearest = data.sortedBy {
            it.startTime
        }.firstOrNull {
            it.startTime > serverTime
        }


        val startTime = nearest?.startTime ?: 0L
        // 600000 - 5 = 599995 ms. A class 15 min ahead fires after 900000 - 599995 = 300005 ms.
        val dp = TimeUnit.MINUTES.toMillis(10L) - 5 //时间校正误差5ms
        val latestPossibleM = startTime - dp

        val timeTrigger = latestPossibleM - serverTime

        LogHelper.d("TrialClassFragment", "serverTime: %s, nearest: %s, gap: %s", serverTime, latestPossibleM, timeTrigger)
        // No future class (start 0) or one less than about 10 min away schedules nothing, and any
        // pending refresh stays.
        if (serverTime < latestPossibleM) {
            // Remove the previous refresh message first
            removeMessages(MSG_TYPE_REFRESH)
            sendEmptyMessageDelayed(MSG_TYPE_REFRESH, timeTrigger)
        }
    }

    /**
     * Drops a pending refresh; call it when the owner goes away so no reload fires later.
     */
    fun clear() {
        removeMessages(MSG_TYPE_REFRESH)
    }
}
