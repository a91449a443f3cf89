package app.courses

import android.Manifest
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import app.config.AppConfig
import app.http.ApiRequest
import app.http.HttpUtils
import app.model.ClassLesson
import app.task.AppIdJsonCallback
import com.cyvofen.shadduck.live.LiveActivity
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.utils.PermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Takes the user into a lesson's live class for the screen that keeps it: the Agora app id, the
 * engine started with it, the camera and microphone permissions, then the class screen. Created by
 * the screen with itself at construction (before its onCreate has run), as the result launchers
 * must be registered before the screen starts.
 */
class DebugRepository(val activity: ComponentActivity) : CategoryClickListener.ClassEntry {

    private var lesson: ClassLesson? = null
    private var callback: CategoryClickListener.EnterCallback? = null
    private var onReload: (() -> Unit)? = null

    private val permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    // Any one permission granted is enough to enter.
    private val permissionRequest = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        if (it.values.any { granted -> granted }) {
            forward()
        } else {
            UiUtils.showToastCentered(activity, R.string.no_enough_permission_to_call)
            callback?.onFailure()
        }
    }

    // The host's courses are reloaded whatever way the class screen ends.
    private val classRequest = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onReload?.invoke()
    }

    override suspend fun enterClass(course: ClassLesson, callback: CategoryClickListener.EnterCallback, onReload: () -> Unit) {
        lesson = course
        this.callback = callback
        this.onReload = onReload
        // The parser stores the id and answers whether there was one.
        val stored = withContext(Dispatchers.IO) {
            HttpUtils.executeRequest(ApiRequest.create(), AppIdJsonCallback(), "DebugRepository").data == true
        }
        if (!stored) {
            callback.onFailure()
            return
        }
        // The engine and the RTM client are made with the app id, so they start afresh.
        ShadduckApp.instance?.run {
            if (backgroundThread != null) {
                release()
            }
            startBackgroundWork()
        }
        if (PermissionUtils.isPermissionsGranted(activity, permissions)) {
            forward()
        } else {
            permissionRequest.launch(permissions)
        }
    }

    private fun forward() {
        val user = AppConfig.getUserInfo()
        saveRecord(lesson ?: return, user?.baby?.nickName, user?.wxInfo?.avatar)
        callback?.onSuccess()
    }

    /**
     * Enters the live class of [lesson] as a student, as the course cards do. A null nickname or
     * avatar is sent as the card's defaults.
     */
    fun saveRecord(lesson: ClassLesson, nickname: String?, avatar: String?) {
        val intent = Intent(activity, LiveActivity::class.java)
        intent.putExtra("C_Role", 1)
        intent.putExtra("ecCHANNEL", lesson.roomNo)
        intent.putExtra("ecNickname", nickname ?: "匿名宝宝")
        intent.putExtra("key_title", lesson.title)
        // Start and end times are in milliseconds and are passed on in seconds.
        intent.putExtra("key_start_time", lesson.beginTime / 1000)
        intent.putExtra("key_end_time", lesson.endTime / 1000)
        intent.putExtra("key_course_id", lesson.lessonId)
        intent.putExtra("key_avatar", avatar ?: "")
        classRequest.launch(intent)
    }
}
