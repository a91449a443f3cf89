package com.cyvofen.x.shadduck.homepagePhone

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import app.config.AppConfig
import app.publish.PublishFragment
import growth.RestTaskQueryParser
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.FileUtil
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.themeCamp.TaskSubmitActivity
import com.bilibili.boxing.model.entity.BaseMedia
import com.bilibili.boxing.utils.ImageCompressor
import com.google.gson.JsonObject

/**
 * This class is responsible for handling the submission of box tasks.
 *
 * Input: Intent extras containing:
 *        - boxContentId: The ID of the box content (camp ID).
 *        - taskId: The ID of the task.
 *        - name: The name of the task (used for the fragment title).
 *
 * Usage: To use this class, start it with an Intent that has the boxContentId, taskId, and name as extras.
 *        The result will be sent using finishWithResult() with the returned data as a string.
 */
class BoxTaskActivity : TaskSubmitActivity() {
    override suspend fun publish(content: String, files: List<JsonObject>) {
        var taskId = -1L
        val campId = try {
            // taskId is parsed before campId, so if only campId fails the log still shows the
            // parsed taskId. A missing extra becomes "" and throws, as does any value outside Int
            // range.
            taskId = (intent.getStringExtra("taskId") ?: "").toInt().toLong()
            (intent.getStringExtra("boxContentId") ?: "").toInt().toLong()
        } catch (e: NumberFormatException) {
            Logger.error("BoxTaskActivity", "Invalid taskId: $taskId or campId: -1")
            // On a bad id nothing is submitted; the content is kept as a draft.
            saveDraft("主题营或任务错误")
            return
        }

        ImageCompressor(FileUtil.getDownloadDir())
        val uid = AppConfig.getUserId()
        // Current user's id, -1 when no user info is loaded
        val userId = ShadduckApp.instance?.userInfo?.value?.data?.userId ?: -1L
        val result: HttpResultWrapper<String> = try {
            HttpUtils.executeRequest(
                ApiRequest.submitBoxTask(uid, campId, taskId, userId, true, true, content, files),
                RestTaskQueryParser(),
                "MediaUploadHelper"
            )
        } catch (e: Exception) {
            Logger.error("MediaUploadHelper", "Error submit box task", e)
            // Any exception becomes a result with status 400 and server code 99999, so it reaches
            // the same draft handling as a server-side failure.
            HttpResultWrapper(400, 99999L, "", true)
        }

        if (!result.isBusinessSuccess()) {
            // The draft message records both codes, e.g. "code 400-99999".
            saveDraft("code ${result.code}-${result.serverCode}")
            return
        }
        CyaStatsHelper.logEvent(
            "boxSubmitSuccess",
            mapOf(
                "taskId" to taskId,
                "fileNum" to files.size,
            ),
            CyaStatsHelper.EventType.CLICK
        )

        // A null body finishes with an empty string.
        finishWithResult(result.data ?: "")
    }

    override var items: List<BaseMedia>
        get() = selectedMedia
        set(byArray) {
        // Replaces rather than appends, so the selection always matches the latest pick with no
        // duplicates.
        selectedMedia.clear()
        selectedMedia.addAll(byArray)

        val manager = supportFragmentManager
        // If a fragment is on the back stack, popping it returns to it; otherwise PublishFragment
        // is shown, titled from the "name" extra.
        if (manager.backStackEntryCount > 0) {
            manager.popBackStack()
        } else {
            val transition = manager.beginTransaction()
            transition.setReorderingAllowed(true)
            val fragment: Fragment = PublishFragment().also {
                it.arguments = Bundle().apply {
                    putString("title", intent.getStringExtra("name"))
                }
            }
            transition.replace(containerId, fragment)
            transition.commit()
        }
    }
}
