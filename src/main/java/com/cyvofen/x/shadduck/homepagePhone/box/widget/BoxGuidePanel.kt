/*
 * Shows a white panel titled "玩法百宝箱" that lists box items in labelled horizontal rows, grouped
 * either by grow point or by toy. A mode label opens a drop-down selector, and choosing an entry
 * switches the mode, saves it to preferences and rebuilds the rows. Setting growPoints or toys
 * rebuilds the rows only when that list belongs to the active mode. Setting locked pushes a
 * Boolean payload to every row adapter so that only the lock visuals rebind. Tapping a cover
 * either shows a wait dialog or opens a web page through the launcher the caller passed in.
 */
package com.cyvofen.x.shadduck.homepagePhone.box.widget

import account.AccountRepository
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.util.Pools
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.widget.DropDownSelector
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import com.cyvofen.x.shadduck.userH5.UserH5Page
import com.cyvofen.x.shadduck.utils.DialogUtils
import com.cyvofen.x.shadduck.utils.EventTracker
import common.GlideApp
import common.PreferenceHolder
import app.jump2.ResUtils as ResourceUtils
import app.ui.banner.DebouncedClickListener
import model.BoxItem
import model.GrowPoint
import model.Toy
import popup.DropDownPreDrawListener

@SuppressLint("ViewConstructor")
class BoxGuidePanel(context: Context, attrs: AttributeSet?, startTaskActivityCallback: ActivityResultLauncher<Intent>) : RelativeLayout(context, null) {

    /**
     * Passed to every Adapter this panel creates, so each page opened from a cover reports its
     * result to the caller's launcher.
     */
    val launcher = startTaskActivityCallback

    /**
     * Each display string is both the drop-down entry text and the value saved in preferences, and
     * fromDisplay maps it back.
     */
    enum class Mode(val display: String) {
        GROW_POINT("养育重点"),
        TOY("玩具");

        companion object {
            /**
             * Any unknown or null text gives null, so callers keep their current mode.
             */
            fun fromDisplay(display: String?): Mode? = when (display) {
                GROW_POINT.display -> GROW_POINT
                TOY.display -> TOY
                else -> null
            }
        }
    }

    /**
     * The initial value is read from preferences and falls back to TOY; this assignment does not
     * run the setter. Later assignments update the label and rebuild rows only when the mode
     * really changes.
     */
    private var mode = PreferenceHolder.getString("key_box_guide_mode")?.let { Mode.fromDisplay(it) } ?: Mode.TOY
        set(value) {
            if (field != value) {
                field = value
                modeLabel.text = value.display
                refreshRows()
            }
        }

    //常规配置
    companion object {
        /**
         * Read once when the companion is first used, then shared as the panel's top padding, side
         * margins and row spacing.
         */
        val PADDING = ResourceUtils.getDimensionPixelSize(R.dimen.margin_10)
    }

    private val modeLabel: FangZhengTextView
    private val rowContainer: LinearLayout
    private val selector: DropDownSelector

    /**
     * Every assignment, even an unchanged one, sends a lock payload to all row adapters.
     */
    var locked = true
        set(value) {
            field = value
            updateLockState(value)
        }

    /**
     * Entries with no items are dropped before the comparison, so setting [A with no items, B with
     * one item] stores [B] and gives one row.
     */
    var growPoints: List<GrowPoint> = emptyList()
        set(value) {
            val filterValue = value.filter { it.items.isNotEmpty() }
            if (field != filterValue) {
                field = filterValue
                if (mode == Mode.GROW_POINT) {
                    refreshRows()
                }
            }
        }

    var toys: List<Toy> = emptyList()
        set(value) {
            val filterValue = value.filter { it.items.isNotEmpty() }
            if (field != filterValue) {
                field = filterValue
                if (mode == Mode.TOY) {
                    refreshRows()
                }
            }
        }

