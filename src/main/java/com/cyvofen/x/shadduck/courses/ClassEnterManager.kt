package com.cyvofen.x.shadduck.courses

import android.Manifest
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.feedback.FeedbackRequest
import com.cyvofen.x.shadduck.feedback.feedbackRequestValidHours
import com.cyvofen.x.shadduck.live.LiveActivity
import com.cyvofen.x.shadduck.model.bean.ClassListBean
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.IParser
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.x.shadduck.utils.CommonConfigs
import com.cyvofen.x.shadduck.utils.CommonUtil
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.PermissionUtils
import com.cyvofen.x.shadduck.utils.ServerTimeHelper
import com.cyvofen.x.shadduck.utils.StatisticsUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.utils.asStringOrNull
import com.google.gson.JsonElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 管理进入课堂按钮的通用操作
 */
class ClassEnterManager(context: BaseActivity) {
    interface Callback {
        fun onSucceed()
        fun onFailed()
    }

    /**
     * Weak so the manager does not keep the activity alive; each step returns early once the
     * reference is cleared.
     */
    private val contextRef = WeakReference<Context>(context)
    private val permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    private val permissionRequest: ActivityResultLauncher<Array<String>>
    private val startClassForResult: ActivityResultLauncher<Intent>

    private var data: ClassListBean? = null
    private var callback: Callback? = null
    private var onBackFromClassRoom: (() -> Unit)? = null

    /**
     * registerForActivityResult must run before the activity reaches STARTED, so this manager has
     * to be constructed during activity setup.
     */
    init {
        permissionRequest = context.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // The result map can be empty, for example when the request is cancelled, and reduce
            // throws on an empty collection.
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

        // Runs whatever way the class screen ends; the result code is ignored.
        startClassForResult = context.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onBackFromClassRoom?.invoke()
        }
    }

    suspend fun onEnterClick(
        data: ClassListBean?,
        callback: Callback?,
        onBackFromClassRoom: (() -> Unit)?
    ) {
        // Kept for the asynchronous permission result. A second click overwrites them, and the
        // earlier callback is then never notified.
        this.data = data
        this.callback = callback
        this.onBackFromClassRoom = onBackFromClassRoom

        val params = HashMap<String, String>()
        // A null bean or roomName returns here without calling onFailed or onSucceed.
        params["roomName"] = data?.roomName ?: return
        StatisticsUtil.getInstance().onRawEvent("enter_classroom_click", params, StatisticsUtil.ActionType.CLICK)

        if (refreshAppId()) {
            // 刷新agora id成功后再init worker thread
            if (ShadduckApp.instance?.workerThread != null) {
                ShadduckApp.instance?.deInitWorkerThread()
            }
            ShadduckApp.instance?.initWorkerThread()

            checkPermission()
        } else {
            failed()
        }
    }

    private fun checkPermission() {
        // 前置条件
        val context = contextRef.get() ?: return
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

        // Missing user info also returns without notifying the callback.
        val userInfoBean = ShadduckApp.instance?.userInfo?.value?.data ?: return
        val intent = Intent(context, LiveActivity::class.java)
        intent.putExtra("C_Role", 1)
        intent.putExtra("ecCHANNEL", data.roomName)
        val nickname = userInfoBean.babyInfo?.nickname ?: "匿名宝宝"
        intent.putExtra("ecNickname", nickname)

        intent.putExtra("key_title", data.title)
        // Start and end times are in milliseconds and are passed on in seconds, e.g.
        // 1_700_000_000_000 becomes 1_700_000_000.
        intent.putExtra("key_start_time", data.startTime / 1000)
        intent.putExtra("key_end_time", data.endTime / 1000)
        intent.putExtra("key_course_id", data.lessonId)
        val avatar = userInfoBean.wxInfo?.avatar ?: ""
        intent.putExtra("key_avatar", avatar)

        startClassForResult.launch(intent)

        // 点击进入课堂时记录最近进入的课堂
        val feedbackRequestStart = data.endTime - ServerTimeHelper.serverTimeSecDiff * 1000 + TimeUnit.MINUTES.toMillis(
            20
        )
        val feedbackRequestEnd = data.endTime - ServerTimeHelper.serverTimeSecDiff * 1000 + TimeUnit.HOURS.toMillis(
            feedbackRequestValidHours
        )
        // Rejects non-positive bounds and empty windows, such as feedbackRequestValidHours set to
        // zero or less.
        if (feedbackRequestStart > 0 && feedbackRequestEnd > 0 && feedbackRequestEnd > feedbackRequestStart) {
            CommonConfigs.putLastEnteredClass(
                FeedbackRequest(
                    courseId = data.lessonId,
                    roomName = data.roomName,
                    courseTitle = data.title,
                    courseStartTs = data.startTime,
                    requestStart = feedbackRequestStart,
                    requestEnd = feedbackRequestEnd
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

        succeed()
    }

    /**
     * Clearing the callback means it fires at most once per click.
     */
    private fun failed() {
        callback?.onFailed()
        this.callback = null
    }

    private fun succeed() {
        callback?.onSucceed()
        this.callback = null
    }

    private suspend fun refreshAppId(): Boolean {
        // The id is stored even when empty. The call returns true only for a successful, non-empty
        // id, and && reads data only on success.
        return withContext(Dispatchers.Default) {

            val res = HttpUtils.requestFromBCZ(RequestParam.getAgoraAppId(), object : IParser<Boolean> {
                override fun parse(obj: JsonElement?): Boolean {
                    val resStr = if (obj == null) "" else {
                        asStringOrNull(obj) ?: ""
                    }
                    CommonConfigs.putAgoraId(resStr)
                    return resStr.isNotEmpty()
                }
            }, "TrialClassFragment")
            res.isSuccessful && res.data!!
        }
    }

}
