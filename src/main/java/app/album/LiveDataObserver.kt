/*
 * Routes LiveData emissions to many screens through one Observer type. Each public constructor
 * ties one screen type to a fixed case number, and onChanged switches on that number, casts both
 * the screen and the emitted value, and updates that screen's views and adapters. Most cases take
 * an HttpResultWrapper: they dismiss a loading dialog, stop a pull-to-refresh, choose between an
 * error view, an empty view and the content by isBusinessSuccess and by whether the data is empty,
 * then refill an adapter. Cases 20 to 23 and the default case are handled in private methods. A
 * screen's binding and adapter must exist before a value arrives, since many cases read them at
 * once with !! or direct access.
 */
package app.album

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.util.valueIterator
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.coupon.CouponActivity
import app.coupon.CouponBean
import com.cyvofen.x.shadduck.courses.CourseDetailActivity
import com.cyvofen.x.shadduck.growth.relative.MyRelativeActivity
import com.cyvofen.x.shadduck.growth.relative.RelativeRecentVisitActivity
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import com.cyvofen.x.shadduck.measure.MeasureActivity
import com.cyvofen.x.shadduck.message.MessageType
import com.cyvofen.x.shadduck.order.MyOrderActivity
import com.cyvofen.x.shadduck.personal_info.PhonePersonalInfoActivity
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import com.google.gson.JsonObject
import app.config.AppConfig
import app.courses.ClassItem
import app.courses.ClassListDiffCallback
import app.courses.CourseInfoFragment
import app.courses.CourseVideoFragment
import app.courses.MeasureRequest
import app.courses.VideoListFragment
import app.jump2.ImageLoader
import app.jump2.ResUtils
import app.growth.relative.RelativeItem
import app.growth.relative.RelativeVisitToday
import app.home.BoxFragment
import app.home.BoxItem
import app.home.HomeCoursesFragment
import app.home.LayoutScrollListener
import app.home.ModuleFragment
import app.login.ui.ServiceConfig
import app.http.HttpResultWrapper
import app.userh5.UserH5Fragment
import app.message.ui.ActivityNotificationMessageItem
import app.message.ui.AdapterListUpdateCallback
import app.message.ui.CampMessageFragment
import app.message.ui.CampMessageItem
import app.message.ui.ConfigDiffCallback
import app.message.ui.GrowthRecordFragment
import app.message.ui.GrowthRecordMessageItem
import app.message.ui.ImportantHintFragment
import app.message.ui.ImportantHintMessageItem
import app.message.ui.NotificationListFragment
import app.message.ui.PushSettingsFragment
import app.message.ui.MessageDiffCallback
import app.message.ui.MessageItem
import app.message.ui.MessageListFragment
import app.message.ui.MessageSubscribe
import app.message.ui.NotificationMessageListFragment
import app.message.ui.RecordDiffCallback
import measure.BabyInfoFragment
import measure.MeasureFragment
import measure.MeasureFragment2
import measure.MeasureQuestionnaire
import measure.MeasureResult
import measure.QuestionFragment
import app.model.ClassLesson
import app.model.UserInfo2
import app.order.bean.OrderBean
import app.order.bean.OrderDiffCallback
import java.util.Collections

/**
 * The private constructor pairs a case number with the screen it updates. onChanged dispatches on
 * that number alone, so target's real type must match the case, or the cast in that branch throws
 * ClassCastException.
 */
