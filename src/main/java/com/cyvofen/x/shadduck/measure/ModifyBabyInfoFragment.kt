/*
 * Shows and edits a baby's nickname, gender, birthday and preterm weeks inside MeasureActivity,
 * and then either starts a measurement or returns. On view creation it watches the activity's
 * measureViewModel. userInfo fills the form and keeps originalBabyInfo as a snapshot;
 * measureQuestionnaire decides what happens next. The start button compares the form with that
 * snapshot, then uploads the changes, starts the measurement or fetches the questionnaire. The
 * flag hasPendingMeasureRequest carries the user's click across these async results, so whichever
 * observer sees the needed data last finishes the navigation.
 */
package com.cyvofen.x.shadduck.measure

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.FragmentModifyBabyInfoBinding
import com.cyvofen.x.shadduck.model.bean.UserInfoBean
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.ui.widget.InfoChangeDialog
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Behaves in two ways, chosen by the int stored under KEY_MODE. In MODE_INTRO the button starts
 * the measurement, and in MODE_ADD it saves and goes back.
 */
class ModifyBabyInfoFragment: Fragment() {

    companion object {
        const val KEY_MODE = "key_mode"

        const val MODE_ADD = 0
        const val MODE_INTRO = 1
    }

    /**
     * The binding exists only between onCreateView and onDestroyView, and the binding getter
     * throws outside that window.
     */
    private var _binding: FragmentModifyBabyInfoBinding? = null
    private val binding: FragmentModifyBabyInfoBinding
        get() = _binding!!

    private lateinit var imeManager: InputMethodManager

    /**
     * A snapshot of the last baby info received from the server. Form input is compared against it
     * to tell whether anything changed.
     */
    private val originalBabyInfo = UserInfoBean.BabyInfo()
    private var babyInfoModified = false
    /**
     * True from a start-button click until an observer has handled the result, or until a failure
     * clears it.
     */
    private var hasPendingMeasureRequest = false

    /**
     * Maps the stored gender values to their display labels. displayValueMap below is its exact
     * inverse and must be kept in step with it.
     */
    private val valueDisplayMap = mapOf(
        "boy" to "小王子",
        "girl" to "小公主",
    )

    private val displayValueMap = mapOf(
        "小王子" to "boy",
        "小公主" to "girl",
    )

