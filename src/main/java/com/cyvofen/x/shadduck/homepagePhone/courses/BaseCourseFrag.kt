/*
 * Provides the shared class-entry and auto-refresh behaviour for course list fragments. The view
 * observes the activity-scoped class list and schedules a reload shortly before the earliest
 * status-2 class starts, using a RefreshHandler that holds the view model only weakly. A click
 * goes through onEnterClick, which opens feedback or H5 pages, or, for status 1, fetches the app
 * id, resets the worker thread, checks permissions and calls forward to launch LiveActivity. When
 * that activity reports it finished, a class feedback screen follows. A companion-level flag
 * blocks repeated entry clicks until each path resets it.
 */
package com.cyvofen.x.shadduck.homepagePhone.courses

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.classfeedback.ClassFeedbackActivity
import com.cyvofen.x.shadduck.feedback.FeedbackRequest
import com.cyvofen.x.shadduck.feedback.FixedFeedbackActivity
import com.cyvofen.x.shadduck.feedback.getFeedbackRequestValidHours
import com.cyvofen.x.shadduck.homepagePhone.CommonSharedViewModel
import com.cyvofen.x.shadduck.homepagePhone.UserH5Page
import com.cyvofen.x.shadduck.homepagePhone.courses.CourseBoughtAdapter.Companion.HandlerType
import com.cyvofen.x.shadduck.live.LiveActivity
import com.cyvofen.x.shadduck.model.bean.ClassListBean
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.IParser
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.utils.ActivityCodes
import com.cyvofen.x.shadduck.utils.CommonConfigs
import com.cyvofen.x.shadduck.utils.CommonUtil
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.MainHandlerHelper
import com.cyvofen.x.shadduck.utils.PermissionUtils
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.ServerTimeHelper
import com.cyvofen.x.shadduck.utils.StatisticsUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.utils.asStringOrNull
import com.google.gson.JsonElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.TimeUnit

open class BaseCourseFrag : Fragment() {

    companion object {
        private const val TAG = "BaseCourseFrag"

        /**
         * What identifies the pending refresh, so a new schedule can replace the old one.
         */
        private const val MSG_TYPE_REFRESH = 0

        /**
         * 是否响应进入上课的点击
         */
        private var shouldResponseToEnterClick = true
    }

    /**
     * Scoped to the activity, so sibling fragments see the same class list and reload calls.
     */
    protected val sharedViewModel: CommonSharedViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData only delivers once the view owner is started, which happens after this method
        // has assigned handler below.
        sharedViewModel.classList.observe(viewLifecycleOwner) { wrapper ->
            if (!wrapper.isSuccessful) {
                return@observe
            }

            val classList = wrapper.data

            if (classList != null) {
                // The server time comes from the first key of the map, or 0 when the map is empty.
                val serverTime = classList.keys.elementAtOrNull(0)?.serverTime ?: 0L
                // 状态为 2 的课程中最早开始的一节
                val nearestClass = classList.values.flatten().filter { it.status == 2 }.minByOrNull { it.startTime }

                // Schedules the refresh 5 ms short of ten minutes before the start. For example, a
                // class 30 minutes after serverTime gives gap = 1,800,000 − 599,995 = 1,200,005
                // ms. With no status-2 class, refreshTime is −599,995, so nothing is scheduled for
                // any non-negative serverTime.
                val refreshTime = (nearestClass?.startTime ?: 0L) - (TimeUnit.MINUTES.toMillis(10) - 5)
                val gap = refreshTime - serverTime

                LogHelper.d(TAG, "serverTime: %s, nearest: %s, gap: %s", serverTime, refreshTime, gap)

                if (serverTime < refreshTime) {
                    // Drops any earlier schedule so only one pending reload exists at a time.
                    handler.removeMessages(MSG_TYPE_REFRESH)
                    handler.sendEmptyMessageDelayed(MSG_TYPE_REFRESH, gap)
                }
            }
        }

        handler = RefreshHandler(sharedViewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the pending reload so the list is not fetched after this view is gone.
        handler.removeMessages(MSG_TYPE_REFRESH)
    }

    /**
     * The last clicked class. forward and the class-result callback read it after the asynchronous
     * steps complete.
     */
    protected var data: ClassListBean? = null

