/*
 * Shows a user's classes in a horizontal list: upcoming classes by default, or finished classes
 * with their recorded videos when opened in replay mode. The class list arrives as JSON in the
 * launching intent and is pushed into the shared view model's LiveData, and later reloads from the
 * view model are rendered by the same observers. Tapping an entry either refreshes an app id,
 * checks media permissions and launches the live room, or fetches and shows the class's videos.
 * The shouldResponseToEnterClick flag blocks repeated taps and is set back to true on the failure
 * paths, after the replay branch and shortly after the live room launches. currentClassBean
 * carries the tapped class into the live-room and feedback steps.
 */
package com.cyvofen.x.shadduck.homepage

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.classfeedback.ClassFeedbackActivity
import app.feedback.FeedbackRequest
import com.cyvofen.x.shadduck.feedback.feedbackRequestValidHours
import com.cyvofen.x.shadduck.homepagePhone.CommonSharedViewModel
import com.cyvofen.shadduck.live.LiveActivity
import com.cyvofen.x.shadduck.model.bean.ClassListBean
import app.model.VideoItem as VideoBean
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.IParser
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import com.cyvofen.x.shadduck.model.tasks.RefreshAppIdTask
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.ui.widget.VideoListDialog
import app.jump2.CommonConfigs
import com.cyvofen.x.shadduck.utils.ActivityCodes
import com.cyvofen.x.shadduck.utils.CommonUtil
import com.cyvofen.x.shadduck.utils.ContainerUtil
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.MainHandlerHelper
import com.cyvofen.x.shadduck.utils.PermissionUtils
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.ServerTimeHelper
import com.cyvofen.x.shadduck.utils.StatisticsUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Receives entry taps from ClassListAdapter through OnEnterClickListener. It needs KEY_USER_ID in
 * its intent and finishes at once without it.
 */
class ClassListActivity : BaseActivity(), ClassListAdapter.OnEnterClickListener {

    companion object {
        private const val TAG = "ClassListActivity "
        /**
         * Default for the user-id extra, so a missing KEY_USER_ID is detected and the screen
         * closes.
         */
        private const val NO_ID = -1L

        /**
         * What the pending-list reload message is for: any queued one is removed before a new one
         * is scheduled, and again in onDestroy.
         */
        private const val MSG_TYPE_REFRESH = 0

        const val KEY_REPLAY = "key_replay"
        const val KEY_USER_ID = "key_user_id"
    }

    /**
     * Besides holding the adapter, this view is the anchor passed to VideoListDialog.show.
     */
    var classList: RecyclerView? = null
    private var titleView: TextView? = null
    private var noClassImage: ImageView? = null
    private var noClassText: TextView? = null

    private var adapter: ClassListAdapter? = null

    private var userId: Long = 0

    private lateinit var handler: RefreshHandler

    /**
     * Kept so that a tap while an app-id refresh is still running does not start a second task.
     */
    private var refreshAppIdTask: RefreshAppIdTask? = null
    /**
     * Set on an entry tap in the status 1 branch and read later by forward() and by the delayed
     * feedback launch. It is never cleared, so it holds the last tapped class.
     */
    private var currentClassBean: ClassListBean? = null

    private var showReplay = false

    private var dialog: VideoListDialog? = null

    /**
     * Tap gate: false from the moment a tap is accepted until the flow fails, the permission
     * request is refused, or the live room has been launched.
     */
    private var shouldResponseToEnterClick = true

