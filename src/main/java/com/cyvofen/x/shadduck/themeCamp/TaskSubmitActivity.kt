/*
 * Runs a task submission inside one FragmentContainerView. It starts with an ImagePickerFragment,
 * which is replaced by a PublishFragment once items are set. openPicker and removeImage push
 * further pickers onto the back stack. selectedMedia is the list exposed through the
 * MediaContainer items property. publish reads taskId and campId from intent extras and submits
 * the content and upload results over HTTP. It then either finishes with RESULT_OK and the server
 * data, or shows an error through saveDraft.
 */
package com.cyvofen.x.shadduck.themeCamp

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import com.cyvofen.shadduck.growth.ImagePickerFragment
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.FileUtil
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.UiUtils
import com.bilibili.boxing.model.entity.BaseMedia
import com.bilibili.boxing.utils.ImageCompressor
import com.google.android.material.R
import com.google.gson.JsonObject
import app.config.AppConfig
import growth.MediaContainer
import growth.RestTaskQueryParser
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.publish.PublishFragment

open class TaskSubmitActivity : BaseActivity(), MediaContainer, PublishFragment.PublishHost {

    /**
     * The view id given to the container in onCreate; every fragment transaction here targets it.
     */
    protected val containerId: Int = R.id.container

    protected val selectedMedia: MutableList<BaseMedia> = mutableListOf()
    private val selectionRule = MediaSelectionRule()

    override var items: List<BaseMedia>
        get() = selectedMedia
        set(value) {
            selectedMedia.clear()
            selectedMedia.addAll(value)

            // A back stack entry exists only after openPicker or removeImage. Popping it undoes
            // their replace and restores the fragment shown before. Without one, the first picker
            // is replaced by a new PublishFragment titled with the "name" extra.
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.setReorderingAllowed(true)

                val f = PublishFragment()
                f.arguments = Bundle().apply {
                    putString("title", intent.getStringExtra("name"))
                }

                transaction.replace(containerId, f)
                transaction.commit()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val frameLayout = FragmentContainerView(this)
        frameLayout.id = containerId
        frameLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        setContentView(frameLayout)
        // The fragment manager restores fragments by itself. The limiter, though, is set in code
        // rather than through arguments, so restored pickers get it again. Returning early avoids
        // adding a second picker.
        if (savedInstanceState != null) {
            supportFragmentManager.fragments.filterIsInstance<ImagePickerFragment>().forEach { it.selectionLimiter = selectionRule }
            return
        }

        val transaction = supportFragmentManager.beginTransaction()
        transaction.setReorderingAllowed(true)

        val f = ImagePickerFragment()
        f.selectionLimiter = selectionRule

        transaction.add(containerId, f)
        transaction.commit()
    }

    override fun openPicker() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setReorderingAllowed(true)

        val f = ImagePickerFragment()
        f.selectionLimiter = selectionRule

        transaction.replace(containerId, f)
        // Being on the back stack lets the items setter pop this picker once a selection is made.
        transaction.addToBackStack("addImage")
        transaction.commit()
    }

    /**
     * Nothing is stored here. It only dismisses the dialog and toasts the reason on the main
     * thread, and publish routes every failure through it.
     */
    override suspend fun saveDraft(reason: String) {
        withContext(Dispatchers.Main) {
            UiUtils.dismissDialog(this@TaskSubmitActivity)
            UiUtils.showToastCentered(this@TaskSubmitActivity, reason)
        }
    }

    /**
     * Hands the launching intent back with the server data under "key_pass_ext".
     */
    suspend fun finishWithResult(result: String) {
        withContext(Dispatchers.Main) {
            UiUtils.dismissDialog(this@TaskSubmitActivity)
            UiUtils.showToastCentered(this@TaskSubmitActivity, "发布成功")

            val intent = getIntent()
            intent.putExtra("key_pass_ext", result)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Rather than removing anything, this opens a picker in mode 2 with the index in its
     * arguments. With 3 items, only positions 0 to 2 pass the check.
     */
    override fun removeImage(position: Int) {
        if (position in 0 until selectedMedia.size) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setReorderingAllowed(true)

            val f = ImagePickerFragment()
            f.arguments = Bundle().apply {
                putInt("key_mode", 2)
                putInt("key_pass_idx", position)
            }

            transaction.replace(containerId, f)
            transaction.addToBackStack("editImage")
            transaction.commit()
        } else {
            Logger.error("TaskSubmitActivity", "Invalid position to edit photo")
        }
    }


    override suspend fun publish(content: String, uploadResults: List<JsonObject>) {
        var taskId: Long = -1
        var innerCampId = -1
        try {
            // A missing extra becomes "", which throws NumberFormatException, as does a value
            // outside the Int range. The log then shows whatever was parsed before the throw, e.g.
            // taskId 5 with campId -1.
            taskId = (intent.getStringExtra("taskId") ?: "").toInt().toLong()
            innerCampId = (intent.getStringExtra("campId") ?: "").toInt()
        } catch (e: NumberFormatException) {
            Logger.error("TaskSubmitActivity", "Invalid taskId: $taskId or campId: $innerCampId")
            saveDraft("主题营发布任务错误")
            return
        }
        val campId: Long = innerCampId.toLong()


        val compressor = ImageCompressor(FileUtil.getDownloadDir())

        val userId = AppConfig.getUserId()
        // Any exception becomes a synthetic result with code 400 and server code 99999. If that
        // result fails isBusinessSuccess, the toast reads "code 400-99999".
        val result = try {
            HttpUtils.executeRequest(
                ApiRequest.submitCampTask(
                    userId,
                    campId,
                    taskId,
                    true,
                    content,
                    uploadResults
                ),
                RestTaskQueryParser(),
                TAG
            )
        } catch (e: Exception) {
            Logger.error(TAG, "Error submit camp task", e)
            HttpResultWrapper<String>(400, 99999L, "", true)
        }
        if (result.isBusinessSuccess()) {
            CyaStatsHelper.logEvent(
                "clickThemeCampSubmit", mutableMapOf<String, Any>(
                    "userId" to AppConfig.getUserId(),
                    "activityId" to campId,
                    "taskId" to taskId,
                ), CyaStatsHelper.EventType.CLICK
            )
            finishWithResult(result.data ?: "")
        } else {
            saveDraft("code ${result.code}-${result.serverCode}")
        }
    }

    companion object {
        private val TAG = "MediaUploadHelper"
    }
}
