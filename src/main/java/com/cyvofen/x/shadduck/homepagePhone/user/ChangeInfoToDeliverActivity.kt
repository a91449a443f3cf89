/*
 * Lets the user edit the first-month delivery date and the age in months for a delivery, then
 * saves both through UserInfoViewModel. refreshInfo loads the current id, date and age, which
 * become both the saved baseline (savedAge, savedDate) and the edited values (deliverAge,
 * deliverDate). fetchInfo then loads the allowed age range into minYear and maxYear. Two pickers
 * edit the values: the date picker resets the age to -1, and the age picker reuses the year column
 * of a date picker to choose a month count. Leaving or saving compares the edited pair with the
 * baseline through isSaved, and the user is asked before changes are discarded.
 */
package com.cyvofen.x.shadduck.homepagePhone.user

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.ui.banner.DebouncedClickListener
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.x.shadduck.utils.DialogUtils
import com.bigkoo.pickerview.builder.TimePickerBuilder
import databinding.ActivityChangeInfoBinding
import app.jump2.ResUtils as ResourceUtils
import userinfo.UserInfoViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 首月发货信息修改界面
 */
class ChangeInfoToDeliverActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    private lateinit var binding: ActivityChangeInfoBinding
    private val viewModel: UserInfoViewModel by viewModels()

    /**
     * Id returned by fetchDeliverInfo; it stays -1 until the first successful load and is passed
     * to both fetchAgeRange and updateDeliverInfo.
     */
    private var deliverId:Long = -1
    /**
     * Baseline from the last successful load; isSaved compares the edited fields against these
     * two.
     */
    private var savedAge = -1
    private var savedDate: String = ""

    /**
     * Edited values; a deliverAge of -1 means no valid age is chosen, which blocks saving.
     */
    private var deliverAge = -1
    private var deliverDate: String = ""
    /**
     * Age range from fetchAgeRange; -1 in either field means it is not loaded yet, so a tap on the
     * age row fetches the range instead of opening the picker.
     */
    private var minYear = -1
    private var maxYear = -1

    /**
     * Sends the system back action through the same unsaved-changes check as the toolbar button.
     */
    override fun onBackPressed() {
        confirmExit()
    }
    private fun confirmExit() {
        if (isSaved()) {
            finish()
        } else {
            // Only the confirm button finishes the screen; the cancel button gets no listener, so
            // the screen stays open.
            DialogUtils.showConfirm(
                this,
                "还没有保存，确定要取消吗？",
                "",
                "确定",
                object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View) {
                        finish()
                    }
                },
                "取消",
                null,
                true,
            )
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeInfoBinding.inflate(LayoutInflater.from(this))
        val view = binding.root
        setContentView(view)

        // Tints the save button's background with sea_blue; SRC_IN keeps the drawable's shape and
        // alpha and replaces only its colour.
        val background = binding.tvSave.background
        background?.colorFilter = PorterDuffColorFilter(
            ResourceUtils.getColor(R.color.sea_blue),
            PorterDuff.Mode.SRC_IN
        )

        with(binding.toolbar){
            toolbarSplit.visibility = View.GONE
            tvTitle.text = "修改首月发货信息"
            with(ibGoBack) {
                setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View) {
                        confirmExit()
                    }
                })
            }
        }
        // The retry button of the error layout reruns the whole load, not just the range fetch.
        with(binding.layoutNetError.ibRefresh) {
            visibility = View.VISIBLE
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View) {
                    refreshInfo()
                }
            })
        }

        with(binding.tvSave) {
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View) {
                    // If nothing changed, the screen closes without sending a request.
                    if (isSaved()) {
                        finish()
                    } else {
                        // This is hit after a new date is picked, because that resets deliverAge
                        // to -1, until an age is picked again.
                        if (deliverAge == -1) {
                            DialogUtils.showToast(this@ChangeInfoToDeliverActivity, "首发月龄错误")
                        } else {
                            DialogUtils.showLoading(this@ChangeInfoToDeliverActivity, "")
                            // The screen closes only on success; on failure the loading dialog is
                            // hidden and the edits stay.
                            viewModel.updateDeliverInfo(deliverId, deliverDate, deliverAge) { success ->
                                DialogUtils.hideLoading(this@ChangeInfoToDeliverActivity)
                                if (success) {
                                    finish()
                                }
                            }
                        }

                    }
                }
            })
        }
        val fetchRangeCallback = object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // With no range loaded, the first tap only fetches it; the user has to tap again
                // after fetchInfo's callback has filled minYear and maxYear.
                if (minYear == -1 || maxYear == -1) {
                    DialogUtils.showLoading(this@ChangeInfoToDeliverActivity, "")
                    fetchInfo()
                } else {
                    // 月龄借用年份列来选择
                    val minTime = Calendar.getInstance().apply {
                        set(Calendar.YEAR, minYear)
                    }
                    val maxTime = Calendar.getInstance().apply {
                        set(Calendar.YEAR, maxYear)
                    }
                    // Opens on the current age, or on the lowest allowed one when none is chosen;
                    // for example, a range of 1 to 12 with no age opens on 1.
                    val currentDateTime = Calendar.getInstance().apply {
                        set(Calendar.YEAR, if (deliverAge != -1) deliverAge else minYear)
                    }
                    TimePickerBuilder(this@ChangeInfoToDeliverActivity) { date, _ ->
                        val age = Calendar.getInstance().apply { time = date }.get(Calendar.YEAR)
                        deliverAge = age
                        setAgeText(age)
                    }
                        // 只显示年份列
                        .setType(BooleanArray(6).apply { forEachIndexed { index, _ -> this[index] = index < 1 } })
                        .setLabel("月龄", "", "", "", "", "")
                        .setRangDate(minTime, maxTime)
                        .setDate(currentDateTime)
                        .build()
                        .show()
                }
            }

        }
        with(binding.tvDeliverAgeTitle) {
            setOnClickListener(fetchRangeCallback)
        }
        with(binding.tvDeliverAge){
            setOnClickListener(fetchRangeCallback)
        }

        val choosePickerCallback = object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // The allowed delivery window runs from 3 to 183 days after today.
                val minDateTime = Calendar.getInstance().apply {
                    add(Calendar.DAY_OF_YEAR, 3)
                }
                val maxDateTime = Calendar.getInstance().apply {
                    add(Calendar.DAY_OF_YEAR, 183)
                }
                // Opens on the date shown in the field if it has text, otherwise on the earliest
                // allowed day.
                val currentDateTime = binding.tvDeliverDate.text.let {
                    if (it.isNullOrEmpty().not()) {
                        Calendar.getInstance().apply {
                            timeInMillis = minDateTime.timeInMillis
                            SimpleDateFormat("yyyy-MM-dd",Locale.CHINA).parse(it.toString())?.let { date ->
                                time = date
                            }
                        }
                    } else minDateTime
                }
                TimePickerBuilder(this@ChangeInfoToDeliverActivity) { date, _ ->
                    val text = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)
                    deliverDate = text
                    // A new date invalidates the chosen age, so saving is refused until the age
                    // picker is used again.
                    deliverAge = -1
                    binding.tvDeliverDate.text = text
                }
                    // 显示年、月、日三列
                    .setType(BooleanArray(6).apply { forEachIndexed { index, _ -> this[index] = index < 3 } })
                    .setRangDate(minDateTime, maxDateTime)
                    .setDate(currentDateTime)
                    .build()
                    .show()
            }

        }
        with(binding.tvDeliverDate) {
            setOnClickListener(choosePickerCallback)
        }
        with(binding.tvDeliverDateTitle) {
            setOnClickListener(choosePickerCallback)
        }

        refreshInfo()
    }

    override fun onStop() {
        super.onStop()
        // Calls cancelJobs every time the screen stops, including when it only goes to the
        // background.
        viewModel.cancelJobs()
    }

    /**
     * True only when both the age and the date equal the last loaded values.
     */
    private fun isSaved() = savedAge == deliverAge && savedDate == deliverDate

    @SuppressLint("SetTextI18n")
    private fun setAgeText(age: Int) {
        binding.tvDeliverAge.text = "${age}月龄"
    }
    private fun refreshInfo() {
        DialogUtils.showLoading(this, "")
        // On failure this hides the loading dialog and shows the error layout. On success the
        // loading dialog stays visible until fetchInfo's callback hides it.
        viewModel.fetchDeliverInfo { id, date, age, status ->
            if (!status) {
                DialogUtils.hideLoading(this)
                binding.layoutNetError.clNetError.visibility = View.VISIBLE
            } else {
                binding.layoutNetError.clNetError.visibility = View.GONE
                deliverId = id
                binding.tvDeliverDate.text=date
                setAgeText(age)
                // deliverId has to be set before this call, because fetchInfo passes it to
                // fetchAgeRange.
                fetchInfo()
                savedAge = age
                savedDate = date
                deliverAge = age
                deliverDate = date
            }
        }

    }

    private fun fetchInfo() {
        // Hides the loading dialog shown by refreshInfo or by the age-row tap, then stores the
        // range that bounds the age picker.
        viewModel.fetchAgeRange(deliverId) { minAge, maxAge ->
            DialogUtils.hideLoading(this)
            minYear = minAge
            maxYear = maxAge
        }
    }

}
