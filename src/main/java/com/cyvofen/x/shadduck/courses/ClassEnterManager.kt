/*
 * Runs the steps for entering a live class. enterClass stores the lesson, callback and return
 * hook, logs a click event, refreshes an app id off the calling thread, restarts the app's
 * background work and then checks permissions. Permissions already granted go straight to
 * forward(); otherwise the launcher registered in init asks for them, and its result leads to
 * forward() or failed(). forward() starts LiveActivity through a second launcher, whose return
 * calls onBackFromClassRoom, then stores a feedback window, logs statistics and reports success.
 * Both launchers are registered in the constructor, so the manager must be built before the
 * activity reaches STARTED, as registerForActivityResult requires.
 */
package com.cyvofen.x.shadduck.courses

import android.Manifest
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.courses.CategoryClickListener
import app.feedback.FeedbackRequest
import app.http.ApiRequest
import app.http.HttpUtils
import app.jump2.CommonConfigs
import app.model.ClassLesson
import app.task.AppIdJsonCallback
import com.cyvofen.shadduck.live.LiveActivity
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.feedback.feedbackRequestValidHours
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.x.shadduck.utils.CommonUtil
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.PermissionUtils
import com.cyvofen.x.shadduck.utils.ServerTimeHelper
import com.cyvofen.x.shadduck.utils.StatisticsUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 管理进入课堂按钮的通用操作
 */
class ClassEnterManager(context: BaseActivity) : CategoryClickListener.ClassEntry {

    /**
     * Held weakly so this manager does not keep the activity alive; each step returns early once
     * it is gone.
     */
    private val contextRef = WeakReference<Context>(context)
    private val permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    private val permissionRequest: ActivityResultLauncher<Array<String>>
    private val startClassForResult: ActivityResultLauncher<Intent>

    /**
     * These three fields carry state from enterClass to the asynchronous permission and activity
     * results, and each call overwrites them.
     */
    private var data: ClassLesson? = null
    private var callback: CategoryClickListener.EnterCallback? = null
    private var onBackFromClassRoom: (() -> Unit)? = null

    init {
        permissionRequest = context.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // An empty result map, as from a cancelled request, counts as failure.
            if (it.isNotEmpty()) {
                // 任一权限被授予即继续
                val res = it.values.reduce { acc, next -> acc || next }
                if (res) {
                    forward()
                } else {
                    UiUtils.showToastLongSafe(context, R.string.necessary_permission_needed)
                    failed()
                }
            } else {
                failed()
            }
        }

