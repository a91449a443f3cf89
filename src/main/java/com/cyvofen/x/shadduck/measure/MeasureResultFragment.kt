/*
 * Shows the baby's assessment report and lets the user start a new assessment, edit the baby's
 * profile or open the full report in a web page. It reads three LiveData streams from the hosting
 * MeasureActivity's measureViewModel. User info fills the avatar, nickname and birth date. The
 * measure result fills the report date and up to five category rows. When the take button finds no
 * usable questionnaire, it sets hasPendingMeasureRequest and asks for a fetch, and the
 * questionnaire observer finishes that request once data arrives.
 */
package com.cyvofen.x.shadduck.measure

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.FragmentMeasureResultBinding
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.cyvofen.x.shadduck.utils.CommonUtil
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.StatisticsUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class MeasureResultFragment : Fragment() {
    companion object {
        const val TAG = "MeasureResultFragment"
    }

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws because of the `!!`.
     */
    private var _binding: FragmentMeasureResultBinding? = null
    private val binding: FragmentMeasureResultBinding get() = _binding!!

    /**
     * Lets the questionnaire observer tell a fetch started by the take button from other updates.
     * A failed response returns before the reset, so the flag stays set.
     */
    private var hasPendingMeasureRequest = false

    /**
     * Maps result type codes to the label shown in each row; a code outside 1–5 is shown as empty
     * text.
     */
    private val typeMap = mapOf(
        1 to "语言沟通",
        2 to "大动作",
        3 to "精细动作",
        4 to "解决问题",
        5 to "社会行为"
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMeasureResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be released while the fragment object
        // stays alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        StatisticsUtil.getInstance().onRawEvent("pageShow", mapOf("pageId" to "growTestOldResult"), StatisticsUtil.ActionType.ENTER)

        // Closes a progress dialog that may still be showing when this page appears.
        UiUtils.dismissSimpleProgressDialogSafe(context)

        binding.btnBack.setOnClickListener(object: OnClickListenerProxy() {
            override fun doClick(v: View?) {
                (activity as? MeasureActivity)?.onCommonBackClick()
            }
        })

        // SRC_IN keeps the background shape's alpha and replaces its colors with yellow11.
        binding.btnTake.background.colorFilter = PorterDuffColorFilter(
                ResourceUtil.getColor(R.color.yellow11), PorterDuff.Mode.SRC_IN)
        binding.btnTake.setOnClickListener(object: OnClickListenerProxy() {
            override fun doClick(v: View?) {
                val activity = activity as? MeasureActivity ?: return
                val question = activity.measureViewModel.measureQuestionnaire.value
                // A missing or failed questionnaire leads to a fetch, and the click finishes later
                // in the questionnaire observer.
                if (question == null || !question.isSuccessful) {
                    UiUtils.showSimpleProgressDialogSafe(context, "")
                    hasPendingMeasureRequest = true
                    activity.measureViewModel.fetchMeasureQuestionnaire()
                    return
                }

                // A successful response with null data counts as no questionnaire for this age, so
                // a toast is shown instead of starting.
                if (question.data != null) {
                    activity.onStartMeasure()
                } else {
                    UiUtils.showToastSafe(context, "抱歉，该月龄的问卷正在准备中...")
                }
            }
        })

        binding.btnEdit.setOnClickListener(object: OnClickListenerProxy() {
            override fun doClick(v: View?) {
                (activity as? MeasureActivity)?.onEditUserInfo()
            }
        })

        binding.btnCheckDetail.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                val activity = activity as? MeasureActivity ?: return
                val result = activity.measureViewModel.measureResult.value?.data
                if (result == null) {
                    UiUtils.showToastSafe(activity, "获取测评报告失败啦~")
                    return
                }

                // The report page takes the result id as a query parameter of a hash-routed path.
                val uri = "/yzy-client-web/#/pages/growth-evaluation?id=${result.id}"
                val intent = Intent(activity, UserH5Page::class.java).apply {
                    putExtra("key_pass_url", "https://h5.example${uri}")
                }
                CommonUtil.startActivity(activity, intent)
            }
        })

        (activity as? MeasureActivity)?.apply {
            measureViewModel.userInfo.observe(viewLifecycleOwner) {
                // On failure the progress dialog is closed as well. A success without babyInfo
                // leaves the header unchanged.
                if (!it.isSuccessful) {
                    UiUtils.dismissSimpleProgressDialogSafe(this)
                    UiUtils.showToastSafe(this, "网络崩溃了~")
                    return@observe
                }
                val babyInfo = it.data?.babyInfo ?: return@observe
                // Any gender other than "girl", including null, shows the boy avatar.
                binding.avatar.setImageResource(
                    if (babyInfo.gender == "girl") R.drawable.ic_mine_avatar_girl
                    else R.drawable.ic_mine_avatar_boy)
                binding.nickname.text = babyInfo.nickname

                // Show only the date part when the birth value also carries a time
                babyInfo.birth?.run {
                    // Example: "2020-05-01 00:00:00" has its first space at index 10, so
                    // "2020-05-01" is shown. A value with no space, or one starting with a space,
                    // is shown whole.
                    val seperator = indexOf(' ')
                    if (seperator > 0) {
                        binding.birthday.text = this.substring(0, seperator)
                    } else {
                        binding.birthday.text = this
                    }
                }

                binding.resultName.text = "${babyInfo.nickname}的发育测评报告"
            }

            measureViewModel.measureResult.observe(viewLifecycleOwner) { it ->
                if (!it.isSuccessful) {
                    UiUtils.showToastSafe(this, "网络崩溃了~")
                    return@observe
                }
                val measureResult = it.data ?: return@observe

                try {
                    val parser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                    // A malformed string throws ParseException, which is caught below. A null
                    // parse becomes 0 and skips the update, so resultTime keeps its previous text.
                    val createTime = parser.parse(measureResult.createTime)?.time ?: 0
                    if (createTime != 0L) {
                        val resultDate = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(createTime)
                        binding.resultTime.text = "测评于$resultDate"
                    }
                } catch (e: ParseException) {
                    LogHelper.w(TAG, "Error parsing measure result create time", e)
                }
                val results = measureResult.results

                val size = results.size

                // Five fixed row slots, indexed in step with results.
                val typeTv = arrayOf(binding.type1, binding.type2, binding.type3, binding.type4, binding.type5)
                val percentTv = arrayOf(binding.score1, binding.score2, binding.score3, binding.score4, binding.score5)
                val descTv = arrayOf(binding.scoreDesc1, binding.scoreDesc2, binding.scoreDesc3, binding.scoreDesc4, binding.scoreDesc5)

                (0..4).forEach {
                    // Rows at or past results.size are hidden, and results past the fifth are
                    // never shown. For example, three results fill rows 0–2 and hide rows 3 and 4.
                    val vis = if (it < size) View.VISIBLE else View.GONE
                    typeTv[it].visibility = vis
                    percentTv[it].visibility = vis
                    descTv[it].visibility = vis
                    if (it >= size) return@forEach
                    typeTv[it].text = typeMap[results[it].type] ?: ""
                    // Progress is score divided by totalScore as a float; for example, 6 of 8
                    // gives 0.75. A zero total gives 0 instead of dividing by zero.
                    percentTv[it].setProgress(if (results[it].totalScore == 0) 0f else results[it].score.toFloat() / results[it].totalScore)
                    descTv[it].text = results[it].scoreDesc
                }
            }

            // Acts only while a take-button request is pending; other successful updates are
            // ignored.
            measureViewModel.measureQuestionnaire.observe(viewLifecycleOwner) {
                if (!it.isSuccessful) {
                    UiUtils.showToastSafe(this, "网络崩溃了~")
                    UiUtils.dismissSimpleProgressDialogSafe(this)
                    return@observe
                }

                if (hasPendingMeasureRequest) {
                    // Null data closes the dialog and shows a toast. Otherwise the measurement
                    // starts, and this branch leaves the dialog open.
                    if (it.data == null) {
                        UiUtils.dismissSimpleProgressDialogSafe(this)
                        UiUtils.showToastSafe(context, "抱歉，该月龄问卷正在准备中...")
                    } else {
                        (activity as? MeasureActivity)?.onStartMeasure()
                    }
                    // Cleared after either outcome, so later questionnaire updates don't start a
                    // measurement again.
                    hasPendingMeasureRequest = false
                }
            }
        }

    }
}
