/*
 * Binds one growth-record row: the date header and its dot, the text, uploader info, up to
 * imageList.size media thumbnails, and a comment/like area. bind stores the record in currentData,
 * lays out the header, loads thumbnails with Glide and ends with updateCommentList, which also
 * sets the like checkbox. The listeners are created once per holder and read currentData only when
 * clicked, so they act on whichever record was bound last. Overlays such as the comment action
 * container, the input dialog and the operation popup are added to the topmost ViewGroup found by
 * ensureViewRoot. updatePermission then sets up the operation menu for the bound record.
 */
package com.cyvofen.x.shadduck.growth

import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.growth.widget.ActivateContainer
import com.cyvofen.x.shadduck.growth.widget.CommentView
import com.cyvofen.x.shadduck.growth.widget.GrowthRecordOpContainer
import com.cyvofen.x.shadduck.model.bean.VideoBean
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.ui.widget.InfoChangeDialog
import com.cyvofen.x.shadduck.ui.widget.RecordSelectedImageView
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.cyvofen.x.shadduck.utils.CommonUtil
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.video.SimpleVideoPlayActivity
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedDrawable

/**
 * imageList is the set of thumbnail views supplied by the caller. Its size caps how many media
 * items are shown, and sharing takes its bitmap from entry 0.
 */
class DataViewHolder(adapter: RecordListFragment.RecordListAdapter, itemView: View, private val imageList: List<RecordSelectedImageView>) : BaseViewHolder(adapter, itemView) {

    /**
     * Null until the first bind. Every listener checks it and does nothing while it is null.
     */
    private var currentData: GrowthRecord? = null

    private lateinit var viewRoot: ViewGroup
    /**
     * Walks up from itemView and keeps the last ancestor that is a ViewGroup, stopping when a
     * parent is null or not a ViewGroup. The result is cached, so later calls return at once. It
     * is only called from click handlers, when itemView is attached; if itemView has no ViewGroup
     * parent, viewRoot is itemView itself.
     */
    private fun ensureViewRoot() {
        if (this::viewRoot.isInitialized) return

        var v: View = itemView
        var p = v.parent
        while (p != null && p is ViewGroup) {
            v = p
            p = v.parent
        }

        viewRoot = v as ViewGroup
    }

    private val dot = itemView.findViewById<View>(R.id.dot)
    private val recordDate = itemView.findViewById<TextView>(R.id.recordDate)
    private val recordBabyDate =  itemView.findViewById<TextView>(R.id.recordBabyDate)
    private val content = itemView.findViewById<TextView>(R.id.content)
    private val uploaderAvatar = itemView.findViewById<ImageView>(R.id.uploaderAvatar)
    private val uploaderNickname = itemView.findViewById<TextView>(R.id.uploaderNickname)
    private val uploadTime = itemView.findViewById<TextView>(R.id.uploadTime)
    private val btnOperation = itemView.findViewById<ImageView>(R.id.btnOperation)

