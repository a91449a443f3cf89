/*
 * Loads box data through a view model shared with the activity and shows one box at a time: a
 * header with title, badge, cover and an optional video, plus a list of task rows inflated below
 * it. loadBoxData starts the request in viewModelScope, observeBoxes passes sparseResult updates
 * to a LiveDataObserver, and a tab click binds the box stored at that tab's index with bindBox.
 * The expanded flag and the box type kept in blurImage's tag together decide header visibility in
 * updateExpandState, so bindBox stores the tag before calling it. Task rows carry their id and
 * lock flags as view tags, which taskClickListener reads to either show a toast or open an H5 page
 * through taskLauncher. binding is only valid between onViewCreated and onDestroyView.
 */
package app.home

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.album.LiveDataObserver
import app.babyinfo.CallbackAdapter
import app.http.ApiConfig
import app.jump2.CommonUtil
import app.jump2.ImageLoader
import app.jump2.ResUtils
import app.model.VideoItem
import app.result.ReloadOnResultCallback
import app.ui.banner.ThrottledClickListener
import app.ui.binding.ScrollPageBinding
import com.cyvofen.x.shadduck.R
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.video.SimpleVideoPlayActivity
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows one age box at a time. The age tabs select which box from sparseResult is bound into
 * the header and the task list.
 */
open class BoxFragment : Fragment(R.layout.fragment_my_box) {
    /**
     * Scoped to the hosting activity by activityViewModels, so every fragment of that activity
     * that asks for BoxViewModel gets this same instance and its sparseResult.
     */
    val viewModel: BoxViewModel by activityViewModels()

    /**
     * Set in onViewCreated and cleared in onDestroyView; each `binding!!` below throws if it runs
     * outside that window.
     */
    var binding: ScrollPageBinding? = null

    open fun loadBoxData() {
        // The request runs in viewModelScope, so it outlives this view. Its result reaches the
        // fragment only through sparseResult.
        viewModel.viewModelScope.launch(Dispatchers.IO) { LoadFormalBoxData(viewModel).load() }
    }

