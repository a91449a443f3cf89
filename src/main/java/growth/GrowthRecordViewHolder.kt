/*
 * Binds one growth-record card in the record list and handles the taps on it. bind fills the date
 * header, text, author, avatar and up to imageViews.size media thumbnails, then bindComments shows
 * comments and the like state. Clicks open a preview, video or H5 page, or a pop-over menu
 * (opContainer) for share, edit or delete. Likes, comments and deletions go through the fragment's
 * recordViewModel with callback objects. Overlays (the menu, the comment-action layer and the
 * comment popup) are added to viewRoot, which findViewRoot must resolve first; the mode value from
 * updateMode decides which menu buttons show.
 */
package growth

import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import comment.OnCommentLongClickListener
import comment.OnFoldedStateChangeListener
import comment.OnTouchCallback
import app.ui.banner.ThrottledClickListener
import app.model.VideoItem
import app.jump2.CommonUtil
import app.jump2.ImageLoader
import app.jump2.ResUtils
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.shadduck.growth.GrowthRecordAddActivity
import com.cyvofen.shadduck.growth.RecordPreviewActivity
import com.cyvofen.x.shadduck.growth.widget.ActivateContainer
import com.cyvofen.x.shadduck.growth.widget.CommentView
import com.cyvofen.x.shadduck.growth.widget.GrowthRecordOpContainer
import com.cyvofen.x.shadduck.ui.widget.InfoChangePopup
import com.cyvofen.x.shadduck.ui.widget.RecordSelectedImageView
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.video.SimpleVideoPlayActivity
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedDrawable
import com.umeng.umverify.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * imageViews are the thumbnail slots in display order; each one's tag R.id.item_tag holds its
 * index, which the click listeners read back to pick the file.
 */