class LiveDataObserver private constructor(
    @JvmField val caseId: Int,
    @JvmField val target: Any
) : Observer<Any?> {
    /**
     * Each secondary constructor fixes the case for one screen type, so callers choose the
     * behaviour only through the argument's static type.
     */
    constructor(targetFragment: MonthVideoFragment) : this(0, targetFragment)
    constructor(targetFragment: CollectionFragment) : this(1, targetFragment)
    constructor(targetActivity: CouponActivity) : this(2, targetActivity)
    constructor(targetActivity: CourseDetailActivity) : this(3, targetActivity)
    constructor(targetActivity: com.cyvofen.x.shadduck.courses.MeasureActivity) : this(4, targetActivity)
    constructor(targetFragment: VideoListFragment) : this(5, targetFragment)
    constructor(targetActivity: MyRelativeActivity) : this(6, targetActivity)
    constructor(targetActivity: RelativeRecentVisitActivity) : this(7, targetActivity)
    constructor(targetFragment: HomeCoursesFragment) : this(8, targetFragment)
    constructor(targetFragment: BoxFragment) : this(9, targetFragment)
    constructor(targetFragment: ModuleFragment) : this(10, targetFragment)
    constructor(targetActivity: PhoneLoginActivity) : this(11, targetActivity)
    constructor(targetActivity: MeasureActivity) : this(12, targetActivity)
    constructor(targetFragment: QuestionFragment) : this(13, targetFragment)
    constructor(targetFragment: BabyInfoFragment) : this(14, targetFragment)
    constructor(targetFragment: CampMessageFragment) : this(15, targetFragment)
    constructor(targetFragment: MessageListFragment) : this(16, targetFragment)
    /**
     * The numbers do not follow constructor order: this screen takes 21, while
     * NotificationListFragment below takes 20.
     */
    constructor(targetFragment: NotificationMessageListFragment) : this(21, targetFragment)
    constructor(targetFragment: GrowthRecordFragment) : this(17, targetFragment)
    constructor(targetFragment: ImportantHintFragment) : this(18, targetFragment)
    constructor(targetFragment: PushSettingsFragment) : this(19, targetFragment)
    constructor(targetFragment: NotificationListFragment) : this(20, targetFragment)
    constructor(targetActivity: MyOrderActivity) : this(22, targetActivity)
    constructor(targetActivity: PhonePersonalInfoActivity) : this(23, targetActivity)
    /**
     * 24 has no branch of its own in onChanged and reaches the else handler, onLoginStateChanged.
     */
    constructor(targetFragment: UserH5Fragment) : this(24, targetFragment)

    /**
     * Values arrive typed Any? and each branch casts them. Generic arguments such as List<Album>
     * are erased, so the cast checks only the outer type, and a wrong element type surfaces later
     * as a ClassCastException where an element is used.
     */
    override fun onChanged(t: Any?) {
        when(caseId) {
            // Album screen: the view held as headerBar shows on a failed call and the view held as
            // contentItem shows on an empty list. A non-empty list goes to
            // AlbumAdapter.replaceAlbums.
            0 -> {
                val fm = target as MonthVideoFragment
                val r = t as HttpResultWrapper<List<Album>>
                UiUtils.dismissDialog(fm.context)
                // If the fragment's binding is already null, this returns right after the dialog
                // is dismissed, so the refresh indicator and views are left untouched.
                val binding = fm.binding ?: return
                binding.refreshLayout.finishRefresh()
                if (!r.isBusinessSuccess()) {
                    binding.headerBar.rootView.visibility = View.VISIBLE
                } else {
                    binding.headerBar.rootView.visibility = View.GONE
                    // A null data field is treated like an empty list.
                    val items = r.data ?: listOf()
                    if (items.isEmpty()) {
                        binding.contentItem.rootView.visibility = View.VISIBLE
                    } else {
                        binding.contentItem.rootView.visibility = View.GONE
                        (binding.recyclerList.adapter as AlbumAdapter).replaceAlbums(items)
                    }
                }
            }
            // The collection screen uses the views the other way round from case 0: contentItem
            // marks failure and headerBar marks an empty result. wordItem's primary text shows
            // only when there are items.
            1 -> {
                val fm = target as CollectionFragment
                val r = t as HttpResultWrapper<List<VideoItem>>
                UiUtils.dismissDialog(fm.context)
                val binding = fm.binding ?: return
                binding.refreshLayout.finishRefresh()
                if (!r.isBusinessSuccess()) {
                    binding.contentItem.rootView.visibility = View.VISIBLE
                } else {
                    binding.contentItem.rootView.visibility = View.GONE
                    val items = r.data ?: listOf()
                    if (items.isEmpty()) {
                        binding.headerBar.rootView.visibility = View.VISIBLE
                        binding.wordItem.primaryText.visibility = View.GONE
                    } else {
                        binding.headerBar.rootView.visibility = View.GONE
                        binding.wordItem.primaryText.visibility = View.VISIBLE
                    }
                    val adapter = fm.adapter
                    // The diff runs while adapter.items still holds the old list, because
                    // VideoDiffCallback compares the adapter's current items with the new
                    // ones. The items are replaced only afterwards (an empty list empties it).
                    DiffUtil.calculateDiff(VideoDiffCallback(adapter, items)).dispatchUpdatesTo(adapter)
                    adapter.items.clear()
                    adapter.items.addAll(items)
                }
            }
            2 -> {
                val a = target as CouponActivity
                val r = t as HttpResultWrapper<List<CouponBean>>
                a.binding.refreshContainer.finishRefresh()

                // On failure the error view shows and the list is made INVISIBLE, so it keeps its
                // space in the layout.
                val valid = r.isBusinessSuccess()
                a.binding.networkError.visibility = if (valid) View.GONE else View.VISIBLE
                a.binding.couponList.visibility = if (valid) View.VISIBLE else View.INVISIBLE

                if (r.isBusinessSuccess()) {
                    // A null data field leaves the old coupons in the adapter. The empty check
                    // below still counts it as empty, so the list is hidden and the empty logo and
                    // text show.
                    if (r.data != null) {
                        val adapter = a.adapter
                        adapter.items.clear()
                        adapter.items.addAll(r.data!!)
                        adapter.notifyDataSetChanged()
                    }

                    // For example, three coupons give empty=false, so the list shows and both
                    // empty views are GONE. Null data or an empty list gives empty=true.
                    val empty = r.data?.isEmpty() ?: true
                    a.binding.couponList.visibility = if (!empty) View.VISIBLE else View.INVISIBLE
                    a.binding.emptyLogo.visibility = if (empty) View.VISIBLE else View.GONE
                    a.binding.emptyText.visibility = if (empty) View.VISIBLE else View.GONE
                }
            }
            // Course detail: the lesson list is searched for the lesson the activity is showing,
            // matched on both lessonId and classId, and that fresh copy replaces a.currentClass.
            3 -> {
                val a = target as CourseDetailActivity
                val r = t as HttpResultWrapper<List<ClassLesson>>
                UiUtils.dismissDialog(a)
                // contentBinding is the failure view here. A failed call only shows it and leaves
                // the current fragment in place.
                a.binding.contentBinding.rootView.visibility = if (r.isBusinessSuccess()) View.GONE else View.VISIBLE
                if (r.isBusinessSuccess()) {
                    r.data?.let {
                        // Refresh crt class info
                        val crt = it.find { cell ->
                            cell.lessonId == a.currentClass.lessonId && cell.classId == a.currentClass.classId
                        }

                        if (crt == null) {
                            Logger.info("CourseDetailActivity", "Refresh class list in CourseDetail found no current class")
                            UiUtils.showToastCentered(a, "课程数据错误")
                            a.finish()
                            // This return sits inside the inline let lambda, so it exits onChanged
                            // entirely, after finish() has been called.
                            return
                        }

                        a.currentClass = crt

                        // Refresh all class status in our list
                        if (crt.entryState == 2) {
                            a.refreshHandler.scheduleNextRefresh(it)
                        }

                        // Setup fragment view; entry state 3 marks a finished class
                        if (!a.stateSaved) {
                            val finished = (a.currentClass.entryState == 3).toString()
                            CyaStatsHelper.logEvent(
                                eventName = "showClassDetail",
                                param = HashMap(mapOf("finished" to finished)),
                                eventType = VideoHeatmapStats.HeatmapAction.ENTER.toEventType()
                            )

                            // For example, entryState 3 puts CourseVideoFragment into cc_fragment,
                            // while 0, 1, 2 or any other value puts CourseInfoFragment.
                            val f = if (a.currentClass.entryState == 3) {
                                CourseVideoFragment()
                            } else {
                                CourseInfoFragment()
                            }
                            a.supportFragmentManager.beginTransaction().replace(
                                R.id.cc_fragment,
                                f
                            ).commit()
                        }
                    } ?: run {
                        UiUtils.showToastCentered(a, "课程数据错误")
                        a.finish()
                    }
                }
            }
            // Measure requests: the footer is the failure view. A successful result with a null or
            // empty list closes the activity; otherwise the adapter is refilled and redrawn in
            // full.
            4 -> {
                val a = target as com.cyvofen.x.shadduck.courses.MeasureActivity
                val r = t as HttpResultWrapper<List<MeasureRequest>?>
                a.binding.includedFooter.rootView.visibility = if (r.isBusinessSuccess()) View.GONE else View.VISIBLE
                a.binding.refreshLayout.finishRefresh()
                if (r.isBusinessSuccess()) {
                    val openable = r.data?.isNotEmpty() ?: false

                    if (!openable) {
                        Logger.info("MeasureActivity ", "Empty measure request data, exit now")
                        a.finish()
                    } else {
                        val adapter = a.adapter
                        adapter.items.clear()
                        // The !! holds because openable is true only when data is non-null and
                        // non-empty.
                        adapter.items.addAll(r.data!!)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            // Class video list: the diff is computed against adapter.videos before they are
            // replaced, and the updates are dispatched after the swap, so the adapter already
            // holds the new rows when told which positions changed. Null data counts as an empty
            // list and clears the adapter.
            5 -> {
                val f = target as VideoListFragment
                val r = t as HttpResultWrapper<List<ClassItem>>
                // The binding must be non-null here; otherwise the !! throws NullPointerException.
                f.binding!!.networkError.root.visibility = if (r.isBusinessSuccess()) View.GONE else View.VISIBLE
                if (r.isBusinessSuccess()) {
                    val adapter = f.adapter
                    val cells = r.data.orEmpty()
                    val result =
                        DiffUtil.calculateDiff(ClassListDiffCallback(adapter, cells))
                    adapter.videos.clear()
                    adapter.videos.addAll(cells)
                    result.dispatchUpdatesTo(adapter)
                }
            }
            // Relatives list: titleBar is the failure view. On success the adapter's updateItems
            // gets the list, or an empty list in place of null.
            6 -> {
                val a = target as MyRelativeActivity
                val r = t as HttpResultWrapper<List<RelativeItem>?>
                UiUtils.dismissDialog(a)
                a.binding.refreshLayout.finishRefresh()
                if (!r.isBusinessSuccess()) {
                    a.binding.titleBar.rootView.visibility = View.VISIBLE
                } else {
                    a.binding.titleBar.rootView.visibility = View.GONE
                    a.adapter.updateItems(r.data ?: listOf())
                }
            }
            // Recent visits: footer marks a failure, and header marks an empty list after a
            // success.
            7 -> {
                val a = target as RelativeRecentVisitActivity
                val r = t as HttpResultWrapper<List<RelativeVisitToday>?>
                UiUtils.dismissDialog(a)
                a.binding.refreshLayout.finishRefresh()
                if (!r.isBusinessSuccess()) {
                    a.binding.footer.rootView.visibility = View.VISIBLE
                } else {
                    a.binding.footer.rootView.visibility = View.GONE
                    val items = r.data ?: listOf()
                    if (items.isEmpty()) {
                        a.binding.header.rootView.visibility = View.VISIBLE
                    } else {
                        a.binding.header.rootView.visibility = View.GONE
                    }
                    a.adapter.updateItems(r.data ?: listOf())
                }
            }
            // The value serves only as a success signal; its String content is never read.
            8 -> {
                val fragment = target as HomeCoursesFragment
                val r = t as HttpResultWrapper<String?>

                // A success result alone is not enough. Without a sign-in token the error view
                // shows and no cards are asked for.
                if (r.isBusinessSuccess() && ServiceConfig.accessToken.isNotEmpty()) {
                    // Cards are loaded through the fragment's viewModel only on this path, and the
                    // title view is hidden.
                    fragment.viewModel.loadCardList()
                    fragment.binding?.titleBinding?.root?.visibility = View.GONE
                } else {
                    fragment.binding?.titleBinding?.root?.visibility = View.VISIBLE
                }
            }
            // Month-age tabs: the SparseArray is keyed by month age. One tab is built per key, one
            // age is chosen as selected, and that age's box is bound.
            9 -> {
                val f = target as BoxFragment
                val r = t as HttpResultWrapper<SparseArray<BoxItem>>
                UiUtils.dismissDialog(f.context)
                val binding = f.binding ?: return
                binding.refreshLayout.finishRefresh()
                if (!r.isBusinessSuccess()) {
                    binding.footer.rootView.visibility = View.VISIBLE
                } else {
                    binding.footer.rootView.visibility = View.GONE
                    val data = r.data ?: SparseArray()
                    val ages = ArrayList<Int>()
                    if (data.size() == 0) {
                        binding.header.rootView.visibility = View.VISIBLE
                    } else {
                        binding.header.rootView.visibility = View.GONE
                        // This local target shadows the observer's target field within this block.
                        // When no age was chosen before (-1), the loop keeps the month age of the
                        // last unlocked box in iteration order.
                        var target: Int = f.selectedAge
                        if (target == -1) {
                            data.valueIterator().forEach { box ->
                                if (box.unlock) {
                                    target = box.monthAge
                                }
                            }
                        }

                        val baby = ShadduckApp.instance?.userInfo?.value?.data?.baby
                        if (target == -1 && baby != null) {
                            target = baby.id.toInt()
                        }
                        // For example, keys 12, 3 and 6 give ages [3, 6, 12]. A chosen age of 9 is
                        // not among them, so target falls back to 3, the smallest.
                        for (index in 0 until data.size()) {
                            ages.add(data.keyAt(index))
                        }
                        if (ages.size > 1) {
                            Collections.sort(ages)
                        }
                        // ages is non-empty here because data.size() was checked above, so ages[0]
                        // cannot fail.
                        if (!ages.contains(target)) {
                            target = ages[0]
                        }
                        val inflater = LayoutInflater.from(f.context)
                        val root = binding.tabsContainer
                        // Old tabs are removed first, so each emission rebuilds the whole row
                        // instead of appending to it.
                        root.removeAllViews()
                        for (age in ages) {
                            val item = inflater.inflate(
                                R.layout.view_course_tab,
                                root,
                                false
                            ) as TextView
                            item.text = "${age}月龄"
                            item.setOnClickListener(f.tabClickListener)
                            // The tag stores the month age on the tab view, next to the shared
                            // click listener.
                            item.tag = age
                            if (age == target) {
                                f.selectedTabView = item
                            }
                            item.isActivated = age == target
                            item.setBackgroundResource(R.drawable.tab_indicator_dark)
                            root.addView(item)
                        }
                        // Only the activated tab is scrolled into view.
                        root.children.forEach { item ->
                            if (item.isActivated) {
                                // Not laid out yet: scroll once the layout is done
                                if (item.x == 0F) {
                                    item.addOnLayoutChangeListener(
                                        LayoutScrollListener(
                                            item,
                                            f
                                        )
                                    )
                                } else {
                                    binding.scrollView.smoothScrollTo(item.left, 0)
                                }
                            }
                        }
                        // selectedAge is stored, so the next emission starts from this age instead
                        // of searching the unlocked boxes again.
                        f.selectedAge = target
                        // By now target is one of the keys, so the lookup finds a box.
                        val item = data[target]
                        f.bindBox(item)
                    }
                }
            }
            // Single module box: footer marks a failure, and header marks a successful result with
            // a null box. A non-null box is bound to the fragment.
            10 -> {
                val f = target as ModuleFragment
                val r = t as HttpResultWrapper<BoxItem?>
                UiUtils.dismissDialog(f.context)
                val binding = f.binding ?: return
                binding.refreshLayout.finishRefresh()
                if (!r.isBusinessSuccess()) {
                    binding.footer.rootView.visibility = View.VISIBLE
                } else {
                    binding.footer.rootView.visibility = View.GONE

                    if (r.data == null) {
                        binding.header.rootView.visibility = View.VISIBLE
                    } else {
                        binding.header.rootView.visibility = View.GONE
                        f.bindBox(r.data!!)
                    }
                }
            }
            11 -> {
                val a = target as PhoneLoginActivity
                // The value is the login step, not a wrapper. Step 1 (phone login) shows the
                // WeChat login button. Step 2 (binding a phone to a WeChat account) switches the
                // phone hint to the bind text. Any other step, including null, keeps the login hint.
                val step = t as Int?
                a.binding.loginWeChat.visibility = if (step != null && step == 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                a.binding.phoneInput.setHint(if (step == null || step != 2) R.string.phone_login_hint else R.string.wechat_login_bind_hint)
            }
            // Measurement entry: a fragment is added only while the container is empty. Later
            // emissions return early, so a result arriving after the choice does not swap the
            // fragment.
            12 -> {
                val activity = target as MeasureActivity
                val r = t as HttpResultWrapper<MeasureResult?>

                if (activity.supportFragmentManager.findFragmentById(activity.containerId) != null) {
                    return
                }

                // A successful result with data picks the result fragment, and anything else picks
                // the intro fragment. Both are cached on the activity, so the same instance is
                // reused.
                val f = if (r.isBusinessSuccess() && r.data != null) {
                    activity.measureFragment2 ?: MeasureFragment2().also {
                        activity.measureFragment2 = it
                    }
                } else {
                    activity.introFragment ?: MeasureFragment().also {
                        activity.introFragment = it
                    }
                }
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state, though the transaction is then not part of that saved state.
                activity.supportFragmentManager.beginTransaction().add(activity.containerId, f).commitAllowingStateLoss()
            }
            // Questionnaire: each group's questions become flat rows that carry the group's type,
            // its description, the question's index within its group and the group's size.
            13 -> {
                val fragment = target as QuestionFragment
                val r = t as HttpResultWrapper<MeasureQuestionnaire?>
                UiUtils.dismissDialog(fragment.context)
                if (!r.isBusinessSuccess()) {
                    fragment.context?.let { UiUtils.showToastCentered(it, "网络崩溃了~") }
                    return
                }

                val data = r.data
                if (data == null) {
                    UiUtils.showToastCentered(fragment.context, "抱歉，该月龄的问卷正在准备中...")
                    (fragment.activity as? MeasureActivity)?.popOrFinish()
                    return
                }

                // For example, groups of 2 and 3 questions give five rows whose (index, size)
                // pairs are (0,2), (1,2), (0,3), (1,3), (2,3).
                val cells = data.items.flatMap { group ->
                    group.questions.mapIndexed { index, question ->
                        QuestionFragment.QuestionItem(
                            group.type, group.typeDesc,
                            index, group.questions.size,
                            question.id, question.tip, question.title
                        )
                    }
                }
                val adapter = fragment.adapter
                adapter.totalData.clear()
                adapter.totalData.addAll(cells)
                // The old answered count decides how much to redraw. answeredData is reset to just
                // the first question, so from 3 answered rows the whole list needs refreshing,
                // while from 0 or 1 only position 0 changed.
                val prevSize = adapter.answeredData.size
                // With no questions, answeredData is left as it was.
                if (adapter.totalData.isNotEmpty()) {
                    adapter.answeredData.clear()
                    adapter.answeredData.add(adapter.totalData[0])
                }

                if (prevSize > 1) {
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.notifyItemChanged(0)
                }
            }
            // Baby info: waitingForData gates the result, so a value the fragment is not waiting
            // for is dropped. A failure clears the flag and shows a toast.
            14 -> {
                val fragment = target as BabyInfoFragment
                val r = t as HttpResultWrapper<MeasureQuestionnaire?>
                // Without a context nothing is done, and waitingForData is not cleared either.
                val ctx = fragment.context ?: return
                UiUtils.dismissDialog(ctx)
                if (!r.isBusinessSuccess()) {
                    fragment.waitingForData = false
                    UiUtils.showToastCentered(ctx, "网络崩溃了~")
                    return
                }

                if (!fragment.waitingForData) {
                    return
                }
                fragment.waitingForData = false
                // Mode 0 always leaves the step. Other modes open the measurement fragment only
                // when the questionnaire is non-null and show a toast otherwise.
                if (fragment.mode == 0) {
                    (fragment.activity as? MeasureActivity)?.popOrFinish()
                } else if (r.data == null) {
                    UiUtils.showToastCentered(ctx, "抱歉，该月龄问卷正在准备中...")
                } else {
                    (fragment.activity as? MeasureActivity)?.showMeasureFragment()
                }
            }
            // Camp messages: the list footer is hidden on every result. A successful non-empty
            // list is submitted to the adapter, while an empty or null one only shows the empty
            // view and leaves the adapter's old rows.
            15 -> {
                val fragment = target as CampMessageFragment
                val r = t as HttpResultWrapper<List<CampMessageItem>>
                UiUtils.dismissDialog(fragment.context)
                fragment.binding!!.refreshContainer.finishRefresh()
                val adapter = fragment.binding!!.list.adapter as CampMessageFragment.CampMessageAdapter
                adapter.setFooterVisible(false)
                if (!r.isBusinessSuccess()) {
                    fragment.binding!!.networkContainer.root.visibility = View.VISIBLE
                } else {
                    fragment.binding!!.networkContainer.root.visibility = View.GONE
                    val items = r.data ?: listOf()
                    if (items.isEmpty()) {
                        fragment.binding!!.emptyContainer.root.visibility = View.VISIBLE
                    } else {
                        fragment.binding!!.emptyContainer.root.visibility = View.GONE
                        val adapter2 = fragment.binding!!.list.adapter as CampMessageFragment.CampMessageAdapter
                        adapter2.submitList(r.data!!)
                    }
                }
            }
            // The value maps a message type id to whether that type's badge shows. Tab i is
            // matched to fragment.msgTypes[i], so msgTypes needs at least tabCount entries.
            16 -> {
                val fragment = target as MessageListFragment
                val count = t as Map<Int, Boolean>
                val tabs = fragment.binding!!.tabLayout
                val tabCount = tabs.tabCount
                for (i in 0 until tabCount) {
                    // For example, a map of {3: true} with msgTypes[1].id == 3 shows only tab 1's
                    // badge. Ids missing from the map, or mapped to false, hide the badge.
                    tabs.getTabAt(i)?.badge?.setVisible(count[fragment.msgTypes[i].id] == true)
                }
            }
            // Growth records follow the same flow as case 15, using the record adapter.
            17 -> {
                val fragment = target as GrowthRecordFragment
                val r = t as HttpResultWrapper<List<GrowthRecordMessageItem>>
                UiUtils.dismissDialog(fragment.context)
                fragment.binding!!.refreshContainer.finishRefresh()
                val adapter = fragment.binding!!.list.adapter as GrowthRecordFragment.RecordAdapter
                adapter.setFooterVisible(false)
                if (!r.isBusinessSuccess()) {
                    fragment.binding!!.networkContainer.root.visibility = View.VISIBLE
                } else {
                    fragment.binding!!.networkContainer.root.visibility = View.GONE
                    val items = r.data ?: listOf()
                    if (items.isEmpty()) {
                        fragment.binding!!.emptyContainer.root.visibility = View.VISIBLE
                    } else {
                        fragment.binding!!.emptyContainer.root.visibility = View.GONE
                        val adapter2 = fragment.binding!!.list.adapter as GrowthRecordFragment.RecordAdapter
                        adapter2.submitList(r.data!!)
                    }
                }
            }
            // Important hints: whatever the result, a pending loading row is switched off first
            // and the last position is redrawn.
            18 -> {
                val fragment = target as ImportantHintFragment
                val r = t as HttpResultWrapper<List<ImportantHintMessageItem>>
                UiUtils.dismissDialog(fragment.context)
                fragment.binding!!.refreshContainer.finishRefresh()
                val adapter = fragment.binding!!.list.adapter as ImportantHintFragment.MessageAdapter
                if (adapter.loading) {
                    adapter.loading = false
                    adapter.notifyItemChanged(adapter.itemCount - 1)
                }
                if (!r.isBusinessSuccess()) {
                    fragment.binding!!.networkContainer.root.visibility = View.VISIBLE
                } else {
                    fragment.binding!!.networkContainer.root.visibility = View.GONE
                    val items = r.data ?: listOf()
                    if (items.isEmpty()) {
                        fragment.binding!!.emptyContainer.root.visibility = View.VISIBLE
                    } else {
                        fragment.binding!!.emptyContainer.root.visibility = View.GONE
                        // This adapter is the same object as the one read above.
                        val adapter = fragment.binding!!.list.adapter as ImportantHintFragment.MessageAdapter
                        val result = DiffUtil.calculateDiff(
                            MessageDiffCallback(adapter, r.data!!)
                        )
                        // Updates go through AdapterListUpdateCallback rather than straight to
                        // the adapter. The items are swapped only after the diff has read the old
                        // list.
                        result.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
                        adapter.items.clear()
                        adapter.items.addAll(r.data!!)
                    }
                }
            }
            // Push settings: titleBar is the failure view. On success, only subscriptions whose
            // message type is known and whose isCommentLike equals fragment.hasPassData are kept.
            19 -> {
                val fragment = target as PushSettingsFragment
                val r = t as HttpResultWrapper<List<MessageSubscribe>>
                UiUtils.dismissDialog(fragment.context)
                if (!r.isBusinessSuccess()) {
                    fragment.binding!!.titleBar.rootView.visibility = View.VISIBLE
                } else {
                    fragment.binding!!.titleBar.rootView.visibility = View.GONE
                    val list = r.data ?: listOf()
                    // For example, with hasPassData true a comment-like type is kept, a type that
                    // is not comment-like is dropped, and an id that MessageType.fromId cannot map
                    // is dropped either way.
                    val target = list.filter {
                        val mt = MessageType.fromId(it.msgTypeId)
                        mt != null && (mt.isCommentLike == fragment.hasPassData)
                    }

                    val adapter = fragment.binding!!.recyclerView.adapter as PushSettingsFragment.MessageAdapter
                    // The diff is dispatched before the rows are replaced, because
                    // ConfigDiffCallback reads the adapter's current items.
                    DiffUtil.calculateDiff(ConfigDiffCallback(adapter, target)).dispatchUpdatesTo(adapter)
                    // The adapter declares its rows as a read-only List, but every list the screen
                    // passes in is an ArrayList, so it is refilled in place.
                    val rows = adapter.items as MutableList<MessageSubscribe>
                    rows.clear()
                    rows.addAll(target)
                }
            }
            // Cases 20 to 23 go to the private methods below. Every other number, which among the
            // constructors is only 24 from UserH5Fragment, goes to onLoginStateChanged.
            20 -> onMessageListChanged(t)
            21 -> onNotificationListChanged(t)
            22 -> onOrderChanged(t)
            23 -> onPersonalInfoChanged(t)
            else -> onLoginStateChanged(t)
        }
    }

    /**
     * Notification list: the adapter is refilled and redrawn in full, then an exposure event
     * reports the total unread count of comment-like messages.
     */
    private fun onMessageListChanged(t: Any?) {
        val a = target as NotificationListFragment
        val r = t as HttpResultWrapper<List<MessageItem>>
        UiUtils.dismissDialog(a.context)
        a.binding!!.refreshContainer.finishRefresh()
        if (!r.isBusinessSuccess()) {
            a.binding!!.networkContainer.root.visibility = View.VISIBLE
        } else {
            a.binding!!.networkContainer.root.visibility = View.GONE
            val adapter = a.binding!!.list.adapter as NotificationListFragment.MessageAdapter
            adapter.items.clear()
            // A null data field empties the list.
            adapter.items.addAll(r.data ?: listOf())
            adapter.notifyDataSetChanged()

            var cnt = 0

            // Sums count() over comment-like messages. For example, two such items with counts 2
            // and 3 log a count of 5. Unknown types count as not comment-like. Nothing is logged
            // at zero.
            r.data?.filter {
                MessageType.fromId(it.msgType)?.isCommentLike ?: false
            }?.forEach { item -> cnt += item.unreadCount }

            if (cnt > 0) {
                CyaStatsHelper.logEvent(
                    eventName = "showMsgTypeCommentLike",
                    param = mapOf("count" to cnt),
                    eventType = CyaStatsHelper.EventType.EXPOSURE
                )
            }
        }
    }

    /**
     * Activity notifications: as in case 18, a pending loading row is cleared first. A non-empty
     * list is then diffed with RecordDiffCallback against the old items before they are replaced.
     */
    private fun onNotificationListChanged(t: Any?) {
        val a = target as NotificationMessageListFragment
        val r = t as HttpResultWrapper<List<ActivityNotificationMessageItem>>
        UiUtils.dismissDialog(a.context)
        a.binding!!.refreshContainer.finishRefresh()
        val adapter = a.binding!!.list.adapter as NotificationMessageListFragment.NotificationAdapter
        if (adapter.loading) {
            adapter.loading = false
            adapter.notifyItemChanged(adapter.itemCount - 1)
        }
        if (!r.isBusinessSuccess()) {
            a.binding!!.networkContainer.root.visibility = View.VISIBLE
        } else {
            a.binding!!.networkContainer.root.visibility = View.GONE
            val items = r.data ?: listOf()
            if (items.isEmpty()) {
                a.binding!!.emptyContainer.root.visibility = View.VISIBLE
            } else {
                a.binding!!.emptyContainer.root.visibility = View.GONE
                val adapter = a.binding!!.list.adapter as NotificationMessageListFragment.NotificationAdapter
                val result = DiffUtil.calculateDiff(
                    RecordDiffCallback(adapter, r.data!!)
                )
                // Updates go through AdapterListUpdateCallback. The adapter's items are
                // replaced only after the diff has compared them with the new list.
                result.dispatchUpdatesTo(
                    AdapterListUpdateCallback(adapter)
                )
                adapter.items.clear()
                adapter.items.addAll(r.data!!)
            }
        }
    }

    /**
     * Tells UserH5Fragment's page about a login change. This happens only when a successful result
     * carries a user id different from the one the fragment last sent.
     */
    private fun onLoginStateChanged(t: Any?) {
        (target as UserH5Fragment).run {
            val r = t as HttpResultWrapper<UserInfo2?>
            if (!r.isBusinessSuccess()) {
                return
            }

            // Null data or a null userId counts as -1, the same value the page arguments treat as
            // logged out.
            val newUserId = r.data?.userId ?: -1L
            if (newUserId == userId) {
                return
            }
            // The payload is built from AppConfig, not from the result. For example, an AppConfig
            // id of -1 gives isLoggedIn false and an empty userId string, while 42 gives
            // isLoggedIn true and "42".
            val payload = JsonObject().apply {
                addProperty("cmd", "cmd_login_change")

                val args = JsonObject().apply {
                    val newId = AppConfig.getUserId()
                    addProperty("isLoggedIn", AppConfig.getUserId() != -1L)
                    addProperty("userId", if (newId == -1L) "" else newId.toString())
                    addProperty("token", AppConfig.getToken())
                }
                add("args", args)
            }
            evaluateJs(payload.toString())
            // userId is updated only after the script call, so the same user id arriving again
            // returns early at the check above.
            userId = newUserId
        }
    }

    /**
     * Orders: a failure shows the error view and hides the list while keeping its space. A success
     * diffs the orders and switches between the list and the empty views.
     */
    private fun onOrderChanged(t: Any?) {
        val a = target as MyOrderActivity
        val r = t as HttpResultWrapper<List<OrderBean>>

        a.binding.refreshContainer.finishRefresh()
        UiUtils.dismissDialog(a)
        a.binding.networkError.visibility = if (r.isBusinessSuccess()) View.GONE else View.VISIBLE
        a.binding.orderList.visibility = if (r.isBusinessSuccess()) View.VISIBLE else View.INVISIBLE

        if (!r.isBusinessSuccess()) {
            return
        }

        a.adapter.run {
            val orders = r.data ?: listOf()
            val diffResult = DiffUtil.calculateDiff(
                OrderDiffCallback(this, orders)
            )
            // As in the other diff cases, updates go out while items still hold the old orders,
            // and the list is replaced afterwards.
            diffResult.dispatchUpdatesTo(this)
            items.clear()
            items.addAll(orders)
            // Null or empty data hides the list with GONE, unlike the INVISIBLE used on failure.
            if (r.data.isNullOrEmpty()) {
                a.binding.orderList.visibility = View.GONE
                a.binding.emptyLogo.visibility = View.VISIBLE
                a.binding.emptyText.visibility = View.VISIBLE
            } else {
                a.binding.orderList.visibility = View.VISIBLE
                a.binding.emptyLogo.visibility = View.GONE
                a.binding.emptyText.visibility = View.GONE
            }
        }
    }

    /**
     * Personal info: when data is null the screen is left as it is, and isBusinessSuccess is never
     * checked.
     */
    private fun onPersonalInfoChanged(t: Any?) {
        val a = target as PhonePersonalInfoActivity
        val r = t as HttpResultWrapper<UserInfo2>
        val info = r.data ?: return

        // CardBinding's rows: textOne name, textTwo phone, textThree VIP term, textFour WeChat
        // nickname, textFive VIP row, textSix WeChat row (its click binds WeChat), textSeven VIP mark.
        a.binding.textOne.text = info.displayName
        a.binding.textFour.text = info.wxInfo?.nickName ?: ""
        a.binding.textTwo.text = info.phone
        a.binding.textThree.text = info.vipTermText

        // Only a positive vipTerm changes the VIP views. With 0 or less, this method leaves their
        // visibility and background as they were.
        if (info.vipTerm > 0L) {
            a.binding.textSeven.visibility = View.VISIBLE
            a.binding.textThree.visibility = View.VISIBLE
            a.binding.textFive.setBackgroundResource(2131034407)
        }

        // The avatar is loaded only when the user has one.
        info.wxInfo?.avatar?.let {
            ImageLoader.with(a.binding.roundedImage)
                .asBitmap()
                .load(it)
                .into(a.binding.roundedImage)
        }

        // Whether a nickname is shown decides textFour's end margin and textSix's right-hand
        // drawable.
        if (a.binding.textFour.text.isNotEmpty()) {
            (a.binding.textFour.layoutParams as ViewGroup.MarginLayoutParams).marginEnd =
                ResUtils.getDimensionPixelSize(R.dimen.padding_small)
            // Assigning the same layoutParams back calls setLayoutParams, which requests a new
            // layout so the changed margin takes effect.
            a.binding.textFour.layoutParams = a.binding.textFour.layoutParams
            // compoundDrawables is ordered left, top, right, bottom. Only index 2, the right
            // drawable, is cleared here; the other three are passed back unchanged.
            a.binding.textSix.setCompoundDrawablesWithIntrinsicBounds(
                a.binding.textSix.compoundDrawables[0],
                a.binding.textSix.compoundDrawables[1],
                null,
                a.binding.textSix.compoundDrawables[3]
            )
        } else {
            (a.binding.textFour.layoutParams as ViewGroup.MarginLayoutParams).marginEnd =
                ResUtils.getDimensionPixelSize(R.dimen.padding_min)

            a.binding.textFour.layoutParams = a.binding.textFour.layoutParams

            // Here the right drawable is set to a resource loaded through ResUtils, and the other
            // three are kept.
            a.binding.textSix.setCompoundDrawablesWithIntrinsicBounds(
                a.binding.textSix.compoundDrawables[0],
                a.binding.textSix.compoundDrawables[1],
                ResUtils.getDrawable(2131165385),
                a.binding.textSix.compoundDrawables[3]
            )
        }
    }

}
