/*
 * Shows a baby's growth records as a paged list under a header card, fed by two activity-scoped
 * view models. Observers on the user info, baby list, relatives, today's visits and record list
 * copy their data into fragment fields and notify RecordAdapter. The adapter puts a header at
 * position 0, one row per record after it and a loading footer last, so every record index is
 * shifted by one when it notifies. Activity result launchers reload the records or the baby list
 * when the add, edit, delete or baby info screens return. Scrolling drives a floating date header
 * and requests the next page at the bottom, and a double tap on that header scrolls back to the
 * top.
 */
package growth

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RefreshListBinding5
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.baby_info.PhoneBabyInfoActivity
import com.cyvofen.shadduck.growth.GrowthRecordAddActivity
import com.cyvofen.x.shadduck.ui.widget.RecordSelectedImageView
import com.cyvofen.x.shadduck.ui.widget.ShareView
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.utils.ActivityCodes
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.gyf.immersionbar.ImmersionBar
import app.config.AppConfig
import app.babyinfo.CallbackAdapter
import app.home.ActionCallback
import app.login.ui.OneKeyLoginManager
import app.model.UserInfo2
import app.growth.relative.RelativeItem
import app.growth.relative.RelativeViewModel
import app.growth.relative.RelativeVisitToday
import com.cyvofen.x.shadduck.growth.LinearSmoothScrollWithDuration
import app.jump2.ResUtils

/**
 * Implements ActionCallback: onRetry and onDismiss toggle resumed, which dismissLoading checks
 * before it shows the dialog.
 */
class RecordListFragment : Fragment(), ActionCallback {

    /**
     * FLAG_EMPTY through FLAG_T6 run from 3 to 11, so viewType minus 2 gives the image count 1 to
     * 9 that onCreateViewHolder builds; the header, footer and article types (101 to 104) stay
     * outside that range.
     */
    companion object {
        const val FLAG_NONE = 0

        private const val FLAG_EMPTY = 3
        private const val FLAG_OPEN = 4
        private const val FLAG_CLOSE = 5
        private const val FLAG_T1 = 6
        private const val FLAG_T2 = 7
        private const val FLAG_T3 = 8
        private const val FLAG_T4 = 9
        private const val FLAG_T5 = 10
        private const val FLAG_T6 = 11

        private const val HEADER_ADD = 101
        private const val HEADER_BABY = 102
        private const val FOOTER = 103
        private const val TYPE_ARTICLE = 104
    }

    var dataLoaded = false
    /**
     * Set by onRetry and cleared by onDismiss; dismissLoading does nothing while it is false.
     */
    var resumed = false
    /**
     * Set in onCreateView and nulled in onDestroyView; every binding!! below must only run between
     * those two calls.
     */
    var binding: RefreshListBinding5? = null

    /**
     * Created on the first showShareDialog call and reused for later shares.
     */
    private lateinit var shareView: ShareView

    val babyViewModel by activityViewModels<RelativeViewModel>()

