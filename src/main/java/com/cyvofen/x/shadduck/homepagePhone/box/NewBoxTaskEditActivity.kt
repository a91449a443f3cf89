/*
 * Screen for posting a box entry. It is either tied to a task or, with no task id, a free diary
 * entry. onCreate reads the box content id, task id and month age from intent extras, accepting
 * either int or string forms, with -1 meaning absent. A free entry fetches all tag groups in the
 * background, while a task entry fixes its tags from the intent's label extras. MediaGridFragment
 * reads and writes visibility, tags and media through the Callback methods. submitFiles posts the
 * upload result as a draft through BoxRepository, then records an event and passes the returned
 * data to submitTask.
 */
package com.cyvofen.x.shadduck.homepagePhone.box

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.cyvofen.x.shadduck.themeCamp.TaskSubmitActivity
import com.cyvofen.x.shadduck.utils.DialogUtils
import com.cyvofen.x.shadduck.utils.EventTracker
import com.cyvofen.x.shadduck.utils.EventTracker.EventType
import com.cyvofen.shadduck.utils.Logger
import com.bilibili.boxing.model.entity.BaseMedia
import com.google.gson.JsonObject
import kotlinx.coroutines.Job
import n1.BoxRepository
import b2.TimeUtils
import o.parseIntOrDefault
import r1.BoxTaskViewModel
import r1.TagItem
import r1.requestTagGroups

class NewBoxTaskEditActivity : TaskSubmitActivity(), MediaGridFragment.Callback {
    private val viewModel by viewModels<BoxTaskViewModel>()

    private var boxContentId: Int = -1
    private var taskId: Int = -1
    private var monthAge: Int = -1
    private val tagGroups = mutableMapOf<String, List<TagItem>>()
    private var fetchingTagJob: Job? = null
    private var pendingTagCallback: ((Map<String, List<TagItem>>) -> Unit)? = null
    private val selectedTags = mutableListOf<TagItem>()
    private var visibility: MediaGridFragment.Visibility = MediaGridFragment.Visibility.PUBLIC

    override fun getVisibility(): MediaGridFragment.Visibility {
        return visibility
    }

    override fun setVisibility(newVisibility: MediaGridFragment.Visibility) {
        visibility = newVisibility
    }

    /**
     * Only taskId decides this; boxContentId plays no part.
     */
    override fun isNewTask(): Boolean {
        return taskId == -1
    }

    override fun loadTagGroups(onLoaded: ((Map<String, List<TagItem>>) -> Unit)) {
        // A cached result is delivered synchronously. A failed fetch leaves the map empty, so the
        // next call fetches again, this time with the loading dialog.
        if (tagGroups.isNotEmpty()) {
            onLoaded.invoke(tagGroups)
            return
        }

        fetchTagGroups(onLoaded, true)
    }

    override fun getSelectedTags(): List<TagItem> {
        // Returns the backing mutable list itself, so callers see later changes.
        return selectedTags
    }

    override fun setSelectedTags(value: List<TagItem>) {
        selectedTags.clear()
        selectedTags.addAll(value)
    }

    override suspend fun submitFiles(_stsToken: String, fileUris: List<JsonObject>) {
        // onCreate finishes the activity when both ids are -1, so this branch is only a guard.
        if (taskId == -1 && boxContentId == -1) {
            // 不应该走到这里
            Logger.error("NewBoxTaskEditActivity", "No boxContentId or taskId provided")
            showError("盒子或任务错误")
            return
        }

        val repo = BoxRepository()
        val currentTime = TimeUtils.now()
        // An absent id stays -1 after widening, so it is sent as -1L.
        val boxContentIdLong = boxContentId.toLong()
        val taskIdLong = taskId.toLong()

        val submitRsp = repo.submit(
            reportTime =  currentTime,
            boxId = boxContentIdLong,
            taskId = taskIdLong,
            isDraft = true,
            stsToken = _stsToken,
            fileUris = fileUris,
            isPublic = visibility == MediaGridFragment.Visibility.PUBLIC,
            labelIds = selectedTags.map { it.id() }
        )

        // On failure the error code and message are shown, and neither the event nor submitTask
        // runs.
        if (!submitRsp.isSuccessful) {
            showError("code ${submitRsp.code()}-${submitRsp.message()}")
            return
        }

        EventTracker.track("boxNewFeedSuccess",
            mapOf("taskId" to taskId, "fileNum" to fileUris.size, "monthAge" to monthAge),
            EventType.CUSTOM)
        // Null response data reaches submitTask as an empty string.
        submitTask(submitRsp.data() ?: "")
    }