    /**
     * 页面返回后刷新用户信息
     */
    internal val refreshUserInfoRequest = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        ShadduckApp.getInstance()?.updateUserInfo()
    }


    /**
     * 进入上课前的权限申请，任一权限被授予即进入
     */
    private val permissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        if (result.isNotEmpty()) {
            // ORs all grants, e.g. audio true and camera false gives true. The isNotEmpty check is
            // needed because reduce throws on an empty map.
            val res = result.values.reduce { acc, b -> acc || b }

            if (res) {
                forward()
            } else {
                UiUtils.showToastLongSafe(context, R.string.necessary_permission_needed)
                shouldResponseToEnterClick = true
            }
        } else {
            shouldResponseToEnterClick = true
        }
    }

    /**
     * Result codes other than OK and RESULT_FAILED show no toast.
     */
    internal val feedbackForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            UiUtils.showDefaultSubmitSucceedToast(context)
        } else if (result.resultCode == ActivityCodes.RESULT_FAILED) {
            UiUtils.showDefaultSubmitFailedToast(context)
        }
    }

    private val startClassForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // 更新一下课程信息状态
        sharedViewModel.loadClassList(LoginPersistence.getUserId())

        // A local copy lets the later lambda use a fixed, non-null value even if the property is
        // changed by another click.
        val data = data
        if (data == null) {
            LogHelper.w(TAG, "Trying to display after class feedback when class data is null")
            return@registerForActivityResult
        }

        // Only a finished class leads to the class feedback screen, opened one second later
        // without a transition animation.
        if (result.resultCode == ActivityCodes.RESULT_FINISHED) {
            MainHandlerHelper.getInstance().mainHandler.postDelayed({
                val intent = Intent(context, ClassFeedbackActivity::class.java)
                intent.putExtra("key_course_id", data.courseId)
                intent.putExtra("key_room_name", data.roomName)
                intent.putExtra("key_course_title", data.title)
                intent.putExtra("key_course_start", data.startTime)

                feedbackForResult.launch(intent)
                activity?.overridePendingTransition(0, 0)
            }, 1000)
        }
    }


    /**
     * A FEEDBACK click skips the status switch. Otherwise status 3 and 2 open H5 pages, status 1
     * starts the live-class flow, and any other status does nothing.
     */
    protected open fun onEnterClick(data: ClassListBean, type: HandlerType) {
        if (!shouldResponseToEnterClick) {
            return
        }

        // Stored before branching so forward and startClassForResult can read the clicked class.
        this.data = data

        if (type == HandlerType.FEEDBACK) {
            val intent = Intent(context, FixedFeedbackActivity::class.java)
            intent.putExtra("key_room_name", data.roomName)
            intent.putExtra("key_cover_url", data.cover)
            intent.putExtra("key_start_time", data.startTime)
            intent.putExtra("key_title", data.title)
            intent.putExtra("key_course_id", data.courseId)

            // 跳转到反馈页面
            feedbackForResult.launch(intent)

            return
        }

        when (data.status) {
            3 -> {
                // 跳转到课后页面
                val intent: Intent
                // 后台有多种情况返回，这里作一些检查
                if (!data.afterClassUrl.isNullOrEmpty()) {
                    intent = Intent(context, UserH5Page::class.java)
                    intent.putExtra(
                        "key_pass_url",
                        data.afterClassUrl
                    )
                    CommonUtil.startActivity(context, intent)
                } else {
                    UiUtils.showToastSafe(context, R.string.no_after_class_url)
                }
            }
            2 -> {
                // 跳转到课前页面
                val intent: Intent
                // 后台有多种情况返回，这里作一些检查
                if (!data.beforeClassUrl.isNullOrEmpty()) {
                    intent = Intent(context, UserH5Page::class.java)
                    intent.putExtra(
                        "key_pass_url",
                        data.beforeClassUrl
                    )
                    CommonUtil.startActivity(context, intent)
                } else {
                    UiUtils.showToastSafe(context, R.string.no_before_class_url)
                }
            }
            1 -> {
                StatisticsUtil.getInstance().onRawEvent(
                    "enter_classroom_click",
                    HashMap<String, String>().apply {
                        this["roomName"] = data.roomName
                    },
                    StatisticsUtil.ActionType.CLICK
                )

                // Cleared here and reset on app id failure, permission denial, or 500 ms after
                // forward launches the class.
                shouldResponseToEnterClick = false
                lifecycleScope.launch {
                    // 获取 app Id
                    val needNewStart = refreshAppId()

                    // True only when a non-empty app id was fetched. The worker thread is then
                    // rebuilt before permissions are checked.
                    if (needNewStart) {
                        // 重置 worker thread
                        if (ShadduckApp.getInstance()?.workerThread != null) {
                            ShadduckApp.getInstance()?.deInitWorkerThread()
                        }
                        ShadduckApp.getInstance()?.initWorkerThread()
                        checkPermission()
                    } else {
                        UiUtils.showToastSafe(
                            context,
                            ResourceUtil.getString(
                                R.string
                                    .error_getting_app_id
                            )
                        )
                        shouldResponseToEnterClick = true
                    }
                }
            }
        }
    }

    /**
     * Runs the request off the main thread. The parser stores whatever id came back, or an empty
     * string when absent, and reports whether it is non-empty. A failed response gives false.
     */
    internal suspend fun refreshAppId(): Boolean = withContext(Dispatchers.Default) {
        val req = RequestParam.getAgoraAppId()
        val res = HttpUtils.requestFromBCZ(
            req,
            object : IParser<Boolean> {
                override fun parse(jsonElement: JsonElement?): Boolean {
                    val appId = jsonElement?.asStringOrNull() ?: ""
                    CommonConfigs.putAgoraId(appId)

                    return appId.isNotEmpty()
                }
            },
            TAG
        )

        if (res.isSuccessful) {
            res.data!!
        } else {
            false
        }
    }

    /**
     * Entry needs at least one of these, as checked by the permissionRequest callback.
     */
    private val permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    // 权限齐全时直接进入上课，否则先申请权限
    private fun checkPermission() {
        if (activity == null || data == null) {
            return
        }

        // When every permission is already granted, the system request is skipped.
        if (PermissionUtils.isPermissionsGranted(activity, permissions)) {
            forward()
        } else {
            permissionRequest.launch(permissions)
        }
    }

    private fun forward() {
        val data = data
        if (data == null) {
            LogHelper.w(TAG, "Enter clicked when class data is null")
            return
        }

        val userInfoRes = ShadduckApp.getInstance()?.userInfo?.value?.data ?: return
        // Without loaded user info, forward returns before launching. The nickname and avatar fall
        // back to defaults when missing.
        val intent = Intent(context, LiveActivity::class.java)
        val role = 1
        intent.putExtra("C_Role", role)
        intent.putExtra("ecCHANNEL", data.roomName)
        intent.putExtra(
            "ecNickname",
            userInfoRes.babyInfo?.nickname ?: "匿名宝宝"
        )
        intent.putExtra("key_title", data.title)
        // Start and end times are divided by 1000 before being passed on.
        intent.putExtra("key_start_time", data.startTime / 1000)
        intent.putExtra("key_end_time", data.endTime / 1000)
        intent.putExtra("key_course_id", data.courseId)
        intent.putExtra("key_avatar", userInfoRes.wxInfo?.avatar ?: "")

        startClassForResult.launch(intent)

        // Takes the end time, subtracts the server second difference converted to milliseconds,
        // then adds 20 minutes.
        val quitClassTimeMills =
            data.endTime - ServerTimeHelper.getServerTimeSecDiff() * 1000 + TimeUnit.MINUTES.toMillis(
                20
            )

        // record last enter class
        val displayFeedbackEndTimeMills =
            data.endTime - ServerTimeHelper.getServerTimeSecDiff() * 1000 + TimeUnit.HOURS.toMillis(
                getFeedbackRequestValidHours()
            )
        // The window is stored only when both bounds are positive and the feedback end comes after
        // the quit time. This holds whenever getFeedbackRequestValidHours returns at least 1.
        if (quitClassTimeMills > 0 && displayFeedbackEndTimeMills > 0 && displayFeedbackEndTimeMills > quitClassTimeMills) {
            CommonConfigs.putLastEnteredClass(
                FeedbackRequest(
                    data.courseId, data.roomName, data.title, data.startTime,
                    quitClassTimeMills, displayFeedbackEndTimeMills
                )
            )
        } else {
            LogHelper.w(
                TAG,
                "Invalid feedback request valid duration: start %s, end %s",
                quitClassTimeMills,
                displayFeedbackEndTimeMills
            )
        }

        StatisticsUtil.getInstance()
            .onRawEvent("enterStudentClassroom", HashMap<String, String>().apply {
                this["login_device_type"] = CommonUtil.getDeviceID(context)
                this["login_device_resolution"] =
                    "${UiUtils.ScreenTool.getScreenWidthInPixel()} x ${UiUtils.ScreenTool.getScreenHeightInPixel()}"
                this["course_info"] = data.title
            }, StatisticsUtil.ActionType.ENTER)

        // Re-enables entry clicks shortly after the live activity is launched.
        MainHandlerHelper.getInstance().mainHandler.postDelayed({
            shouldResponseToEnterClick = true
        }, 500)
    }

    /**
     * 负责定时刷新课程列表
     */
    private lateinit var handler: RefreshHandler

    /**
     * 防止内存泄漏的静态 handler
     */
    class RefreshHandler(sharedViewModel: CommonSharedViewModel) : Handler() {
        /**
         * Weak, so a pending message does not keep the view model alive. If it has been cleared,
         * the message does nothing.
         */
        private val viewModelRef = WeakReference(sharedViewModel)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            viewModelRef.get()?.loadClassList(LoginPersistence.getUserId())
        }
    }
}