    /**
     * On RESULT_OK reloads the record list for the current user and baby, passing -1 for either
     * one that is null.
     */
    private val babyInfoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            recordViewModel.loadRecordList(currentRecord?.userId ?: -1L, currentBaby?.babyId ?: -1L)
        }
    }

    val babyPickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            recordViewModel.loadRecordList(currentRecord?.userId ?: -1L, currentBaby?.babyId ?: -1L)
        }
    }

    // The baby list returns the chosen baby; the records are emptied so the baby list result
    // (RecordListObserver case 1) loads the chosen baby's first page.
    val editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The chosen baby comes back as JSON under key_pass_data; a missing extra gives null
            // and leaves the selection unchanged.
            val baby = result.data?.getStringExtra("key_pass_data")?.let { Gson().fromJson(it, BabyItem::class.java) }
            // The selection is replaced and saved only when the returned baby is not equal to
            // currentBaby.
            if (baby != null && baby != currentBaby) {
                currentBaby = baby
                AppConfig.setSelectedBabyItem(baby)
                // Emptying the adapter also clears expandedIds, so no expanded state carries over
                // to the new baby.
                adapter.updateItems(emptyList())
            }
            // Runs for any RESULT_OK, even when the same baby was picked.
            recordViewModel.loadBabyList(currentRecord?.userId ?: -1L)
        }
    }

    /**
     * A non-empty message shows a centred toast, while an empty one dismisses the dialog; nothing
     * happens while the fragment is not visible.
     */
    fun showMessage(msg: String) {
        if (!isVisible) return
        if (msg.isNotEmpty()) {
            UiUtils.showToastCentered(context, msg)
        } else {
            UiUtils.dismissDialog(context)
        }
    }

    /**
     * Shows the loading dialog with an empty message, and only while the fragment is both visible
     * and resumed.
     */
    fun dismissLoading() {
        if (!isVisible) return
        if (!resumed) return
        UiUtils.showLoadingDialog(context, "")
    }

    /**
     * The callback is installed on the shared login manager before verification starts, so the
     * verify flow reports back to this fragment.
     */
    val loginAction: () -> Unit = {
        dismissLoading()
        OneKeyLoginManager.callback = RecordLoginCallback(this)
        OneKeyLoginManager.startLoginVerify()
    }

    val recordAddLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Passes true as the third argument, as the other add and delete result paths do.
            recordViewModel.loadRecordList(currentRecord?.userId ?: -1L, currentBaby?.babyId ?: -1L, true)
        }
    }

    // Baby info returns RESULT_OK after a save and 4 after clearing the user's own baby's records
    // or unfollowing a baby; the baby list is reloaded for the new name or the unfollowed baby.
    val recordDeleteLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK || result.resultCode == ActivityCodes.RESULT_DELETED) {
            // RESULT_OK always reloads the records. RESULT_DELETED reloads them only when the
            // user's own baby is the one selected: own baby id 7 with 7 selected reloads, but with
            // 9 selected only the baby list is reloaded.
            if (result.resultCode == Activity.RESULT_OK || currentRecord?.baby?.id == currentBaby?.babyId) {
                recordViewModel.loadRecordList(currentRecord?.userId ?: -1L, currentBaby?.babyId ?: -1L, true)
            }
            recordViewModel.loadBabyList(currentRecord?.userId ?: -1L)
        }
    }

    val recordViewModel by activityViewModels<RecordViewModel>()

    val addRecordLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            recordViewModel.loadRecordList(currentRecord?.userId ?: -1L, currentBaby?.babyId ?: -1L, true)
        } else if (result.resultCode == ActivityCodes.RESULT_DELETED) {
            // Deleted on the edit screen: key_pass_id names the record.
            val id = result.data?.getLongExtra("key_pass_id", -1L)
            // The record is looked up only in the pages already loaded; if it is absent or no user
            // is known, nothing is deleted.
            val record = recordViewModel.records.value?.data?.firstOrNull { it.recordId == id }
            val userId = currentRecord?.userId
            // DeleteResultHandler receives the outcome of the delete and holds a reference to this
            // fragment.
            if (record != null && userId != null) recordViewModel.deleteRecord(record, userId, DeleteResultHandler(this))
        }
    }

    // Restores the last selected baby; a corrupt entry is logged and cleared
    var currentBaby: BabyItem? = run {
        var baby: BabyItem? = null
        // An empty stored value means no saved baby, so parsing is skipped and currentBaby starts
        // as null.
        val json = AppConfig.getString("key_current_baby", "")
        if (!TextUtils.isEmpty(json)) {
            try {
                baby = Gson().fromJson(json, BabyItem::class.java)
            } catch (e: Exception) {
                Logger.error("CurrentBaby", "CurrentBaby data corruption", e)
                // Overwriting the corrupt entry with an empty string makes later starts skip
                // parsing it.
                AppConfig.putString("key_current_baby", "")
            }
        }
        baby
    }

    /**
     * The signed-in user, set by the userInfo observer; while it is null, every load sends -1 as
     * the userId.
     */
    var currentRecord: UserInfo2? = null

    inner class AddRecordClickListener : ThrottledClickListener() {
        override fun onSafeClick(view: View?) {
            val baobaoId = currentBaby?.babyId ?: -1L
            val baby = currentRecord?.baby
            // If the selected baby is the user's own baby and has no birth date, the baby info
            // screen opens instead of the add screen. With no baby and no user, both ids fall back
            // to -1 and match, and the missing birth date makes the check true, so baby info
            // opens.
            if (baobaoId == (baby?.id ?: -1L) && baby?.birthDate?.isNotEmpty() != true) {
                startActivity(Intent(context, PhoneBabyInfoActivity::class.java))
                return
            }
            addRecordLauncher.launch(Intent(context, GrowthRecordAddActivity::class.java).apply {
                // The add screen receives the selected baby id under key_pass_id, or -1 when there
                // is none.
                putExtra("key_pass_id", baobaoId)
            })
        }
    }

    val addRecordClickListener = AddRecordClickListener()

    /**
     * These lists are snapshots of the latest view model data: each observer clears and refills
     * one, and the header binding in onBindViewHolder reads them.
     */
    val babies = mutableListOf<BabyItem>()

    val relatives = mutableListOf<RelativeItem>()

    val visit = mutableListOf<RelativeVisitToday>()

    val adapter = RecordAdapter()

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView runs before this method, so binding is set here.
        val u = binding!!
        u.emptyState.rootView.setBackgroundColor(ResUtils.getColor(R.color.layer_93_light))

        // Reused by the double tap handler, which resets its target before each scroll back to the
        // top.
        smoothScroller = LinearSmoothScrollWithDuration(view.context,100).also {
            it.attach(u.recyclerView)
        }

        // The empty-state view serves as the floating date header, and its touches go to a gesture
        // detector that listens for a double tap.
        u.emptyState.rootView.setOnTouchListener(ScrollTouchListener(view, this))
        u.emptyState.iconImage.visibility = View.GONE
        u.emptyState.primaryText.visibility = View.GONE
        u.emptyState.checkableIcon.visibility = View.GONE
        u.emptyState.titleText.visibility = View.VISIBLE
        u.emptyState.secondaryText.visibility = View.VISIBLE
        u.header.textTitle.visibility = View.VISIBLE

        u.backgroundImage.setOnClickListener(addRecordClickListener)
        u.recyclerView.apply {
            setHasFixedSize(true)
            adapter = this@RecordListFragment.adapter
            layoutManager = LinearLayoutManager(this@RecordListFragment.context)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {

                private fun updateFloatingHeader() {
                    val u = binding ?: return
                    val lm = u.recyclerView.layoutManager as LinearLayoutManager
                    // Both lookups return NO_POSITION (-1) when no item is fully visible; that
                    // value fails the range check below.
                    val lastPosition = lm.findLastCompletelyVisibleItemPosition()
                    val firstPosition = lm.findFirstCompletelyVisibleItemPosition()
                    // While the header card at position 0 is fully visible, the floating header is
                    // hidden.
                    val isEmptyRecord = firstPosition == 0
                    u.emptyState.rootView.isGone = isEmptyRecord
                    val recordPosition = lastPosition - 1 //模拟header占一行
                    val recordAdapter = this@RecordListFragment.adapter
                    // Adapter position p shows items[p - 1]; with position 4 the last fully
                    // visible one, the header shows items[3]'s date and month age. The check skips
                    // the header (-1) and the footer (items.size).
                    if (recordPosition in 0 until recordAdapter.items.size) {
                        val record = recordAdapter.items[recordPosition]
                        u.emptyState.titleText.text = record.dateText
                        u.emptyState.secondaryText.text = record.monthAge
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    updateFloatingHeader()
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val u = binding!!
                        // canScrollVertically(1) is false once the list cannot move further down,
                        // meaning the bottom has been reached.
                        if (!u.recyclerView.canScrollVertically(1)) {
                            recordViewModel.run {
                                // Another page exists while the loaded count differs from total:
                                // 20 loaded of 35 triggers a load, while 35 of 35 does not.
                                if (records.value?.data?.size != total.value) {
                                    val recordAdapter = this@RecordListFragment.adapter
                                    // loadingMore stops repeated idle events from starting
                                    // overlapping loads; the records observer resets it when data
                                    // arrives.
                                    if (!recordAdapter.loadingMore) {
                                        recordAdapter.loadingMore = true
                                        // The footer is always the last item, so rebinding it
                                        // shows the loading state through onSelectionChanged.
                                        recordAdapter.notifyItemChanged(recordAdapter.itemCount - 1)
                                        loadRecordList(currentRecord?.userId ?: -1L, currentBaby?.babyId ?: -1L)
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    updateFloatingHeader()
                }
            })
        }

        // Only non-null user info reaches the header; a null result still clears currentRecord.
        ShadduckApp.instance?.userInfo?.observe(viewLifecycleOwner) { result ->
            val userInfo = result?.data
            currentRecord = userInfo
            if (userInfo != null) {
                adapter.updateHeader(userInfo, currentBaby, babies)
            }
        }

        // Refills babies before the header is rebound, so the header payload carries the fresh
        // list.
        recordViewModel.babies.observe(viewLifecycleOwner) { list ->
            babies.clear()
            babies.addAll(list?.data.orEmpty())
            currentRecord?.let {
                adapter.updateHeader(it, currentBaby, babies)
            }
        }
        // Picks the current baby from the new list and loads its relatives, visits and records.
        recordViewModel.babies.observe(viewLifecycleOwner, RecordListObserver(this, 1))

        babyViewModel.relatives.observe(viewLifecycleOwner) { list ->
            relatives.clear()
            relatives.addAll(list?.data.orEmpty())
            // The tagged payload tells the payload bind to refresh only the relative buttons on
            // the header card.
            adapter.notifyItemChanged(0, listOf("type_relative", relatives))
        }

        babyViewModel.visitToday.observe(viewLifecycleOwner) { list ->
            visit.clear()
            visit.addAll(list?.data.orEmpty())
            adapter.notifyItemChanged(0, listOf("type_visit", visit))
        }

        recordViewModel.records.observe(viewLifecycleOwner) { records ->
            adapter.loadingMore = false
            adapter.updateItems(records?.data ?: emptyList())
        }
        // Ends the refresh, dismisses the loading dialog and shows the retry header on failure.
        recordViewModel.records.observe(viewLifecycleOwner, RecordListObserver(this, 4))

        // Pull to refresh is routed through CallbackAdapter, which wraps this fragment.
        u.refreshLayout.setOnRefreshListener(CallbackAdapter(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.refresh_list5, container, false).also {
            binding = RefreshListBinding5.bind(it)
        }
    }

    /**
     * Marks the fragment resumed, so dismissLoading may show its dialog, then sets a transparent
     * status bar with dark icons.
     */
    override fun onRetry() {
        resumed = true
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init()
    }

    override fun onDismiss() {
        resumed = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The scroll listeners read binding, so they are removed before it is nulled.
        binding!!.recyclerView.clearOnScrollListeners()
        binding = null
    }

    /**
     * Returns the detector's result, so the empty-state view consumes every touch that the
     * detector accepts.
     */
    class ScrollTouchListener(view: View, fragment: RecordListFragment) : View.OnTouchListener {
        private val gestureDetector: GestureDetector = GestureDetector(view.context, DoubleTapGestureListener(fragment))

        override fun onTouch(v: View, event: MotionEvent): Boolean = gestureDetector.onTouchEvent(event)
    }

    internal lateinit var smoothScroller: LinearSmoothScrollWithDuration

    class DoubleTapGestureListener(private val fragment: RecordListFragment) : GestureDetector.SimpleOnGestureListener() {

        /**
         * Returning true from onDown lets GestureDetector keep tracking the gesture and report the
         * double tap.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            fragment.smoothScroller.run {
                // Target 0 is the header card, so a double tap always scrolls back to the very
                // top.
                targetPosition = 0
                offset = 0
            }

            val u = fragment.binding!!
            u.recyclerView.layoutManager?.startSmoothScroll(fragment.smoothScroller)
            return true
        }
    }

    /**
     * When items is empty the list has a single add header; otherwise it has the baby header, one
     * row per record and the loading footer.
     */
    inner class RecordAdapter(dataList: MutableList<GrowthRecord> = mutableListOf()) : RecyclerView.Adapter<RecordViewHolder>() {

        val items = dataList
        var loadingMore = false

        val fragment: RecordListFragment
            get() = this@RecordListFragment

        /**
         * Record ids whose rows are expanded; they are pruned to the ids in each new list and
         * cleared when the list empties.
         */
        val expandedIds = mutableSetOf<Long>()

        fun updateHeader(user: UserInfo2, baby: BabyItem?, babies: List<BabyItem>) {
            // A userId of -1 means no signed-in user: the background image is hidden and the list
            // collapses to the add header.
            if (user.userId == -1L) {
                binding!!.backgroundImage.visibility = View.GONE
                updateItems(emptyList())
            } else {
                // Sends the user, baby and baby list as a three-element payload that the payload
                // bind unpacks for the header card.
                notifyItemChanged(0, listOf(user, baby, babies))
            }
        }

        fun updateItems(data: List<GrowthRecord>) {
            if (data.isEmpty()) {
                items.clear()
                // An empty list is replaced all at once instead of diffed, since the item count
                // drops to the single add header.
                notifyDataSetChanged()
                expandedIds.clear()
                binding!!.let {
                    // If updates are still pending, a layout is requested so the emptied list is
                    // drawn.
                    if (it.recyclerView.hasPendingAdapterUpdates()) {
                        binding!!.recyclerView.requestLayout()
                    }
                }
            } else {
                val ids = data.map { it.recordId }
                expandedIds.retainAll(ids)
                // The diff compares the current items with data; items is replaced only after
                // dispatch, so the callbacks still see the old list.
                val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        val old = items[oldItemPosition]
                        val new = data[newItemPosition]
                        // Comments are compared in addition to equals, so a change that touches
                        // only comments still counts as a content change.
                        return old == new && old.comments == new.comments
                    }

                    override fun getNewListSize(): Int = data.size

                    override fun getOldListSize(): Int = items.size

                    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        return items[oldItemPosition].recordId == data[newItemPosition].recordId
                    }

                    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                        val old = items[oldItemPosition]
                        val new = data[newItemPosition]
                        if (old.comments != new.comments) {
                            // When only comments differ, the row gets a CommentListPayload and
                            // rebinds just its comment list.
                            return CommentListPayload(new.comments)
                        }
                        return super.getChangePayload(oldItemPosition, newItemPosition)
                    }
                })
                diffResult.dispatchUpdatesTo(object : ListUpdateCallback {
                    override fun onInserted(position: Int, count: Int) {
                        // Diff positions exclude the header. Inserting 2 rows at diff position 0
                        // inserts adapter positions 1 to 2 and rebinds position 3, the row after
                        // the block.
                        notifyItemRangeInserted(position + 1, count) // plus 1 for header
                        notifyItemChanged(position + count + 1) // plus 1 for header
                        binding!!.recyclerView.layoutManager?.let { lm ->
                            if (lm is LinearLayoutManager) {
                                //adapter添加完成后，定位到添加记录
                                lm.scrollToPositionWithOffset(position, 50)
                            }
                        }
                    }

                    override fun onChanged(position: Int, count: Int, payload: Any?) {
                        // A null payload here leads to a full rebind of those rows.
                        notifyItemRangeChanged(position + 1, count, payload) // plus 1 for header
                    }

                    override fun onMoved(fromPosition: Int, toPosition: Int) {
                        notifyItemMoved(fromPosition + 1, toPosition + 1) // plus 1 for header
                    }

                    override fun onRemoved(position: Int, count: Int) {
                        notifyItemRangeRemoved(position + 1, count) // plus 1 for header
                    }
                })
                // The backing list changes only after every notification has been sent, so the
                // item count matches the positions notified.
                items.clear()
                items.addAll(data)
            }
        }

        override fun getItemCount(): Int {
            // 5 records give 7 items (header, 5 rows and footer); with no records there is 1 item.
            return if (items.isEmpty()) 1 else 2 + items.size
        }

        override fun getItemViewType(position: Int): Int {
            if (items.isEmpty()) {
                return HEADER_ADD
            }
            // With no signed-in user every position reports HEADER_ADD, even when records are
            // loaded.
            if (currentRecord?.userId == -1L) {
                return HEADER_ADD
            }
            if (position == 0) {
                return HEADER_BABY
            }
            if (position == itemCount - 1) {
                return FOOTER
            }
            // Records sit one position after their index because of the header.
            val grid = items[position - 1]
            // A cardType of 1 marks an article card, whatever its file count.
            if (grid.cardType == 1) {
                return TYPE_ARTICLE
            }
            // File counts 1 to 9 map to types 3 to 11; 0 files or more than 9 fall back to
            // FLAG_T6, the nine-image layout.
            return when (grid.files.size) {
                1 -> FLAG_EMPTY
                2 -> FLAG_OPEN
                3 -> FLAG_CLOSE
                4 -> FLAG_T1
                5 -> FLAG_T2
                6 -> FLAG_T3
                7 -> FLAG_T4
                8 -> FLAG_T5
                9 -> FLAG_T6
                else -> FLAG_T6
            }
        }

        override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
            when (holder) {
                is LoadingHolder -> {
                    // The footer shows or hides its loading state from loadingMore.
                    holder.onSelectionChanged(loadingMore)
                }
                is BabyCardViewHolder -> {
                    // An empty UserInfo2 is bound while no user has arrived yet.
                    holder.bindUserAndBaby(currentRecord ?: UserInfo2(), currentBaby, babies)
                    val newList = relatives
                    holder.relatives.clear()
                    holder.relatives.addAll(newList)
                    holder.updateRelativeButtons()
                    holder.updateRecentVisits(visit)
                }
            }

            // The selected baby's permission, or -1 when no baby is selected.
            val baby = currentBaby?.permission ?: -1

            // Only indices 0 to items.size - 1 bind a record; the header (-1) and the footer
            // (items.size) skip this step.
            val index = position - 1
            if (index in 0 until items.size) {
                val grid = items[index]
                holder.bind(grid, index, items)
                if (holder is GrowthRecordViewHolder) {
                    holder.updateMode(baby)
                }
            }

            when (holder) {
                is AddBabyHolder -> {
                    // Permission 1 hides the add button and shows the babyinfo_permission_view
                    // text; any other value, including -1, shows the button and the edit text.
                    if (baby == 1) {
                        holder.addButton.visibility = View.GONE
                        holder.emptyText.setText(R.string.babyinfo_permission_view)
                    } else {
                        holder.addButton.visibility = View.VISIBLE
                        holder.emptyText.setText(R.string.babyinfo_permission_edit)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            return when (viewType) {
                HEADER_ADD -> {
                    // The add header covers the empty list and the signed-out state.
                    inflater.inflate(R.layout.app_recordlist8, parent, false).run {
                        AddBabyHolder(this@RecordAdapter, this)
                    }
                }
                HEADER_BABY -> {
                    inflater.inflate(R.layout.app_recordlist9, parent, false).run {
                        BabyCardViewHolder(this@RecordAdapter, this)
                    }
                }
                FOOTER -> {
                    inflater.inflate(R.layout.app_recordlist11, parent, false).run {
                        LoadingHolder(this@RecordAdapter, this)
                    }
                }
                TYPE_ARTICLE -> {
                    inflater.inflate(R.layout.app_recordlist10, parent, false).run {
                        // Article cards carry a single image view from their layout instead of a
                        // generated grid.
                        GrowthRecordViewHolder(this@RecordAdapter, this, listOf(findViewById(R.id.image)))
                    }
                }
                else -> {
                    // The view type encodes the image count (count = viewType - 2)
                    inflater.inflate(R.layout.app_recordlist7, parent, false).run {
                        // FLAG_T1 (6) builds 4 image views and FLAG_EMPTY (3) builds 1; each view
                        // gets its own generated id.
                        val images = List(viewType - 2) {
                            RecordSelectedImageView(context, null).apply {
                                id = View.generateViewId()
                                // The zero size is a starting point only; layoutImageGrid then
                                // places the views inside the layout.
                                layoutParams = ViewGroup.LayoutParams(0, 0)
                                scaleType = ImageView.ScaleType.CENTER_CROP
                                cornerRadius = ResUtils.getDimensionPixelSize2(2131100136).toFloat()
                            }
                        }
                        val d = ResUtils.getDimensionPixelSize2(R.dimen.layer_3)
                        (this as ConstraintLayout).layoutImageGrid(images, R.id.box, R.id.content, d)
                        // The holder keeps the generated views in order, one for each file of the
                        // record.
                        GrowthRecordViewHolder(this@RecordAdapter, this, images)
                    }
                }
            }
        }

        override fun onBindViewHolder(holder: RecordViewHolder, position: Int, payloads: MutableList<Any>) {
            // A bind without payloads goes through the full two-argument bind.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
                return
            }

            for (p in payloads) {
                if (holder is GrowthRecordViewHolder && p is CommentListPayload) {
                    // A null comment list binds as empty.
                    val data = p.data ?: emptyList()
                    holder.bindComments(data)
                }

                if (p is List<*>) {
                    // The first element tags the payload: a BabyItem updates the permission mode
                    // of record rows, a String tag refreshes relatives or visits on the header
                    // card, and a UserInfo2 triple rebinds the header.
                    val flag = p[0]
                    if (flag is BabyItem) {
                        if (holder is GrowthRecordViewHolder) {
                            holder.updateMode(flag.permission)
                        }
                    } else if (flag is String && holder is BabyCardViewHolder) {
                        if (flag == "type_relative") {
                            val newList = p[1] as List<RelativeItem>
                            holder.relatives.clear()
                            holder.relatives.addAll(newList)
                            holder.updateRelativeButtons()
                        } else if (flag == "type_visit") {
                            holder.updateRecentVisits(p[1] as List<RelativeVisitToday>)
                        }
                    } else if (flag is UserInfo2 && p.size == 3 && holder is BabyCardViewHolder) {
                        // The baby may be null, so it is cast with as?; the baby list is always
                        // present in this payload.
                        holder.bindUserAndBaby(flag, p[1] as? BabyItem, p[2] as List<BabyItem>)
                    } else {
                        // A List payload that matches none of these cases falls back to a full
                        // bind.
                        super.onBindViewHolder(holder, position, payloads)
                    }
                } else {
                    super.onBindViewHolder(holder, position, payloads)
                }
            }
        }

        fun updateComments(id: Long, comments: List<Comment>?) {
            // Only the first record with a matching id is updated, and the loop stops there.
            loop@ for ((index, item) in items.withIndex()) {
                if (item.recordId == id) {
                    comments?.also {
                        // A null comments argument keeps the stored list but still rebinds it.
                        item.comments = it
                    }
                    // index + 1 skips the header to reach the record's adapter position.
                    notifyItemChanged(index + 1, CommentListPayload(item.comments))
                    break@loop
                }
            }
        }

        fun showShareDialog(id: Long, url: String, title: String, desc: String, cover: Bitmap?) {
            (activity as? Activity)?.also { activity ->
                if (!::shareView.isInitialized) {
                    shareView = ShareView(activity, null)
                }

                shareView.apply {
                    // The growShare event is logged only when both the user and the baby are
                    // known.
                    shareCallback = { shareId: Int ->
                        val userId = currentRecord?.userId
                        val babyId = currentBaby?.babyId
                        if (userId != null && babyId != null) {
                            CyaStatsHelper.logEvent("growShare", mutableMapOf<String, Any>("userId" to userId, "babyId" to babyId, "id" to id, "shareType" to shareId), CyaStatsHelper.EventType.CLICK)
                        }
                    }
                    shareTitle = title
                    shareDesc = desc
                    shareUrl = url
                    shareThumbnail = cover
                    // The share view is attached to the activity's content root, so it is drawn
                    // above the list.
                    attachTo(activity.findViewById<ViewGroup>(android.R.id.content))
                }
            }
        }

    }

    /**
     * A data class compares its lists by value, and the data field is named "data" when Gson reads
     * or writes it.
     */
    data class CommentListPayload(@SerializedName("data") val data: List<Comment>?)
}