    override fun showMedia(medias: List<BaseMedia>) {
        mediaList.clear()
        mediaList.addAll(medias)

        val fm = supportFragmentManager
        // When an entry is on the back stack, popping it reveals the screen beneath instead of
        // building a new grid. The grid itself is added without a back stack entry.
        if (fm.backStackEntryCount > 0) {
            fm.popBackStack()
            return
        }

        // open mediaGrid
        val ft = supportFragmentManager.beginTransaction()
        ft.setReorderingAllowed(true)
        val fragment: Fragment = MediaGridFragment()
        fragment.arguments = Bundle().also {
            // The title comes from the intent's "name" extra and may be null.
            it.putString("title", intent.getStringExtra("name"))
        }
        ft.replace(containerId, fragment)
        ft.commit()
    }

    override fun trackPostClick() {
        EventTracker.track("clickBoxNewFeedPostBtn",
            mapOf("taskId" to taskId),
            EventType.CLICK
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        boxContentId = intent.getIntExtra("boxContentId", -1)
        taskId = intent.getIntExtra("taskId", -1)
        monthAge = intent.getIntExtra("monthAge", -1)
        // The string fallback turns a missing or unparsable value into 0, not -1. For example,
        // "12" gives 12 and "" gives 0.
        if (monthAge == -1) {
            val str = intent.getStringExtra("monthAge") ?: ""
            monthAge = str.parseIntOrDefault(0)
        }
        // String forms are read only when both int extras were absent. For example, taskId "" with
        // boxContentId "35" gives boxContentId 35 and taskId -1.
        if (boxContentId == -1 && taskId == -1) {
            val taskIdStr = intent.getStringExtra("taskId") ?: ""
            val boxContentIdStr = intent.getStringExtra("boxContentId") ?: ""
            if (taskIdStr.isNotEmpty()) {
                taskId = taskIdStr.parseIntOrDefault(-1)
            }
            if (boxContentIdStr.isNotEmpty()) {
                boxContentId = boxContentIdStr.parseIntOrDefault(-1)
            }
            if (boxContentId == -1 && taskId == -1) {
                DialogUtils.showToast(this, "盒子或任务错误")
                finish()
                return
            }
        }

        if (taskId == -1) {
            // 自由日记, 异步加载所有标签
            fetchTagGroups(null, false)
        } else {
            // 盒子玩法任务，使用任务的标签
            val idStr = intent.getStringExtra("labelIds") ?: ""
            // An empty string splits into one empty element. With both extras empty, the sizes
            // match as 1 and 1, so the check passes, and the empty id then fails toLong below.
            val idList = idStr.split(',')
            val nameStr = intent.getStringExtra("labelNames") ?: ""
            val nameList = nameStr.split(',')
            if (idList.size != nameList.size || idList.isEmpty()) {
                DialogUtils.showToast(this, "盒子玩法任务标签错误")
                finish()
                return
            }
            // Ids and names pair up by index. For example, "3,7" with "a,b" gives
            // TagItem(3,3,"a","") and TagItem(7,7,"b",""). An id that fails to parse is logged and
            // skipped, and the rest are kept.
            for (i in idList.indices) {
                try {
                    val id = idList[i].toLong()
                    selectedTags.add(TagItem(id, id, nameList[i], ""))
                } catch (e: NumberFormatException) {
                    Logger.error("NewBoxTaskEditActivity", "Invalid label id $idList", e)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a tag fetch that is still running when the activity is destroyed.
        if (fetchingTagJob?.isActive == true) {
            fetchingTagJob?.cancel()
        }
    }

    private fun fetchTagGroups(onLoaded: ((Map<String, List<TagItem>>) -> Unit)?, showLoading: Boolean) {
        // A call made while a fetch is running still shows the loading dialog but then returns.
        // Only the running job's callback hides the dialog, and it reports to the first caller's
        // onLoaded, or else to the latest caller that waited on it.
        if (showLoading) {
            DialogUtils.showLoading(this, "")
        }

        if (fetchingTagJob?.isActive == true) {
            if (onLoaded != null) {
                pendingTagCallback = onLoaded
            }
            return
        }
        // The job is stored so that overlapping calls can see a fetch is already active.
        fetchingTagJob = viewModel.requestTagGroups(boxContentId, taskId) { success, growPoints, toys ->
            DialogUtils.hideLoading(this@NewBoxTaskEditActivity)
            val callback = onLoaded ?: pendingTagCallback
            pendingTagCallback = null
            if (success) {
                // Each success replaces the map with exactly two fixed groups.
                tagGroups.clear()
                tagGroups["养育重点标签"] = growPoints
                tagGroups["玩具标签"] = toys
                if (callback != null) {
                    callback.invoke(tagGroups)
                }
            } else {
                // The background fetch started from onCreate fails silently, and on failure no
                // callback is invoked.
                if (showLoading) {
                    DialogUtils.showToast(this@NewBoxTaskEditActivity, "网络崩溃啦~")
                }
            }
        }
    }
}