    /**
     * Holds one title and one list per visible row, in display order; its size always matches the
     * active list after refreshRows.
     */
    private val rows = mutableListOf<Pair<TextView, RecyclerView>>()
    /**
     * Keeps up to 5 detached row RecyclerViews, with their adapters and layout managers, for reuse
     * when rows grow again.
     */
    private val rowPool = Pools.SimplePool<RecyclerView>(5)
    /**
     * Shared by all row lists. The Adapter has only the default view type 0, so up to 20 cover
     * holders can be reused across rows.
     */
    private val recycledPool = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(0, 20)
    }

    init {
        selector = DropDownSelector(context).apply {
            setData(mutableListOf(Mode.GROW_POINT.display, Mode.TOY.display))
            setSelected(mode.display)
            // Mapping the chosen text back to a Mode runs the mode setter, which rebuilds rows,
            // and then saves the new mode.
            setOnSelected {
                Mode.fromDisplay(it)?.let { selectedMode ->
                    this@BoxGuidePanel.mode = selectedMode
                    PreferenceHolder.putString("key_box_guide_mode", this@BoxGuidePanel.mode.display)
                }
            }
        }

        setPadding(0, PADDING, 0, 0)
        background = ResourceUtils.getDrawable(R.drawable.box_play_panel_bg).apply {
            // SRC_IN keeps the drawable's shape but paints it white.
            colorFilter = PorterDuffColorFilter(ResourceUtils.getColor(R.color.white), PorterDuff.Mode.SRC_IN)
        }

        val titleLabel = FangZhengTextView(context).apply {
            id = generateViewId()
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(ResourceUtils.getColor(R.color.text_primary))
            setBold(true)
            setTextPercentage(1f)
            text = "玩法百宝箱"
        }

        addView(titleLabel, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_TOP)
            addRule(ALIGN_PARENT_START)
            setMargins(PADDING, 0, 0, 0)
        })

        modeLabel = FangZhengTextView(context).apply {
            id = generateViewId()
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            setTextColor(ResourceUtils.getColor(R.color.white))
            setTextPercentage(1f)
            text = mode.display
            gravity = Gravity.CENTER
            background = ResourceUtils.getDrawable(R.drawable.box_filler_mode)
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0)
            val paddingH = ResourceUtils.getDimensionPixelSize(R.dimen.margin_22)
            val paddingV = ResourceUtils.getDimensionPixelSize(R.dimen.margin_15)
            // The right padding is half the horizontal padding because the down arrow sits on that
            // side.
            setPadding(paddingH, paddingV, paddingH / 2, paddingV)

            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    view ?: return

                    // The selector is shown on top of the outermost view group
                    var p: ViewParent = view.parent
                    var rootView: ViewGroup? = null
                    // Climbs to the last ViewGroup ancestor; if the label has no ViewGroup parent
                    // the click does nothing.
                    while (p is ViewGroup) {
                        rootView = p
                        p = p.parent
                    }

                    rootView ?: return

                    val selected = selector.selected

                    val pitchV = ResourceUtils.getDimensionPixelOffset(R.dimen.margin_3)
                    val pitchH = ResourceUtils.getDimensionPixelOffset(R.dimen.margin_10)

                    // Only the entry matching the current selection shows the indicator. The
                    // others get double left padding instead, so if pitchH were 10 px the selected
                    // entry would start at 10 px plus the indicator and the rest at 20 px.
                    selector.container.children.forEach {
                        val holder = it as TextView
                        val activated = holder.text.toString() == selected
                        holder.isActivated = activated
                        holder.setCompoundDrawables(if (activated) DropDownSelector.indicator else null, null, null, null)
                        holder.setPadding(if (activated) pitchH else 2 * pitchH, pitchV, pitchH, pitchV)
                    }

                    // The label's on-screen rectangle is stored in the selector's bounds before
                    // the pre-draw listener receives the selector.
                    view.getGlobalVisibleRect(selector.bounds)
                    selector.container.viewTreeObserver.addOnPreDrawListener(DropDownPreDrawListener(selector))
                    rootView.addView(selector)
                }
            })
        }

        addView(modeLabel, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_END)
            addRule(ALIGN_PARENT_TOP)
            setMargins(0, 0, PADDING, 0)
        })

        rowContainer = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // Placed below the mode label, which keeps the rows under the header row.
        addView(rowContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(BELOW, modeLabel.id)
            setMargins(0, ResourceUtils.getDimensionPixelOffset(R.dimen.margin_20), 0, 0)
            rowContainer.setBackgroundResource(R.drawable.box_play_panel_bg)
            rowContainer.setPadding(PADDING, PADDING, PADDING, PADDING)
        })
    }

    /**
     * Sends the lock flag as the payload for every item, which reaches the payload
     * onBindViewHolder.
     */
    private fun updateLockState(locked: Boolean, rv: RecyclerView) {
        val ad = rv.adapter ?: return
        ad.notifyItemRangeChanged(0, ad.itemCount, locked)
    }

    private fun updateLockState(locked: Boolean) {
        rows.forEach {
            it.second?.let { _it ->
                updateLockState(locked, _it)
            }
        }
    }

    /**
     * Reuses an existing adapter or installs one, then applies diff-based updates so unchanged
     * covers are not rebound.
     */
    fun bindRow(title: String, items: List<BoxItem>, row: Pair<TextView, RecyclerView>) {
        row.first.text = title
        val recyclerView = row.second
        if (recyclerView.adapter == null) {
            recyclerView.adapter = Adapter(mutableListOf(), launcher)
        }
        val adapter = recyclerView.adapter as Adapter
        // Diff against the old items before replacing them
        DiffUtil.calculateDiff(GuideDiffCallback(adapter, items)).dispatchUpdatesTo(adapter)
        adapter.items.clear()
        adapter.items.addAll(items)
    }

    /**
     * Grows or shrinks rows to the size of the active list, then binds every row. For example, 3
     * rows with a one-entry toy list removes the last two rows, returns their lists to rowPool and
     * binds the remaining one.
     */
    fun refreshRows() {
        var currentSize = rows.size
        val newSize = if (mode == Mode.GROW_POINT) growPoints.size else toys.size
        while (currentSize < newSize) {
            val tv = FangZhengTextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setTextColor(ResourceUtils.getColor(R.color.box_row_title))
                setTextPercentage(1f)
                setBold(true)
            }
            rowContainer.addView(tv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                // Only the first child gets no top margin, so the first title sits flush with the
                // container padding.
                setMargins(0, if (rowContainer.childCount == 0) 0 else PADDING, 0, 0)
            })
            // A pooled list keeps the adapter and layout manager it had before, so only new lists
            // are set up here.
            val pv = rowPool.acquire() ?: RecyclerView(context).apply {
                setRecycledViewPool(recycledPool)
                adapter = Adapter(mutableListOf(), launcher)
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
            rowContainer.addView(pv, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(0, ResourceUtils.getDimensionPixelOffset(R.dimen.margin_22), 0, 0)
            })
            rows.add(Pair(tv, pv))
            ++currentSize
        }
        while (currentSize > newSize) {
            val pair = rows.removeLast()
            rowContainer.removeView(pair.first)
            rowContainer.removeView(pair.second)
            // If the pool already holds 5 lists, this one is not kept.
            rowPool.release(pair.second)
            --currentSize
        }
        if (mode == Mode.GROW_POINT) {
            val points = growPoints
            for (index in 0 until points.size) {
                // A null title is shown as an empty string.
                bindRow(points[index].title ?: "", points[index].items, rows[index])
            }
        } else {
            val toyList = toys
            for (index in 0 until toyList.size) {
                bindRow(toyList[index].name ?: "", toyList[index].items, rows[index])
            }
        }
    }

    inner class Adapter(val items: MutableList<BoxItem>, startTaskActivityCallback: ActivityResultLauncher<Intent>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val launcher = startTaskActivityCallback

        override fun getItemCount() = items.size

        /**
         * Every holder uses the same layout, which is why a single shared pool works.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return GuideViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.box_rv_guide, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as GuideViewHolder).run {
                val item = items[position]
                // The placeholder shows until the cover URL loads.
                GlideApp.with(cover).asDrawable().load(item.coverUrl).placeholder(R.drawable.bb_cover_placeholder)
                    .into(cover)
                tagParticipated.isVisible = item.participated
                // Stored on the holder so the cover click handler can read contentId, taskId and
                // monthAge.
                this.item = item
                bindLockState(locked, holder)
            }
        }

        // A Boolean payload only refreshes the lock state
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
            (holder as GuideViewHolder).run {
                // Only the latest payload is checked. An empty or non-Boolean payload falls back to
                // a full bind.
                if (payloads.isEmpty() || payloads.last() !is Boolean) {
                    // Falls through to the two-argument onBindViewHolder for a full rebind.
                    super.onBindViewHolder(holder, position, payloads)
                } else {
                    // Rebinds only the lock visuals, so covers are not reloaded when the lock
                    // changes.
                    bindLockState(payloads.last() == true, holder)
                }
            }
        }

        fun bindLockState(locked: Boolean, holder: GuideViewHolder) {
            holder.run {
                val l = locked
                // The click handler reads this tag to decide between the wait dialog and opening
                // the page.
                cover.tag = l
                // The icon follows the panel's current lock state
                playButton.setImageResource(if (this@BoxGuidePanel.locked) R.drawable.icon_lock else R.drawable.icon_play)
            }
        }
    }

    inner class GuideViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover = itemView.findViewById<ImageView>(R.id.cover).apply {
            // SRC_ATOP lays the mask colour over the opaque parts of the cover image.
            colorFilter = PorterDuffColorFilter(ResourceUtils.getColor(R.color.cover_mask), PorterDuff.Mode.SRC_ATOP)
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    view ?: return
                    val ctx = view.context ?: return

                    // A cover without a lock tag counts as locked
                    val isLocked = (view.tag as? Boolean) != false
                    if (isLocked) {
                        DialogUtils.show(ctx, "别着急，宝宝还没到解锁的月龄喔~")
                    } else {
                        // Stops when the holder is no longer bound to an Adapter of this panel.
                        val activityLauncher = (this@GuideViewHolder.bindingAdapter as? Adapter)?.launcher ?: return
                        val isOK = (this@GuideViewHolder.bindingAdapter as? Adapter)?.let {
                            // This return leaves onDebouncedClick, because let is inline, so an
                            // unbound holder opens nothing.
                            val itemData = this@GuideViewHolder.item ?: return
                            // 1: grow point, 2: toy
                            val type = if (mode == Mode.GROW_POINT) 1 else 2
                            // Uses -1 when there is no current account or user data.
                            val uid = AccountRepository.getCurrent()?.getData()?.getUserId() ?: -1L
                            val authority = Uri.parse("https://app.example").authority
                            // For example, contentId 42 in toy mode gives a URL ending in
                            // ?contentId=42&type=2&taskId= followed by the item's taskId.
                            StringBuilder().append(
                                "https://_yzy_client_web_/yzy-client-web/#/pages/box-plays"
                                    .replace("_yzy_client_web_", authority ?: "")
                                    .replace("_uid_", uid.toString())
                                    .replace("_student_class_", "app.example")
                            ).append("?contentId=").append(itemData.contentId)
                                .append("&type=").append(type)
                                .append("&taskId=").append(itemData.taskId)
                                .toString()
                        }
                        if (isOK.isNullOrEmpty()) return
                        // The page receives the URL under key_pass_url and is started through the
                        // caller's launcher so its result returns there.
                        Intent(ctx, UserH5Page::class.java).apply {
                            putExtra("key_pass_url", isOK)
                            activityLauncher.launch(this)
                        }
                        // Logged only after a launch; monthAge is -1 when the holder has no item.
                        EventTracker.track(
                            "clickBoxToyVideo",
                            mapOf("monthAge" to (this@GuideViewHolder.item?.monthAge ?: -1)),
                            EventTracker.EventType.CLICK)
                    }
                }
            })
        }
        /**
         * Shown only when the bound item has participated.
         */
        val tagParticipated = itemView.findViewById<View>(R.id.tagParticipated)
        val playButton = itemView.findViewById<ImageView>(R.id.btnPlay)
        /**
         * Null until the first full bind; the click handler returns early while it is null.
         */
        var item: BoxItem? = null
    }
}
