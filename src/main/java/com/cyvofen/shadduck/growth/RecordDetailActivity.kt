/*
 * Shows one growth record and its comments, with media preview, video playback, likes, comments
 * and comment deletion. Startup reads the record and baby ids from the intent, loads the user's
 * baby list to find this viewer's permission, then asks the view model for the record. The click
 * listeners all read currentRecord, and network results come back through handler objects that
 * receive this activity. updateComments keeps the local comment list, the comment view and the
 * like checkbox in step.
 */
package com.cyvofen.shadduck.growth

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import app.jump2.CommonUtil
import app.model.VideoItem
import app.ui.banner.ThrottledClickListener
import app.ui.binding.CommentPanelBinding
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.growth.widget.ActivateContainer
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.x.shadduck.ui.widget.InfoChangePopup
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.video.SimpleVideoPlayActivity
import com.google.gson.Gson
import comment.OnCommentLongClickListener
import comment.OnTouchCallback
import app.config.AppConfig
import event.CommentsChangedEvent
import event.EventBusHolder
import growth.Comment
import growth.CommentResultHandler
import growth.GrowthRecord
import growth.LikeResultHandler
import growth.ListResultHandler
import growth.LoadResultHandler
import com.cyvofen.shadduck.growth.RecordDetailResponseHandler
import growth.RecordViewModel

class RecordDetailActivity : BaseActivity() {

    /**
     * Scoped to this activity, so it outlives configuration changes while the activity stays in
     * the back stack.
     */
    val viewModel by viewModels<RecordViewModel>()
    /**
     * Read by every click listener; it must be assigned before any of them fires, otherwise access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var currentRecord: GrowthRecord
    lateinit var viewRoot: ViewGroup
    /**
     * Set from the matched baby's permission before the record loads; onCommentTouch uses it to
     * decide whether other users' comments can be deleted.
     */
    var viewMode = 1
    /**
     * Local copy of the comment list, replaced by updateComments and searched by onLikeClick for
     * the user's existing like.
     */
    val comments = ArrayList<Comment>()
    lateinit var binding: CommentPanelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommentPanelBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // The content root is where popups and the long-press mask are attached.
        viewRoot = findViewById(android.R.id.content)

