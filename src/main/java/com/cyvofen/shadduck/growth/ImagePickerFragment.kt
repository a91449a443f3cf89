/*
 * Runs a media picker with two layouts in one RecyclerView: a three-column grid with a date header
 * before each new day, and a horizontal one-item-per-page pager for full-screen viewing. Selection
 * lives in selectedMedia and is mirrored in a horizontal strip of selected thumbnails
 * (SelectedAdapter), while MediaAdapter keeps two lists, a plain one for the pager and one with
 * date rows for the grid. The adapter picks which list to serve from the layout manager currently
 * set on its RecyclerView, so toggleFullscreen swaps the manager first and only then looks up
 * positions. In pick mode media comes from the Boxing presenter through showMedia; in the other
 * modes the host's items are shown straight away in the pager. Results go back by assigning the
 * sorted selection to the host's MediaContainer.items.
 */
package com.cyvofen.shadduck.growth

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.WorkerThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.cyvofen.x.shadduck.ui.widget.CheckableImageView
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import com.cyvofen.x.shadduck.ui.widget.RecordSelectedImageView
import com.cyvofen.x.shadduck.ui.widget.ZoomImageView
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.UiUtils as ToastUtil
import com.cyvofen.shadduck.video.SimpleVideoPlayActivity
import com.bilibili.boxing.AbsBoxingViewFragment
import com.bilibili.boxing.model.BoxingManager
import com.bilibili.boxing.model.config.BoxingConfig
import com.bilibili.boxing.model.entity.BaseMedia
import com.bilibili.boxing.model.entity.impl.ImageMedia
import com.bilibili.boxing.model.entity.impl.VideoMedia
import com.bilibili.boxing.presenter.PickerPresenter
import com.bumptech.glide.Glide
import com.google.gson.Gson
import app.ui.binding.WordItemBinding
import app.ui.binding.RecyclerLayoutBinding
import app.ui.banner.ThrottledClickListener
import app.jump2.ImageLoader
import app.jump2.AppHandlerHolder
import app.jump2.CommonUtil
import app.jump2.ResUtils
import growth.GrowthRecord
import growth.MediaContainer
import growth.MediaMediaSelectionComparator
import growth.MediaPicker
import growth.RemoteGrowthRecordFile
import app.model.VideoItem
import com.cyvofen.x.shadduck.growth.FixedOneJumpSnapHelper
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Requires the hosting context to implement MediaContainer; without it nothing is preselected and
 * checkPermissionAndLoad is never called from onAttach.
 */
class ImagePickerFragment : AbsBoxingViewFragment() {

    /**
     * The fragment's selection, kept sorted by date modified; the strip adapter holds its own copy
     * ordered by MediaMediaSelectionComparator.
     */
    private val selectedMedia = ArrayList<BaseMedia>()
    /**
     * Optional selection limit; when null, any media can be selected and grid thumbnails are never
     * dimmed.
     */
    var selectionLimiter: MediaPicker? = null
    lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Attached to the list only while the pager layout is shown and detached with null when
     * returning to the grid.
     */
    private val snapHelper = FixedOneJumpSnapHelper()
    val mediaAdapter = MediaAdapter()
    private val selectedAdapter = SelectedAdapter()
    /**
     * MODE_PICK (3) shows the grid and loads media; MODE_PREVIEW (2) shows only the host's items
     * in the pager with a remove action.
     */
    private var mode = MODE_PICK
    /**
     * Time range handed to loadMedias in pick mode; -1 is the default for both ends.
     */
    var rangeStart = -1L
    var rangeEnd = -1L

    /**
     * Enabled from creation; handleBack turns it off briefly so the activity's own back handling
     * can run.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBack()
        }
    }

    /**
     * True when the pager layout is on the list; reading it before onCreateView or after
     * onDestroyView throws, because the binding is null then.
     */
    val isLinearLayoutShown
        get() = _binding!!.primaryList.layoutManager == linearLayoutManager

    /**
     * Pager position of currentMedia; -1 until a position is set.
     */
    private var currentIndex = -1

    /**
     * Non-null only between onCreateView and onDestroyView; every _binding!! below depends on that
     * window.
     */
    private var _binding: RecyclerLayoutBinding? = null

    /**
     * The media shown in the pager; the strip draws a border around it and the toolbar checkbox
     * reflects whether it is selected.
     */
    private var currentMedia: BaseMedia? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The config goes to the shared BoxingManager before the presenter is created.
        val config = BoxingConfig(BoxingConfig.Mode.MIX_MEDIA)
        BoxingManager.getInstance().setBoxingConfig(config)
        setPresenter(PickerPresenter(this))

