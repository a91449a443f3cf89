/*
 * Fills one list from two activity-scoped view models, lessons from CourseViewModel and pending
 * measure requests from MeasureRequestViewModel. Each observer passes its new data to update
 * together with the other model's latest value. update refills the two lists that the adapter
 * shares. The view must exist first: the binding is set in onCreateView and the adapter and
 * observers in onViewCreated. Returning from a measure page reloads both sources, and
 * onDestroyView clears the pending refresh before the binding goes.
 */
package app.courses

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
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.AppConfig
import app.jump2.ResUtils
import app.model.ClassLesson
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.courses.MeasureActivity
import com.cyvofen.x.shadduck.databinding.FragmentCoursesBinding
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.google.gson.Gson

/**
 * The lessons of one course type (argument key_pass_type), oldest first, with the pending measure
 * requests. The list is reloaded shortly before the next lesson unlocks.
 */
class CourseListFragment : Fragment() {

    companion object {
        const val TAG = "TrialClassFragment"
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so the observers and update read it
     * with ?. and skip work once the view is gone.
     */
    private var binding: FragmentCoursesBinding? = null

    /**
     * Stays -1 until onCreate reads it; every load and the refresh handler use this value.
     */
    private var courseType: Int = -1

    /**
     * Scoped to the activity, so their last results can already be present when this view is
     * recreated.
     */
    private val courseViewModel: CourseViewModel by activityViewModels()
    private val measureViewModel: MeasureRequestViewModel by activityViewModels()

    /**
     * These list objects are handed to the adapter once; update clears and refills them in place
     * so the adapter never needs replacing.
     */
    private val lessons = ArrayList<ClassLesson>()
    private val measureRequests = ArrayList<MeasureRequest>()

    private lateinit var adapter: ClassListAdapter

    private var refreshHandler: CourseRefreshHandler? = null

    /**
     * On return from the measure pages, the pending requests and the lessons are both reloaded.
     */
    private val startMeasureRequest: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Runs whatever result code the page returns, so the lists are reloaded even after a
            // cancel.
            measureViewModel.refreshMeasureRequest()
            courseViewModel.loadClass(AppConfig.getUserId(), courseType)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments?.getInt gives -1 for a missing key, not null, so the saved state is read only
        // when the fragment has no arguments at all.
        courseType = arguments?.getInt("key_pass_type", -1)
            ?: savedInstanceState?.getInt("key_pass_type", -1) ?: -1
        // A negative type means no usable course type, so the host activity is closed.
        if (courseType < 0) {
            UiUtils.showToastCentered(context, "数据错误")
            (context as? Activity)?.finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Kept so that a recreation without arguments can still restore the type.
        outState.putInt("key_pass_type", courseType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentCoursesBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared before the binding is released so no refresh outlives the view.
        refreshHandler?.removeMessages(0)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Non-null here because onCreateView has just set it.
        val b = binding!!

        adapter = ClassListAdapter(measureRequests, lessons, courseType)
        adapter.onListChanged = { onMeasureClick(it) }
        b.courseList.adapter = adapter
        b.courseList.layoutManager = LinearLayoutManager(context)

        b.networkError.btnRefresh.visibility = View.VISIBLE
        b.networkError.btnRefresh.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                courseViewModel.loadClass(AppConfig.getUserId(), courseType)
            }
        })
        b.btnMeasure.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                // Does nothing while no request data has loaded.
                measureViewModel.measureRequestLiveData.value?.data?.let { onMeasureClick(it) }
            }
        })
        val size = ResUtils.getDimensionPixelSize(R.dimen.padding_normal3)
        b.btnMeasure.setCompoundDrawables(ResUtils.getDrawable(R.drawable.ic_course_fab_measure).apply {
            setBounds(0, 0, size, size)
        }, null, null, null)
        b.enterRoom.visibility = View.GONE

        // Built once per view with this type, so its scheduled reloads ask for the same course
        // type.
        refreshHandler = CourseRefreshHandler(courseViewModel, courseType)

        courseViewModel.courses.observe(viewLifecycleOwner) { res ->
            UiUtils.dismissLoading(context)
            val ok = res.isBusinessSuccess()
            binding?.networkError?.root?.visibility = if (ok) View.GONE else View.VISIBLE
            if (!ok) {
                return@observe
            }
            res.data?.let { refreshHandler?.scheduleNextRefresh(it) }
            // Paired with the latest requests, so whichever source answers first, the later answer
            // redraws with both.
            update(res.data, measureViewModel.measureRequestLiveData.value?.data)
        }

        measureViewModel.measureRequestLiveData.observe(viewLifecycleOwner) { res ->
            if (!res.isBusinessSuccess()) {
                Logger.warn(TAG, "获取待约课信息失败")
                // Only the button is hidden; the request rows already listed are left as they
                // were.
                binding?.btnMeasure?.visibility = View.GONE
                return@observe
            }
            update(courseViewModel.courses.value?.data, res.data)
        }

        // Both loads start after the observers are registered, and the courses observer dismisses
        // this loading.
        measureViewModel.refreshMeasureRequest()
        UiUtils.showLoading(context, "")
        courseViewModel.loadClass(AppConfig.getUserId(), courseType)

        CyaStatsHelper.logEvent("showClassList", HashMap(), VideoHeatmapStats.HeatmapAction.ENTER.toEventType())
    }

    /**
     * A single request opens its page directly; several are listed by MeasureActivity.
     */
    private fun onMeasureClick(requests: List<MeasureRequest>) {
        if (requests.isEmpty()) {
            Logger.warn(TAG, "Error clicking when no measure request found")
            return
        }
        // For example, two requests go to MeasureActivity as a JSON list, and one goes to
        // UserH5Page with its url; none returns early above.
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
        CyaStatsHelper.logEvent("clickBtnMeasureInList", HashMap(), VideoHeatmapStats.HeatmapAction.CLICK.toEventType())
    }

    private fun update(classList: List<ClassLesson>?, measureRequest: List<MeasureRequest>?) {
        val b = binding ?: return
        // The button shows only when both lessons and pending requests are non-empty.
        b.btnMeasure.visibility = if (classList.isNullOrEmpty() || measureRequest.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (b.btnMeasure.visibility == View.VISIBLE) {
            // For three pending requests the label reads 待约课（3）.
            b.btnMeasure.text = "待约课（${measureRequest?.size}）"
        }

        // A null argument keeps the previous list, so an update caused by one source never wipes
        // the other's rows.
        measureRequest?.let {
            measureRequests.clear()
            measureRequests.addAll(it)
        }
        classList?.let {
            lessons.clear()
            lessons.addAll(it)
        }
        adapter.notifyDataSetChanged()
        // Scrolls only when lessons came with this update, so a requests-only update keeps the
        // user's position.
        classList?.let { scrollToLastUnlock(lessons) }
    }

    /**
     * Scrolls to the last lesson that is not locked (checked), 100 px below the top.
     */
    private fun scrollToLastUnlock(list: List<ClassLesson>) {
        // For checked flags [false, false, true] the index is 1, the second lesson.
        val index = list.indexOfLast { !it.checked }
        (binding?.courseList?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 100)
    }
}