    /**
     * Index of the tab last clicked, used as the key into sparseResult's data; stays -1 until
     * tabClickListener first runs.
     */
    var selectedAge: Int = -1
    /**
     * Tint for locked task avatars; SRC_ATOP paints main_theme over the image's opaque pixels and
     * keeps its transparent corners.
     */
    val selectedFilter =
        PorterDuffColorFilter(ResUtils.getColor2(R.color.main_theme), PorterDuff.Mode.SRC_ATOP)
    /**
     * When true the header media is hidden; flipped by the titleText click and read by
     * updateExpandState.
     */
    var expanded = true
    /**
     * Its text becomes the prefix of the video title; cleared in onDestroyView so the destroyed
     * tab view is not kept.
     */
    var selectedTabView: View? = null

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started; results go to ReloadOnResultCallback.
     */
    val taskLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ReloadOnResultCallback(this)
    )

    open fun observeBoxes() {
        // The subscription follows the view lifecycle, so it stops when binding is cleared, and
        // each recreated view subscribes anew from onViewCreated.
        viewModel.sparseResult.observe(this.viewLifecycleOwner, LiveDataObserver(this))
    }

    /**
     * Fills the header and rebuilds the task list from one box. Type 1 hides avatar, name and blur
     * image; type 3 shows the blur image and makes the cover play data.fileUrl on click; any other
     * type shows the cover with no click action. updateExpandState then has the last word on these
     * visibilities.
     */
    fun bindBox(data: BoxItem) {
        val viewBinding = this.binding!!

        viewBinding.countText.text = data.title
        viewBinding.subtitleText.text = data.desc

        // Keeping the type on blurImage lets updateExpandState and the expand click tell later
        // whether the current box is a video (type 3) without holding the BoxItem.
        viewBinding.blurImage.tag = data.type

        // badge
        ImageLoader.with(viewBinding.badgeImage).load(data.themeCover)
            .placeholder(R.drawable.live).into(viewBinding.badgeImage)

        if (data.type == 1) {
            viewBinding.avatarImage.visibility = View.GONE
            viewBinding.nameText.visibility = View.GONE
            viewBinding.blurImage.visibility = View.GONE
        } else {
            viewBinding.avatarImage.visibility = View.VISIBLE

            val w = UiUtils.getScreenWidth()
            ImageLoader.with(viewBinding.avatarImage).load(data.cover)
                .override(w, 0).placeholder(R.drawable.default_cover)
                .into(viewBinding.avatarImage)
        }

        if (data.type == 3) {
            viewBinding.blurImage.visibility = View.VISIBLE
            viewBinding.avatarImage.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(v: View) {
                    // For a tab reading "A" and a box titled "B" this gives "A_B"; with no tab
                    // selected yet the prefix is empty and the title is "_B".
                    val title =
                        (selectedTabView as? TextView)?.text?.toString().orEmpty() + '_' + data.title
                    // The player gets a JSON array with one VideoItem built from fileUrl and
                    // cover, passed in the key_pass_url extra.
                    val args =
                        listOf(VideoItem(0L, title, "", 0L, data.fileUrl, data.cover))
                    val str = Gson().toJson(args)
                    val context = this@BoxFragment.context

                    val intent = Intent(context, SimpleVideoPlayActivity::class.java).apply {
                        putExtra("key_pass_url", str)
                        putExtra("key_pass_show_title", false)
                    }
                    CommonUtil.startActivitySafely(context, intent)

                    CyaStatsHelper.logEvent(
                        "clickBoxIdeaVideo",
                        mutableMapOf("monthAge" to data.monthAge),
                        CyaStatsHelper.EventType.CLICK
                    )
                }
            })
        } else {
            viewBinding.blurImage.visibility = View.GONE
            viewBinding.avatarImage.setOnClickListener(null)
        }

        // Runs after the type-based settings above so the expanded state wins; with expanded true,
        // the avatar just made visible is hidden again.
        updateExpandState()

        val tasks = data.tasks ?: emptyList()
        // unlockBox is true while data.unlock is false, that is while the box is not yet unlocked.
        val unlockBox = !data.unlock

        val inflater = LayoutInflater.from(this.context)
        val taskContainer = viewBinding.bottomBar
        // Old rows are dropped first, so binding again on every tab click replaces the list
        // instead of appending to it.
        taskContainer.removeAllViews()

        for ((index, taskItem) in tasks.withIndex()) {
            val item = inflater.inflate(R.layout.view_my_box_bottom_item, taskContainer, false)

            // Each required child is looked up, and a missing one throws a NullPointerException
            // naming the resource.
            val avatar = ViewBindings.findChildViewById<RoundedImageView>(item, R.id.box_task_avatar)
                ?: throw missingView(item, R.id.box_task_avatar)
            val detail = ViewBindings.findChildViewById<FangZhengTextView>(item, R.id.box_task_detail)
                ?: throw missingView(item, R.id.box_task_detail)
            val status = ViewBindings.findChildViewById<ImageView>(item, R.id.box_task_status)
                ?: throw missingView(item, R.id.box_task_status)
            val lock = ViewBindings.findChildViewById<ImageView>(item, R.id.box_task_lock)
                ?: throw missingView(item, R.id.box_task_lock)
            val title = ViewBindings.findChildViewById<FangZhengTextView>(item, R.id.title)
                ?: throw missingView(item, R.id.title)
            val group = item as ConstraintLayout

            title.text = taskItem.name
            detail.text = taskItem.desc
            ImageLoader.with(avatar).load(taskItem.cover).placeholder(R.drawable.default_cover).into(avatar)

            // every task after the first stays locked until the box is unlocked
            val lockVis = index != 0 && unlockBox
            avatar.colorFilter = if (lockVis) selectedFilter else null

            lock.visibility = if (lockVis) View.VISIBLE else View.GONE
            status.visibility = if (taskItem.participated) View.VISIBLE else View.GONE

            // taskClickListener reads these: the plain tag is the task id, box_task_need_unlock
            // blocks the click, and box_task_status_lock becomes the URL's unlock flag.
            group.tag = taskItem.id
            group.setTag(R.id.box_task_need_unlock, lockVis)
            group.setTag(R.id.box_task_status_lock, unlockBox)

            group.setOnClickListener(taskClickListener)

            taskContainer.addView(group)
        }
    }

    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * Sets the toggle's label and arrow from expanded and shows or hides the header media; when
     * collapsed, avatar and name are shown even for a type 1 box, and the blur image returns only
     * for a video box.
     */
    fun updateExpandState() {
        val viewBinding = this.binding!!

        val icon = if (expanded) {
            R.string.collapse
        } else {
            R.string.expand
        }
        viewBinding.titleText.setText(icon)

        val drawableId = if (expanded) R.drawable.collapse else R.drawable.expand
        viewBinding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0)

        // Yields false when the tag is null or not an Int, e.g. before any box has been bound.
        val isVideo = viewBinding.blurImage.tag as? Int == 3

        if (expanded) {
            viewBinding.avatarImage.visibility = View.GONE
            viewBinding.nameText.visibility = View.GONE
            viewBinding.blurImage.visibility = View.GONE
        } else {
            viewBinding.avatarImage.visibility = View.VISIBLE
            viewBinding.nameText.visibility = View.VISIBLE
            if (isVideo) {
                viewBinding.blurImage.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy while the fragment instance itself may live on.
        binding = null
        selectedTabView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = ScrollPageBinding.bind(view)

        val viewBinding = binding!!

        viewBinding.backButton.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                requireActivity().finish()
            }
        })

        viewBinding.refreshLayout.visibility = View.VISIBLE
        // SRC_IN replaces the background's colour with the translucent black but keeps its shape;
        // the safe call skips a view with no background.
        viewBinding.emptyText.background?.colorFilter = PorterDuffColorFilter(
            ResUtils.getColor2(R.color.black_alpha_30), PorterDuff.Mode.SRC_IN
        )
        viewBinding.subtitleText.background?.colorFilter = PorterDuffColorFilter(
            ResUtils.getColor2(R.color.black_alpha_10), PorterDuff.Mode.SRC_IN
        )

        viewBinding.titleText.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                // newExpand always differs from expanded, so the state flips on every click.
                val newExpand = !expanded
                if (expanded != newExpand) {
                    expanded = newExpand
                    updateExpandState()
                }

                // After the flip, !expanded is the state before this click, and that is what
                // isExpand records.
                val isVideo = binding!!.blurImage.tag as? Int == 3

                CyaStatsHelper.logEvent(
                    "clickBoxExpandBtn",
                    mutableMapOf("isExpand" to !expanded, "isVideo" to isVideo),
                    CyaStatsHelper.EventType.CLICK
                )
            }
        })

        // Runs once so the toggle's label and arrow match expanded before any box is bound.
        updateExpandState()

        viewBinding.refreshLayout.setOnRefreshListener(CallbackAdapter(this))
        viewBinding.header.root.setBackgroundResource(R.color.white)
        viewBinding.footer.root.setBackgroundResource(R.color.white)
        viewBinding.footer.textTitle.visibility = View.VISIBLE
        // The footer title works as a retry: it shows a loading indicator and starts the request
        // again.
        viewBinding.footer.textTitle.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                UiUtils.showLoading(context, "")
                loadBoxData()
            }
        })

        // Subscribes before the first request is launched, so the result it posts to sparseResult
        // reaches the observer.
        observeBoxes()
        loadBoxData()
    }

    /**
     * A tab's tag holds its index; toString().toInt() throws if the tag is not numeric, and a null
     * tag becomes "null". If no box exists at that index an error is logged, the header keeps the
     * previous box, yet the tab is still marked selected.
     */
    val tabClickListener: View.OnClickListener = object : ThrottledClickListener() {
        override fun onSafeClick(v: View) {
            v ?: return
            val idx = v.tag.toString().toInt()
            val box = viewModel.sparseResult.value?.data?.get(idx)
            if (box == null) {
                Logger.error(TAG, "Failed to find box data for age: $idx")
            } else {
                bindBox(box)
            }

            selectedTabView = v
            this@BoxFragment.selectedAge = idx

            val viewBinding = this@BoxFragment.binding!!
            val tabs = viewBinding.tabsContainer
            // Activates only the clicked tab and deactivates the rest, so activated-state
            // drawables show the selection.
            for (child in tabs.children) {
                child.isActivated = child == selectedTabView
            }

            CyaStatsHelper.logEvent(
                "clickBoxMonth", mutableMapOf(), CyaStatsHelper.EventType.CLICK
            )
        }
    }

    val taskClickListener: View.OnClickListener = object : ThrottledClickListener() {
        override fun onSafeClick(v: View) {
            v ?: return
            // A view missing either boolean tag is ignored, so only rows built by bindBox react.
            val needUnlock = (v.getTag(R.id.box_task_need_unlock) as? Boolean) ?: return
            val statusLock = (v.getTag(R.id.box_task_status_lock) as? Boolean) ?: return
            // A locked row shows a centred toast and never opens the task page.
            if (needUnlock) {
                UiUtils.showToastCentered(context, "别着急喔，等收到玩具之后再来解锁吧~")
                return
            }

            // A non-numeric id tag is logged and the click dropped instead of crashing.
            val idx = try {
                v.tag.toString().toInt()
            } catch (e: Exception) {
                Logger.error(TAG, "Invalid taskId ${v.tag}")
                return
            }

            CyaStatsHelper.logEvent(
                "clickBoxTask", mutableMapOf(), CyaStatsHelper.EventType.CLICK
            )

            val intent =
                Intent(this@BoxFragment.context, UserH5Page::class.java).apply {
                    putExtra("key_pass_url", buildTaskUrl(idx, statusLock))
                }
            // Launched through taskLauncher so ReloadOnResultCallback receives the page's result.
            taskLauncher.launch(intent)
        }
    }

    /**
     * unlock is the inverse of statusLock: taskId 7 with statusLock true gives
     * "…/box-task?taskId=7&unlock=false".
     */
    fun buildTaskUrl(idx: Int, statusLock: Boolean): String {
        return "${ApiConfig.H5_SERVER_DOMAIN}" + "/yzy-client-web/#/pages/box-task?taskId=$idx" + "&unlock=${!statusLock}"
    }

    companion object {
        const val DEFAULT_TAB = 0
        private const val TAG = "BoxFragment"
    }
}