        (context as? MediaContainer)?.let {
            val items = it.items
            // Preselected items are copied from the host and ordered by date before the strip is
            // filled.
            selectedMedia.clear()
            selectedMedia.addAll(items)
            selectedMedia.sortBy { media -> media.dateModified }
            selectedAdapter.updateSelection(selectedMedia)
            // A missing argument or missing arguments bundle both fall back to pick mode.
            mode = arguments?.getInt("key_mode", MODE_PICK) ?: MODE_PICK
            if (mode != MODE_PICK) {
                mediaAdapter.setData(selectedMedia)
                // In preview mode the pager opens on key_pass_idx; an index outside 0 until size
                // leaves currentMedia null, so onViewCreated does not open the pager.
                val pos = arguments?.getInt("key_pass_idx") ?: 0
                if (pos < selectedMedia.size && pos >= 0) {
                    currentMedia = selectedMedia[pos]
                    currentIndex = pos
                }
            }
            // Called in every mode; loading itself happens only in pick mode, through startLoading
            // or onRequestPermissionSuc.
            checkPermissionAndLoad()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here rather than as a field initializer because the fragment's context is not
        // available until it is attached.
        linearLayoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            // When a swipe settles, the first visible page becomes current, which updates the
            // title counter, strip border and checkbox.
            override fun onScrollStateChanged(state: Int) {
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    setCurrentPosition(findFirstVisibleItemPosition())
                }
            }
        }
        // Three columns; only date rows span all three, so each day's header sits on its own row.
        gridLayoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false).also {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (mediaAdapter.getItemViewType(position) == IMAGE_DATE) 3 else 1
                }
            }
        }
    }

    /**
     * Binds the layout by hand, looking up each required child in turn and throwing with the
     * resource name of the first one missing.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131427450, container, false)
        // id of the first required child that could not be found
        var missingId = 2131230946
        val titleText = ViewBindings.findChildViewById<FangZhengTextView>(view, 2131230946)
        if (titleText != null) {
            missingId = 2131230975
            val subtitleText = ViewBindings.findChildViewById<FangZhengTextView>(view, 2131230975)
            if (subtitleText != null) {
                missingId = 2131231068
                val frameContainer = ViewBindings.findChildViewById<FrameLayout>(view, 2131231068)
                if (frameContainer != null) {
                    missingId = 2131231360
                    val primaryList = ViewBindings.findChildViewById<RecyclerView>(view, 2131231360)
                    if (primaryList != null) {
                        missingId = 2131231765
                        val secondaryList = ViewBindings.findChildViewById<RecyclerView>(view, 2131231765)
                        if (secondaryList != null) {
                            missingId = 2131231939
                            val toolbarView = ViewBindings.findChildViewById<View>(view, 2131231939)
                            if (toolbarView != null) {
                                val toolbarInclude = WordItemBinding.bind(toolbarView)
                                // The cast requires the layout's root to be a ConstraintLayout.
                                val root = view as ConstraintLayout
                                _binding = RecyclerLayoutBinding(
                                    root, titleText, subtitleText, frameContainer,
                                    primaryList, secondaryList, toolbarInclude
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the id of the lookup that returned null, so the message names that
        // view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here means any _binding!! access after this point throws.
        _binding = null
    }

    /**
     * Only the first requested permission decides which toast is shown.
     */
    override fun onRequestPermissionError(permissions: Array<out String>, e: Exception?) {
        if (permissions.isNotEmpty()) {
            if (permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                ToastUtil.showToastCentered(context, 2131689905)
            } else if (permissions[0] == Manifest.permission.CAMERA) {
                ToastUtil.showToastCentered(context, 2131689905)
            }
        }
    }

    /**
     * A storage grant starts loading only in pick mode; a camera grant opens the camera.
     */
    override fun onRequestPermissionSuc(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (permissions[0] == AbsBoxingViewFragment.STORAGE_PERMISSIONS[0]) {
            if (mode == MODE_PICK) {
                loadMedias(rangeStart, rangeEnd)
            }
        } else if (permissions[0] == AbsBoxingViewFragment.CAMERA_PERMISSIONS[0]) {
            startCamera(activity, this, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wires both lists, the back callback and all click handlers, then sets which controls are
        // visible for the mode.
        with(_binding!!) {
            primaryList.adapter = mediaAdapter
            // Pick mode starts on the grid; the other modes start on the pager.
            primaryList.layoutManager = if (mode == MODE_PICK) gridLayoutManager else linearLayoutManager

            secondaryList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            secondaryList.adapter = selectedAdapter
            secondaryList.addItemDecoration(SpacingItemDecoration())
            // Registered with the view lifecycle, so the callback is removed when the view is
            // destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

            toolbarInclude.iconImage.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(v: View?) {
                    handleBack()
                }
            })

            // The confirm label hands the selection, sorted by date, to the host; an empty
            // selection shows a toast instead.
            titleText.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(v: View?) {
                    if (selectedMedia.isEmpty()) {
                        ToastUtil.showToastCentered(context, "需要至少选择一张照片或者视频哦~")
                        return
                    }
                    (context as? MediaContainer)?.items = selectedMedia.sortedBy { it.dateModified }
                }
            })

            // Opens the pager on the earliest selected media; if that media is not in the pager
            // list, toggleFullscreen only logs a warning.
            subtitleText.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(v: View?) {
                    selectedMedia.firstOrNull()?.let { toggleFullscreen(true, it) }
                }
            })

            // Toggles selection of the page being viewed; the checkbox flips only when
            // toggleSelection accepts the change, so a limit rejection leaves it as it was.
            toolbarInclude.checkableIcon.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(v: View?) {
                    val selected = currentMedia ?: return
                    when {
                        toolbarInclude.checkableIcon.isChecked() && toggleSelection(selected, false) -> toolbarInclude.checkableIcon.setChecked(false)
                        !toolbarInclude.checkableIcon.isChecked() && toggleSelection(selected, true) -> toolbarInclude.checkableIcon.setChecked(true)
                    }
                }
            })

            // Removes the current page from the selection and rebuilds the pager from the strip's
            // remaining items.
            toolbarInclude.secondaryText.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(v: View?) {
                    val selected = currentMedia ?: return
                    toggleSelection(selected, false)
                    // The strip already reflects the removal, because toggleSelection updated it
                    // synchronously.
                    mediaAdapter.setData(selectedAdapter.getItems())
                    // Removing the last item hands the now empty selection to the host.
                    if (selectedAdapter.itemCount == 0) {
                        (activity as? MediaContainer)?.items = selectedMedia.sortedBy { it.dateModified }
                    } else {
                        // Keeps the same index unless it fell off the end, e.g. viewing index 2 of
                        // 3 and removing it leaves 2 items, so the index becomes last = 1.
                        var index = currentIndex
                        val last = selectedAdapter.itemCount - 1
                        if (index > last) {
                            index = last
                        }
                        setCurrentPosition(index)
                    }
                }
            })

            // The frame container is shown only in pick mode, and the remove action only in
            // preview mode.
            frameContainer.visibility = if (mode == MODE_PICK) View.VISIBLE else View.GONE
            toolbarInclude.secondaryText.visibility = if (mode == MODE_PREVIEW) View.VISIBLE else View.GONE
            // In pick mode the grid is on the list at this point, so the checkbox stays hidden
            // until toggleFullscreen opens the pager.
            toolbarInclude.checkableIcon.visibility = if (mode == MODE_PICK && isLinearLayoutShown) View.VISIBLE else View.GONE
            toolbarInclude.secondaryText.setTextColor(ResUtils.getColor(2131034407))

            // currentMedia is set only in onAttach for non-pick modes, so this opens the pager
            // only there.
            val openDirectly = mode != MODE_PICK
            currentMedia?.let {
                toggleFullscreen(openDirectly, it)
            }
        }
    }

    /**
     * Adds or removes media from the selection and returns false only when the limiter rejects an
     * add; a change that needs no work still returns true.
     */
    private fun toggleSelection(media: BaseMedia, isSelect: Boolean): Boolean {
        if (isSelect) {
            // The limiter checks the current selection plus the candidate; on failure its message
            // is shown and nothing changes.
            selectionLimiter?.also {
                val result = it.select(selectedMedia, media)
                if (!result.status) {
                    ToastUtil.showToastCentered(context, result.errMsg)
                    return false
                }
            }
        }
        // Adding media that is already selected or removing media that is not leaves every list
        // untouched.
        var isSelectionChanged = false
        if (!isSelect && selectedMedia.contains(media)) {
            selectedMedia.remove(media)
            isSelectionChanged = true
        } else if (isSelect && !selectedMedia.contains(media)) {
            selectedMedia.add(media)
            selectedMedia.sortWith(DateModifiedComparator())
            isSelectionChanged = true
        }
        // The confirm label gets the selected count in parentheses, or no count when the selection
        // is empty.
        if (isSelectionChanged) {
            _binding!!.titleText.text = if (selectedMedia.isNotEmpty()) {
                "完成（${selectedMedia.size}）"
            } else "完成"
            // The strip is updated from a copy of its own list, so the change can be diffed
            // against the old contents.
            val newList = ArrayList<BaseMedia>().apply { addAll(selectedAdapter.getItems()) }
            if (isSelect) {
                newList.add(media)
            } else {
                newList.remove(media)
            }
            newList.sortWith(MediaMediaSelectionComparator())
            selectedAdapter.updateSelection(newList)
            // Grid thumbnails are dimmed according to the limiter, so the whole grid is redrawn
            // when the selection reaches or leaves the limit; e.g. with max 9, adding the 9th or
            // dropping from 9 to 8 redraws, while going from 4 to 5 does not.
            selectionLimiter?.also {
                val max = it.getMaxCount()
                val curSize = selectedMedia.size
                if ((isSelect && curSize == max)
                    || (!isSelect && curSize == max - 1)
                    || (it.isEnabled() && (curSize == 1 || curSize == 0))) {
                    mediaAdapter.notifyDataSetChanged()
                }
            }
        }

        return true
    }

    /**
     * Back in the pick-mode pager returns to the grid at the current item; in preview mode it
     * hands the selection to the host; otherwise it passes back to the activity.
     */
    fun handleBack() {
        if (mode == MODE_PICK && isLinearLayoutShown) {
            // currentIndex is set by setCurrentPosition, unless the pager was opened on an item it
            // does not hold; then only the grid layout is restored.
            val media = mediaAdapter.items.getOrNull(currentIndex)
            // toggleFullscreen(false) swaps to the grid and scrolls to the media's position in the
            // list that includes date rows.
            if (media != null) toggleFullscreen(false, media) else _binding!!.primaryList.layoutManager = gridLayoutManager
        } else if (mode == MODE_PREVIEW) {
            (activity as? MediaContainer)?.items = selectedMedia.sortedBy { it.dateModified }
        } else {
            // Without disabling, the dispatcher would call this same callback again instead of the
            // activity's default back handling.
            backPressedCallback.isEnabled = false
            activity?.onBackPressed()
            backPressedCallback.isEnabled = true
        }
    }

    /**
     * The adapter is changed only inside the posted runnable, not on the calling worker thread; a
     * null list is ignored.
     */
    @WorkerThread
    override fun showMedia(medias: List<BaseMedia>?, allCount: Int) {
        AppHandlerHolder.Holder.INSTANCE.handler.post {
            medias?.let { mediaAdapter.setData(it) }
        }
    }

    /**
     * Uses the same range as onRequestPermissionSuc; other modes never load from the device.
     */
    override fun startLoading() {
        if (mode == MODE_PICK) {
            loadMedias(rangeStart, rangeEnd)
        }
    }

    /**
     * Switches between the pager (true) and the grid (false) and scrolls to base in whichever list
     * that layout uses.
     */
    fun toggleFullscreen(isFullscreen: Boolean, base: BaseMedia) {
        // Setting the manager first matters: MediaAdapter's item count and view types follow the
        // manager currently attached.
        val targetLayoutManager = if (isFullscreen) linearLayoutManager else gridLayoutManager
        _binding!!.primaryList.layoutManager = targetLayoutManager
        // The same media has different positions in the two lists, e.g. the first photo is at 0 in
        // items but at 1 in gridItems, after its date row.
        val defaultPosition = if (isFullscreen) mediaAdapter.items.indexOf(base) else mediaAdapter.gridItems.indexOf(base)
        targetLayoutManager.scrollToPosition(defaultPosition)
        // Media absent from the target list stops here after logging, before any toolbar styling
        // or position change.
        if (defaultPosition !in 0 until if (isFullscreen) mediaAdapter.items.size else mediaAdapter.gridItems.size) {
            Logger.warn(TAG, "Toggle fullscreen in $TAG with non-exist data: $base")
            return
        }
        _binding!!.subtitleText.visibility = if (isFullscreen) View.GONE else View.VISIBLE
        // After the swap above this matches isFullscreen, so this branch is the pager styling.
        if (isLinearLayoutShown) {
            _binding!!.toolbarInclude.rootView.setBackgroundResource(2131034372)
            _binding!!.frameContainer.setBackgroundResource(2131034372)
            _binding!!.toolbarInclude.titleText.setTextColor(ResUtils.getColor(2131034407))
            setCurrentPosition(defaultPosition)
            _binding!!.secondaryList.visibility = View.VISIBLE
            when (mode) {
                MODE_PICK -> {
                    _binding!!.toolbarInclude.checkableIcon.visibility = View.VISIBLE
                }

                MODE_PREVIEW -> {
                    _binding!!.toolbarInclude.secondaryText.visibility = View.VISIBLE
                }

                else -> {}
            }

            // The pager uses no padding so each page fills the list; the grid restores the padding
            // below.
            _binding!!.primaryList.setPadding(0, 0, 0, 0)
            _binding!!.toolbarInclude.iconImage.setImageResource(2131165394)
            // Snapping keeps pages aligned after each swipe.
            snapHelper.attachToRecyclerView(_binding!!.primaryList)

        } else {
            _binding!!.toolbarInclude.rootView.setBackgroundResource(2131034407)
            _binding!!.frameContainer.setBackgroundResource(2131034407)
            _binding!!.toolbarInclude.titleText.setTextColor(ResUtils.getColor(2131034372))
            _binding!!.toolbarInclude.titleText.text = ResUtils.getString(2131690013)
            _binding!!.secondaryList.visibility = View.GONE
            when (mode) {
                MODE_PICK -> {
                    _binding!!.toolbarInclude.checkableIcon.visibility = View.GONE
                }

                MODE_PREVIEW -> {
                    _binding!!.toolbarInclude.secondaryText.visibility = View.GONE
                }

                else -> {}
            }

            // Horizontal and vertical padding come from separate dimension resources.
            val horizontal = ResUtils.getDimensionPixelSize(2131100128)
            val vertical = ResUtils.getDimensionPixelSize(2131099842)
            _binding!!.primaryList.setPadding(horizontal, vertical, horizontal, vertical)
            _binding!!.toolbarInclude.iconImage.setImageResource(2131165395)
            snapHelper.attachToRecyclerView(null)
        }
    }

    /**
     * Makes the pager item at position current: moves the strip border from the old media to the
     * new one, updates the counter and checkbox.
     */
    fun setCurrentPosition(position: Int) {
        val prevMedia = currentMedia
        // Reads the plain pager list, so position has to be a pager index, not a grid index.
        val newMedia = mediaAdapter.items[position]
        // Rebinding the old and new strip entries moves the border, since onBindViewHolder
        // compares each entry with currentMedia; the rebind runs at the next layout, after
        // currentMedia is updated below.
        selectedAdapter.apply {
            if (prevMedia != null) {
                val prevIndex = this.getItems().indexOf(prevMedia)
                if (prevIndex != -1) this.notifyItemChanged(prevIndex)
            }
            if (newMedia != null) {
                val newIndex = this.getItems().indexOf(newMedia)
                if (newIndex != -1) {
                    this.notifyItemChanged(newIndex)
                    _binding!!.secondaryList.smoothScrollToPosition(newIndex)
                }
            }
        }
        currentIndex = position
        currentMedia = newMedia
        // One-based counter over the pager list, e.g. position 2 of 10 items shows "3 / 10".
        val subtitleText = "${currentIndex + 1} / ${mediaAdapter.itemCount}"
        _binding!!.toolbarInclude.titleText.text = subtitleText
        // The toolbar checkbox shows whether the page now shown is in the selection.
        _binding!!.toolbarInclude.checkableIcon.setChecked(currentMedia?.let { media ->
            selectedMedia.contains(media)
        } ?: false)
    }

    /**
     * Shows the selected thumbnails in a horizontal strip; a click on a thumbnail is handled by
     * ThumbnailClickListener.
     */
    private inner class SelectedAdapter(
        private val items: MutableList<BaseMedia> = ArrayList()
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Each strip thumbnail is a fixed square of this size, also used as Glide's target size.
         */
        private val itemSize = ResUtils.getDimensionPixelSize(2131099843)
        private val borderColor = ResUtils.getColor(2131034419)
        private val itemClickListener = ThumbnailClickListener(this@ImagePickerFragment)

        fun getItems(): List<BaseMedia> = items

        /**
         * Diffs by identity against the current list, then replaces it; the argument must be
         * another list object, since clear() runs before addAll and would otherwise empty it.
         */
        fun updateSelection(selectedMedia: List<BaseMedia>) {
            val callback = object : DiffUtil.Callback() {
                override fun getOldListSize() = items.size

                override fun getNewListSize() = selectedMedia.size

                // Items count as the same only when they are the same object; equal but distinct
                // media animate as a replacement.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    items[oldItemPosition] === selectedMedia[newItemPosition]

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    items[oldItemPosition] == selectedMedia[newItemPosition]

            }
            // Dispatching before replacing the list is fine, since RecyclerView only binds at the
            // next layout pass, by which time the list holds the new contents.
            DiffUtil.calculateDiff(callback).dispatchUpdatesTo(this@SelectedAdapter)
            items.clear()
            items.addAll(selectedMedia)
            // Scrolls the strip so the media shown in the pager stays visible.
            currentMedia?.let { media ->
                val index = items.indexOf(media)
                if (index != -1) {
                    _binding!!.secondaryList.smoothScrollToPosition(index)
                }
            }
        }

        override fun getItemCount(): Int = items.size

        /**
         * Builds each strip cell in code as a rounded, bordered square of itemSize.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context = parent.context
            val view = RecordSelectedImageView(context, null).apply {
                borderWidth = ResUtils.getDimensionPixelSize(2131099822).toFloat()
                cornerRadius = ResUtils.getDimensionPixelSize(2131100136).toFloat()
                layoutParams = ViewGroup.LayoutParams(itemSize, itemSize)
                scaleType = ImageView.ScaleType.CENTER_CROP
                setOnClickListener(itemClickListener)
            }
            return SelectedImageHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val mediaHolder = holder as MediaViewHolder
            val media = items[position]
            (mediaHolder.itemView as RecordSelectedImageView).apply {
                // The media is stored under a keyed tag, leaving the plain tag free to remember
                // the loaded path.
                this.setTag(2131231339, media)
                val path = if (media is ImageMedia) media.thumbnailPath else media.path
                // The plain tag holds the last loaded path, so rebinding the same media does not
                // restart the image load.
                if (path != this.tag?.toString()) {
                    Glide.with(this).load(path).placeholder(2131034369).override(itemSize, itemSize).into(this)
                    this.setTag(path)
                }
                // Only the media shown in the pager gets the border color; 0 clears it on recycled
                // cells.
                if (media == currentMedia) {
                    this.borderColor = this@SelectedAdapter.borderColor
                } else {
                    this.borderColor = 0
                }

                // Local videos show their own duration string, remote videos a formatted one, and
                // everything else shows nothing.
                val text = when (media) {
                    is VideoMedia -> {
                        media.duration
                    }
                    is RemoteGrowthRecordFile -> {
                        if (media.isVideo) VideoMedia.formatTimeWithMin(media.duration) else ""
                    }
                    else -> {
                        ""
                    }
                }
                this.text = text
            }
        }
    }

    /**
     * Serves the grid and the pager from the same data, choosing the list by the layout manager on
     * its RecyclerView.
     */
    inner class MediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Media in load order, as shown in the pager.
         */
        val items = ArrayList<BaseMedia>()
        /**
         * The same media with a date row before the first item and before each change of day, as
         * shown in the grid.
         */
        val gridItems = ArrayList<BaseMedia>()

        /**
         * Tracked so the adapter can tell which layout manager currently drives it.
         */
        private var attachedRecyclerView: RecyclerView? = null

        private fun isGridLayout(): Boolean {
            return attachedRecyclerView?.layoutManager is GridLayoutManager
        }

        override fun getItemViewType(position: Int): Int {
            // The pager shows every item, date rows included only in the grid, as a full-screen
            // preview.
            if (!isGridLayout()) return MEDIA_PREVIEW
            // A grid entry with id "-1" becomes a date row spanning all three columns.
            val isDateItem = (if (isGridLayout()) gridItems else items)[position].id == "-1"
            return if (isDateItem) {
                IMAGE_DATE
            } else {
                IMAGE_GRID
            }
        }

        /**
         * Counts follow the attached layout, so swapping the manager changes the count on the next
         * layout.
         */
        override fun getItemCount(): Int {
            return if (isGridLayout()) gridItems.size else items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                IMAGE_GRID -> ImageViewHolder(LayoutInflater.from(parent.context).inflate(2131427506, parent, false))
                IMAGE_DATE -> DateViewHolder(LayoutInflater.from(parent.context).inflate(2131427507, parent, false))
                else -> PreviewViewHolder(FrameLayout(parent.context).apply {
                    // The preview page is a zoomable image filling the page with a centered play
                    // icon on top; PreviewViewHolder finds both by these ids.
                    addView(ZoomImageView(parent.context).apply {
                        scaleType = ImageView.ScaleType.CENTER_INSIDE
                        setBackgroundResource(2131034146)
                        // Zoom runs from 1x to 8x, and a double tap zooms by a factor of 4.
                        minScale = 1.0f
                        maxScale = 8.0f
                        initialMatrixValues = null
                        reset()
                        id = 2131231346
                        setZoomable(true)
                        isClickable = false
                        setTranslatable(true)
                        setDoubleTapToZoom(true)
                        setDoubleTapToZoomScaleFactor(4.0f)
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    })
                    // Drawn above the zoom view because it is added second to the FrameLayout.
                    addView(ImageView(parent.context).apply {
                        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            gravity = Gravity.CENTER
                        }
                        scaleType = ImageView.ScaleType.CENTER_INSIDE
                        id = 2131231347
                        setImageResource(2131165634)
                    })
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                })
            }
        }

        fun setData(dataList: List<BaseMedia>) {
            // Builds both lists from dataList, diffs the one currently on screen against its new
            // version, then replaces both.
            val size = dataList.size
            // grid list: a date header before the first item and before each new day
            val extDataList: List<BaseMedia> = if (dataList.isEmpty()) {
                dataList
            } else {
                ArrayList<BaseMedia>().apply {
                    // Two calendars compare each item's day with the previous one in the default
                    // time zone.
                    val cal1 = Calendar.getInstance()
                    val cal2 = Calendar.getInstance()
                    for (i in 0 until size) {
                        // The first item always gets a header; e.g. dates May 1 10:00, May 1
                        // 12:00, May 2 09:00 give [header, a, b, header, c] while items stays [a,
                        // b, c].
                        if (i == 0) {
                            add(EmptyImageMedia().apply {
                                dateModified = dataList[i].dateModified
                            })
                        } else {
                            cal1.timeInMillis = dataList[i].dateModified
                            cal2.timeInMillis = dataList[i - 1].dateModified
                            // Year and day-of-year together tell days apart, so Jan 1 of two
                            // different years still gets a new header.
                            if (cal1[Calendar.YEAR] != cal2[Calendar.YEAR] || cal1[Calendar.DAY_OF_YEAR] != cal2[Calendar.DAY_OF_YEAR]) {
                                add(PlaceholderImageMedia().apply {
                                    dateModified = dataList[i].dateModified
                                })
                            }
                        }
                        add(dataList[i])
                    }
                }
            }

            // Only the visible list is diffed, since that is the one the RecyclerView's positions
            // refer to.
            val isGrid = isGridLayout()
            val oldList: List<BaseMedia> = if (isGrid) gridItems else items
            val newList = if (isGrid) extDataList else dataList
            // Identity decides whether entries match, and the header objects are created anew on
            // each call, so old headers are always replaced rather than moved.
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = oldList.size

                override fun getNewListSize() = newList.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    oldList[oldItemPosition] === newList[newItemPosition]

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    oldList[oldItemPosition] == newList[newItemPosition]
            }).dispatchUpdatesTo(this)
            // Both lists are replaced after dispatching; binding at the next layout reads the new
            // contents.
            items.clear()
            gridItems.clear()
            items.addAll(dataList)
            gridItems.addAll(extDataList)
        }

        /**
         * Binds from the same list getItemCount uses, so positions stay consistent with the
         * current layout.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val mediaHolder = holder as MediaViewHolder
            val dataSource = if (isGridLayout()) gridItems else items
            mediaHolder.bind(dataSource[position], position, dataSource)
        }

        /**
         * Recording the RecyclerView lets isGridLayout read its layout manager; while detached
         * every lookup falls back to the pager list.
         */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            attachedRecyclerView = recyclerView
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            attachedRecyclerView = null
        }
    }

    /**
     * Common base so both adapters can cast any holder and call bind with the item, its position
     * and the list it came from.
     */
    abstract class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bind(data: BaseMedia, position: Int, dataSource: List<BaseMedia>) = Unit
    }

    /**
     * Grid cell with a thumbnail, a selection checkbox and a duration label for local videos.
     */
    private inner class ImageViewHolder(view: View) : MediaViewHolder(view) {

        private val thumbnail = view.findViewById<ImageView>(2131231124)
        private val checkBox = view.findViewById<CheckableImageView>(2131230939)
        private val durationView: TextView = view.findViewById(2131232026)
        private val thumbnailSize = ToastUtil.Sizes.thumbnail()
        /**
         * Applied to thumbnails the limiter would reject, so media that cannot be added looks
         * dimmed.
         */
        private val dimFilter: PorterDuffColorFilter
        private val thumbnailClick: ThrottledClickListener
        private val checkClick: ThrottledClickListener

        private var media: BaseMedia? = null

        /**
         * The listeners are made once per holder and read media when clicked, so a recycled holder
         * acts on whatever it was last bound to.
         */
        init {
            durationView.background?.colorFilter = PorterDuffColorFilter(ResUtils.getColor(2131034378), PorterDuff.Mode.SRC)
            dimFilter = PorterDuffColorFilter(ResUtils.getColor(2131034390), PorterDuff.Mode.SRC_ATOP)
            // Tapping a thumbnail opens the pager on that media.
            thumbnailClick = object : ThrottledClickListener() {
                override fun onSafeClick(v: View?) {
                    val selected = media ?: return
                    toggleFullscreen(true, selected)
                }
            }
            checkClick = object : ThrottledClickListener() {
                override fun onSafeClick(v: View?) {
                    val selected = media ?: return
                    val checkView = v as? CheckableImageView ?: return
                    when {
                        checkView.isChecked() && toggleSelection(selected, false) -> checkView.setChecked(false)
                        !checkView.isChecked() && toggleSelection(selected, true) -> checkView.setChecked(true)
                    }
                }
            }
        }

        override fun bind(data: BaseMedia, position: Int, dataSource: List<BaseMedia>) {
            media = data
            val path = if (data is ImageMedia) data.thumbnailPath else data.path
            // The tag remembers the loaded path so rebinding the same media skips the reload; an
            // untagged view compares against "".
            if (!TextUtils.equals(path, thumbnail.tag?.toString() ?: "")) {
                ImageLoader.with(thumbnail)
                    .load(path)
                    .placeholder(2131034369)
                    .override(thumbnailSize.value, thumbnailSize.value)
                    .into(thumbnail)
                thumbnail.tag = path
            }
            // The checkbox is set from selectedMedia on every bind, since holders are recycled
            // between items.
            checkBox.setChecked(selectedMedia.contains(data))

            // Asks the limiter whether this media could be added now; selected media is never
            // dimmed, whatever the limiter says.
            selectionLimiter?.let {
                val result = it.select(selectedMedia, data)
                thumbnail.colorFilter = if (!result.status && !checkBox.isChecked()) {
                    dimFilter
                } else null
            }

            // Only local videos show a duration here; other media hide the label.
            if (data is VideoMedia) {
                durationView.visibility = View.VISIBLE
                durationView.text = data.duration
            } else {
                durationView.visibility = View.GONE
            }

            // Set on every bind; the listeners are the same objects each time.
            checkBox.setOnClickListener(checkClick)
            thumbnail.setOnClickListener(thumbnailClick)
        }
    }

    /**
     * Full-screen page: images can be zoomed, videos show a play button that opens the video
     * player.
     */
    private class PreviewViewHolder(view: View) : MediaViewHolder(view) {

        private val zoomView: ZoomImageView = view.findViewById(2131231346)
        private val playButton: ImageView = view.findViewById(2131231347)
        private var media: BaseMedia? = null

        /**
         * Local videos play from their file path; remote records play from a download URL built
         * from file name and index; other media does nothing.
         */
        private val playClick = object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                val media = this@PreviewViewHolder.media ?: return
                val isLocal = media is VideoMedia
                if (!isLocal && media !is RemoteGrowthRecordFile) return
                val duration: Long
                val videoUrl: String
                if (isLocal) {
                    val videoData = media as VideoMedia
                    duration = videoData.durationInMillis
                    videoUrl = videoData.path
                } else {
                    if (media !is RemoteGrowthRecordFile) return
                    duration = media.duration
                    // Remote records take their duration from the record itself instead of the
                    // local media object.
                    videoUrl = GrowthRecord.buildDownloadUrl(media.fileName, media.localIndex)
                }
                val ctx = v?.context ?: return
                val intent = Intent(ctx, SimpleVideoPlayActivity::class.java).apply {
                    // The player receives a one-element list of VideoItem serialized to JSON.
                    val videoItem = VideoItem(-1L, "", "", duration, videoUrl, videoUrl)
                    putExtra("key_pass_url", Gson().toJson(listOf(videoItem)))
                    // Portrait media (width less than height) passes 1, anything else 0.
                    putExtra("key_pass_orientation", if (media.width < media.height) 1 else 0)
                    putExtra("key_pass_show_list", false)
                    putExtra("key_pass_show_loop", false)
                    putExtra("key_pass_show_screencast", false)
                }
                CommonUtil.startActivitySafely(ctx, intent)
            }
        }

        /**
         * Switches the zoom view between image and video behavior, since a recycled page may have
         * shown the other type.
         */
        override fun bind(data: BaseMedia, position: Int, dataSource: List<BaseMedia>) {
            media = data
            // Images zoom and pan freely, and the play button is hidden.
            if (data.type == BaseMedia.TYPE.IMAGE) {
                zoomView.setZoomable(true)
                zoomView.isClickable = false
                playButton.visibility = View.GONE
            } else {
                zoomView.setZoomable(false)
                zoomView.isClickable = true
                zoomView.scaleType = ImageView.ScaleType.FIT_CENTER
                playButton.visibility = View.VISIBLE
                playButton.setOnClickListener(playClick)

                (data as? VideoMedia)?.updateRotation()
            }
            // Reloads only when the path differs from the one remembered in the tag.
            if (data.path != zoomView.tag?.toString()) {
                ImageLoader.with(zoomView)
                    .load(data.path)
                    .placeholder(2131034369)
                    .into(zoomView)

                zoomView.tag = data.path
            }
        }
    }

    /**
     * Full-width grid row showing the day of the media that follows it.
     */
    private class DateViewHolder(view: View) : MediaViewHolder(view) {

        /**
         * The formatter and calendar are shared across all date rows.
         */
        companion object {
            private val dateFormat = SimpleDateFormat("yyyy年MM月dd日 周_", Locale.CHINA)
            private val calendar = Calendar.getInstance(Locale.CHINA)
            private val weekdays = arrayOf("日", "一", "二", "三", "四", "五", "六")
        }

        override fun bind(data: BaseMedia, position: Int, dataSource: List<BaseMedia>) {
            calendar.timeInMillis = data.dateModified
            val dateModified = Date(data.dateModified)
            // The pattern leaves "_" where the weekday goes; DAY_OF_WEEK runs 1 (Sunday) to 7, so
            // subtracting 1 indexes the array, e.g. Sunday gives index 0.
            val dateStr = dateFormat.format(dateModified).replace("_", weekdays[calendar[Calendar.DAY_OF_WEEK] - 1])
            (itemView as TextView).text = dateStr
        }
    }

    // Horizontal gap between the selected thumbnails
    private class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * The same dimension is used for the strip thumbnails' corner radius.
         */
        private val spacing = ResUtils.getDimensionPixelSize(2131100136)

        /**
         * Every item after the first gets a left gap, so no space appears before the first
         * thumbnail.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.left = spacing
            }
        }
    }

    companion object {
        private const val TAG = "ImagePickerFragment"
        /**
         * View types for MediaAdapter: grid cell, date row, pager page.
         */
        private const val IMAGE_GRID = 1
        private const val IMAGE_DATE = 2
        private const val MEDIA_PREVIEW = 3
        /**
         * Fragment modes, stored in mode; they are compared only with each other, never with the
         * view types.
         */
        private const val MODE_PREVIEW = 2
        private const val MODE_PICK = 3
    }
}