    private val comment = itemView.findViewById<CommentView>(R.id.comment).also {
        it.setOnFoldedStateChangeListener(object : CommentView.Companion.OnFoldedStateChangeListener {
            override fun onFoldedStateChanged(folded: Boolean) {
                // The unfolded set lives in the adapter, not in the holder, so a recycled holder
                // restores the right fold state when updateCommentList reads it for the record's
                // id. A record without an id is not tracked.
                val unfoldedList = adapter.commentUnfoldedSet
                currentData?.id?.let { id ->
                    if (folded) {
                        unfoldedList.remove(id)
                    } else {
                        unfoldedList.add(id)
                    }
                }
            }
        })

        it.setOnLongClickListener(object : CommentView.Companion.OnLongClickListener {
            override fun onLongClick(v: View, top: Float, bottom: Float, data: ItemComment) {
                // With no logged-in user the handler returns here without showing an overlay.
                val userId = ShadduckApp.getInstance()?.userInfo?.value?.data?.userId ?: return
                val isAuthor = userId == data.operatorId
                // A comment is blocked if it has type 2, the type counted as a like by the like
                // button, or if the user is neither at permission level 3 nor the comment's
                // operator. Example: at permission 2, a comment written by someone else is blocked
                // and only its highlight is reset.
                val disable = data.type == 2 || !(currentPermission == 3 || isAuthor)

                if (!disable) {

                    ensureViewRoot()

                    // The container fills the root and gets the pressed comment's top and bottom
                    // so it can frame that comment. Both callbacks clear the highlight and remove
                    // the container from viewRoot.
                    val container = ActivateContainer(v.context, null).apply {
                        layoutParams = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        )

                        setTargetTop(top)
                        setTargetBottom(bottom)
                        setOnTouchCallback(object : ActivateContainer.Companion.TouchCallback {
                            override fun onDelete() {
                                comment.resetActivate()
                                // The overlay is removed before the confirm dialog opens. The
                                // actual delete goes to the adapter only when the user confirms.
                                viewRoot.removeView(this@apply)

                                UiUtils.showSimpleAlertDialogSafe(
                                        v.context, "确定删除此评论吗？", "",
                                        "确定",
                                        object : OnClickListenerProxy() {
                                            override fun doClick(v: View?) {
                                                adapter.onDeleteComment(userId, data)
                                            }
                                        },
                                        "取消", null,
                                        true
                                )
                            }

                            override fun onCancel() {
                                comment.resetActivate()
                                viewRoot.removeView(this@apply)
                            }
                        })
                    }

                    viewRoot.addView(container)
                } else {
                    comment.resetActivate()
                }
            }
        })
    }

    private val btnLike = itemView.findViewById<CheckBox>(R.id.btnLike).also {
        it.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val data = currentData
                if (data != null) {
                    // The button stays disabled until updateCommentList posts the re-enable after
                    // the adapter delivers a new list. If no user is logged in, it stays disabled
                    // until the next update.
                    v?.isEnabled = false // 防连点

                    val id = data.id
                    val userId = ShadduckApp.getInstance()?.userInfo?.value?.data?.userId
                    if (userId != null) {
                        // Whether the user already likes the record is worked out from
                        // commentList, not from the checkbox. A type-2 entry by this user makes
                        // the click a cancel; otherwise it adds a like.
                        val idx = commentList.indexOfFirst { itComment -> itComment?.let { itComment.type == 2 && itComment.operatorId == userId } ?: false }
                        if (idx != -1) {
                            adapter.onCancelLike(id, userId)
                        } else {
                            adapter.onAddLike(id, userId)
                        }
                    }
                }
            }
        })
    }

    private val btnComment =itemView.findViewById<ImageView>(R.id.btnComment).also {
        it.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                v?.let {
                    val data = currentData
                    if (data != null) {
                        val id = data.id
                        val userId = ShadduckApp.getInstance()?.userInfo?.value?.data?.userId
                        if (userId != null) {
                            ensureViewRoot()
                            // The adapter is told the row position before the dialog opens. The
                            // dialog ignores empty input and caps the text at 120 characters.
                            adapter.onShowCommentDialog(adapterPosition)
                            InfoChangeDialog(
                                v.context,
                                InfoChangeDialog.InfoType.NAME,
                                "",
                                { text: String ->
                                    if (text.isNotEmpty()) {
                                        adapter.onAddComment(id, userId, text)
                                    }
                                })
                                .apply {
                                    setHint("留下你想说的话（120个字以内）")
                                    setMaxLength(120)
                                    setBtnClearVisibility(View.GONE)
                                }
                                .show(viewRoot)
                        }
                    }
                }
            }
        })
    }

    /**
     * Copies the entries into the holder's own list, which the like click handler reads later. An
     * empty list hides the comment view.
     */
    fun updateCommentList(commentList: List<ItemComment>) {
        this.commentList.clear()
        this.commentList.addAll(commentList)

        comment.setContent(this.commentList)
        comment.visibility = if (commentList.isNotEmpty()) View.VISIBLE else View.GONE

        // -1L is used when no user is logged in, so no comment matches and the box ends up
        // unchecked.
        val userId = ShadduckApp.getInstance()?.userInfo?.value?.data?.userId ?: -1L
        val hasItLike = commentList.firstOrNull { it?.let { it.type == 2 && it.operatorId == userId } ?: false } != null
        btnLike.isChecked = hasItLike

        // Comments are folded unless the record's id is in the adapter's unfolded set; a null id
        // also gives folded.
        comment.setFolded(currentData?.id?.let { !adapter.commentUnfoldedSet.contains(it) } ?: true)

        // Re-enabling is posted, so it runs on a later pass of the main loop instead of inside
        // this call.
        btnLike.post {
            // 防连点
            btnLike.isEnabled = true
        }
    }

    /**
     * One popup per holder, anchored to btnOperation inside viewRoot. Its buttons are set up by
     * updatePermission and bind.
     */
    private val recordOpContainer = GrowthRecordOpContainer(itemView.context)

    /**
     * Starts at 1, which hides the operation menu for records other than type 1. At that level,
     * long-press delete works only on the user's own comments.
     */
    private var currentPermission = 1

    /**
     * Reads currentData, so it should run after bind for the menu to match the row. Type-1 records
     * get share and delete at any level. Otherwise: 1 hides the menu, 2 shows share and shows edit
     * only to the author, and 3 shows edit to the author and delete to everyone else. Other values
     * leave the views unchanged.
     */
    fun updatePermission(newPermission: Int) {
        currentPermission = newPermission

        val userId = ShadduckApp.getInstance()?.userInfo?.value?.data?.userId?:-1L
        // Authorship compares the user id as a string to uploaderId. With no user, "-1" is
        // compared.
        val isAuthor = userId.toString() == currentData?.uploaderId

        val data = currentData
        if (data != null && data.type == 1) {
            btnOperation.visibility = View.VISIBLE
            recordOpContainer.btnShare.visibility = View.VISIBLE
            recordOpContainer.btnEdit.visibility = View.VISIBLE
            recordOpContainer.btnEdit.text = "删除"
            recordOpContainer.btnEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_delete, 0, 0)
        } else {
            when (newPermission) {
                1 -> {
                    btnOperation.visibility = View.GONE
                }
                2 -> {
                    btnOperation.visibility = View.VISIBLE
                    recordOpContainer.btnShare.visibility = View.VISIBLE
                    // Text and icon are rewritten only when the button says something else. Level
                    // 2 never offers delete, because the edit button's text decides its action.
                    if (recordOpContainer.btnEdit.text != "编辑") {
                        recordOpContainer.btnEdit.text = "编辑"
                        recordOpContainer.btnEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_growth_record_edit, 0, 0)
                    }
                    recordOpContainer.btnEdit.visibility = if (isAuthor) View.VISIBLE else View.GONE
                }
                3 -> {
                    btnOperation.visibility = View.VISIBLE
                    recordOpContainer.btnShare.visibility = View.VISIBLE
                    recordOpContainer.btnEdit.visibility = View.VISIBLE
                    recordOpContainer.btnEdit.text = if (isAuthor) "编辑" else "删除"
                    recordOpContainer.btnEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(0, if (isAuthor) R.drawable.ic_growth_record_edit else R.drawable.ic_delete, 0, 0)
                }
            }
        }
    }

    /**
     * Declared after the listeners that use it. This works because those listeners and
     * updateCommentList run only after construction has finished.
     */
    private val commentList = mutableListOf<ItemComment>()

    private val onImageClickListener = object : OnClickListenerProxy() {
        override fun doClick(v: View?) {
            // The position tag is set in bind; a view without it counts as index 0.
            val idx = v?.getTag(R.id.id_position) as? Int ?: 0
            v?.let {
                currentData?.let { data ->
                    if (data.type == 1 && data.remoteMedias.isNotEmpty() && data.remoteMedias[0].targetUrl.isNotEmpty()) {
                        val i = Intent(v.context, UserH5Page::class.java)
                        i.putExtra("key_pass_url", data.remoteMedias[0].targetUrl)
                        CommonUtil.startActivity(v.context, i)
                    } else {
                        val i = Intent(v.context, RecordPreviewActivity::class.java)
                        i.putExtra("key_pass_data", data)
                        i.putExtra("key_pass_idx", idx)
                        CommonUtil.startActivity(v.context, i)
                    }
                }
            }
        }
    }

    private val onVideoClickListener = object : OnClickListenerProxy() {
        override fun doClick(v: View?) {
            val idx = v?.getTag(R.id.id_position) as? Int ?: 0
            currentData?.let { data ->
                if (idx < 0 || idx >= data.remoteMedias.size) {
                    return
                }

                val videoInfo = data.remoteMedias[idx]
                v?.let { v ->
                    val i = Intent(v.context, SimpleVideoPlayActivity::class.java)
                    val mediaBean = VideoBean(
                        -1L,
                        "",
                        "",
                        videoInfo.duration,
                        GrowthRecord.getRemoteMediaSourceUrl(videoInfo.fileName, videoInfo.babyId),
                        GrowthRecord.getVideoCover(videoInfo.fileName)
                    )

                    val gson = Gson()
                    // The player gets a one-item JSON list built from this media's duration,
                    // source URL and cover.
                    i.putExtra("key_pass_url", gson.toJson(listOf<VideoBean>(mediaBean)))
                    // Portrait only when width is less than height. Example: 720x1280 gives
                    // portrait, while a square 1080x1080 gives landscape.
                    i.putExtra("key_pass_orientation",
                        if (videoInfo.width < videoInfo.height) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    )
                    i.putExtra("key_pass_show_list", false)
                    i.putExtra("key_pass_show_loop", false)
                    i.putExtra("key_pass_show_screencast", false)
                    CommonUtil.startActivity(v.context, i)
                }

            }
        }
    }

    init {
        // The action is picked by the button's current text: "编辑" opens the editor, and any other
        // text asks for confirmation and then deletes the record.
        recordOpContainer.btnEdit.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                recordOpContainer.dismiss()

                val btnText = (v as? TextView)?.text?:""
                currentData?.let { data ->
                    if (btnText == "编辑") {
                        adapter.onEditRecord(data)
                    } else {
                        v?.let {
                            UiUtils.showSimpleAlertDialogSafe(v.context, "确定删除此条记录吗？", "",
                                "确定",
                                object : OnClickListenerProxy() {
                                    override fun doClick(v: View?) {
                                        adapter.onDeleteRecord(data)
                                    }
                                },
                                "取消", null,
                                true)
                        }
                    }
                }
            }
        })

        recordOpContainer.btnShare.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                recordOpContainer.dismiss()

                val data = currentData
                if (data != null) {
                    val userId = ShadduckApp.getInstance()?.userInfo?.value?.data?.userId
                    if (userId != null) {
                        // The share bitmap comes from the first thumbnail only if Glide left a
                        // RoundedDrawable there; otherwise null is passed.
                        val bitmap = (imageList.getOrNull(0)?.drawable as? RoundedDrawable)?.sourceBitmap
                        adapter.onShare(data, userId, bitmap)
                    }
                }
            }
        })

        btnOperation.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                // viewRoot is resolved at click time, when the row is attached.
                ensureViewRoot()
                recordOpContainer.show(btnOperation, viewRoot)
            }
        })
    }

    private val uploadTimeFormat = "%s上传"
    /**
     * Both dimensions are read once per holder, in pixels.
     */
    private val imageTopMargin = ResourceUtil.getDimensionPixelSize(R.dimen.padding_normal6)
    private val dotHeight = ResourceUtil.getDimensionPixelSize(R.dimen.padding_normal16)
    override fun bind(data: GrowthRecord, index: Int, dataList: MutableList<GrowthRecord>) {
        super.bind(data, index, dataList)
        currentData = data

        // Only type 1 sets the menu here. For other types the menu keeps its previous state until
        // updatePermission runs.
        if (data.type == 1) {
            btnOperation.visibility = View.VISIBLE
            recordOpContainer.btnShare.visibility = View.VISIBLE
            recordOpContainer.btnEdit.visibility = View.VISIBLE
            recordOpContainer.btnEdit.text = "删除"
            recordOpContainer.btnEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_delete, 0, 0)
        }

        // The header is hidden when this record has the same time as the one before it. Example:
        // with times A, A, B, row 1 hides its header and rows 0 and 2 show theirs; row 0 always
        // shows it.
        val shouldHideDateSign = index != 0 && data.time == dataList[index - 1].time
        val toVisibility = if (shouldHideDateSign) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        // The dot's current visibility stands for all three header views. Because holders are
        // recycled, the layout is rebuilt only when the state actually flips, not on every bind.
        val atomicUpdateDotState = dot.visibility != toVisibility
        if (atomicUpdateDotState) {
            recordDate.visibility = toVisibility
            recordBabyDate.visibility = toVisibility
            dot.visibility = toVisibility
        }

        dot.apply {
            if (atomicUpdateDotState) {
                // With the header shown, the first thumbnail is pinned below recordDate with
                // imageTopMargin. With it hidden, the thumbnail is pinned to the row's top with no
                // margin, so it moves up into the header space.
                val cs = ConstraintSet()
                cs.clone(itemView as ConstraintLayout)
                if (toVisibility == View.VISIBLE) {
                    cs.connect(imageList[0].id, ConstraintSet.TOP, R.id.recordDate, ConstraintSet.BOTTOM, imageTopMargin)
                } else {
                    cs.connect(imageList[0].id, ConstraintSet.TOP, (itemView as ConstraintLayout).id, ConstraintSet.TOP, 0)
                }

                cs.applyTo(itemView as ConstraintLayout)

                // A hidden dot shrinks to 1 px so the invisible header takes almost no height.
                val toHeight = if (toVisibility == View.VISIBLE) dotHeight else 1
                layoutParams.apply {
                    if (this.height != toHeight) {
                        this.height = toHeight
                        dot.layoutParams = this
                    }
                }
            }
        }

        recordDate.text =  data.time
        recordBabyDate.text = data.babyTime

        content.text = data.content
        // Empty content collapses to 1 px with no top margin; otherwise it wraps its text below a
        // margin. Nothing changes if the view is GONE.
        if (content.visibility != View.GONE) {
            val localContentLayoutParams = (content.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.height = if (data.content.isNullOrEmpty()) 1 else ViewGroup.LayoutParams.WRAP_CONTENT
                this.setMargins(
                    this.leftMargin,
                    if (data.content.isNullOrEmpty()) 0 else imageTopMargin,
                    this.rightMargin,
                    this.bottomMargin
                )
            }
            content.layoutParams = localContentLayoutParams
        }

        // roleName is preferred; uploaderName is used only when it is null or empty.
        uploaderNickname.text = if (data.roleName.isNullOrEmpty()) data.uploaderName else data.roleName
        uploadTime.text = String.format(uploadTimeFormat, data.uploadTimeDisplay)

        Glide.with(uploaderAvatar.context)
                .load(data.uploaderAvatarUrl)
                .placeholder(R.drawable.default_avatar)
                .override(UiUtils.ScreenTool.ScreenType.NORMAL.value, UiUtils.ScreenTool.ScreenType.NORMAL.value)
                .into(uploaderAvatar)

        val remoteMediasList = data.remoteMedias
        // The count is the smaller of the two sizes. Example: 4 media and 9 views give 4. Counts
        // of 3 and 5 to 9 use NORMAL size, while 0, 1, 2 and 4 use LARGE.
        val imageCount = imageList.size.coerceAtMost(remoteMediasList.size)
        val imageSize = (if (imageCount in listOf(3, 5, 6, 7, 8, 9)) {
            UiUtils.ScreenTool.ScreenType.NORMAL
        } else {
            UiUtils.ScreenTool.ScreenType.LARGE
        }).value
        // Int.MIN_VALUE lets Glide keep the original height
        val pictureHeight = if (data.type == 1) Int.MIN_VALUE else imageSize
        // Type-1 images are loaded twice as wide.
        val pictureWidth = if (data.type == 1) imageSize * 2 else imageSize

        for (i in 0 until imageCount) {
            // Videos show their cover frame, and pictures load their source file by babyId.
            val loadingFrom = if (remoteMediasList[i].isVideo) {
                GrowthRecord.getVideoCover(remoteMediasList[i].fileName)
            } else {
                GrowthRecord.getRemoteMediaSourceUrl(remoteMediasList[i].fileName, remoteMediasList[i].babyId)
            }

            imageList[i].visibility = View.VISIBLE
            // The tag is the media index that the click listeners read back.
            imageList[i].setTag(R.id.id_position, i)
            Glide.with(imageList[i].context)
                .load(loadingFrom)
                .override(
                    pictureWidth,
                    pictureHeight
                )
                .into(imageList[i])

            // Listener and play icon are chosen per item, so a record can mix images and videos.
            if (!remoteMediasList[i].isVideo) {
                imageList[i].setOnClickListener(onImageClickListener)
                imageList[i].setShowVideoPlayIcon(false)
            } else {
                imageList[i].setOnClickListener(onVideoClickListener)
                imageList[i].setShowVideoPlayIcon(true)
            }
        }

        // Views left over from an earlier, larger record are hidden.
        for (i in imageCount until imageList.size) {
            imageList[i].visibility = View.GONE
        }

        // A null comment list is treated as empty, which hides the comments and unchecks like.
        updateCommentList(data.commentList ?: listOf())
    }

}