class GrowthRecordViewHolder(
    private val adapter: RecordListFragment.RecordAdapter,
    view: View,
    val imageViews: List<RecordSelectedImageView>,
) : RecordViewHolder(adapter, view) {

    /**
     * 根容器
     */
    lateinit var viewRoot: ViewGroup

    /**
     * 数据
     */
    var record: GrowthRecord? = null

    val divider: View = view.findViewById(R.id.divider)
    val titleText: TextView = view.findViewById(R.id.title)
    val subtitleText: TextView = view.findViewById(R.id.subtitle)
    val contentText: TextView = view.findViewById(R.id.content)
    val avatarImage: ImageView = view.findViewById(R.id.avatar)
    val nameText: TextView = view.findViewById(R.id.name)
    val uploadTimeText: TextView = view.findViewById(R.id.upload_time)
    val operationButton: ImageView = view.findViewById(R.id.btnOperation)
    val commentView = view.findViewById<CommentView>(R.id.commentView)
    val likeCheckBox: CheckBox = view.findViewById(R.id.checkBoxLike)
    /**
     * Built in code rather than taken from the item layout; it is attached to viewRoot only while
     * the menu is shown, so a null parent means it is hidden.
     */
    val opContainer: GrowthRecordOpContainer = GrowthRecordOpContainer(view.context, null)
    /**
     * 模式，决定操作按钮的显示和评论的删除权限（取值 1、2、3）
     */
    var mode = 1

    /**
     * Copy of the bound record's comments, refilled by bindComments; the like listener searches it
     * for the current user's like.
     */
    val comments = mutableListOf<Comment>()

    val itemClickListener = object : ThrottledClickListener() {
        override fun onSafeClick(v: View?) {
            // A missing or non-Int tag falls back to index 0.
            val idx = v?.getTag(R.id.item_tag) as? Int ?: 0
            val context = v?.context ?: return
            val record = record ?: return
            // H5 cards (cardType 1) open their first file's targetUrl in a web page; an empty URL
            // falls through to the normal preview.
            if (record.cardType == 1 && record.files.isNotEmpty() && record.files[0].targetUrl.isNotEmpty()) {
                val intent = Intent(context, UserH5Page::class.java).apply {
                    putExtra("key_pass_url", record.files[0].targetUrl)
                }
                CommonUtil.startActivitySafely(context, intent)
            } else {
                val intent = Intent(context, RecordPreviewActivity::class.java).apply {
                    putExtra("key_pass_data", record)
                    putExtra("key_pass_idx", idx)
                }
                CommonUtil.startActivitySafely(context, intent)
            }
        }
    }

    val videoClickListener = object : ThrottledClickListener() {
        override fun onSafeClick(v: View?) {
            // The index must lie inside record.files; a stale or missing tag outside that range
            // makes the tap do nothing.
            val idx = v?.getTag(R.id.item_tag) as? Int ?: 0
            val record = record ?: return
            if (idx in record.files.indices) {
                val recordFile = record.files[idx]
                val context = v?.context ?: return
                val intent = Intent(context, SimpleVideoPlayActivity::class.java)
                // The player takes a JSON list of VideoItem, so a one-element list is built with
                // placeholder id and text fields and the file's download and cover URLs.
                val videoItem = VideoItem(
                        -1,
                        "",
                        "",
                        recordFile.duration,
                        GrowthRecord.buildDownloadUrl(recordFile.fileName, recordFile.localIndex),
                        GrowthRecord.buildCoverUrl(recordFile.fileName),
                )
                val url = Gson().toJson(listOf(videoItem))
                intent.putExtra("key_pass_url", url)
                // Portrait only when width is strictly less than height: 720x1280 gives portrait,
                // while 1080x1080 or 1920x1080 gives landscape.
                intent.putExtra("key_pass_orientation", if (recordFile.widthValue < recordFile.heightValue) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                })
                // Single-video playback with the list, loop and screencast controls turned off.
                intent.putExtra("key_pass_show_list", false)
                intent.putExtra("key_pass_show_loop", false)
                intent.putExtra("key_pass_show_screencast", false)
                CommonUtil.startActivitySafely(context, intent)
            }
        }
    }

    init {
        val commentButton: ImageView = view.findViewById(R.id.btnComment)

        val operationClickListener = object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                // Must run before viewRoot is read on the next lines, since viewRoot is lateinit.
                findViewRoot()

                val container = opContainer
                val anchor = operationButton
                val root = viewRoot
                // A second tap while the menu is already attached is ignored, so the container is
                // never added twice.
                if (container.parent == null) {
                    Logger.debug("GrowthRecordOpContainer", "Show called")
                    container.expanded = true
                    // The container positions its menu from the anchor's screen coordinates and
                    // height, so both are copied before it is attached.
                    anchor.getLocationOnScreen(container.anchorLocation)
                    container.anchorHeight = anchor.height
                    val contentView = container.opContainer
                    // The menu content starts at zero horizontal scale each time it is shown.
                    contentView.scaleX = 0f
                    root.addView(container, FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                    ))
                }
            }
        }

        val foldStateListener = object : OnFoldedStateChangeListener {
            override fun onFoldedStateChanged(folded: Boolean) {
                // expandedIds lives in the adapter, so fold state survives view recycling;
                // bindComments reads it back when a holder is rebound.
                val expandedIds = adapter.expandedIds
                record?.apply {
                    if (folded) {
                        expandedIds.remove(recordId)
                    } else {
                        expandedIds.add(recordId)
                    }
                }
            }
        }

        val longPressListener = object : OnCommentLongClickListener {
            override fun onLongClick(view: View, top: Float, bottom: Float, comment: Comment) {
                // With no logged-in user the long press does nothing, not even clearing the
                // selection.
                val userId = ShadduckApp.instance?.userInfo?.value?.data?.userId ?: return
                val isSelf = userId == comment.userId
                // Type 2 comments are likes and cannot be deleted here; other comments may be
                // deleted in mode 3 or by their own author. Otherwise the selection is just
                // cleared.
                if (comment.type != 2 && (mode == 3 || isSelf)) {
                    findViewRoot()

                    val m = viewRoot
                    // Full-screen overlay over viewRoot; targetTop and targetBottom come from the
                    // long-pressed comment row.
                    val container = ActivateContainer(view.context, null)
                    container.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    container.targetTop = top
                    container.targetBottom = bottom
                    container.onTouchCallback = object : OnTouchCallback {
                        // Both callbacks clear the comment selection and remove the overlay;
                        // delete then asks for confirmation before calling the view model.
                        override fun onDelete() {
                            commentView.clearSelection()
                            m.removeView(container)
                            UiUtils.showAlertDialog(view.context, "确定删除此评论吗？", "", "确定", object : ThrottledClickListener() {
                                override fun onSafeClick(v: View?) {
                                    val fragment = adapter.fragment
                                    fragment.dismissLoading()
                                    // DeleteCommentCallback receives the fragment, adapter and
                                    // comment to update the UI once the request finishes.
                                    fragment.recordViewModel.deleteComment(comment, userId,
                                            DeleteCommentCallback(fragment, adapter, comment))
                                }
                            }, "取消", null, true)
                        }

                        override fun onCancel() {
                            commentView.clearSelection()
                            m.removeView(container)
                        }
                    }
                    // Added with the MATCH_PARENT params set above, so it covers the whole root.
                    m.addView(container)
                } else {
                    commentView.clearSelection()
                }
            }
        }

        val likeClickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                val record = record ?: return
                // The checkbox is disabled while a like or unlike request is in progress.
                v?.isEnabled = false
                // 点赞和取消（点赞中）
                val recordId = record.recordId
                val userId = ShadduckApp.instance?.userInfo?.value?.data?.userId
                if (userId != null) {
                    // Destructures each Comment's first two components as type and user id; a type
                    // 2 comment from this user means the record is already liked, so the click
                    // unlikes.
                    val like = comments.firstOrNull { (type, commentUserId) -> type == 2 && commentUserId == userId }
                    val fragment = adapter.fragment
                    if (like != null) {
                        fragment.recordViewModel.cancelLike(recordId, userId, RefreshCallback(fragment, adapter, recordId))
                    } else {
                        fragment.recordViewModel.addLike(recordId, userId, LikeCallback(fragment, adapter, recordId, userId))
                    }
                }
            }
        }

        val commentClickListener = object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                val v = v ?: return
                val recordId = record?.recordId ?: return
                val userId = ShadduckApp.instance?.userInfo?.value?.data?.userId ?: return
                findViewRoot()

                val fragment = adapter.fragment
                // Scrolls the list so this card becomes the smooth scroller's target, offset by
                // the height of the fragment's empty-state view.
                val pos = adapterPosition
                val smoothScroller = fragment.smoothScroller
                smoothScroller.targetPosition = pos
                smoothScroller.offset = fragment.binding!!.emptyState.root.height
                val manager: RecyclerView.LayoutManager? = fragment.binding!!.recyclerView.layoutManager
                manager?.startSmoothScroll(smoothScroller)
                val context = v.context
                // Empty input is ignored; any other text is posted as a comment through
                // CommentCallback.
                InfoChangePopup(context, InfoChangePopup.InputType.NAME, "", {
                    if (it.isNotEmpty()) {
                        fragment.recordViewModel.addComment(recordId, userId, it, CommentCallback(fragment, adapter, recordId, userId))
                    }
                }).apply {
                    contentInput.hint = "留下你想说的话（120个字以内）"
                    // The 120-character limit is applied both as an input filter and through the
                    // popup's maxLength, matching the hint text.
                    contentInput.filters = arrayOf(InputFilter.LengthFilter(120))
                    maxLength = 120
                    clearButton.visibility = View.GONE
                    show(viewRoot)
                }
            }
        }

        val shareClickListener = object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                // The menu is dismissed before any null check, so it closes even when the share
                // cannot go ahead.
                opContainer.dismiss()
                val record = record ?: return
                val userId = ShadduckApp.instance?.userInfo?.value?.data?.userId ?: return
                val iv = imageViews.getOrNull(0)
                val drawable = iv?.drawable
                // Only a RoundedDrawable on the first thumbnail yields a bitmap; otherwise the
                // share callback gets null.
                val bitmap = (drawable as? RoundedDrawable)?.sourceBitmap
                // Regular cards (cardType 0) fetch a share link on the IO dispatcher within the
                // view model's scope; other cards share their first file's targetUrl directly.
                if (record.cardType == 0) {
                    val fragment = adapter.fragment
                    fragment.dismissLoading()
                    // 开始分享
                    fragment.recordViewModel.viewModelScope.launch(Dispatchers.IO) {
                        ShareLinkFetcher(record.recordId, userId, ShareRecordCallback(fragment, record, adapter, bitmap)).fetch()
                    }
                } else {
                    // Without a first file or a targetUrl, no share dialog is shown.
                    record.files.getOrNull(0)?.let {
                        it.targetUrl?.let { url ->
                            val baby = ShadduckApp.instance?.userInfo?.value?.data?.baby
                            val babyName = baby?.nickName ?: "您的宝宝"
                            adapter.showShareDialog(record.recordId, url, "新动态来了！宇宙最棒${babyName}宝宝的粉丝来围观吧~",
                                    "柚子鸭为你记录每一个成长足迹", null)
                        }
                    }
                }
            }
        }

        val editClickListener = object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                opContainer.dismiss()
                val record = record ?: return
                // The action is chosen by the button's current text, which bind and updateMode set
                // to "编辑" or "删除".
                val op = (v as? TextView)?.text ?: ""
                // Edit sends the record as JSON plus the current baby id (-1 if none) to the add
                // screen through the fragment's launcher.
                if (op == "编辑") {
                    //编辑
                    adapter.fragment.apply {
                        val intent = Intent(context, GrowthRecordAddActivity::class.java).apply {
                            putExtra("key_pass_data", Gson().toJson(record))
                            putExtra("key_pass_id", currentBaby?.babyId ?: -1L)
                        }
                        addRecordLauncher.launch(intent)
                    }
                } else {
                    //删除
                    v?.context?.let { UiUtils.showAlertDialog(it, "确定删除此条记录吗？", "", "确定", object : ThrottledClickListener() {
                        // Deletion uses the user id from the fragment's currentRecord; if that is
                        // null the confirmation does nothing.
                        override fun onSafeClick(v: View?) {
                            val fragment = adapter.fragment
                            fragment.currentRecord?.userId?.let { userId ->
                                fragment.recordViewModel.deleteRecord(record, userId, DeleteResultHandler(fragment))
                            }
                        }
                    }, "取消", null, true) }
                }
            }
        }

        // Listeners are wired once per holder; they read record at click time, so they always act
        // on the most recently bound data.
        operationButton.setOnClickListener(operationClickListener)
        commentView.onFoldedStateChangeListener = foldStateListener
        commentView.onLongClickListener = longPressListener
        likeCheckBox.setOnClickListener(likeClickListener)
        commentButton.setOnClickListener(commentClickListener)
        opContainer.btnShare.setOnClickListener(shareClickListener)
        opContainer.btnEdit.setOnClickListener(editClickListener)
    }

    val uploadFormat: String = "%s上传"

    /**
     * Top margin used both for the thumbnails below the title and for non-empty content text.
     */
    val contentTopMargin = ResUtils.getDimensionPixelSize(R.dimen.dimen_4dp)

    /**
     * Divider height when a new date group starts; otherwise the divider is 1 px.
     */
    val dividerHeight = ResUtils.getDimensionPixelSize(R.dimen.dimen_10dp)

    /**
     * 向上查找最外层的 ViewGroup 作为根容器
     */
    fun findViewRoot() {
        // The result is cached, so the root found on the first call is kept for the life of the
        // holder.
        if (!::viewRoot.isInitialized) {
            var view: View = itemView
            var parent: ViewParent? = view.parent
            // Climbs while the parent is a ViewGroup and keeps the outermost one; an itemView with
            // no parent becomes its own root.
            while (parent is ViewGroup) {
                view = parent
                parent = view.parent
            }
            viewRoot = view as ViewGroup
        }
    }

    override fun bind(data: GrowthRecord, position: Int, dataList: List<GrowthRecord>) {
        // 数据
        this.record = data

        // H5 cards always get the menu with share and delete, whatever the mode.
        if (data.cardType == 1) {
            operationButton.visibility = View.VISIBLE
            opContainer.btnShare.visibility = View.VISIBLE
            opContainer.btnEdit.visibility = View.VISIBLE
            opContainer.btnEdit.text = "删除"
            opContainer.btnEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    R.drawable.growth_record_delete,
                    0,
                    0,
            )
        }

        // A date header shows for the first item or when the date differs from the item above.
        // Example: items 2 and 3 both on the same day, so item 3 hides its header.
        val dividerVisibility = if (position == 0 || data.dateText != dataList[position - 1].dateText) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // Layout work is done only when the header visibility changes, so rebinding with the same
        // state skips the ConstraintSet and layout-param updates.
        if (divider.visibility != dividerVisibility) {
            titleText.visibility = dividerVisibility
            subtitleText.visibility = dividerVisibility
            divider.visibility = dividerVisibility

            ConstraintSet().apply {
                clone(itemView as ConstraintLayout?)
                if (dividerVisibility ==  View.VISIBLE) {
                    // With a header, the first thumbnail sits below the title plus
                    // contentTopMargin; without one it is pinned to the top of the card with no
                    // margin.
                    connect(imageViews[0].id, ConstraintSet.TOP, titleText.id, ConstraintSet.BOTTOM, contentTopMargin)
                } else {
                    connect(imageViews[0].id, ConstraintSet.TOP, (itemView as ConstraintLayout).id, ConstraintSet.TOP, 0)
                }
                applyTo(itemView as ConstraintLayout?)
            }

            val lp = divider.layoutParams
            // 10dp for a visible divider, 1 px otherwise.
            val h = if (dividerVisibility == View.VISIBLE) dividerHeight else 1
            if (lp.height != h) {
                lp.height = h
                divider.layoutParams = lp
            }
        }

        titleText.text = data.dateText
        subtitleText.text = data.monthAge

        // content: 有内容时 wrap_content，为空时高度为 1
        contentText.text = data.remark
        // Example: an empty or null remark gives a 1 px height and 0 top margin; any text gives
        // WRAP_CONTENT and contentTopMargin.
        if (contentText.visibility != View.GONE) {
            val lp = contentText.layoutParams as ConstraintLayout.LayoutParams
            lp.height =
                if (!data.remark.isNullOrEmpty()) ConstraintLayout.LayoutParams.WRAP_CONTENT else 1

            lp.setMargins(lp.leftMargin, if (!data.remark.isNullOrEmpty()) contentTopMargin else 0, lp.rightMargin, lp.bottomMargin)

            contentText.layoutParams = lp
        }

        // An empty or null roleName falls back to nickname.
        nameText.text = data.roleName.takeUnless { it.isNullOrEmpty() } ?: data.nickname
        // Produces the year followed by "上传".
        uploadTimeText.text = String.format(uploadFormat, data.year)

        val pixelSize = UiUtils.DisplayUtils.ScreenSize.NORMAL.value
        ImageLoader.with(avatarImage.context).load(data.avatar).placeholder(R.drawable.baby_icon).override(pixelSize, pixelSize).into(avatarImage)

        val files = data.files
        // Only as many files as there are slots are shown; extra files are not displayed.
        val maxCount = minOf(imageViews.size, files.size)
        val width = UiUtils.DisplayUtils.getScreenWidth()
        // Example on a 1080 px wide screen: 3 files give 120 px, 2 give 540, 1 gives 1080. H5
        // cards double it, so 3 files give 240.
        val itemWidth = when (maxCount) {
            3, 5, 6, 7, 8, 9 -> width / 9
            2, 4 -> width / 2
            else -> width
        }.let {
            // H5 类型的图宽度为 2 倍
            if (data.cardType == 1) {
                it * 2
            } else {
                it
            }
        }
        // Only H5 cards pass Int.MIN_VALUE as the height; other cards load square thumbnails.
        val itemHeight = when (data.cardType == 1) {
            true -> Int.MIN_VALUE
            else -> itemWidth
        }
        if (maxCount > 0) {
            repeat(maxCount) {
                // Videos show their cover image; images load from their download URL.
                val url = if (files[it].isVideo) {
                    GrowthRecord.buildCoverUrl(files[it].fileName)
                } else {
                    GrowthRecord.buildDownloadUrl(files[it].fileName, files[it].localIndex)
                }
                imageViews[it].visibility = View.VISIBLE
                // This tag is the index that itemClickListener and videoClickListener read.
                imageViews[it].setTag(R.id.item_tag, it)
                ImageLoader.with(imageViews[it].context).asBitmap().load(url).override(itemWidth, itemHeight).into(imageViews[it])
                // Images open the preview and videos open the player; the play icon is shown only
                // for videos.
                if (!files[it].isVideo) {
                    imageViews[it].setOnClickListener(itemClickListener)
                    imageViews[it].showVideoPlayIcon = false
                } else {
                    imageViews[it].setOnClickListener(videoClickListener)
                    imageViews[it].showVideoPlayIcon = true
                }
            }
        }
        // Slots beyond the file count are hidden. Example: 9 slots and 4 files hide slots 4
        // through 8.
        if (maxCount < imageViews.size) {
            repeat(imageViews.size - maxCount) {
                imageViews[maxCount + it].visibility = View.GONE
            }
        }

        // A null comment list is treated as empty, which hides commentView.
        bindComments(data.comments ?: emptyList())
    }

    fun bindComments(comments: List<Comment>) {
        // 评论
        this.comments.clear()
        // The list is copied into comments, so later changes to the caller's list do not affect
        // what the like check sees.
        this.comments.addAll(comments)
        commentView.content = this.comments
        commentView.visibility = if (comments.isEmpty()) View.GONE else View.VISIBLE
        // 折叠过的折叠，没折叠的展开
        commentView.folded = record?.recordId?.let { adapter.expandedIds.contains(it) } != true

        // 点赞
        val userId = ShadduckApp.instance?.userInfo?.value?.data?.userId ?: -1L
        // Without a logged-in user the id is -1, which matches no comment, so the box shows as
        // unchecked.
        val like = comments.firstOrNull { it.type == 2 && it.userId == userId }
        likeCheckBox.isChecked = like != null
        // The DeferredAction built from this holder is posted to run after the checkbox's current
        // layout pass.
        likeCheckBox.post(androidx.constraintlayout.helper.widget.DeferredAction(this))
    }

    /**
     * Called separately from bind; it reads record, so the record should already be bound for
     * isSelf and cardType to be correct.
     */
    fun updateMode(mode: Int) {
        //行为控制
        this.mode = mode
        val userId = ShadduckApp.instance?.userInfo?.value?.data?.userId ?: -1L
        // Compares as strings because the record keeps its owner id in strUserId.
        val isSelf = userId.toString() == record?.strUserId
        // H5 cards ignore the mode and always show share and delete.
        if (record?.cardType == 1) {
            operationButton.visibility = View.VISIBLE
            opContainer.btnShare.visibility = View.VISIBLE
            opContainer.btnEdit.visibility = View.VISIBLE
            opContainer.btnEdit.text = "删除"
            opContainer.btnEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    R.drawable.growth_record_delete,
                    0,
                    0,
            )
        } else {
            // Mode 1 hides the menu button. Mode 2 shows share, with edit only for your own
            // records. Mode 3 shows share plus edit for your own records or delete for others'.
            when (this.mode) {
                1 -> {
                    operationButton.visibility = View.GONE
                }
                2 -> {
                    operationButton.visibility = View.VISIBLE
                    opContainer.btnShare.visibility = View.VISIBLE
                    // The text and icon are reset only when the button does not already read "编辑".
                    if (opContainer.btnEdit.text != "编辑") {
                        opContainer.btnEdit.text = "编辑"
                        opContainer.btnEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0,
                                R.drawable.growth_record_add,
                                0,
                                0,)
                    }
                    // In mode 2, other users' records hide the edit button completely.
                    opContainer.btnEdit.visibility = if (isSelf) View.VISIBLE else View.GONE
                }
                3 -> {
                    operationButton.visibility = View.VISIBLE
                    opContainer.btnShare.visibility = View.VISIBLE
                    opContainer.btnEdit.visibility = View.VISIBLE
                    // The text set here also selects the action in editClickListener: "编辑" edits
                    // and "删除" deletes.
                    opContainer.btnEdit.text = if (isSelf) "编辑" else "删除"
                    opContainer.btnEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            if (isSelf) R.drawable.growth_record_add else R.drawable.growth_record_delete,
                            0,
                            0,
                    )
                }
            }
        }

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
