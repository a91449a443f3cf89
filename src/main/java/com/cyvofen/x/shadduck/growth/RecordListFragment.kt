/*
 * Shows a growth-record timeline for the current baby in a RecyclerView: one header row with user,
 * baby and relative data, one row per record, and a loading-more footer, or a single empty row
 * when there are no records. The fragment holds the shared state (user info, current baby, baby,
 * relative and visit lists) that the adapter reads while binding. Observers registered in
 * onViewCreated feed view-model results into that state and the adapter. Activity results,
 * pull-to-refresh and scrolling to the end trigger further loads. The nested classes are callbacks
 * and listeners that keep a reference to the fragment or its adapter and act through it.
 */
package com.cyvofen.x.shadduck.growth

import android.content.Intent
import android.graphics.Bitmap
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.baby_info.PhoneBabyInfoActivity
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import com.cyvofen.x.shadduck.login.UMLoginManager
import com.cyvofen.x.shadduck.login.loginUM
import com.cyvofen.x.shadduck.model.bean.UserInfoBean
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.utils.ActivityCodes
import kotlinx.coroutines.launch
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.FragmentRecordListBinding
import com.cyvofen.x.shadduck.growth.relative.MyRelativeActivity
import com.cyvofen.x.shadduck.growth.relative.RelativeItem
import com.cyvofen.x.shadduck.growth.relative.RelativeRecentVisitActivity
import com.cyvofen.x.shadduck.growth.relative.RelativeViewModel
import com.cyvofen.x.shadduck.growth.relative.RelativeVisitToday
import com.cyvofen.x.shadduck.ui.widget.RecordSelectedImageView
import com.cyvofen.x.shadduck.ui.widget.ShareView
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import com.google.gson.Gson

class RecordListFragment : Fragment() {
    /**
     * Handles the result of a share-link request for a normal record. It does nothing once the
     * fragment is hidden. It dismisses the progress dialog, shows a toast on failure, skips empty
     * links, and otherwise opens the share panel with the link and the thumbnail.
     */
    class ShareResultCallback(
        private val adapter: RecordListAdapter,
        private val record: GrowthRecord,
        private val thumbnail: Bitmap,
    ) : (HttpResultWrapper<String>) -> Unit {
        override fun invoke(result: HttpResultWrapper<String>) {
            if (!adapter.fragment.isVisible) {
                return
            }

            // An empty hint dismisses the dialog. The failure branch below passes a non-empty
            // hint, which shows a toast instead, so the dialog has to be dismissed here first.
            adapter.fragment.dismissProgressDialogIfNeeded("")
            if (!result.isSuccessful) {
                adapter.fragment.dismissProgressDialogIfNeeded("网络崩溃了~")
                return
            }

            val data = result.data
            if (data == null || data.isEmpty()) {
                return
            }

            // The time prefix is used only when babyTime is present. For example, babyTime "1岁"
            // and nickname "Mimi" give "1岁的Mimi". An empty babyTime gives an empty description.
            val timeInfo = if (record.babyTime.isNotEmpty()) {
                record.babyTime + "的${adapter.fragment.currentBaby?.nickName ?: ""}"
            } else ""

            adapter.doShare(record.id, result.data,
                "快来围观${adapter.fragment.currentBaby?.nickName ?: ""}的成长足迹吧~",
                timeInfo,
                thumbnail, )
        }
    }
    /**
     * Diffs the adapter's current dataList against a new list. The positions it reports are data
     * indexes, not adapter rows.
     */
    class DiffCallback(
        private val adapter: RecordListAdapter,
        private val newDataList: List<GrowthRecord>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = adapter.dataList.size

        override fun getNewListSize(): Int = newDataList.size

        /**
         * Item identity here is full equality, so any field change shows up as a remove plus an
         * insert, not a change.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return adapter.dataList[oldItemPosition] == newDataList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = adapter.dataList[oldItemPosition]
            val newItem = newDataList[newItemPosition]
            // commentList is compared in addition to equals, so a record whose only change is its
            // comments still counts as changed.
            return oldItem == newItem && oldItem.commentList == newItem.commentList
        }

        /**
         * When the comments differ, the change carries a CommentListPayload, so the bind can
         * target the comment list of the row.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            if (adapter.dataList[oldItemPosition].commentList != newDataList[newItemPosition].commentList) {
                return CommentListPayload(
                    newDataList[newItemPosition].commentList
                )
            }
            return super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }
    /**
     * Turns data-index updates from DiffUtil into adapter notifications. Each position is shifted
     * by one because adapter row 0 is the user header.
     */
    class ListUpdateListener(
        private val adapter: RecordListAdapter,
    ) : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            // For example, inserting 2 records at data index 0 notifies rows 1–2 as inserted and
            // row 3 as changed. Row 3 is the row that now follows the new ones, such as the next
            // record or the footer.
            adapter.notifyItemRangeInserted(position + 1, count)
            adapter.notifyItemChanged(position + count + 1)

            // Scrolls so the first inserted item is shown 50 pixels below the top. The call uses
            // the unshifted position.
            val offset = 50
            val layoutManager = adapter.fragment.binding.recordList.layoutManager
            if (layoutManager is LinearLayoutManager) {
                layoutManager.scrollToPositionWithOffset(position, offset)
            }
        }

