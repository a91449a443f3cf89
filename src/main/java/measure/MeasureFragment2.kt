/*
 * Shows a measurement result screen inside MeasureActivity and wires its buttons to that
 * activity's navigation and its viewModel. The view binding is created in onCreateView and cleared
 * in onDestroyView. The click handlers and observers set up in onViewCreated rely on that binding
 * existing. Retaking the test either opens the baby info form or the questionnaire, or starts a
 * questionnaire fetch and raises isPendingMeasure. The profile, result and questionnaire streams
 * each feed a MeasureResultObserver that receives the host activity, this fragment and a distinct
 * integer.
 */
package measure

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

import androidx.fragment.app.Fragment

import app.jump2.CommonConfigs
import app.jump2.CommonUtil
import app.jump2.ResUtils
import com.cyvofen.x.shadduck.databinding.FragmentMeasureResultBinding
import app.http.ApiConfig
import app.ui.banner.ThrottledClickListener

import com.cyvofen.x.shadduck.measure.MeasureActivity
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.utils.VideoHeatmapStats

/**
 * Every handler first checks that the host is a MeasureActivity and does nothing under any other
 * activity.
 */
class MeasureFragment2 : Fragment() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    @JvmField
    var isPendingMeasure = false

    /**
     * Non-null only between onCreateView and onDestroyView; the handlers below use binding!!, so
     * they must only run while the view exists.
     */
    @JvmField
    var binding: FragmentMeasureResultBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val viewB = inflater.inflate(2131427454, container, false)

        // The cast throws ClassCastException unless the inflated layout's root is a ScrollView.
        val scrollView = viewB as ScrollView

        binding = FragmentMeasureResultBinding.bind(scrollView)
        return scrollView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be collected while the fragment
        // instance stays alive, for example on the back stack.
        binding = null
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 页面显示事件
        CyaStatsHelper.logEvent("pageShow",
            HashMap(mapOf<String, Any>("pageId" to "growTestOldResult")),
            VideoHeatmapStats.HeatmapAction.ENTER.toEventType())
        UiUtils.dismissDialog(context)

        // 顶部返回
        binding!!.btnBack.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                if (activity is MeasureActivity) {
                    (activity as MeasureActivity?)?.popOrFinish()
                }
            }
        })
        // SRC_IN keeps the background drawable's shape and replaces its colour with the resource
        // colour.
        binding!!.btnTake.background.colorFilter =
            PorterDuffColorFilter(ResUtils.getColor(2131034424), PorterDuff.Mode.SRC_IN)
        // 重新测评
        binding!!.btnTake.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                if (activity is MeasureActivity) {
                    (activity as MeasureActivity?)?.run {
                        // The flag defaults to true, so a user with no stored value is sent to the
                        // baby info form rather than the questionnaire.
                        if (CommonConfigs.store.getBoolean("key_measure_first_enter", true)) {
                            showBabyInfoFragment()
                        } else {
                            val value = viewModel.questionnaire.value
                            // There are three outcomes. A successful response with data opens the
                            // questionnaire. A successful response with null data shows the
                            // not-ready toast. A missing or failed response starts a new fetch.
                            if (value != null && value.isBusinessSuccess()) {
                                (if (value.data != null) {
                                    showMeasureFragment()
                                } else null)
                                    ?: UiUtils.showToastCentered(context, "抱歉，该月龄的问卷正在准备中...")
                            } else {
                                // The loading dialog is left open and isPendingMeasure records the
                                // request. fetchQuestionnaire posts nothing when the profile has
                                // no user id.
                                UiUtils.showLoading(context,"")
                                isPendingMeasure = true
                                viewModel.fetchQuestionnaire()
                            }
                        }
                    }
                }
            }

        })
        // 顶部编辑箭头
        binding!!.btnEdit.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                if (activity is MeasureActivity) {
                    (activity as MeasureActivity?)?.run{
                        modifyInfo()
                    }
                }
            }
        })

        // 查看测评报告
        binding!!.btnCheckDetail.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                if (activity is MeasureActivity) {
                    (activity as MeasureActivity?)?.run {
                        // Only the cached result is read and no request is made here, so a result
                        // that has not arrived yet shows the failure toast.
                        val data = viewModel.measureResult.value?.data
                        if (data == null) {
                            UiUtils.showToastCentered(this, "获取测评报告失败啦~")
                        } else {
                            // The report page receives, under key_pass_url, a URL on the H5 server
                            // domain with the result's id as its query parameter.
                            CommonUtil.startActivitySafely(this, Intent(this, UserH5Page::class.java).apply {
                                putExtra(
                                    "key_pass_url",
                                    ApiConfig.H5_SERVER_DOMAIN + "/yzy-client-web/#/pages/growth-evaluation?id=${data.id}"
                                )
                            })
                        }
                    }
                }
            }
        })
        // Observing with viewLifecycleOwner detaches the observers when the view is destroyed,
        // which is when the binding is cleared. The integers 0, 1 and 2 distinguish the profile,
        // result and questionnaire sources for the shared observer class.
        if (activity is MeasureActivity) {
            (activity as MeasureActivity?)?.run {
                // 用户信息回调
                viewModel.profile.observe(viewLifecycleOwner, MeasureResultObserver(this@run, this@MeasureFragment2, 0))
                // 测评结果回调
                viewModel.measureResult.observe(viewLifecycleOwner, MeasureResultObserver(this@run, this@MeasureFragment2, 1))
                // 问卷回调
                viewModel.questionnaire.observe(viewLifecycleOwner, MeasureResultObserver(this@run, this@MeasureFragment2, 2))
            }
        }
    }

    // 5类评定映射
    @JvmField
    val questionLabels = mapOf<Int, String>(
        1 to "语言沟通",
        2 to "大动作",
        3 to "精细动作",
        4 to "解决问题",
        5 to "社会行为")
}