    private var mode: Int = MODE_INTRO
        set(value) {
            field = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragment arguments take priority over saved state. When neither is present, the mode
        // defaults to MODE_INTRO.
        mode = arguments?.getInt(KEY_MODE, MODE_INTRO)
            ?: savedInstanceState?.getInt(KEY_MODE, MODE_INTRO) ?: MODE_INTRO

        imeManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the mode here lets onCreate restore it when the fragment is recreated without
        // arguments.
        outState.putInt(KEY_MODE, mode)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentModifyBabyInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding after the view is gone stops the fragment from holding the
        // destroyed view hierarchy.
        _binding = null
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleContainer.btnOperation.visibility = View.GONE
        binding.titleContainer.title.text = "发育测评"

        val filter = PorterDuffColorFilter(ResourceUtil.getColor(R.color.yellow17), PorterDuff.Mode.SRC_IN)
        // SRC_IN tints the warning background with yellow17 but keeps the drawable's shape and
        // alpha.
        binding.warning.background.colorFilter = filter

        binding.btnStart.text = if (mode == MODE_INTRO) "开始测评" else "保存"

        (activity as? MeasureActivity)?.measureViewModel?.let { vm ->
            vm.userInfo.observe(viewLifecycleOwner) {
                // A failed user-info load also cancels any pending click. Otherwise a later
                // success would start navigation the user no longer expects.
                if (!it.isSuccessful) {
                    hasPendingMeasureRequest = false
                    context?.let { context ->
                        UiUtils.dismissSimpleProgressDialogSafe(context)
                        UiUtils.showToastSafe(context, "网络崩溃了~")
                    }
                    return@observe
                }
                it.data?.babyInfo?.let { info ->
                    val measureQ = vm.measureQuestionnaire.value
                    // Reload the questionnaire when the baby info changed or it has not been loaded successfully
                    if (info != originalBabyInfo || measureQ == null || !measureQ.isSuccessful) {
                        babyInfoModified = true
                        // The snapshot is refreshed from the server copy before the fetch, so the
                        // button's later != check compares against current data.
                        originalBabyInfo.copy(info)
                        vm.fetchMeasureQuestionnaire()
                    } else {
                        // The questionnaire is already loaded for this unchanged info, so a
                        // pending click is finished right here, with no further fetch.
                        if (hasPendingMeasureRequest) {
                            hasPendingMeasureRequest = false
                            (activity as? MeasureActivity)?.let { activity ->
                                if (mode == MODE_ADD) {
                                    activity.onCommonBackClick()
                                } else {
                                    val q = vm.measureQuestionnaire.value
                                    if (q?.data == null) {
                                        UiUtils.showToastSafe(context, "抱歉，该月龄问卷正在准备中...")
                                    } else {
                                        activity.onStartMeasure()
                                    }
                                }
                            }
                        }
                    }

                    binding.nickname.setText(info.nickname ?: "")
                    binding.gender.text = valueDisplayMap[info.gender] ?: ""

                    // The birth value is shown only up to the first space. For example,
                    // "2020-03-15 00:00:00" displays as "2020-03-15", and a value with no space is
                    // shown as it is.
                    info.birth?.let {
                        val space = it.indexOf(' ')
                        if(space > 0) {
                            binding.birthday.text = it.substring(0, space)
                        } else {
                            binding.birthday.text = it
                        }
                    }

                    // A value of zero is not written, so the preterm field keeps its hint or its
                    // earlier text.
                    if (info.pretermWeeks > 0) {
                        binding.pretermWeek.setText(info.pretermWeeks.toString())
                    }
                }
            }

            // Runs after every questionnaire result. The progress dialog is closed each time, and
            // navigation happens only if a click is still pending.
            vm.measureQuestionnaire.observe(viewLifecycleOwner) {
                context?.let { ctx ->
                    UiUtils.dismissSimpleProgressDialogSafe(ctx)

                    if (!it.isSuccessful) {
                        hasPendingMeasureRequest = false
                        UiUtils.showToastSafe(ctx, "网络崩溃了~")
                        return@observe
                    }

                    if (hasPendingMeasureRequest) {
                        hasPendingMeasureRequest = false
                        if (mode == MODE_ADD) {
                            (activity as? MeasureActivity)?.onCommonBackClick()
                        } else {
                            if (it.data == null) {
                                UiUtils.showToastSafe(ctx, "抱歉，该月龄问卷正在准备中...")
                            } else {
                                (activity as? MeasureActivity)?.onStartMeasure()
                            }
                        }
                    }
                }
            }

            // Both observers are registered first, so they see the refresh result. They use
            // viewLifecycleOwner, so they stop with the view and never touch a null binding.
            vm.refreshUserInfo()
        }

        binding.gender.setOnClickListener(object: OnClickListenerProxy() {
            override fun doClick(v: View?) {
                // Returns early when the click has no view. The dialog gets the stored gender
                // value, and its callback turns the chosen value back into a label.
                imeManager.hideSoftInputFromWindow(v?.windowToken ?: return, 0)
                context?.let { ctx ->
                    InfoChangeDialog(ctx, InfoChangeDialog.InfoType.GENDER,
                        displayValueMap[binding.gender.text.toString()] ?: "", {
                            binding.gender.text = valueDisplayMap[it] ?: ""
                        }
                    ).show(binding.container)
                }
            }
        })

        binding.birthday.setOnClickListener(object: OnClickListenerProxy() {
            override fun doClick(v: View?) {
                imeManager.hideSoftInputFromWindow(v?.windowToken ?: return, 0)
                // A birthday that is already filled in needs confirmation before the picker opens.
                // An empty one opens the picker directly.
                if (binding.birthday.text.trim().isNotEmpty()) {
                    (context ?: return).let { ctx ->
                        UiUtils.showSimpleAlertDialogSafe(ctx,
                            "请谨慎修改【宝宝生日】，避免宝宝无法正常上课", "",
                            "继续", object: OnClickListenerProxy() {
                                override fun doClick(v: View?) {
                                    doChangeBirthday()
                                }
                            }, "取消",
                            null, true
                        )
                    }
                } else {
                    doChangeBirthday()
                }
            }
        })

        binding.btnStart.setOnClickListener(object: OnClickListenerProxy() {
            @SuppressLint("SetTextI18n")
            override fun doClick(v: View?) {
                context?.let { ctx ->
                    val nickname = binding.nickname.text.toString()
                    // An unrecognised label maps to an empty string, and that is then reported as
                    // a missing gender.
                    val gender = displayValueMap[binding.gender.text.toString()] ?: ""
                    val birthInput = binding.birthday.text.toString()
                    // Adds the midnight time so the value matches the "date time" form that
                    // userInfo delivers. Otherwise an unchanged birthday would never equal the
                    // snapshot.
                    val birth = if (birthInput.isEmpty()) "" else "$birthInput 00:00:00"
                    val pretermWeeks = binding.pretermWeek.text.toString().toIntOrNull() ?: 0

                    if (nickname.isEmpty()) {
                        UiUtils.showToastSafe(ctx, "还没有填写宝宝昵称喔~")
                        return
                    }

                    if (gender.isEmpty()) {
                        UiUtils.showToastSafe(ctx, "还没有填写宝宝性别喔~")
                        return
                    }

                    if (birth.isEmpty()) {
                        UiUtils.showToastSafe(ctx, "还没有填写宝宝生日喔~")
                        return
                    }

                    // When the built info equals the snapshot, nothing is uploaded and the code
                    // goes straight to navigation or a questionnaire fetch.
                    if (UserInfoBean.BabyInfo(
                        nickname, gender, birth, 0, pretermWeeks
                    ) != originalBabyInfo) {

                        // Sets the pending flag before the upload, so the userInfo or
                        // questionnaire observer can finish the navigation once the new data
                        // arrives.
                        fun doUpdateBabyInfo() {
                            UiUtils.showSimpleProgressDialogSafe(ctx, "")
                            hasPendingMeasureRequest = true
                            (activity as? MeasureActivity)?.measureViewModel?.uploadBabyInfo(nickname, gender, birth, pretermWeeks)
                        }

                        // A change limited to nickname or preterm weeks is uploaded without
                        // confirmation. A change to gender or birthday first shows the preterm
                        // confirmation dialog.
                        if (gender == originalBabyInfo.gender
                            && birth == originalBabyInfo.birth
                        ) {
                            doUpdateBabyInfo()
                        } else {
                            UiUtils.showPretermConfirmDialog(ctx, binding.birthday.text.toString(),
                                pretermWeeks.toString(), object: OnClickListenerProxy() {
                                    override fun doClick(v: View?) {
                                        doUpdateBabyInfo()
                                    }
                                })
                        }

                    } else {
                        (activity as? MeasureActivity)?.let {
                            if (mode == MODE_ADD) {
                                it.onCommonBackClick()
                            } else {
                                // In intro mode, a loaded questionnaire starts the measurement,
                                // and a successful result with no data shows a toast. If the
                                // questionnaire is missing or failed, it is fetched with the
                                // pending flag set.
                                val q = it.measureViewModel.measureQuestionnaire.value
                                if (q != null && q.isSuccessful) {
                                    if (q.data != null) {
                                        it.onStartMeasure()
                                    } else {
                                        UiUtils.showToastSafe(ctx, "抱歉，该月龄的问卷正在准备中...")
                                    }
                                } else {
                                    UiUtils.showSimpleProgressDialogSafe(ctx, "")
                                    hasPendingMeasureRequest = true
                                    (activity as? MeasureActivity)?.measureViewModel?.fetchMeasureQuestionnaire()
                                }
                            }
                        }
                    }
                }
            }
        })

        binding.titleContainer.btnBack.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                (activity as? MeasureActivity)?.onCommonBackClick()
                // The fields are cleared after the back navigation call, so the next display of
                // this fragment starts empty until userInfo fills it again.
                binding.birthday.text = ""
                binding.gender.text = ""
                binding.nickname.setText("")
                binding.pretermWeek.setText("")
            }
        })
    }

    /**
     * Opens a year-month-day picker limited to the range from 1 January 2010 to now, and writes
     * the chosen date back as yyyy-MM-dd.
     */
    fun doChangeBirthday() {
        val startDate = Calendar.getInstance()
        // This calls Calendar.set(year, month, date). Months start at zero, so this gives 1
        // January 2010.
        startDate[2010, 0] = 1
        val endDatet = Calendar.getInstance()
        // When a birthday is shown, for example "2019-05-20", the picker opens on that date.
        // Otherwise it opens on the start of the range.
        val selectedDate: Calendar = if (binding.birthday.text?.isNotEmpty() == true) {
            Calendar.getInstance().apply {
                timeInMillis = startDate.timeInMillis
                SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(binding.birthday.text.toString())?.let {
                    time = it
                }
            }
        } else {
            startDate
        }

        context?.let {
            TimePickerBuilder(it, object: OnTimeSelectListener {
                @SuppressLint("SetTextI18n")
                override fun onTimeSelect(date: Date, v: View?) {
                    binding.birthday.text = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)
                }
            })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setRangDate(startDate, endDatet)
                .setDate(selectedDate)
                .build()
                .show()
        }
    }
}
