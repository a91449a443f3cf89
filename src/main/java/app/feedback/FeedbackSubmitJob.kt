package app.feedback

import app.config.AppConfig
import android.content.Context
import android.view.Gravity
import android.widget.Toast
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.feedback.FeedbackActivity
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.UiUtils as ToastUtil
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.jump2.AppHandlerHolder
import app.jump2.CommonUtil
import app.jump2.ContextActionRunnable
import app.jump2.DeviceInfo
import app.jump2.ResUtils
import app.jump2.AppVersionInfo
import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.lang.ref.WeakReference
import growth.MediaUploadHelper

// Held while a submit is running, so a repeated tap does not start a second one
private val submitLock = Mutex()

/**
 * FeedbackView's submit: each picked image is copied to a file (copiedFiles) and uploaded under the
 * key of an upload policy (fileNames), then the feedback is posted with those keys. When an image
 * fails, the upload error shows and nothing is posted; a retry uploads only the images left.
 */
suspend fun submitFeedback(feedback: FeedbackView) {
    if (!submitLock.tryLock()) return
    try {
        val uploader = MediaUploadHelper()
        val images = feedback.selectedImages.toSet()
        withContext(Dispatchers.IO) {
            for (uri in images) {
                val file = feedback.copiedFiles.getOrPut(uri) {
                    File(feedback.host.cacheDir, "feedback_${System.nanoTime()}.jpg").also { copy ->
                        feedback.host.contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } }
                    }
                }
                if (feedback.fileNames.containsKey(file)) continue
                val policy = uploader.uploadMediaFile("feedback/", "image/jpeg")
                val host = policy["host"] as String? ?: ""
                if (host.isNotEmpty() && uploader.upload(file, host, "image/jpeg", policy)) {
                    feedback.fileNames[file] = policy["key"] as String
                }
            }
        }
        val names = images.mapNotNull { feedback.copiedFiles[it]?.let(feedback.fileNames::get) }
        if (names.size != images.size) {
            ToastUtil.showToast(feedback.host, R.string.error_uploading_image)
            return
        }
        submitFeedbackJob(names, feedback.input.text.toString(), feedback.host)
    } finally {
        submitLock.unlock()
    }
}

/**
 * Posts the feedback, then, on screens where is_large_screen is false, shows a success or failure
 * toast and finishes the activity. On large screens no toast is shown and the activity stays open.
 */
suspend fun submitFeedbackJob(files: Collection<String>?, inputText: String?, activity: FeedbackActivity) {
    val request = JsonObject().also {
        it.run {
            // A null collection leaves out the "images" key entirely. An empty collection still
            // sends an empty array.
            files?.let { files ->
                val filesArray = JsonArray()
                files.forEach {
                    filesArray.add(it)
                }
                add("images", filesArray)
            }
            addProperty("text", inputText)
            // The user id goes out as a string here. Inside "extra" it is sent again, but only
            // when it is not -1.
            addProperty("userId", "${AppConfig.getUserId()}")
            addProperty("extra", getStaticExtInfo())
        }

    }

    val requestBody = ApiRequest(
        HttpUtils.HttpMethod.POST,
        String.format("%s%s", ApiConfig.baseUrl, "/api/yzy/about/feedback"),
        request.toString()
    )

    val result = HttpUtils.executeRequest<Any>(requestBody, null, "FeedbackActivity ")

    // The toast is built on the main thread, so showResultToast takes its direct path rather than
    // posting to the handler.
    withContext(Dispatchers.Main) {
        if (!activity.resources.getBoolean(R.bool.is_large_screen)) {
            if (result.isBusinessSuccess()){
                showResultToast(activity, R.string.feedback_dialog_content, R.drawable.ic_toast_success, 4)
            }else{
                showResultToast(activity, R.string.feedback_dialog_content_error, R.drawable.ic_toast_failed, 5)
            }
        }
    }
    // The activity finishes 1000 ms after the result toast appears.
    delay(1000)
    if (!activity.resources.getBoolean(R.bool.is_large_screen)) {
        withContext(Dispatchers.Main) {
            activity.finish()
        }
    }
}

// Device and user identity sent along with the feedback; empty object when it can't be built
private fun getStaticExtInfo(): String {
    var info = JSONObject()
    try {
        val uid = AppConfig.getUserId()
        // An id of -1 leaves "uid" out of the object.
        if (uid != -1L) {
            info.put("uid", uid.toString())
        }
        info.put("os", "${DeviceInfo.os}")
        info.put("device", DeviceInfo.device)
        info.put("platform", DeviceInfo.platform)
        info.put("version", AppVersionInfo.getVersionName())
        val ext = JSONObject()
        ext.put("device_uuid", DeviceInfo.device_id)
        ext.put("module", DeviceInfo.module)
        ext.put("product", DeviceInfo.product)
        info.put("ext", ext)
    } catch (e: JSONException) {
        Logger.error("StatisticsUtil", "Error forging identity object", e)
        // The object is replaced with an empty one, so partly filled fields are never sent.
        info = JSONObject()
    }
    return info.toString()
}

// Shows the icon toast right away on the main thread, otherwise hands it to the main handler
private fun showResultToast(context: Context, textRes: Int, iconRes: Int, toastType: Int) {
    // Contexts that are not a BaseActivity always get the toast. A BaseActivity gets it only while
    // attached to its window.
    if (context !is BaseActivity || context.attached) {
        try {
            val text = ResUtils.getString(textRes)
            if (CommonUtil.isMainThread()) {
                // The previous toast is cancelled so toasts do not stack. Keeping a weak reference
                // lets the next call cancel this one without holding it alive.
                ToastUtil.cancelLastToast()
                val toast = ToastUtil.makeIconToast(context, text, ResUtils.getDrawable(iconRes), true)
                toast.duration = Toast.LENGTH_SHORT
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
                ToastUtil.lastToast = WeakReference(toast)
            } else {
                // Off the main thread only the text and toastType are posted, and iconRes is not
                // passed on.
                AppHandlerHolder.Holder.instance.handler.post(ContextActionRunnable(context, text, toastType))
            }
        } catch (e: Exception) {
            // a failing toast is ignored
        }
    }
}
