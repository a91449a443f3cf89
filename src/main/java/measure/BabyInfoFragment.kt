/*
 * Shows a form for a baby's nickname, gender, birthday and, if the baby was preterm, the actual
 * weeks of pregnancy, then checks it and either moves on to the questionnaire or uploads the data.
 * The form keeps much of its state in the views themselves: the gender row shows a display label,
 * the birthday row shows a yyyy-MM-dd date, and the visibility of the weeks input means preterm
 * yes or no. Everything runs through the hosting MeasureActivity's viewModel, whose profile and
 * questionnaire LiveData are observed here. The save button compares the entered values with
 * savedProfile to decide between skipping, uploading directly, or asking for confirmation first.
 */
package measure

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.album.LiveDataObserver
import app.babyinfo.CallbackAdapter
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.measure.MeasureActivity
import com.cyvofen.x.shadduck.measure.MeasurePretermDialog
import com.cyvofen.x.shadduck.ui.widget.InfoChangePopup
import com.cyvofen.shadduck.utils.UiUtils
import app.jump2.CommonConfigs
import app.jump2.DialogBuilder
import app.jump2.ResUtils
import app.ui.binding.SearchFormBinding
import com.bigkoo.pickerview.view.TimePickerView
import app.model.UserInfo2.BabyInfo
import com.bigkoo.pickerview.configure.PickerOptions
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Must be hosted by MeasureActivity for its observers, saving and back navigation to do anything,
 * since each of those reaches the activity through a safe cast.
 */
class BabyInfoFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding!! calls in click handlers
     * and in showBirthdayPicker expect the view to still exist.
     */
    var binding: SearchFormBinding? = null
    /**
     * Filled in onCreate; a null context at that point would make the cast throw.
     */
    lateinit var imeManager: InputMethodManager

    /**
     * 性别的显示值与保存值之间的互相转换。
     */
    val genderLabels = mapOf(
        "boy" to "小王子",
        "girl" to "小公主"
    )
    /**
     * Turns the label shown in labelFour back into the stored code; any other text, including
     * blank, finds no entry and callers fall back to "".
     */
    val genderCodes = mapOf(
        "小王子" to "boy",
        "小公主" to "girl",
    )

    /**
     * MODE_EDIT or MODE_CREATE; it picks the save button's text and what happens when the entered
     * data equals savedProfile.
     */
    var mode = MODE_CREATE
    /**
     * The baseline the save handler compares against: full equality skips the upload, and its
     * gender and birthDate decide whether a confirmation dialog is needed.
     */
    val savedProfile = BabyInfo()
    /**
     * Set to true just before each loading dialog and fetch or upload started from the save
     * button; nothing in this class sets it back.
     */
    var waitingForData = false
    /**
     * The visibility of searchInput and its three companion views is the preterm flag itself: the
     * preterm dialog and the save handler both read searchInput's visibility, so hiding it means
     * "not preterm".
     */
    fun setPretermVisible(visible: Boolean) {
        if (visible) {
            binding!!.also { b ->
                b.labelFive.text = "是"
                b.searchInput.visibility = View.VISIBLE
                b.labelSix.visibility = View.VISIBLE
                b.divider.visibility = View.VISIBLE
                b.labelOne.visibility = View.VISIBLE
            }
        } else {
            binding!!.also { b ->
                b.labelFive.text = "否"
                b.searchInput.visibility = View.GONE
                b.labelSix.visibility = View.GONE
                b.divider.visibility = View.GONE
                b.labelOne.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When arguments exist, getInt falls back to MODE_CREATE if the key is missing, so the
        // saved state is read only when there are no arguments at all.
        mode = arguments?.getInt("key_mode", MODE_CREATE)
            ?: savedInstanceState?.getInt("key_mode", MODE_CREATE)
            ?: MODE_CREATE

        imeManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val v = inflater.inflate(R.layout.fragment_change_information, container, false)
        binding = SearchFormBinding.bind(v)

        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding here keeps the fragment from holding on to destroyed views, because
        // the fragment can outlive its view.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Stores the mode so that a recreated fragment without arguments can read it back in
        // onCreate.
        outState.putInt("key_mode", mode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Records in the shared store that the measure flow has been entered.
        CommonConfigs.store.putBoolean("key_measure_first_enter", false)

        binding!!.also { b ->
            b.wordItem.primaryText.visibility = View.GONE
            b.wordItem.titleText.text = "发育测评"
            // SRC_IN paints the background in colour C1 while keeping the drawable's own shape and
            // transparency.
            b.labelSeven.background.colorFilter =
                PorterDuffColorFilter(ResUtils.getColor(R.color.C1), PorterDuff.Mode.SRC_IN)

            b.labelEight.text = if (mode == MODE_CREATE) "开始测评" else "保存"

            // loading observers.
            (activity as? MeasureActivity)?.viewModel?.also { vm ->
                vm.profile.observe(
                    viewLifecycleOwner,
                    app.home.LiveDataObserver(this, vm)
                )

                // The questionnaire observer receives the fragment itself, and the save handler
                // later reads the same questionnaire value.
                vm.questionnaire.observe(
                    viewLifecycleOwner,
                    LiveDataObserver(this)
                )

                ShadduckApp.instance?.updateUserInfo(LoginStateObserver(vm))
            }

            // row handlers.
            b.labelFour.setOnClickListener(object : ThrottledClickListener() {
                // Hides the keyboard, then opens the gender popup preselected with the code of the
                // current label.
                override fun onSafeClick(v: View?) {
                    val imeManager = imeManager
                    // Without a window token the keyboard cannot be hidden, so no popup opens
                    // either.
                    val wt = v?.windowToken ?: return
                    imeManager.hideSoftInputFromWindow(wt, 0)

                    val ctx = context ?: return

                    val popMenu = InfoChangePopup(ctx, InfoChangePopup.InputType.GENDER,
                        genderCodes[binding!!.labelFour.text.toString()] ?: "") {
                        // The popup returns a code, for example "girl", which is shown as its
                        // label; an unknown code leaves the row blank.
                        binding!!.labelFour.text = genderLabels[it] ?: ""
                    }
                    popMenu.show(binding!!.contentLayout)
                }
            })

            // Hides the keyboard and opens the birthday picker, asking first if a birthday is
            // already filled in.
            b.labelTwo.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(v: View?) {
                    val imeManager = imeManager
                    val wt = v?.windowToken ?: return
                    imeManager.hideSoftInputFromWindow(wt, 0)

                    // 已填写过生日时弹出二次确认框
                    val labelTwo = binding!!.labelTwo.text
                    // Text made only of spaces counts as empty and opens the picker directly;
                    // otherwise "继续" opens the picker and "取消" just closes the alert.
                    if (labelTwo.trim().isNotEmpty()) {
                        val ctx = context ?: return
                        UiUtils.showAlertDialog(
                            ctx, "请谨慎修改【宝宝生日】，避免宝宝无法正常上课",
                            "",
                            "继续",
                            object : ThrottledClickListener() {
                                override fun onSafeClick(v: View?) {
                                    showBirthdayPicker(this@BabyInfoFragment)
                                }
                            },
                            "取消",
                            null,
                            true
                        )
                    } else {
                        // 显示生日 picker。
                        showBirthdayPicker(this@BabyInfoFragment)
                    }
                }
            })

            // Shows MeasurePretermDialog inside frameLayout, with the yes or no option preselected
            // from whether the weeks input is visible.
            b.labelFive.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(v: View?) {
                    val binding = binding!!
                    val container = binding.frameLayout
                    // Clearing the container first keeps repeated taps from stacking several
                    // dialogs on top of each other.
                    container.removeAllViews()

                    context?.also { ctx ->
                        val dialog = MeasurePretermDialog(ctx, null)
                        val yesChecked = binding.searchInput.visibility == View.VISIBLE
                        dialog.styleOption(dialog.yesOption, yesChecked)
                        dialog.styleOption(dialog.noOption, !yesChecked)

                        // Choosing an option shows or hides the weeks input, which is what the
                        // save handler later reads as the preterm flag.
                        dialog.onChangeCallback = {
                            setPretermVisible(it)
                        }
                        dialog.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        container.addView(dialog)
                    }
                }
            })

            // Checks run in this order: preterm weeks, nickname, gender, birthday; the first
            // failure shows a toast and returns without saving.
            b.labelEight.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(v: View?) {
                    val context = context ?: return
                    val binding = binding!!

                    val infoInputNickName = binding.inputTwo.text.toString()
                    val infoInputGender = genderCodes[binding.labelFour.text.toString()] ?: ""
                    // A picked date such as "2021-03-05" becomes "2021-03-05 00:00:00", so
                    // comparing it with savedProfile.birthDate only matches when both use this
                    // form.
                    val infoInputBirthDay = binding.labelTwo.text.toString().let {
                        if (it.isEmpty()) "" else "$it 00:00:00"
                    }

                    var isPregnant = binding.searchInput.visibility == View.VISIBLE
                    var infoInputPregnantCount = if (isPregnant) {
                        // Text that is not a number, such as "abc", gives 0; when the input is
                        // hidden the value is always 0.
                        binding.searchInput.text.toString().toIntOrNull() ?: 0
                    } else 0

                    // 如果勾选了早产，实际孕周不能为空且不能小于21周
                    if (infoInputPregnantCount < 0) infoInputPregnantCount = 0

                    // Empty input gets the "not filled" toast; anything below 21, including text
                    // that parsed to 0, gets the "wrong number" toast, so "20" is refused and "21"
                    // accepted.
                    if (isPregnant) {
                        if ((binding.searchInput.text ?: "").isEmpty()) {
                            UiUtils.showToastCentered(context, "还没有填写实际孕周喔~")
                            return
                        }

                        if (infoInputPregnantCount < 21) {
                            UiUtils.showToastCentered(context, "请输入正确的怀孕周数喔~")
                            return
                        }
                    }

                    // 如果没有填写宝宝昵称，弹框提示。
                    if (infoInputNickName.isEmpty()) {
                        UiUtils.showToastCentered(context, "还没有填写宝宝昵称喔~")
                        return
                    }

                    // 如果没有填写宝宝性别，弹框提示。
                    if (infoInputGender.isEmpty()) {
                        UiUtils.showToastCentered(context, "还没有填写宝宝性别喔~")
                        return
                    }

                    // 如果没有填写宝宝的生日，弹框提示。
                    if (infoInputBirthDay.isEmpty()) {
                        UiUtils.showToastCentered(context, "还没有填写宝宝生日喔~")
                        return
                    }

                    // Built only after every check has passed, so it can be compared in full with
                    // savedProfile.
                    val candidateProfile = BabyInfo(
                        infoInputNickName,
                        infoInputGender,
                        infoInputBirthDay,
                        0,
                        infoInputPregnantCount
                    )

                    // Nothing changed: edit mode just leaves, while create mode continues to the
                    // questionnaire.
                    if (candidateProfile == savedProfile) {
                        // 不需要进行任何设置。
                        val activity = activity
                        if (activity is MeasureActivity) {
                            if (mode == MODE_EDIT) {
                                activity.popOrFinish()
                            } else {
                                val v = activity.viewModel.questionnaire.value
                                // A successful result with null data means no questionnaire exists
                                // yet for this age; a missing or failed result starts a new fetch
                                // behind a loading dialog.
                                if (v?.isBusinessSuccess() == true) {
                                    if (v.data == null) {
                                        UiUtils.showToastCentered(context, "抱歉，该月龄的问卷正在准备中...")
                                    } else {
                                        activity.showMeasureFragment()
                                    }
                                } else {
                                    UiUtils.showLoading(context, "")
                                    waitingForData = true

                                    val a = getActivity()
                                    if (a is MeasureActivity) a.viewModel?.fetchQuestionnaire()
                                }
                            }
                        }
                    } else {
                        // 提交信息。

                        // 性别和生日都未修改时直接提交，否则先弹框确认
                        if (infoInputGender == savedProfile.gender && infoInputBirthDay == savedProfile.birthDate) {
                            // Gender and birthday are unchanged, so only the nickname or the weeks
                            // differ, and the upload starts without asking.
                            UiUtils.showLoading(context, "")

                            waitingForData = true

                            (activity as? MeasureActivity)?.viewModel?.also { vm ->
                                vm.viewModelScope.launch {
                                    // Launched in viewModelScope, so the upload is tied to the
                                    // viewModel's lifetime rather than to this fragment's view.
                                    vm.uploadBabyInfo(
                                        infoInputNickName,
                                        infoInputGender,
                                        infoInputBirthDay,
                                        infoInputPregnantCount
                                    )
                                }
                            }
                        } else {
                            // Gender or birthday changed, so the upload waits until the user
                            // confirms the birthday and weeks in a dialog.
                            val birthday = binding.labelTwo.text.toString()
                            val realPregnancy = infoInputPregnantCount.toString()
                            // Does the same loading, waitingForData and upload steps as the direct
                            // path above.
                            val confirmClick = object : ThrottledClickListener() {
                                override fun onSafeClick(v: View?) {
                                    UiUtils.showLoading(context, "")

                                    waitingForData = true

                                    (activity as? MeasureActivity)?.viewModel?.also { vm ->
                                        vm.viewModelScope.launch {
                                            vm.uploadBabyInfo(
                                                infoInputNickName,
                                                infoInputGender,
                                                infoInputBirthDay,
                                                infoInputPregnantCount
                                            )
                                        }
                                    }
                                }
                            }

                            DialogBuilder().also { d ->
                                d.title =
                                    "为了给宝宝分配合适的测评问卷，请再次确认以下信息："
                                // The weeks come from an Int, so the string is never empty; "0"
                                // means not preterm and only the birthday is shown, while 32 adds
                                // a second line with the weeks.
                                d.message = if (realPregnancy.isNullOrEmpty() || realPregnancy == "0") {
                                    String.format("【宝宝生日】：%s", birthday)
                                } else {
                                    String.format(
                                        "【宝宝生日】：%s\n【实际孕周】：%s", birthday, realPregnancy
                                    )
                                }

                                d.negativeText = "确定"
                                // confirmClick is wired to the positive listener, and the negative
                                // listener is set to null.
                                d.positiveListener = confirmClick
                                d.positiveText = "返回修改"

                                d.negativeListener = null
                                d.cancelable = true

                                // The dialog is built with the dialog_button_border layout and may
                                // be dismissed by cancelling.
                                d.create(context, R.layout.dialog_button_border)
                            }
                        }
                    }
                }
            })

            // Leaves through the activity, then empties the four input fields.
            b.wordItem.iconImage.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(v: View?) {
                    (activity as? MeasureActivity)?.popOrFinish()

                    // 手动清除页面数据
                    binding!!.also { b ->
                        b.labelTwo.text = ""
                        b.labelFour.text = ""
                        b.inputTwo.setText("")
                        b.searchInput.setText("")
                    }
                }
            })
        }
    }

    companion object {
        /**
         * The saved mode value; MODE_CREATE below is the default whenever no mode is supplied.
         */
        const val MODE_EDIT = 0
        const val MODE_CREATE = 1

        /**
         * Opens a date picker limited to the range from 1 January 2010 to today; the starting
         * value comes from labelTwo, which must hold a yyyy-MM-dd date if it is not empty.
         */
        fun showBirthdayPicker(framgent: BabyInfoFragment) {
            val defaultBirth = Calendar.getInstance().also {
                // Calendar months start at 0, so (2010, 0, 1) is 1 January 2010; this is both the
                // earliest date allowed and the default selection.
                it.set(2010, 0, 1)
            }

            // Only the day matters for the end limit, because the picker below hides the time
            // fields.
            val maxBirth = Calendar.getInstance() // 今天

            val b = framgent.binding!!
            val birthDayStr = b.labelTwo.text

            val selectDate = if (birthDayStr.isNullOrEmpty()) {
                defaultBirth
            } else {
                // A copy is used so that parsing changes only the selection and never
                // defaultBirth, which is still the picker's start limit.
                Calendar.getInstance().apply {
                    timeInMillis = defaultBirth.timeInMillis
                }.also {
                    // SimpleDateFormat.parse throws on text that does not match the pattern; if it
                    // returns null, the copy keeps the default date.
                    SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthDayStr.toString())?.also { d ->
                        it.time = d
                    }
                }
            }

            framgent.context?.also {
                // The listener given to the picker wraps the fragment, so a picked date is handed
                // back through it.
                val listener = CallbackAdapter(framgent)
                val builder = PickerOptions(PickerOptions.TYPE_PICKER_TIME).also { builder ->
                    builder.context = it
                    builder.timeSelectListener = listener
                    // Shows year, month and day and hides hour, minute and second.
                    builder.type = booleanArrayOf(true, true, true, false, false, false)
                    builder.startDate = defaultBirth
                    builder.endDate = maxBirth // 今天
                    builder.date = selectDate
                }
                // The picker is built from the options just set and shown only when the fragment
                // still has a context.
                val pv = TimePickerView(builder)
                pv.show()
            }
        }
    }
}
