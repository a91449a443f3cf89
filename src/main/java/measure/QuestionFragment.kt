/*
 * Runs a paged questionnaire in a ViewPager2, then submits the answers and opens a report page.
 * The adapter keeps the full question list in totalData and pages only the prefix in answeredData.
 * Answering the last shown page appends the next question, and answering the final one sets
 * finished. Once finished, every page hides its choices and the confirm panel appears.
 * SubmitClickListener sends the answered items through the host activity's view model and launches
 * the report URL. A leave event with the stay time is logged once, either on exit or on
 * completion.
 */
package measure

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.album.LiveDataObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.lifecycle.viewModelScope
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.measure.MeasureActivity
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import com.google.gson.annotations.SerializedName
import com.cyvofen.x.shadduck.databinding.FragmentMeasureBinding
import app.ui.banner.ThrottledClickListener
import app.http.ApiConfig
import kotlinx.coroutines.launch

class QuestionFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every handler that dereferences it with
     * !! must only run while the view exists.
     */
    var binding: FragmentMeasureBinding? = null
    private var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Set only by OptionClickListener after the final question is answered. It makes bind hide all
     * choices and lets the report button show on the last page.
     */
    private var finished = false
    /**
     * Zero means no leave event is pending. reportLeaveEvent resets it, so at most one event is
     * logged per onViewCreated.
     */
    private var startTime: Long = 0L

    internal val adapter: QuestionAdapter = QuestionAdapter()
    private val submitListener = SubmitClickListener()

    /**
     * Duration is in milliseconds; for example, a start of 1000 and a leave at 61000 logs
     * stay_time "60000". last_index counts only items whose answer is not -1.
     */
    private fun reportLeaveEvent() {
        if (startTime == 0L) {
            return
        }
        val time = System.currentTimeMillis()
        val duration = time - startTime
        val params = mapOf(
            "stay_time" to duration.toString(),
            "last_index" to adapter.answers.size.toString()
        )
        CyaStatsHelper.logEvent(
            "growTestTime",
            HashMap(params),
            VideoHeatmapStats.HeatmapAction.LEAVE.toEventType()
        )
        startTime = 0L
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentMeasureBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The callback is unregistered while binding is still set, because the next step nulls it.
        if (onPageChangeCallback != null) {
            binding!!.questionList.unregisterOnPageChangeCallback(onPageChangeCallback!!)
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        startTime = System.currentTimeMillis()

        // Only the dialog's confirm button gets ExitClickListener; the cancel button passes a null
        // listener.
        binding!!.btnClose.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                val context = context ?: return
                UiUtils.showAlertDialog(context, "测评未完成，确定要离开吗？", "",
                    "确定", ExitClickListener(), "取消", null, true)
            }
        })

        binding!!.questionList.adapter = adapter
        onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // With 3 pages at position 2, the previous button shows and the next button hides.
                // The report button shows there only once finished is true.
                binding!!.lastQuestion.isInvisible = position <= 0
                binding!!.nextQuestion.isInvisible = position >= adapter.itemCount - 1
                binding!!.btnCheckReport.run {
                    isVisible = finished && position == adapter.itemCount - 1
                }
                // The header shows the selected question's type group. typePosition is zero-based,
                // so typePosition 0 with typeTotal 5 puts the slider at 1 of 5.
                adapter.answeredData.getOrNull(position)?.also {
                    binding!!.typeDesc.text = it.typeDesc
                    binding!!.slider.total = it.typeTotal
                    binding!!.slider.typeId = it.type
                    binding!!.slider.current = it.typePosition + 1
                }
            }
        }
        binding!!.questionList.registerOnPageChangeCallback(onPageChangeCallback!!)

        binding!!.lastQuestion.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                val destination = binding!!.questionList.currentItem - 1
                // Clamped at 0, so tapping on the first page stays on the first page.
                binding!!.questionList.setCurrentItem(if (destination < 0) 0 else destination, true)
            }
        })

        binding!!.nextQuestion.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                val destination = binding!!.questionList.currentItem + 1
                // Clamped to the last paged item, so the next button never reaches questions that
                // are still only in totalData.
                binding!!.questionList.setCurrentItem(if (destination > adapter.itemCount - 1) adapter.itemCount - 1 else destination, true)
            }
        })

        binding!!.btnCheckReport.setOnClickListener(submitListener)

        // The observer is registered only when hosted by MeasureActivity with a non-null
        // viewModel; otherwise the adapter stays empty.
        val activity = activity as? MeasureActivity ?: return
        val viewModel = activity.viewModel ?: return
        // Only the first question is paged in; the rest stay in totalData and are appended one at
        // a time as each is answered. Each questionnaire that arrives starts the pages again.
        viewModel.questionnaire.observe(viewLifecycleOwner, LiveDataObserver(this))
    }

    /**
     * itemCount follows answeredData, not totalData, so the pager's length grows as questions are
     * answered.
     */
    inner class QuestionAdapter(
        val totalData: MutableList<QuestionItem> = mutableListOf(),
        val answeredData: MutableList<QuestionItem> = mutableListOf()
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Loaded from assets by the first view holder and reused by every later holder of this
         * adapter.
         */
        lateinit var typefaceNormal: Typeface
        lateinit var typefaceBold: Typeface
        private var vibrator: Vibrator? = null
        /**
         * The one-shot effect, 10 ms at amplitude 128, exists only on API 26 and up; older devices
         * fall back to vibrate(10).
         */
        private var vibrationEffect =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect.createOneShot(10, 128)
            } else null

        /**
         * Unanswered items, those with answer -1, are left out, so this list can be shorter than
         * answeredData.
         */
        val answers: List<Answer>
            get() = answeredData.filter { it.answer != -1 }.map {
                Answer(it.type, it.id, it.answer)
            }

        override fun getItemCount(): Int = answeredData.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_growth_question, parent, false)
            return OptionViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as OptionViewHolder).run {
                // The fragment's finished flag is passed in, so after completion every rebound
                // page hides its options.
                bind(answeredData[position], finished)
            }
        }

        inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val titleView: TextView = itemView.findViewById(R.id.title)
            private val tipView: TextView = itemView.findViewById(R.id.tip)
            /**
             * The order is reversed, so index 0 is choice3. That index is both the checkbox tag
             * and the stored answer, so answer 0 re-checks choice3 in bind.
             */
            private val choiceBoxes: Array<CheckBox> = arrayOf(
                itemView.findViewById(R.id.choice3),
                itemView.findViewById(R.id.choice2),
                itemView.findViewById(R.id.choice1)
            )

            private val choiceClickListener: ThrottledClickListener = OptionClickListener(this@QuestionAdapter, this, this@QuestionFragment)
            private val choiceCheckedListener = TypefaceSwitchListener(this@QuestionAdapter)

            init {
                // 设置typeface
                choiceBoxes.forEachIndexed { index, checkBox ->
                    if (!::typefaceNormal.isInitialized) {
                        typefaceNormal = Typeface.createFromAsset(checkBox.context.assets, "fonts/fangzheng_normal.TTF")
                        typefaceBold = Typeface.createFromAsset(checkBox.context.assets, "fonts/fangzheng_bold.TTF")
                    }
                    checkBox.typeface = typefaceNormal  // 在默认情况下是 normal

                    checkBox.tag = index
                    checkBox.setOnClickListener(choiceClickListener)
                    checkBox.setOnCheckedChangeListener(choiceCheckedListener)
                }

                // The vibrator is looked up once per adapter. If the fragment has no context yet,
                // it stays null and the next holder retries.
                if (vibrator == null) {
                    val systemService = this@QuestionFragment.context?.getSystemService(Context.VIBRATOR_SERVICE)
                    (systemService as? Vibrator)?.let { vibrator = it }
                }
            }

            fun bind(
                item: QuestionItem,
                finished: Boolean,
            ) {
                titleView.text = item.title
                tipView.text = item.tip

                // The check states are skipped entirely, because no option is visible.
                if (finished) {
                    // 隐藏所有选项
                    choiceBoxes.forEach { it.isVisible = false }
                    return
                }

                // Holders are recycled, so every box is cleared first; otherwise a previous
                // question's selection would carry over.
                choiceBoxes.forEach { it.isVisible = true; it.isChecked = false }
                if (item.answer != -1) {
                    // getOrNull ignores answers outside 0..2, leaving all boxes unchecked.
                    choiceBoxes.getOrNull(item.answer)?.let {
                        it.isChecked = true
                    }
                }
            }

            inner class OptionClickListener(
                private val adapter: QuestionAdapter,
                private val holder: OptionViewHolder,
                private val container: QuestionFragment,
            ) : ThrottledClickListener() {
                override fun onSafeClick(v: View?) {
                    // The tag is the index assigned in the holder's init; a click on a view
                    // without an Int tag does nothing.
                    val optionIndex = v?.tag as? Int ?: return
                    adapter.vibrator?.let {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && adapter.vibrationEffect != null) {
                            it.vibrate(adapter.vibrationEffect!!)
                        } else {
                            it.vibrate(10)
                        }
                    }

                    // The options are CheckBoxes, so single selection is enforced here by
                    // unchecking every box except the clicked one.
                    for (i in holder.choiceBoxes.indices) {
                        holder.choiceBoxes[i].isChecked = i == optionIndex
                    }

                    val question = container.binding!!.questionList
                    // The answer is written to the pager's current item, not to this holder's
                    // adapter position.
                    val position = question.currentItem
                    adapter.answeredData.getOrNull(position)?.let {
                        it.answer = optionIndex
                    }
                    // There are three cases. An earlier page just advances. The last shown page
                    // with questions remaining appends one; for example, with 10 total and 4
                    // answered at position 3, totalData[4] is inserted at 4 and the pager moves
                    // there. Otherwise everything has been answered.
                    if (position < adapter.answeredData.size - 1) {
                        container.binding!!.questionList.setCurrentItem(position + 1, true)
                    } else if (adapter.answeredData.size < adapter.totalData.size) {
                        adapter.answeredData.add(adapter.totalData[adapter.answeredData.size])
                        adapter.notifyItemInserted(adapter.answeredData.size - 1)
                        container.binding!!.questionList.setCurrentItem(position + 1, true)
                    } else {
                        // Completion shows the confirm panel with submit and close handlers and
                        // logs the leave event. It then rebinds every page so the options
                        // disappear.
                        container.finished = true

                        container.binding!!.confirmContainer.isVisible = true
                        container.binding!!.btnCheckReport.isVisible = true
                        container.binding!!.btnDialogConfirm.setOnClickListener(container.submitListener)
                        container.binding!!.btnCloseDialog.setOnClickListener(ViewSwitchClickListener(container))

                        container.reportLeaveEvent()

                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Submitting needs the questionnaire id from the view model and a live context, or it stops
     * after hiding the panel. The loading dialog stays up until the submit callback runs.
     */
    inner class SubmitClickListener : ThrottledClickListener() {
        override fun onSafeClick(v: View?) {
            binding!!.confirmContainer.isVisible = false

            val activity = activity as? MeasureActivity ?: return
            val viewModel = activity.viewModel ?: return

            val questionnaireId: Long = viewModel.questionnaire.value?.data?.id ?: return
            val context = context ?: return

            UiUtils.showLoading(context, "")

            // The answers are captured before the coroutine starts, so later taps cannot change
            // what is sent.
            val results: List<Answer> = adapter.answers

            viewModel.viewModelScope.launch {
                viewModel.submitResult(questionnaireId, results) { result ->
                    val innerContext = this@QuestionFragment.context ?: return@submitResult
                    UiUtils.dismissDialog(innerContext)
                    if (!result.isBusinessSuccess()) {
                        UiUtils.showToast(innerContext, "网络崩溃啦~")
                        return@submitResult
                    }
                    val measureResult = result.data
                    // opened is null when the result has no data or the host is not
                    // MeasureActivity; either case shows the failure toast.
                    val opened = measureResult?.let { nonNullResult ->
                        (this@QuestionFragment.activity as? MeasureActivity)?.let {
                            val intent = Intent(it, UserH5Page::class.java)
                            // The report page receives the base URL plus the returned result id in
                            // the key_pass_url extra.
                            intent.putExtra("key_pass_url", ApiConfig.baseUrl + "/yzy-client-web/#/pages/growth-evaluation?id=" + nonNullResult.id)
                            it.resultLauncher.launch(intent)
                        }
                    }
                    if (opened == null) {
                        UiUtils.showToast(innerContext, "获取报告失败啦~")
                    }
                }
            }
        }
    }

    inner class ExitClickListener : ThrottledClickListener() {
        override fun onSafeClick(v: View?) {
            // The leave event is logged before the activity finishes, so the stay time covers the
            // whole visit.
            reportLeaveEvent()

            (activity as? MeasureActivity)?.finish()
        }
    }

    /**
     * Questions come from JSON field names. answer is mutable so a choice can be stored in place,
     * and -1 marks a question as unanswered throughout the adapter.
     */
    data class QuestionItem(
        @SerializedName("type") val type: Int,
        @SerializedName("typeDesc") val typeDesc: String,
        @SerializedName("typePosition") val typePosition: Int,
        @SerializedName("typeTotal") val typeTotal: Int,
        @SerializedName("id") val id: Long,
        @SerializedName("tip") val tip: String,
        @SerializedName("title") val title: String,
        @SerializedName("answer") var answer: Int = -1
    )
}