        // The result code and data are ignored, so any return from the class calls the hook.
        startClassForResult = context.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onBackFromClassRoom?.invoke()
        }
    }

    override suspend fun enterClass(
        data: ClassLesson,
        callback: CategoryClickListener.EnterCallback,
        onBackFromClassRoom: () -> Unit
    ) {
        this.data = data
        this.callback = callback
        this.onBackFromClassRoom = onBackFromClassRoom

        val params = HashMap<String, String>()
        // A null roomNo returns here without calling onFailure or onSuccess.
        params["roomName"] = data.roomNo ?: return
        StatisticsUtil.getInstance().onRawEvent("enter_classroom_click", params, StatisticsUtil.ActionType.CLICK)

        // On a failed or empty id refresh, background work is not restarted and the callback gets
        // onFailure.
        if (refreshAppId()) {
            // 刷新agora id成功后再init worker thread
            if (ShadduckApp.instance?.backgroundThread != null) {
                ShadduckApp.instance?.release()
            }
            ShadduckApp.instance?.startBackgroundWork()

            checkPermission()
        } else {
            failed()
        }
    }

    private fun checkPermission() {
        // 前置条件
        val context = contextRef.get() ?: return
        // Missing context or data returns silently, so the callback is never told.
        this.data ?: return

        if (PermissionUtils.isPermissionsGranted(context, permissions)) {
            forward()
        } else {
            permissionRequest.launch(permissions)
        }
    }

    private fun forward() {
        val data = this.data
        if (data == null) {
            LogHelper.w("TrialClassFragment", "Enter clicked when class data is null")
            return
        }

        val context = contextRef.get()
        if (context == null) {
            LogHelper.w("TrialClassFragment", "Enter clicked when context is null")
            return
        }

        // Without user info, entry stops here with no callback and no activity started.
        val userInfoBean = ShadduckApp.instance?.userInfo?.value?.data ?: return
        val intent = Intent(context, LiveActivity::class.java)
        intent.putExtra("C_Role", 1)
        intent.putExtra("ecCHANNEL", data.roomNo)
        val nickname = userInfoBean.baby?.nickName ?: "匿名宝宝"
        intent.putExtra("ecNickname", nickname)

        intent.putExtra("key_title", data.title)
        // Lesson times are in milliseconds, so the class screen receives seconds; for example,
        // 1,700,000,000,000 ms becomes 1,700,000,000.
        intent.putExtra("key_start_time", data.beginTime / 1000)
        intent.putExtra("key_end_time", data.endTime / 1000)
        intent.putExtra("key_course_id", data.lessonId)
        val avatar = userInfoBean.wxInfo?.avatar ?: ""
        intent.putExtra("key_avatar", avatar)

        // The class is launched before the feedback record and statistics, so their outcome does
        // not block entry.
        startClassForResult.launch(intent)

        // 点击进入课堂时记录最近进入的课堂
        val feedbackRequestStart = data.endTime - ServerTimeHelper.serverTimeSecDiff * 1000 + TimeUnit.MINUTES.toMillis(
            20
        )
        // Both bounds subtract the server offset, in ms, from endTime; for example, endTime
        // 1,000,000 and an offset of 10 s give start 1,000,000 − 10,000 + 1,200,000 = 2,190,000.
        val feedbackRequestEnd = data.endTime - ServerTimeHelper.serverTimeSecDiff * 1000 + TimeUnit.HOURS.toMillis(
            feedbackRequestValidHours
        )
        // end exceeds start only when feedbackRequestValidHours is longer than 20 minutes, so a
        // value of 0 hours logs a warning instead of saving.
        if (feedbackRequestStart > 0 && feedbackRequestEnd > 0 && feedbackRequestEnd > feedbackRequestStart) {
            CommonConfigs.putLastEnteredClass(
                FeedbackRequest(
                    courseId = data.lessonId,
                    roomName = data.roomNo,
                    courseTitle = data.title,
                    courseStartTimeMilli = data.beginTime,
                    validStartTimeMilli = feedbackRequestStart,
                    validEndTimeMilli = feedbackRequestEnd
                )
            )
        } else {
            LogHelper.w(
                "TrialClassFragment", "Invalid feedback request valid duration: start %s, end %s", feedbackRequestStart,
                feedbackRequestEnd
            )
        }

        // 进入课堂统计
        val statisticsParams = HashMap<String, String>().apply {
            put("login_device_type", CommonUtil.getDeviceID(context))
            // Formatted as width by height in pixels, e.g. "1080 x 1920".
            put(
                "login_device_resolution",
                String.format(
                    Locale.CHINA, "%d x %d",
                    UiUtils.ScreenTool.getScreenWidthInPixel(), UiUtils.ScreenTool.getScreenHeightInPixel()
                )
            )
            put("course_info", data.title)
        }

        StatisticsUtil.getInstance().onRawEvent("enterStudentClassroom", statisticsParams, StatisticsUtil.ActionType.ENTER)

        // Success means the class screen was launched, not that the class finished.
        succeed()
    }

    private fun failed() {
        // The callback is cleared so a later result cannot report a second outcome for the same
        // call.
        callback?.onFailure()
        this.callback = null
    }

    private fun succeed() {
        callback?.onSuccess()
        this.callback = null
    }

    /**
     * The request runs on Dispatchers.Default, and the caller suspends until the result is known.
     */
    private suspend fun refreshAppId(): Boolean {
        // AppIdJsonCallback stores a non-empty id and answers whether it did, so this is true only
        // for a successful, non-empty id.
        return withContext(Dispatchers.Default) {

            val res = HttpUtils.executeRequest(ApiRequest.create(), AppIdJsonCallback(), "TrialClassFragment")
            res.isBusinessSuccess() && res.data == true
        }
    }

}