        override fun onRemoved(position: Int, count: Int) {
            adapter.notifyItemRangeRemoved(position + 1, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter.notifyItemMoved(fromPosition + 1, toPosition + 1)
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter.notifyItemRangeChanged(position + 1, count, payload)
        }
    }
    /**
     * Receives the result of the UM login flow. It unregisters itself first in both branches, so a
     * later login attempt must register a new callback.
     */
    class LoginCallback(
        private val fragment: RecordListFragment,
    ) : UMLoginManager.UMLoginCallback{
        override fun onSucceed(token: String) {
            UMLoginManager.setUMLoginCallback(null)
            fragment.dismissProgressDialogIfNeeded("")
            // loginUM suspends, so it runs in the fragment's lifecycleScope and is cancelled with
            // the fragment's lifecycle.
            fragment.lifecycleScope.launch {
                val loginInfo = loginUM(token).first
                UMLoginManager.dismiss()
                if (loginInfo) {
                    // On success, the persisted user info is published to the app-wide LiveData as
                    // a successful wrapper. This in turn reaches UserInfoObserver.
                    ShadduckApp.instance?.userInfo?.value =
                        HttpResultWrapper(200, ResponseCodes.SERVICE_RUN_SUCCESS, LoginPersistence.getUserInfo(), false)
                    // A logged-in user with no baby birth date is sent to the baby info screen
                    // before using the timeline.
                    if (ShadduckApp.instance?.userInfo?.value?.data?.babyInfo?.birth.isNullOrEmpty()) {
                        fragment.startActivity(Intent(fragment.context, PhoneBabyInfoActivity::class.java))
                    }
                } else {
                    fragment.startLoginRequest.launch(Intent(fragment.activity, PhoneLoginActivity::class.java))
                }
            }
        }

        override fun onFailed(code: String) {
            UMLoginManager.setUMLoginCallback(null)
            fragment.dismissProgressDialogIfNeeded("")
            // For code "700000" it returns without opening phone login and without calling
            // UMLoginManager.dismiss(). Any other code falls back to the phone login screen.
            if (code == "700000") {
                return
            } else {
                fragment.startLoginRequest.launch(Intent(fragment.activity, PhoneLoginActivity::class.java))
                UMLoginManager.dismiss()
            }
        }
    }
    /**
     * Starts the UM login. The progress dialog is shown before the request, and LoginCallback
     * dismisses it on either outcome.
     */
    class DoLoginAction(
        private val fragment: RecordListFragment,
    ) : () -> Unit {
        override fun invoke() {
            fragment.showProgressDialogIfNeeded()
            UMLoginManager.setUMLoginCallback(LoginCallback(fragment))
                .checkAndRequest()
        }
    }
    /**
     * Double-tapping the view it is attached to smoothly scrolls the record list back to the top.
     * This relies on smoothScroller, which is assigned in onViewCreated.
     */
    class RecordListTouchListener(
        private val fragment: RecordListFragment,
        private val view: View
    ) : View.OnTouchListener {
        private val gestureDetector = GestureDetector(view.context,
            object : GestureDetector.SimpleOnGestureListener() {
                // Returning true from onDown lets the detector keep receiving the gesture. Without
                // it the second tap of a double tap would not be detected.
                override fun onDown(e: MotionEvent): Boolean {
                    return true
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    fragment.smoothScroller.targetPosition = 0
                    fragment.smoothScroller.offset = 0
                    fragment.binding.recordList.layoutManager?.startSmoothScroll(fragment.smoothScroller)
                    return true
                }
            })
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return gestureDetector.onTouchEvent(event)
        }
    }
    /**
     * Shows the progress dialog and reloads the baby list. It stops after showing the dialog when
     * no user id is known.
     */
    class RefreshClickProxy(
        private val fragment: RecordListFragment,
    ) : OnClickListenerProxy() {
        override fun doClick(v: View) {
            fragment.showProgressDialogIfNeeded()
            fragment.recordViewModel.loadBabyList(ShadduckApp.instance?.userInfo?.value?.data?.userId ?: return)
        }
    }
    /**
     * Reacts to each app user-info update. A failed result shows the network error panel with a
     * retry. Unchanged data only dismisses the dialog. A logged-in user leads to a baby-list load.
     * A logged-out user or missing data resets the list to its empty state.
     */
    class UserInfoObserver(
        private val fragment: RecordListFragment,
    ) : Observer<HttpResultWrapper<UserInfoBean>> {
        override fun onChanged(it: HttpResultWrapper<UserInfoBean>?) {
            if (it?.isSuccessful == false) {
                //加载失败
                fragment.dismissProgressDialogIfNeeded("")
                fragment.binding.networkContainer.root.visibility = View.VISIBLE
                // The retry asks the app to refetch user info. The result comes back through this
                // same observer.
                fragment.binding.networkContainer.btnRefresh.setOnClickListener(object : OnClickListenerProxy() {
                    override fun doClick(v: View) {
                        fragment.showProgressDialogIfNeeded()
                        ShadduckApp.instance?.updateUserInfo()
                    }
                })
                return
            }
            fragment.binding.networkContainer.root.visibility = View.GONE

            // Compares with equals against the last stored data, so a repeated identical user info
            // does not trigger another baby-list load.
            if (fragment.userInfo == it!!.data) {
                fragment.dismissProgressDialogIfNeeded("")
                return
            }
            fragment.userInfo = it.data
            fragment.userInfo?.let { userInfo ->
                if (userInfo.userId != -1L) {
                    //加载成功，userInfo有数据
                    if (!fragment.isCurrentFragment || !fragment.isVisible) return@let
                    fragment.recordViewModel.loadBabyList(userInfo.userId)
                } else {
                    //加载成功，用户未登录
                    fragment.dismissProgressDialogIfNeeded("")
                    // A logged-out user cannot pull to refresh. setUserInfo with userId -1 also
                    // hides the add button and empties the records.
                    fragment.binding.refreshContainer.setEnableRefresh(false)
                    fragment.currentBaby = null
                    fragment.babyList.clear()
                    fragment.adapter.setUserInfo(userInfo, null, emptyList())
                }
            } ?: let {
                //加载失败，userInfo返回为空
                fragment.dismissProgressDialogIfNeeded("")
                fragment.currentBaby = null
                fragment.babyList.clear()
                fragment.adapter.setUserInfo(UserInfoBean(), null, emptyList())
            }
        }
    }


    /**
     * Both view models are scoped to the activity, so other fragments of the same activity share
     * their LiveData and loaded state.
     */
    private val recordViewModel: RecordViewModel by activityViewModels()

    private val relativeViewModel: RelativeViewModel by activityViewModels()

    private val doLogin = DoLoginAction(this)

    /**
     * After a successful phone login with a known user id, it sets
     * hasPendingBabyBirthdayValidation.
     */
    private val startLoginRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val userId = ShadduckApp.instance?.userInfo?.value?.data?.userId ?: -1L
            if (userId != -1L) {
                hasPendingBabyBirthdayValidation = true
            }
        }
    }

    /**
     * Handles the baby chosen in BabyListActivity, which returns it as JSON under "key_pass_data".
     * Nothing happens without a logged-in user or a RESULT_OK.
     */
    private val startForSwitchBaby = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val fromRecordList = this
        val currentUserId = userInfo?.userId ?: return@registerForActivityResult
        if (it.resultCode == Activity.RESULT_OK) {
            // Unparsable JSON is logged and treated as no baby (null). If a baby was selected
            // before, that counts as a change and clears the current baby.
            val babyItem: BabyItem? = try {
                Gson().fromJson(it.data?.getStringExtra("key_pass_data"), BabyItem::class.java)
            } catch (e: Exception) {
                LogHelper.w(TAG, "Error getting new current baby from baby list", e)
                null
            }

            if (fromRecordList.currentBaby != babyItem) {
                fromRecordList.currentBaby = babyItem
                LoginPersistence.setCurrentBaby(babyItem)
                // Old records are cleared at once, so the previous baby's records are not shown
                // while the new baby's data loads.
                fromRecordList.adapter.setData(emptyList())

                recordViewModel.loadBabyList(currentUserId)
            }
        }
    }

    private val startForUploadOrModify = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), UploadOrModifyCallback(this))

    /**
     * After the relative list screen returns OK, relatives and records are reloaded. The final
     * true is the same refresh flag used by pull-to-refresh. Missing ids are sent as -1.
     */
    private val startForRelativeList = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val currentUserId = userInfo?.userId ?: -1L
            val currentBabyId = currentBaby?.babyId ?: -1L
            relativeViewModel.loadRelativeList(currentUserId, currentBabyId)
            recordViewModel.loadRecordList(currentUserId, currentBabyId, true)
        }
    }

    /**
     * It runs for any result code. Today's visits are reloaded only when both the user id and the
     * baby id are known (not -1).
     */
    private val startForRelativeVisit = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val currentUserId = userInfo?.userId ?: -1L
        val currentBabyId = currentBaby?.babyId ?: -1L
        if (currentUserId != -1L && currentBabyId != -1L) {
            relativeViewModel.loadRelativeVisitToday(currentUserId, currentBabyId)
        }
    }

    /**
     * Decides where adding a record leads. If the current baby is the user's own profile baby and
     * its birth date is missing, the baby info screen opens. Otherwise the add-record screen opens
     * for the current baby id.
     */
    private val uploadListener = object : OnClickListenerProxy() {
        override fun doClick(v: View?) {
            val currentBabyId: Long = this@RecordListFragment.currentBaby?.babyId ?: -1L
            val currentBabyBirthDay: String? = this@RecordListFragment.userInfo?.babyInfo?.birth
            val currentUserInfoBabyId: Long = this@RecordListFragment.userInfo?.babyInfo?.id ?: -1L
            // Example: current baby id 7, profile baby id 7 and birth "" open the baby info
            // screen. A profile baby id of 8 opens the add screen. With no current baby and no
            // profile baby, both ids are -1, so a missing birth date also leads to baby info.
            if (currentBabyId == currentUserInfoBabyId && (currentBabyBirthDay == null || currentBabyBirthDay.isEmpty())) {
                startActivity(Intent(this@RecordListFragment.context, PhoneBabyInfoActivity::class.java))
            } else {
                val intent = Intent(this@RecordListFragment.context, GrowthRecordAddActivity::class.java).apply {
                    putExtra("key_pass_id", currentBabyId)
                }
                startForUploadOrModify.launch(intent)
            }
        }
    }

    /**
     * It also accepts ActivityCodes.RESULT_DELETED. On that code, records are reloaded only when
     * the current baby is the user's profile baby. The baby list is reloaded after any accepted
     * result.
     */
    internal val startForBabyInfo = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK || result.resultCode == ActivityCodes.RESULT_DELETED) {
            val currentUserId = userInfo?.userId ?: return@registerForActivityResult
            val currentBaby = currentBaby ?: return@registerForActivityResult
            val currentBabyId = currentBaby.babyId
            val babyInfoUpdate = userInfo?.babyInfo?.id == currentBabyId
            if (result.resultCode == Activity.RESULT_OK || babyInfoUpdate) {
                recordViewModel.loadRecordList(currentUserId, currentBabyId, true)
            }
            recordViewModel.loadBabyList(currentUserId)
        }
    }

    /**
     * A single adapter instance lives as long as the fragment. It survives onDestroyView and is
     * attached to each new RecyclerView.
     */
    internal val adapter = RecordListAdapter()

    /**
     * Read from LoginPersistence when the fragment is constructed. The baby-switch result writes
     * it back there.
     */
    private var currentBaby: BabyItem? = LoginPersistence.getCurrentBaby()

    /**
     * The lists below are copies that the adapter reads when it binds the header row. They are
     * filled by the fragment's observers.
     */
    private val babyList = ArrayList<BabyItem>()

    private val relativeList = ArrayList<RelativeItem>()

    private val relativeVisitToday = mutableListOf<RelativeVisitToday>()

    private var userInfo: UserInfoBean? = null

    private var _binding: FragmentRecordListBinding? = null

    /**
     * Non-null only between onCreateView and onDestroyView. Reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Created on the first share and reused for later shares.
     */
    private lateinit var shareView: ShareView

    /**
     * Set by code outside this file. Together with isVisible, it decides whether progress dialogs
     * are shown and whether UserInfoObserver loads the baby list.
     */
    var isCurrentFragment = false

    private var hasPendingBabyBirthdayValidation = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRecordListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Public entry to reload data. It is a no-op until the fragment is added. With refreshData,
     * records are reloaded only when the current baby is the user's profile baby. The baby list is
     * reloaded whenever a user id is known.
     */
    fun forceRefresh(refreshData: Boolean) {
        if (!isAdded) {
            return
        }

        val currentUserId = userInfo?.userId ?: -1L
        if (refreshData) {
            val userInfoBabyId = userInfo?.babyInfo?.id ?: -1L
            val currentBabyId = currentBaby?.babyId ?: -1L
            if (userInfoBabyId != -1L && userInfoBabyId == currentBabyId) {
                // The id check above ensures currentBaby is non-null here, because a null baby
                // gives -1, which fails the check.
                recordViewModel.loadRecordList(currentUserId, currentBaby!!.babyId, true)
            }
        }

        if (currentUserId != -1L) {
            recordViewModel.loadBabyList(currentUserId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleContainer.root.setBackgroundColor(ResourceUtil.getColor(R.color.white1))
        // The scroller is shared by the double-tap scroll, the comment-dialog scroll and the
        // snapping below. It must be assigned before any of these run.
        val smoothScroller = LinearSmoothScrollWithDuration(view.context, 100)
        smoothScroller.attach(binding.recordList)
        this.smoothScroller = smoothScroller

        // After a gesture on the title bar ends without a snap, this nudges the list so a row is
        // not left half-hidden under the floating title. It does nothing while the title is
        // hidden.
        binding.titleContainer.root.setOnTouchListener(object : SnappingTouchListener(smoothScroller) {
            override fun skipOnTouch() = !binding.titleContainer.root.isVisible
            override fun onSnappingFail(userInTouch: Boolean, userInFling: Boolean) {
                if (userInTouch) {
                    return
                }

                // While flinging, the fling's target Y is used, because the current Y is still
                // changing.
                val scrollY = if (userInFling) smoothScroller.targetPositionY else smoothScroller.currentPositionY

                @Suppress("NAME_SHADOWING")
                val recordList = this@RecordListFragment.binding.recordList
                val top = binding.titleContainer.root.height
                // The first visible row index minus one is looked up as an adapter position.
                // NO_POSITION (-1) gives -2, which finds no holder.
                val firstPosition = (recordList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() - 1

                val holder = recordList.findViewHolderForAdapterPosition(firstPosition)
                when (holder) {
                    is DataViewHolder -> {
                        // Example: title height 120 and holder bottom 80 give deltaY 40. The list
                        // scrolls 40 pixels so the row's bottom lines up with the title's bottom
                        // edge.
                        val deltaY = top - holder.itemView.bottom
                        if (scrollY > 0 && scrollY < top || scrollY <= 0 && deltaY > 0) {
                            recordList.smoothScrollBy(0, deltaY)
                        }
                    }
                    null -> {
                        // When no holder exists at that position and a later row is the first
                        // completely visible one, the list scrolls back by its whole offset, which
                        // returns it to the top.
                        val firstCompletelyPosition = (recordList.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() - 1
                        if (firstCompletelyPosition > firstPosition) {
                            val deltaY = recordList.computeVerticalScrollOffset()
                            recordList.smoothScrollBy(0, -deltaY)
                        }
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        })
        binding.titleContainer.btnBack.visibility = View.GONE
        binding.titleContainer.btnChecked.visibility = View.GONE
        binding.titleContainer.btnOperation.visibility = View.GONE
        binding.titleContainer.title.visibility = View.VISIBLE
        binding.titleContainer.subTitle.visibility = View.VISIBLE
        binding.networkContainer.btnRefresh.visibility = View.VISIBLE

        binding.btnAdd.setOnClickListener(uploadListener)

        // The list size does not depend on item content, so fixed size is allowed. Item changes
        // still go through adapter notifications.
        binding.recordList.setHasFixedSize(true)
        binding.recordList.adapter = adapter
        binding.recordList.layoutManager = LinearLayoutManager(context)

        binding.recordList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateTitleState()
            }

            override fun onScrollStateChanged(recycleView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recycleView, newState)

                updateTitleState()

                // When the list is idle and cannot scroll further down, the next page is
                // requested. The isLoadingMore guard keeps repeated idle events from sending
                // duplicate requests. It is set before the call, and the setter also refreshes the
                // footer.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!binding.recordList.canScrollVertically(1)) { // scroll to end
                        if (recordViewModel.hasMore && !adapter.isLoadingMore) {
                            adapter.isLoadingMore = true
                            recordViewModel.loadRecordList(
                                userInfo?.userId ?: -1L,
                                currentBaby?.babyId ?: -1L
                            )
                        }
                    }
                }
            }

            // The floating title is hidden only while the header row 0 is completely visible. Its
            // text follows the last completely visible record. getItem returns null for the
            // header, the footer and NO_POSITION, so those leave the text unchanged.
            private fun updateTitleState() {
                val layoutManager = binding.recordList.layoutManager as LinearLayoutManager
                val lastCompletelyVisibleIndex = layoutManager.findLastCompletelyVisibleItemPosition()
                val firstCompletelyVisibleIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
                binding.titleContainer.root.isVisible = firstCompletelyVisibleIndex != 0

                val item = adapter.getItem(lastCompletelyVisibleIndex)
                if (item != null) {
                    binding.titleContainer.title.text = item.time
                    binding.titleContainer.subTitle.text = item.babyTime
                }
            }
        })

        // Every observer is bound to viewLifecycleOwner, so it stops with the view and is
        // registered again with each new view.
        ShadduckApp.instance?.userInfo?.observe(viewLifecycleOwner, UserInfoObserver(this))
        recordViewModel.babyList.observe(viewLifecycleOwner, BabyListObserver(this))
        relativeViewModel.relativeList.observe(viewLifecycleOwner, RelativeListObserver(this))
        relativeViewModel.relativeVisitToday.observe(viewLifecycleOwner, object: Observer<HttpResultWrapper<List<RelativeVisitToday>>>{
            override fun onChanged(value: HttpResultWrapper<List<RelativeVisitToday>>) {
                val data = value.data
                // A failed load keeps the previous visits. A successful non-null list replaces
                // them and sends a "type_visit" payload to header row 0.
                if (!value.isSuccessful) {
                    LogHelper.w(TAG, "Failed to load relative visit today list", value)
                    return
                }
                if (data != null) {
                    relativeVisitToday.clear()
                    relativeVisitToday.addAll(data)
                    adapter.notifyItemChanged(0, listOf("type_visit", data))
                }
            }
        })
        recordViewModel.recordList.observe(viewLifecycleOwner, RecordListObserver(this))

        // Refresh requires a logged-in user. Without one, the listener returns at once.
        binding.refreshContainer.setOnRefreshListener {
            val userId = userInfo?.userId ?: return@setOnRefreshListener
            recordViewModel.loadBabyList(userId)
            recordViewModel.loadRecordList(userId, currentBaby?.babyId ?: -1L, true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * A dialog is shown only while this fragment is visible and marked current.
     */
    private fun showProgressDialogIfNeeded() {
        if (isVisible && isCurrentFragment) {
            UiUtils.showSimpleProgressDialogSafe(context, "")
        }
    }

    /**
     * A non-empty hint shows a toast and leaves any dialog open. An empty hint dismisses the
     * dialog. Both do nothing while the fragment is hidden.
     */
    private fun dismissProgressDialogIfNeeded(replaceHint: String) {
        if (!isVisible) {
            return
        }
        if (replaceHint.isNotEmpty()) {
            UiUtils.showToastSafe(context, replaceHint)
        } else {
            UiUtils.dismissSimpleProgressDialogSafe(context)
        }
    }

    private lateinit var smoothScroller: LinearSmoothScrollWithDuration

    /**
     * Row layout: with no records there is one empty row. Otherwise adapter row 0 is the user
     * header, rows 1..n are records at data index row-1, and the last row is the loading footer.
     * It is an inner class, so it reads and launches through the fragment's state.
     */
    internal inner class RecordListAdapter(
        val dataList: MutableList<GrowthRecord> = ArrayList()
    ) : RecyclerView.Adapter<BaseViewHolder>() {

        /**
         * Ids of records whose comments are expanded. setData keeps only ids that are still in the
         * list and clears the set when the list becomes empty.
         */
        internal val commentUnfoldedSet = mutableSetOf<Long>()

        /**
         * Maps an adapter position to a record. For example, with 3 records, positions 1–3 give
         * data indexes 0–2, while 0, 4 and -1 give null.
         */
        fun getItem(position: Int): GrowthRecord? {
            val index = position - 1
            if (index < 0 || index >= dataList.size) {
                return null
            }
            return dataList[index]
        }

        var isLoadingMore = false
        set(value) {
            field = value
            // The footer is the last row, so changing the flag rebinds it with the new loading
            // state.
            notifyItemChanged(itemCount - 1)
        }

        fun setUserInfo(userInfo: UserInfoBean, currentBaby: BabyItem?, babyList: List<BabyItem>) {
            if (userInfo.userId == -1L) {
                binding.btnAdd.visibility = View.GONE
                setData(emptyList())
            } else {
                // The payload order (userInfo, currentBaby, babyList) is the three-element shape
                // that the UserInfoBean branch of the payload bind expects.
                notifyItemChanged(0, listOf(userInfo, currentBaby, babyList))
            }
        }

        fun setData(newDataList: List<GrowthRecord>) {
            // An empty list takes a full reset instead of a diff. This is needed because the item
            // count drops to a single empty row and the view types of all rows change.
            if (newDataList.isEmpty()) {
                dataList.clear()
                notifyDataSetChanged()
                commentUnfoldedSet.clear()
                if (binding.recordList.hasPendingAdapterUpdates()) {
                    binding.recordList.requestLayout()
                }
                return
            }
            val recordIdList = newDataList.map { it.id }
            commentUnfoldedSet.retainAll(recordIdList)

            val diffCallback = SetDataDiffCallback(this, newDataList)

            // The diff is computed while dataList still holds the old items. The old list is
            // replaced only after the updates are dispatched.
            val calculateDiff = DiffUtil.calculateDiff(diffCallback)
            calculateDiff.dispatchUpdatesTo(SetDataListUpdateCallback(this))
            dataList.clear()
            dataList.addAll(newDataList)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                TYPE_EMPTY -> {
                    EmptyViewHolder(
                        this,
                        layoutInflater.inflate(R.layout.item_record_list_empty, parent, false)
                    )
                }
                TYPE_USER -> {
                    UserViewHolder(
                        this,
                        layoutInflater.inflate(R.layout.item_record_list_user, parent, false)
                    )
                }
                TYPE_FOOTER -> {
                    FooterViewHolder(
                        this,
                        layoutInflater.inflate(R.layout.item_record_list_footer, parent, false)
                    )
                }
                TYPE_MEASURE_RESULT -> {
                    val root =
                        layoutInflater.inflate(R.layout.item_record_list_measure_result, parent, false)
                    // For measurement results, only the image view is passed as a clickable view.
                    val clickableView = root.findViewById<View>(R.id.image)
                    DataViewHolder(
                        this,
                        root,
                        listOf(clickableView)
                    )
                }
                else -> {
                    val root =
                        layoutInflater.inflate(R.layout.item_record_list_data, parent, false) as ConstraintLayout
                    // Data view types are the media count plus 2. For example, TYPE_DATA_3 (5)
                    // builds 5 - 2 = 3 image views.
                    val imageCount = viewType - 2
                    val imageList = ArrayList<RecordSelectedImageView>(imageCount)
                    repeat(imageCount) {
                        imageList += RecordSelectedImageView(parent.context).apply {
                            id = View.generateViewId()
                            layoutParams = ViewGroup.LayoutParams(0, 0) // 0 for MATCH_CONSTRAINT to fill available space
                            scaleType = ImageView.ScaleType.CENTER_CROP
                            setCornerRadius(ResourceUtil.getDimensionPixelSize(R.dimen.padding_small1))
                        }
                    }
                    // Lays the image views out between the date view and the content view with the
                    // given spacing.
                    ImageLayoutHelper.constraintImages(root, imageList, R.id.recordDate, R.id.content, ResourceUtil.getDimensionPixelSize(R.dimen.padding_normal6))

                    DataViewHolder(
                        this,
                        root,
                        imageList
                    )
                }
            }
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            if (holder is FooterViewHolder) {
                holder.bindLoadingState(isLoadingMore)
            } else if (holder is UserViewHolder) {
                // The header always reads the fragment's current lists. If no user info is present
                // yet, a blank UserInfoBean is used.
                holder.bindUserInfo(userInfo ?: UserInfoBean(), currentBaby, babyList)
                holder.setRelativeList(relativeList)
                holder.setRelativeVisitToday(relativeVisitToday)
            }

            // -1 is passed as the permission when no baby is selected. Each row that holds a
            // record is bound with its data index and the full list.
            val permission = currentBaby?.permission ?: -1
            val record = getItem(position)
            if (record != null) {
                holder.bind(record, position - 1, dataList)
                if (holder is DataViewHolder) {
                    holder.updatePermission(permission)
                }
            }

            if (holder is EmptyViewHolder) {
                holder.updatePermission(permission)
            }
        }

        /**
         * Partial binds. An empty payload list means a full bind. List payloads are routed by
         * their first element: a BabyItem updates permissions on data rows, a "type_relative" or
         * "type_visit" tag updates the header, and a three-element list starting with UserInfoBean
         * rebinds the header. Other payloads fall through to super, which in RecyclerView.Adapter
         * performs a full bind.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
                return
            }

            for (payload in payloads) {
                if (holder is DataViewHolder && payload is CommentListPayload) {
                    holder.updateCommentList(payload.data ?: emptyList())
                }
                if (payload is List<*>) {
                    val firstElement = payload[0]
                    if (firstElement is BabyItem) {
                        if (holder is DataViewHolder) {
                            holder.updatePermission(firstElement.permission)
                        }
                    } else if (firstElement is String && holder is UserViewHolder) {
                        if (firstElement == "type_relative") {
                            @Suppress("UNCHECKED_CAST")
                            holder.setRelativeList(payload[1] as List<RelativeItem>)
                        } else if (firstElement == "type_visit") {
                            @Suppress("UNCHECKED_CAST")
                            val value = payload[1] as List<RelativeVisitToday>
                            holder.setRelativeVisitToday(value)
                        }
                    } else if (
                        firstElement is UserInfoBean &&
                        payload.size == 3 &&
                        holder is UserViewHolder
                    ) {
                        @Suppress("UNCHECKED_CAST")
                        holder.bindUserInfo(firstElement, payload[1] as? BabyItem, payload[2] as List<BabyItem>)
                    } else {
                        super.onBindViewHolder(holder, position, payloads)
                    }
                } else {
                    super.onBindViewHolder(holder, position, payloads)
                }
            }
        }

        override fun getItemCount(): Int {
            // a single empty row without data,
            // otherwise a user header row and a loading-more footer row around the records
            return if (dataList.isEmpty()) 1 else dataList.size + 2
        }

        /**
         * With no records, or with a logged-out user (userId -1), every row uses the empty type.
         */
        override fun getItemViewType(position: Int): Int {
            if (dataList.isEmpty() || userInfo?.userId == -1L) {
                return TYPE_EMPTY
            }
            if (position == 0) {
                return TYPE_USER
            }
            if (position == itemCount - 1) {
                return TYPE_FOOTER
            }

            val record = dataList[position - 1]
            if (record.type == 1) {
                return TYPE_MEASURE_RESULT
            }
            // Media counts 1 to 8 each have their own type, and any other count uses TYPE_DATA_9.
            // A separate type per count lets recycled holders keep their pre-built image views.
            return when (record.remoteMedias.size) {
                1 -> TYPE_DATA_1
                2 -> TYPE_DATA_2
                3 -> TYPE_DATA_3
                4 -> TYPE_DATA_4
                5 -> TYPE_DATA_5
                6 -> TYPE_DATA_6
                7 -> TYPE_DATA_7
                8 -> TYPE_DATA_8
                else -> TYPE_DATA_9
            }
        }

        internal fun onLogin() {
            doLogin()
        }

        /**
         * The baby's JSON, the user's role and the permission are added only when both the user id
         * and the current baby are known. The role comes from the relative entry matching the user
         * id, or "" if there is none. The screen is launched either way.
         */
        internal fun onCheckBabyInfo() {
            val intent = Intent(context, PhoneBabyInfoActivity::class.java)
            val baby = currentBaby
            val userId = userInfo?.userId
            if (userId != null) {
                val userRole = relativeList.find { it.userId == userId }?.roleName ?: ""
                if (baby != null) {
                    intent.putExtra("key_pass_data", Gson().toJson(baby))
                    intent.putExtra("key_pass_role", userRole)
                    intent.putExtra("key_pass_data1", baby.permission)
                }
            }
            startForBabyInfo.launch(intent)
        }

        /**
         * This and onCheckRelativeList do nothing when no baby is selected.
         */
        internal fun onCheckVisitList() {
            val baby = currentBaby ?: return
            val intent = Intent(context, RelativeRecentVisitActivity::class.java)
            intent.putExtra("key_pass_id", baby.babyId)
            startForRelativeVisit.launch(intent)
        }

        internal fun onCheckRelativeList() {
            val baby = currentBaby ?: return
            val intent = Intent(context, MyRelativeActivity::class.java)
            intent.putExtra("key_pass_data1", baby.nickName)
            intent.putExtra("key_pass_id", baby.babyId)
            intent.putExtra("key_pass_data", baby.permission)
            startForRelativeList.launch(intent)
        }

        /**
         * Reuses the add-button logic. The view argument is null because doClick does not read it.
         */
        internal fun onUpload() {
            uploadListener.doClick(null)
        }

        internal fun onDeleteRecord(record: GrowthRecord) {
            val userId = userInfo?.userId ?: return
            recordViewModel.deleteRecord(record, userId, RecordDeleteCallback(this))
        }

        /**
         * Type 0 records fetch a share link first, while a progress dialog is shown. Other types
         * share the first media's targetUrl directly, and do nothing when there is no media or no
         * URL.
         */
        internal fun onShare(record: GrowthRecord, userId: Long, bmp: Bitmap? = null) {
            if (record.type == 0) {
                showProgressDialogIfNeeded()
                recordViewModel.getShareLink(record.id, userId, ShareLinkCallback(this, record, bmp))
            } else {
                record.remoteMedias.getOrNull(0)?.targetUrl?.let {
                    val babyName = ShadduckApp.instance?.userInfo?.value?.data?.babyInfo?.nickname ?: "您的宝宝"
                    doShare(record.id, it, "${babyName}的发育测评报告", "了解宝宝的发育水平，妈妈们都在测哦")
                }
            }
        }

        internal fun onSwitchBaby() {
            if (babyList.isEmpty()) {
                return
            }

            startForSwitchBaby.launch(Intent(context, BabyListActivity::class.java).apply {
                putExtra("key_pass_data", Gson().toJson(babyList))
            })
        }

        internal fun onAddLike(recordId: Long, userId: Long) {
            recordViewModel.addLike(recordId, userId, AddLikeCallback(this, recordId, userId))
        }

        /**
         * Needs an attached activity. The single ShareView gets a new callback and new fields on
         * each call and is shown over the activity's content view.
         */
        internal fun doShare(recordId: Long, shareUrl: String, shareTitle: String, shareDesc: String, bmp: Bitmap? = null) {
            val activity = this@RecordListFragment.activity ?: return
            if (!this@RecordListFragment::shareView.isInitialized) {
                shareView = ShareView(activity, null)
            }
            shareView.setShareCallback(ShareCallback(this@RecordListAdapter, recordId, shareTitle, shareDesc, shareUrl, bmp))
            shareView.setShareTitle(shareTitle)
            shareView.setShareDesc(shareDesc)
            shareView.setShareUrl(shareUrl)
            shareView.setShareThumbnail(bmp)
            shareView.show(activity.findViewById(android.R.id.content))
        }

        internal fun onEditRecord(record: GrowthRecord) {
            val intent = Intent(context, GrowthRecordAddActivity::class.java).apply {
                putExtra("key_pass_data", Gson().toJson(record))
                putExtra("key_pass_id", currentBaby?.babyId ?: -1L)
            }
            startForUploadOrModify.launch(intent)
        }

        internal fun onCancelLike(recordId: Long, userId: Long) {
            recordViewModel.cancelLike(recordId, userId, CancelLikeCallback(this, recordId))
        }

        /**
         * Scrolls the commented row to just below the floating title by using the title's height
         * as the offset.
         */
        internal fun onShowCommentDialog(adapterPosition: Int) {
            smoothScroller.setTargetPosition(adapterPosition)
            smoothScroller.setOffset(binding.titleContainer.root.height)
            binding.recordList.layoutManager?.startSmoothScroll(smoothScroller)
        }

        internal fun onAddComment(recordId: Long, userId: Long, content: String) {
            recordViewModel.addComment(recordId, userId, content, AddCommentCallback(this, recordId, userId))
        }

        internal fun onDeleteComment(userId: Long, comment: ItemComment) {
            showProgressDialogIfNeeded()
            recordViewModel.deleteComment(comment, userId, DeleteCommentCallback(this, comment))
        }

        internal fun onInviteRelativeClick() {
            val activity = this@RecordListFragment.activity ?: return
            val userInfoData = userInfo
            val babyInfoData = currentBaby
            // && binds tighter than ||. The hint is shown when the user info says logged out
            // (userId -1) or when no baby is selected. With a baby but null user info, the request
            // goes ahead with user id -1.
            if (userInfoData != null && userInfoData.userId == -1L || babyInfoData == null) {
                dismissProgressDialogIfNeeded("用户信息或宝宝信息错误")
                return
            }
            showProgressDialogIfNeeded()
            relativeViewModel.getInviteLink(
                userInfoData?.userId ?: -1L,
                babyInfoData.babyId,
                InviteLinkCallback(this, babyInfoData, activity)
            )
        }

        /**
         * Finds the record by id, and does nothing if the id is not in the list. Null data keeps
         * the existing comments but still rebinds the row's comment list.
         */
        internal fun updateCommentList(recordId: Long, data: List<ItemComment>?) {
            val i = dataList.indexOfFirst { it.id == recordId }
            if (i == -1) {
                return
            }
            if (data != null) {
                dataList[i].commentList = data
            }
            val recyclerViewPosition = i + 1 // offset by the user header row
            notifyItemChanged(recyclerViewPosition, CommentListPayload(dataList[i].commentList))
        }
    }

    /**
     * A data class, so DiffUtil and payload consumers compare payloads by their comment list.
     */
    private data class CommentListPayload(val data: List<ItemComment>?)

    companion object {
        private const val TAG = "RecordListFragment"

        /**
         * The fixed row types use 101–104, outside the 3–11 range of the data types, so they
         * cannot be confused with an image-count type.
         */
        private const val TYPE_EMPTY = 101
        private const val TYPE_USER = 102
        private const val TYPE_FOOTER = 103
        private const val TYPE_MEASURE_RESULT = 104
        /**
         * Each data type equals its image count plus 2. onCreateViewHolder depends on this to
         * compute how many image views to create.
         */
        private const val TYPE_DATA_1 = 3
        private const val TYPE_DATA_2 = 4
        private const val TYPE_DATA_3 = 5
        private const val TYPE_DATA_4 = 6
        private const val TYPE_DATA_5 = 7
        private const val TYPE_DATA_6 = 8
        private const val TYPE_DATA_7 = 9
        private const val TYPE_DATA_8 = 10
        private const val TYPE_DATA_9 = 11
    }
}
