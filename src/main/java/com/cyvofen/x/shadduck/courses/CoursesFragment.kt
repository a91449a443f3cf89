/*
 * Shows the purchased courses of one course type, plus a button for pending measure (booking)
 * requests and an enter-room button for classes whose status is 1. Two activity-scoped view models
 * supply the data: courseViewModel.classList and measureViewModel.measureRequest. Each observer
 * passes both latest values into update(), which fills the adapter and scrolls to the last
 * unlocked course. A second classList observer feeds successful data to refreshHandler. Clicks on
 * the measure button and on adapter items go through one shared handler that opens a measure
 * screen. When that screen returns, both lists are reloaded.
 */
package com.cyvofen.x.shadduck.courses

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.FragmentCoursesBinding
import com.cyvofen.x.shadduck.model.bean.ClassListBean
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.ui.widget.EnterRoomAnimDrawable
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.StatisticsUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import com.google.gson.Gson
import kotlinx.coroutines.launch

class CoursesFragment : Fragment() {

    companion object {
        const val TAG = "TrialClassFragment"

        /**
         * The course type is stored in the arguments under "key_pass_type", which is the key
         * onCreate reads back.
         */
        fun newInstance(courseType: Int): CoursesFragment {
            val fragment = CoursesFragment()

            val bundle = Bundle()
            bundle.putInt("key_pass_type", courseType)
            fragment.arguments = bundle

            return fragment
        }
    }

    private var _binding: FragmentCoursesBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: CourseBoughtAdapter

    /**
     * Blocks repeated enter clicks while an enter attempt runs; the ClassEnterManager callbacks
     * set it back to true.
     */
    private var shouldResponseToEnterClick = true

    private lateinit var refreshHandler: CourseRefreshHandler

    /**
     * -1 marks a missing type; onCreate finishes the host activity in that case.
     */
    private var courseType: Int = -1

    /**
     * Activity-scoped, so other fragments of the same activity share these instances and their
     * cached LiveData values.
     */
    private val courseViewModel : CourseViewModel by activityViewModels()
    private val measureViewModel : MeasureRequestViewModel by activityViewModels()