        val recordId = intent.getLongExtra("key_pass_id", -1)
        val babyId = intent.getLongExtra("key_pass_data", -1)
        val userId = AppConfig.getUserId()
        // -1 is the default when an id is missing, so any missing id closes the screen with a
        // toast before any request is made.
        if (recordId == -1L || babyId == -1L || userId == -1L) {
            UiUtils.showToastCentered(this, "数据错误")
            finish()
            return
        }
        UiUtils.showLoading(this, "")
        // The permission lookup must finish before the record request, so viewMode is already set
        // when the record handler runs.
        viewModel.loadBabyList(userId) { result ->
            if (!result.isBusinessSuccess()) { //网络请求出错
                UiUtils.showToastCentered(this@RecordDetailActivity, "网络崩溃了~")
                finish()
                return@loadBabyList
            }
            // A baby that is not in this user's list means the viewer has no access, so the screen
            // closes.
            val babyItem = result.data?.firstOrNull { it.babyId == babyId }
            if (babyItem == null) {
                UiUtils.showToastCentered(this@RecordDetailActivity, "抱歉，无法查看该内容")
                finish()
                return@loadBabyList
            }
            viewMode = babyItem!!.permission
            viewModel.loadSingleRecord(recordId, babyId, RecordDetailResponseHandler(this))
        }

    }

    val onPreviewClick = object : ThrottledClickListener() {
        override fun onSafeClick(v: View?) {
            // A view without an Int idx tag falls back to index 0.
            val tag = v?.getTag(R.id.idx) as? Int ?: 0
            val context = v?.context ?: return
            val record = currentRecord
            // A card of type 1 whose first file carries a target URL opens that URL in the web
            // page; any other record opens the preview at the tapped index.
            if (record.cardType == 1 && record.files.isNotEmpty()
                && record.files[0].targetUrl.isNotEmpty()
            ) {
                // 首个文件带有点击地址，直接跳转h5
                val intent = Intent(context, UserH5Page::class.java)
                intent.putExtra("key_pass_url", record.files[0].targetUrl)
                CommonUtil.startActivitySafely(context, intent)
            } else {
                val jumpIntent = Intent(context, RecordPreviewActivity::class.java)
                jumpIntent.putExtra("key_pass_data", record)
                jumpIntent.putExtra("key_pass_idx", tag)
                CommonUtil.startActivitySafely(context, jumpIntent)
            }
        }
    }

    val onVideoClick = object : ThrottledClickListener() {
        override fun onSafeClick(v: View?) {
            val tag = v?.getTag(R.id.idx) as? Int ?: 0
            val files = currentRecord.files
            // Out-of-range tags are ignored, so a stale tag cannot index past the file list.
            if (tag < 0 || tag >= files.size) {
                return
            }
            val remoteFile = files[tag]
            val context = v?.context ?: return
            val jumpIntent = Intent(context, SimpleVideoPlayActivity::class.java)
            val videoItem = VideoItem(
                -1,
                "",
                "",
                remoteFile.duration,
                GrowthRecord.buildDownloadUrl(remoteFile.fileName, remoteFile.localIndex),
                GrowthRecord.buildCoverUrl(remoteFile.fileName)
            )
            // The player receives a JSON array holding just this one item.
            val videoList = Gson().toJson(listOf(videoItem))
            jumpIntent.putExtra("key_pass_url", videoList)
            jumpIntent.putExtra(
                "key_pass_orientation",
                if (remoteFile.widthValue < remoteFile.heightValue) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            )
            jumpIntent.putExtra("key_pass_show_list", false)
            jumpIntent.putExtra("key_pass_show_loop", false)
            jumpIntent.putExtra("key_pass_show_screencast", false)
            CommonUtil.startActivitySafely(context, jumpIntent)
        }
    }

    val onCommentTouch = object : OnCommentLongClickListener {
        override fun onLongClick(v: View, top: Float, bottom: Float, data: Comment) {
            val userInfo = ShadduckApp.instance?.userInfo?.value?.data
            val userId = userInfo?.userId ?: return
            val selfClick = userId == data.userId
            val approveClick = data.type == 2
            // Type-2 entries never get the delete overlay. Other comments get it only if viewMode
            // is 3 or the user wrote them. Example: with viewMode 1, a long press on another
            // user's comment just clears the selection.
            if (approveClick || (viewMode != 3 && !selfClick)) {
                binding.commentView.clearSelection()
                return
            }
            val targetView = viewRoot
            // A full-size overlay marks the pressed row between top and bottom and reports either
            // delete or cancel.
            val maskView =
                ActivateContainer(v.context, null).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    targetTop = top
                    targetBottom = bottom
                    onTouchCallback = object : OnTouchCallback {
                        override fun onDelete() {
                            binding.commentView.clearSelection()
                            // The overlay is removed before the confirm dialog opens, so
                            // cancelling the dialog leaves no mask behind.
                            targetView.removeView(this@apply)
                            UiUtils.showAlertDialog(v.context, "确定删除此评论吗？", "",
                                "确定", object : ThrottledClickListener() {
                                    override fun onSafeClick(v: View?) {
                                        UiUtils.showLoading(this@RecordDetailActivity, "")
                                        viewModel.deleteComment(data, userId, LoadResultHandler(this@RecordDetailActivity))
                                    }
                                }, "取消", null, true)
                        }

                        override fun onCancel() {
                            binding.commentView.clearSelection()
                            targetView.removeView(this@apply)
                        }

                    }
                }
            // Added to the content root so the overlay covers the whole screen.
            targetView.addView(maskView)
        }
    }

    val onLikeClick = View.OnClickListener { v ->
        val recordId = currentRecord.recordId
        // The button stays disabled until a result handler acts; nothing in this listener enables
        // it again.
        v?.isEnabled = false
        ShadduckApp.instance?.userInfo?.value?.data?.userId?.let { userId ->
            val likeItem = comments.firstOrNull { it.type == 2 && it.userId == userId }
            if (likeItem != null) {
                // 取消点赞
                UiUtils.showLoading(this@RecordDetailActivity, "")
                viewModel.cancelLike(recordId, userId, ListResultHandler(this))
            } else {
                // 点赞
                UiUtils.showLoading(this@RecordDetailActivity, "")
                viewModel.addLike(recordId, userId, LikeResultHandler(this, userId, recordId))
            }
        }
    }

    val onCommentClick = object : ThrottledClickListener() {
        override fun onSafeClick(v: View?) {
            v ?: return
            val recordId = currentRecord.recordId
            val userId = ShadduckApp.instance?.userInfo?.value?.data?.userId ?: return
            // Empty input is ignored and sends no request.
            val popup = InfoChangePopup(v.context, InfoChangePopup.InputType.NAME, "", { it ->
                if (it.isNotEmpty()) {
                    UiUtils.showLoading(this@RecordDetailActivity, "")
                    viewModel.addComment(
                        recordId, userId, it,
                        CommentResultHandler(this@RecordDetailActivity, userId, recordId)
                    )
                }
            })
            popup.apply {
                contentInput.hint = "留下你想说的话（120个字以内）"
                // The filter caps input at 120 characters to match the hint.
                contentInput.filters = arrayOf(InputFilter.LengthFilter(120))
                maxLength = 120
                clearButton.visibility = View.GONE
            }
            popup.show(viewRoot)
        }
    }

    /**
     * A null list keeps the current comments and only refreshes the views; when bubble is true, a
     * new list is also posted on the event bus.
     */
    fun updateComments(newComments: List<Comment>?, bubble: Boolean = true) {
        if (newComments != null) {
            comments.clear()
            comments.addAll(newComments)
            if (bubble) {
                // The posted list is a copy, so later edits to the caller's list do not reach
                // subscribers.
                EventBusHolder.bus.post(CommentsChangedEvent(currentRecord.recordId, newComments.toList()))
            }
        }

        binding.commentView.content = comments
        // Visibility follows the argument, not the stored list, so a null or empty argument hides
        // the view.
        binding.commentView.visibility = if (newComments.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.commentView.folded = false
        val userInfo = ShadduckApp.instance?.userInfo?.value?.data
        // A missing user becomes -1, so the checkbox is checked only if some type-2 comment has
        // that user id.
        val userId = userInfo?.userId ?: -1L
        val checked = newComments?.any { it.type == 2 && it.userId == userId } ?: false
        binding.checkBox.isChecked = checked
        binding.checkBox.post(androidx.constraintlayout.helper.widget.DeferredAction(this))
    }
}