    /**
     * The live room opens only if every requested permission was granted. A refusal or an empty
     * result reopens the tap gate so the user can try again.
     */
    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        if (it != null && it.isNotEmpty()) {
            val permissionGranted: Boolean = it.values.all { granted -> granted }
            if (permissionGranted) {
                forward()
            } else {
                UiUtils.showToastLongSafe(this, R.string.necessary_permission_needed)
                shouldResponseToEnterClick = true
            }
        } else {
            shouldResponseToEnterClick = true
        }
    }

    /**
     * RESULT_OK shows the success toast and RESULT_FAILED the failure toast. Any other result code
     * shows nothing.
     */
    internal val feedbackForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            UiUtils.showDefaultSubmitSucceedToast(this)
        } else if (it.resultCode == ActivityCodes.RESULT_FAILED) {
            UiUtils.showDefaultSubmitFailedToast(this)
        }
    }
    /**
     * Every return from the live room reloads the pending list. Only RESULT_FINISHED goes on to
     * open the class feedback screen.
     */
    private val startClass = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        sharedViewModel.loadClassList(userId, CommonSharedViewModel.ClassType.PENDING)

        if (it.resultCode == ActivityCodes.RESULT_FINISHED) {
            // The feedback screen opens one second later. currentClassBean is read when the
            // delayed block runs, so a null value is logged and the feedback screen is skipped.
            MainHandlerHelper.getInstance().mainHandler.postDelayed({
                val classData = currentClassBean

                if (classData == null) {
                    LogHelper.w(TAG, "Null class data bean when trying to enter class feedback")
                    return@postDelayed
                }

                val intent = Intent(this, ClassFeedbackActivity::class.java)
                intent.putExtra("key_course_id", classData.lessonId)
                intent.putExtra("key_room_name", classData.roomName)
                intent.putExtra("key_course_title", classData.title)
                intent.putExtra("key_course_start", classData.startTime)
                feedbackForResult.launch(intent)
                overridePendingTransition(0, 0)
            }, 1000)
        }
    }
    private val sharedViewModel: CommonSharedViewModel by viewModels()

    /**
     * checkPermission treats these three as one set: if any is missing, all three are requested
     * again.
     */
    private val PERMISSIONS = arrayOf(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_classlist)

        // Assigned before the user-id check, so onDestroy can still call removeMessages on this
        // lateinit handler after an early finish().
        handler = RefreshHandler(sharedViewModel)

        classList = findViewById(R.id.class_list)
        titleView = findViewById(R.id.title)
        noClassImage = findViewById(R.id.no_class_img)
        noClassText = findViewById(R.id.no_class_text)


        findViewById<View>(R.id.back).setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View) {
                finish()
            }
        })

        showReplay = intent.getBooleanExtra(KEY_REPLAY, false)
        userId = intent.getLongExtra(KEY_USER_ID, NO_ID)
        if (userId == NO_ID) {
            UiUtils.showToastLongSafe(this, R.string.invalid_user_id)
            finish()
            return
        }

        adapter = ClassListAdapter()
        adapter?.apply {
            setOnEnterClickListener(this@ClassListActivity)
            classList?.adapter = this
        }
        // Entries scroll sideways; the adapter is attached above before the layout manager.
        classList?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        titleView?.setText(if (showReplay) R.string.after_class_video else R.string.my_class)

        // The replay list is only rendered. Failures show a centred server-error toast and leave
        // the current list unchanged.
        sharedViewModel.consumedClassList.observe(this) {
            when (it.isSuccessful) {
                true -> {
                    it.data?.let { classData -> updateUI(classData) }
                }
                else -> UiUtils.showToastLongSafe(this, ResourceUtil.getString(R.string.server_error), Gravity.CENTER, 0, 0)
            }
        }

        sharedViewModel.pendingClassList.observe(this) {
            when (it.isSuccessful) {
                true -> {
                    val classData = it.data
                    if (classData != null) {
                        updateUI(classData)

                        if (!showReplay) {
                            val sTime = ShadduckApp.instance?.lastTimestamp ?: 0L

                            // For an empty list nearestClass is null, so nearestStart becomes 0 -
                            // 599995. With sTime at least 0 no refresh is scheduled.
                            val nearestClass = classData.minBy { obj -> obj.startTime }
                            // The reload is aimed 10 minutes minus 5 ms before the earliest start.
                            // For a start of 1,000,000,000 ms the target is 999,400,005, and a
                            // server time of 999,000,000 gives a gap of 400,005 ms.
                            val nearestStart = (nearestClass?.startTime ?: 0L) -
                                    (TimeUnit.MINUTES.toMillis(10) - 5)
                            val gap = nearestStart - sTime

                            LogHelper.d(TAG, "serverTime: %s, nearest: %s, gap: %s", sTime, nearestStart, gap)
                            // Schedules only when the target is still ahead of the app's last
                            // known server timestamp. Removing any queued message first keeps at
                            // most one reload pending.
                            if (sTime < nearestStart) {
                                handler.removeMessages(MSG_TYPE_REFRESH)
                                handler.sendEmptyMessageDelayed(MSG_TYPE_REFRESH, gap)
                            }
                        }
                    }
                }
                else -> UiUtils.showToastLongSafe(this, ResourceUtil.getString(R.string.server_error), Gravity.CENTER, 0, 0)
            }
        }

        // Malformed JSON is logged and treated like a missing extra, giving an empty list and the
        // empty-state view.
        val data = intent.getStringExtra("key_class_list")
        val dataList: List<ClassListBean> = data?.let {
            try {
                Gson().fromJson<List<ClassListBean>>(it, object : TypeToken<List<ClassListBean>>(){}.type)
            } catch (e: Exception) {
                LogHelper.w(TAG, "Data corruption when passing class list to ClassListActivity: $e, $data")
                ArrayList<ClassListBean>()
            }
        } ?: ArrayList()


        // Wraps the intent data as a successful result so the observers above render it exactly
        // like a network reload. The pending route also schedules the pre-start refresh.
        val resultWrapper = HttpResultWrapper(200, ResponseCodes.SERVICE_RUN_SUCCESS, dataList, false)
        if (!showReplay) {
            sharedViewModel.pendingClassList.value = resultWrapper
        } else {
            sharedViewModel.consumedClassList.value = resultWrapper
        }
    }

    /**
     * Reports how many entries the adapter holds whenever the screen stops, not only when it
     * finishes.
     */
    override fun onStop() {
        super.onStop()

        val map = mutableMapOf<String, String>()
        adapter?.apply {
            map["courseCnt"] = itemCount.toString()
            StatisticsUtil.getInstance().onRawEvent(
                    "page_course_end", map, StatisticsUtil.ActionType.LEAVE)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops any queued reload so it cannot fire after the screen is gone, and closes an open
        // video dialog.
        handler.removeMessages(MSG_TYPE_REFRESH)
        dialog?.dismiss()
        dialog = null
    }

    /**
     * When ContainerUtil.hasData is true the list is shown and the placeholder hidden. Otherwise
     * the list is hidden and the hint text matches the mode, so an empty reload also clears a
     * previously shown list.
     */
    private fun updateUI(classData: List<ClassListBean>) {
        if (ContainerUtil.hasData(classData)) {
            adapter?.setData(classData)

            classList?.visibility = View.VISIBLE
            noClassImage?.visibility = View.GONE
            noClassText?.visibility = View.GONE
        } else {
            noClassImage?.visibility = View.VISIBLE
            noClassText?.visibility = View.VISIBLE

            // no data, hide the list
            classList?.visibility = View.GONE

            noClassText?.setText(
                    if (showReplay) R.string.no_replay_hint else R.string.no_available_class_hint)
        }
    }

    /**
     * The gate is closed before any branching, so each branch that stops early has to reopen it.
     */
    override fun onEnterClick(data: ClassListBean) {
        if (!shouldResponseToEnterClick) {
            // multi-click
            return
        }

        shouldResponseToEnterClick = false

        val status = data.status

        // Status 1 goes through app-id refresh, then permission check, then forward(). Status 3
        // shows replay videos.
        if (status == 1) {
            // Entry needs a non-empty baby nickname in the stored user info. A missing user, baby
            // or nickname all count as not filled.
            val hasFilledAHandle = LoginPersistence.getUserInfo()?.baby?.nickName?.isNotEmpty() == true
            if (!hasFilledAHandle) {
                UiUtils.showToastSafe(this, R.string.err_nickname_needed)
                shouldResponseToEnterClick = true
                return
            }

            val eventValuesMap2 = HashMap<String, String>()
            eventValuesMap2["roomName"] = data.roomName
            StatisticsUtil.getInstance().onRawEvent(
                    "enter_classroom_click", eventValuesMap2, StatisticsUtil.ActionType.CLICK)

            // Stored before the running-task check, so a task already in flight will forward with
            // this newest class.
            currentClassBean = data

            if (refreshAppIdTask?.isRunning == true) {
                return
            }

            // Callbacks continue the chain: success restarts the app's background work and moves
            // on to the permission check, and failure only reopens the tap gate.
            val to = RefreshAppIdTask(object : RefreshAppIdTask.RefreshCallback {
                override fun onSucceed() {
                    // An existing background thread is released first so that startBackgroundWork
                    // begins from a fresh state.
                    if (ShadduckApp.instance?.backgroundThread != null) {
                        ShadduckApp.instance?.release()
                    }
                    ShadduckApp.instance?.startBackgroundWork()

                    checkPermission()
                }

                override fun onFailed() {
                    UiUtils.showToastSafe(this@ClassListActivity, ResourceUtil.getString(R.string.error_getting_app_id))
                    shouldResponseToEnterClick = true
                }
            })
            refreshAppIdTask = to

            to.executeParallel()
        } else if (status == 3) {
            // Videos are fetched only once per entry. The result is stored on the entry, so later
            // taps open the dialog straight away.
            if (ContainerUtil.isEmpty(data.videos)) {
                // fetch the videos from the server
                lifecycleScope.launch {
                    UiUtils.showSimpleProgressDialogSafe(this@ClassListActivity, "")

                    // The request runs on the Default dispatcher, and the dialog and toasts are
                    // handled after switching back to Main.
                    withContext(Dispatchers.Default) {
                        // network operation
                        val req = RequestParam.getCourseVideo(LoginPersistence.getUserId(), data.progress)
                        val res = HttpUtils.requestFromBCZ(req, object : IParser<List<VideoBean>> {
                            override fun parse(obj: JsonElement?): List<VideoBean> {
                                val dataString = obj?.toString() ?: ""
                                return Gson().fromJson(dataString, object: TypeToken<List<VideoBean>>(){}.type)
                            }
                        }, "ClassListActivity")

                        // main thread
                        withContext(Dispatchers.Main) {
                            UiUtils.dismissSimpleProgressDialogSafe(this@ClassListActivity)

                            if (!res.isSuccessful) {
                                UiUtils.showToastSafe(this@ClassListActivity, R.string.network_timeout)
                            } else {
                                // A successful but empty result shows the no-replay hint instead
                                // of an empty dialog.
                                data.videos = res.data

                                if (data.videos.isNotEmpty()) {
                                    // Any earlier dialog is dismissed before it is replaced, so at
                                    // most one is showing and onDestroy can close it.
                                    dialog?.dismiss()
                                    dialog = VideoListDialog(this@ClassListActivity, data).apply {
                                        show(classList)
                                    }
                                } else {
                                    UiUtils.showToastSafe(this@ClassListActivity, R.string.class_replay_no_data_hint)
                                }
                            }
                        }
                    }
                }

            } else {
                dialog?.dismiss()
                dialog = VideoListDialog(this, data).apply {
                    show(classList)
                }

            }

            // Runs right after the coroutine is launched, so the gate is open again while the
            // video request may still be in progress.
            shouldResponseToEnterClick = true
        }
    }

    /**
     * Final step of the status 1 chain. It launches the live room, stores a feedback request for
     * the class, logs the entry event and reopens the tap gate 500 ms later.
     */
    private fun forward() {
        val user = LoginPersistence.getUserInfo()
        val cls = currentClassBean
        if (cls == null || user == null) {
            LogHelper.w(TAG, "Null class data or user data found when trying to enter classroom: class data %s, user data: %s", cls, user)
            shouldResponseToEnterClick = true
            return
        }

        val context: Context = this
        val intent = Intent(context, LiveActivity::class.java)
        intent.putExtra("C_Role", 1)
        intent.putExtra("ecCHANNEL", cls.roomName)
        // Falls back to a fixed placeholder nickname when the user has no baby data.
        val nickname = user.baby?.nickName ?: "匿名宝宝"
        intent.putExtra("ecNickname", nickname)
        intent.putExtra("key_title", cls.title)
        intent.putExtra("key_start_time", (cls.startTime / 1000))  // seconds
        intent.putExtra("key_end_time", (cls.endTime / 1000))  // seconds
        intent.putExtra("key_course_id", cls.lessonId)
        intent.putExtra("key_avatar", user.wxInfo?.avatar ?: "")

        // The result comes back to startClass, which reloads the pending list and may open
        // feedback.
        startClass.launch(intent)

        // The window starts 20 minutes after class end, shifted by the server offset. For endTime
        // 1,000,000,000 ms and an offset of 3 s it starts at 1,001,197,000. The end uses
        // feedbackRequestValidHours instead of 20 minutes, so the range is non-empty only when
        // those hours exceed 20 minutes.
        val feedbackRequestValidStart = cls.endTime -
                ServerTimeHelper.serverTimeSecDiff * 1000 +
                TimeUnit.MINUTES.toMillis(20)
        val feedbackRequestValidEnd = cls.endTime -
                ServerTimeHelper.serverTimeSecDiff * 1000 +
                TimeUnit.HOURS.toMillis(feedbackRequestValidHours)
        // only remember the class for feedback when the valid window is sane
        if (feedbackRequestValidStart > 0 &&
                feedbackRequestValidEnd > 0 &&
                feedbackRequestValidEnd > feedbackRequestValidStart) {
            CommonConfigs.putLastEnteredClass(FeedbackRequest(cls.lessonId, cls.roomName, cls.title,
                    cls.startTime, feedbackRequestValidStart, feedbackRequestValidEnd))
        } else {
            LogHelper.w(TAG, "Invalid feedback request valid duration: " +
                    "start %s, end %s", feedbackRequestValidStart, feedbackRequestValidEnd)
        }

        val map = mutableMapOf<String, String>()
        map["login_device_type"] = CommonUtil.getDeviceID(context)
        // Formatted as width by height in pixels, for example "1080 x 2340".
        map["login_device_resolution"] = String.format(Locale.CHINA, "%d x %d", UiUtils.ScreenTool.getScreenWidthInPixel(), UiUtils.ScreenTool.getScreenHeightInPixel())
        map["course_info"] = cls.title
        StatisticsUtil.getInstance().onRawEvent("enterStudentClassroom", map, StatisticsUtil.ActionType.ENTER)

        // The delay keeps a second tap from launching the live room twice while it is opening.
        MainHandlerHelper.getInstance().mainHandler.postDelayed({ shouldResponseToEnterClick = true }, 500)
    }

    /**
     * Called from the app-id refresh callback. It goes straight to forward() when all permissions
     * are granted, otherwise the result callback decides.
     */
    private fun checkPermission() {
        if (!PermissionUtils.isPermissionsGranted(this, PERMISSIONS)) {
            permissionRequest.launch(PERMISSIONS)
        } else {
            forward()
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs it, which here is the main
     * thread in onCreate. The view model is held weakly, so a queued message does not keep it
     * alive.
     */
    class RefreshHandler constructor(sharedViewModel: CommonSharedViewModel) : Handler() {
        private val viewModelRef = WeakReference(sharedViewModel)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            // Reloads with the user id from LoginPersistence rather than the activity's
            // KEY_USER_ID value, and does nothing once the view model has been collected.
            viewModelRef.get()?.loadClassList(LoginPersistence.getUserId(), CommonSharedViewModel.ClassType.PENDING)
        }
    }
}