    /**
     * Registered as a field initializer, because result launchers must be registered before the
     * fragment is started. Whichever measure screen was opened, on return both the measure
     * requests and the class list are reloaded.
     */
    private val startMeasureRequest: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        measureViewModel.refreshMeasureRequest()
        courseViewModel.loadClass(LoginPersistence.getUserId(), courseType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key in a non-null bundle, so -1 results only when
        // both the arguments and the saved state are null.
        courseType = arguments?.getInt("key_pass_type") ?:
                savedInstanceState?.getInt("key_pass_type") ?: -1
        if (courseType < 0) {
            UiUtils.showToastSafe(context, "数据错误")
            (context as? Activity)?.finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("key_pass_type", courseType)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.networkError.btnRefresh.visibility = View.VISIBLE
        binding.networkError.btnRefresh.setOnClickListener(object: OnClickListenerProxy() {
            override fun doClick(v: View?) {
                courseViewModel.loadClass(LoginPersistence.getUserId(), courseType)
            }
        })
        // Dismisses the progress dialog shown before loadClass. On failure it shows the
        // network-error view and hides the enter button, stopping its animation.
        courseViewModel.classList.observe(viewLifecycleOwner) { res ->
            UiUtils.dismissSimpleProgressDialogSafe(context)
            binding.networkError.root.visibility = if (res.isSuccessful()) View.GONE else View.VISIBLE
            if (!res.isSuccessful()) {
                binding.enterRoom.visibility = View.GONE
                (binding.enterRoom.compoundDrawables[0] as? EnterRoomAnimDrawable)?.stop()
                return@observe
            }
            // The button appears if any class has status 1; its drawable animates only while it is
            // visible.
            binding.enterRoom.visibility = if (res.data?.firstOrNull { it.status == 1 } != null) {
                 View.VISIBLE
            } else {
                View.GONE
            }
            if (binding.enterRoom.visibility == View.VISIBLE) {
                (binding.enterRoom.compoundDrawables[0] as? EnterRoomAnimDrawable)?.start()
            } else {
                (binding.enterRoom.compoundDrawables[0] as? EnterRoomAnimDrawable)?.stop()
            }
            // The measure value may still be null if that request has not returned yet; update
            // then leaves the measure part alone.
            update(res.data, measureViewModel.measureRequest.value?.data)
        }

        // A failed measure load hides only the measure button and leaves the course list as it
        // was.
        measureViewModel.measureRequest.observe(viewLifecycleOwner) { res ->
            if (!res.isSuccessful()) {
                LogHelper.w(TAG, "获取待约课信息失败")
                binding.btnMeasure.visibility = View.GONE
                return@observe
            }

            // Uses the current class list, so the adapter gets both data sets even though only
            // measure data changed.
            update(courseViewModel.classList.value?.data, measureViewModel.measureRequest.value?.data)
        }


        adapter = CourseBoughtAdapter(courseType = courseType)
        view.findViewById<RecyclerView>(R.id.courseList).apply {
            adapter = this@CoursesFragment.adapter
            layoutManager = LinearLayoutManager(this@CoursesFragment.context)
        }

        measureViewModel.refreshMeasureRequest()
        // A second observer on the same LiveData. LiveData delivers only once the view lifecycle
        // is started, so refreshHandler, assigned below, is set before this can run.
        courseViewModel.classList.observe(viewLifecycleOwner) { res ->
            if (!res.isSuccessful()) {
                return@observe
            }

            res.data?.let { refreshHandler.triggerRefresh(it) }
        }

        refreshHandler = CourseRefreshHandler(courseViewModel, courseType)

        UiUtils.showSimpleProgressDialogSafe(context, "")
        courseViewModel.loadClass(LoginPersistence.getUserId(), courseType)

        // Exactly one request opens the H5 page at its url. Two or more open MeasureActivity with
        // the whole list as JSON. An empty list only logs, but the click statistic is still
        // recorded.
        val measureClickHandler = {
            requests: List<MeasureRequest> ->
            if (requests.isNotEmpty()) {
                val launchIntent = if (requests.size != 1) {
                        Intent(context, MeasureActivity::class.java).apply {
                            putExtra("key_pass_data", Gson().toJson(requests))
                        }
                    } else {
                        Intent(context, UserH5Page::class.java).apply {
                            putExtra("key_pass_url", requests[0].url)
                        }
                    }

                startMeasureRequest.launch(launchIntent)
            } else {
                LogHelper.w(TAG, "Error clicking when no measure request found")
            }

            StatisticsUtil.getInstance().onRawEvent(
                "clickBtnMeasureInList",
                mapOf<String, String>(),
                StatisticsUtil.ActionType.CLICK)
        }

        adapter.setOnClickMeasure { measureClickHandler(it) }

        binding.btnMeasure.setOnClickListener(object: OnClickListenerProxy() {
            override fun doClick(v: View?) {
                measureViewModel.measureRequest.value?.data?.let { measureClickHandler(it) }
            }
        })

        // The same pixel size gives both drawables square bounds. setCompoundDrawables draws
        // nothing for a drawable without bounds.
        val dimenId = ResourceUtil.getDimensionPixelSize(R.dimen.padding_normal3)
        binding.btnMeasure.setCompoundDrawables(ResourceUtil.getDrawable(R.drawable.ic_course_fab_measure).apply {
            setBounds(0, 0, dimenId, dimenId)
        }, null, null, null)
        binding.enterRoom.setCompoundDrawables(EnterRoomAnimDrawable().apply {
            setBounds(0, 0, dimenId, dimenId)
        }, null, null, null)

        binding.enterRoom.setOnClickListener(object: OnClickListenerProxy() {
            override fun doClick(v: View?) {

                if (!shouldResponseToEnterClick) {
                    return
                }
                shouldResponseToEnterClick = false

                StatisticsUtil.getInstance().onRawEvent(
                    "clickBtnEnterInList",
                    mapOf<String, String>(),
                    StatisticsUtil.ActionType.CLICK)

                // Passes the first class with status 1, or null, to the enter manager. Callbacks
                // post through the view, so they are dropped once the view binding is null. The
                // trailing lambda reloads the class list.
                lifecycleScope.launch {
                    (context as? ClassEnterManagerProvider?)?.getEnterManager()
                        ?.onEnterClick(
                            courseViewModel.classList.value?.data
                                ?.firstOrNull { it.status == 1 },
                            object: ClassEnterManager.Callback {
                                override fun onSucceed() {
                                    _binding?.enterRoom?.post {
                                        shouldResponseToEnterClick = true
                                    }
                                }

                                override fun onFailed() {
                                    _binding?.enterRoom?.post {
                                        UiUtils.showToastSafe(context, ResourceUtil.getString(R.string.error_getting_app_id))
                                        shouldResponseToEnterClick = true
                                    }
                                }

                            }
                        ) {
                            // 重新加载页面
                            courseViewModel.loadClass(LoginPersistence.getUserId(), courseType)
                        }
                }
            }
        })

        StatisticsUtil.getInstance().onRawEvent(
            "showClassList",
            mapOf<String, String>(),
            StatisticsUtil.ActionType.ENTER)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCoursesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared before the binding is dropped; the handler outlives no view.
        refreshHandler.clear()

        _binding = null
    }

    private fun update(classList: List<ClassListBean>?, measureRequest: List<MeasureRequest>?) {
        // The button shows only when both lists are non-empty, and its label carries the request
        // count, e.g. three requests give "待约课（3）".
        binding.btnMeasure.visibility = if (classList.isNullOrEmpty() || measureRequest.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.btnMeasure.takeIf { it.visibility == View.VISIBLE }?.apply {
            text = "待约课（${measureRequest?.size}）"
        }

        measureRequest?.let {
            adapter.setMeasureRequest(it)
        }
        classList?.let {
            // Sorts a copy, so the list held by the view model is not reordered.
            val data = ArrayList(it)
            data.sortWith(ClassListBean.DefaultClassBeanComparator())
            adapter.setData(data)
            scrollToLastUnlock(data)
        }
    }

    /**
     * Walks backward from the end and returns the index of the last unlocked item. For [unlocked,
     * unlocked, locked], index 2 is skipped and previous() returns index 1, after which
     * nextIndex() is 1. If every item is locked, the result is -1.
     */
    private fun scrollToLastUnlock(res: List<ClassListBean>) {
        val index = res.listIterator(res.size).run {
            while (hasPrevious()) {
                val item = previous()
                if (item.isLocked()) {
                    continue
                }

                return@run nextIndex()
            }

            -1
        }

        (binding.courseList.layoutManager as? LinearLayoutManager?)?.apply {
            // Puts that item 100 pixels below the top of the list rather than flush with the edge.
            scrollToPositionWithOffset(index, 100)
        }
    }
}
