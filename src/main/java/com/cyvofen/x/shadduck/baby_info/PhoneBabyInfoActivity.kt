/*
 * Shows and edits one baby's profile (nickname, gender, birthday and the user's relationship to
 * the baby) and saves changes. onCreate reads a JSON BabyItem from the intent, fills the labels
 * and wires the click handlers. Whether name, gender and birthday can be edited depends on the
 * integer extra being 3 or on the baby being the signed-in user's own. Saving sends either the
 * full profile through updateBabyInfo or only the relationship through the view model.
 * hasUnsavedChanges decides whether leaving asks for confirmation.
 */
package com.cyvofen.x.shadduck.baby_info

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.growth.widget.RelationshipView
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.UiUtils
import com.google.gson.Gson
import app.babyinfo.ConfirmDialogClick
import app.babyinfo.BirthdayEditClick
import app.babyinfo.CallbackAdapter
import app.babyinfo.DrawableTextWatcher
import app.babyinfo.GenderPickClick
import app.babyinfo.HidePanelClick
import app.babyinfo.NameEditClick
import app.babyinfo.ShowPanelClick
import app.babyinfo.updateBabyInfo
import app.babyinfo.UpdateResultCallback
import app.growth.relative.RelativeViewModel
import app.jump2.ResUtils
import app.ui.banner.ThrottledClickListener
import app.ui.binding.StudyPanelBinding
import growth.BabyItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.view.TimePickerView

class PhoneBabyInfoActivity : BaseActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Used only on the non-editable path, to update the relationship.
     */
    val viewModel: RelativeViewModel by viewModels()

    /**
     * Assigned first in onCreate, so any listener or helper that reads it must run after onCreate.
     */
    lateinit var binding: StudyPanelBinding

    /**
     * Built once in onCreate and reused each time labelTen is tapped.
     */
    lateinit var relationshipView: RelationshipView

    /**
     * Set to true in the relationship callback below. Other classes can also write it. Nothing
     * here resets it.
     */
    var hasUnsavedChanges = false

    /**
     * Maps the stored gender codes to the text shown in labelTwo. An unknown code shows as an
     * empty label.
     */
    val genderMapping = mapOf("boy" to "小王子", "girl" to "小公主")

    /**
     * Inverse of genderMapping, used on save. Any label text that is not one of the two values
     * maps to an empty gender and fails the required-field check.
     */
    val reverseGenderMapping = mapOf("小王子" to "boy", "小公主" to "girl")

    /**
     * Closes with RESULT_CANCELED straight away when nothing changed. Otherwise it asks first, and
     * only the leave button finishes. Cancel passes a null listener, so the dialog just closes.
     */
    fun confirmExit() {
        if (!hasUnsavedChanges) {
            setResult(RESULT_CANCELED)
            finish()
        } else {
            UiUtils.showAlertDialog(
                this,
                "",
                ResUtils.getString(R.string.hint_baby_info_modified),
                ResUtils.getString(R.string.action_leave),
                object : ThrottledClickListener() {
                    override fun onSafeClick(v: View?) {
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                },
                ResUtils.getString(R.string.action_cancel),
                null,
                true
            )
        }
    }

    /**
     * Routes the system back action through the same unsaved-changes check as the toolbar icon.
     */
    override fun onBackPressed() {
        confirmExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StudyPanelBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        // Without a signed-in user's data there is nothing to compare against, so the screen
        // closes before any view is wired.
        val userInfo = ShadduckApp.instance?.userInfo?.value?.data
        if (userInfo == null) {
            UiUtils.showToast(this, "用户信息错误")
            finish()
            return
        }
        val data = intent.getStringExtra("key_pass_data")
        // A malformed JSON extra closes the screen. A missing extra gives null and falls through
        // to an empty BabyItem.
        val jsonValue = data?.let {
            try {
                Gson().fromJson(it, BabyItem::class.java)
            } catch (e: Exception) {
                Logger.error("PhoneBabyInfoActivity", "Invalid baby info to PhoneBabyInfoActivity $it", e)
                UiUtils.showToast(this, "宝宝信息错误")
                finish()
                return
            }
        }
        // For a blank BabyItem, the frame overlay is shown, and tapping titleText hides it again.
        val babyItem = jsonValue ?: BabyItem().also {
            binding.frame.isVisible = true
        }
        binding.titleText.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                binding.frame.isVisible = false
            }
        })
        // Defaults to -1 when absent, which is outside 1..3, so the panel icon stays hidden and
        // name, gender and birthday stay read-only unless isSelf.
        val profileType = intent.getIntExtra("key_pass_data1", -1)
        // If the user has no baby, -1L is compared, so isSelf holds only when babyItem.babyId is
        // also -1.
        val isSelf = babyItem.babyId == (userInfo.baby?.id ?: -1L)
        val title = findViewById<TextView>(androidx.loader.R.id.title)
        title.text = if (isSelf) "我的宝宝" else "宝宝信息"
        // On read-only profiles, the drawables are removed from the name, gender and birthday
        // labels. labelFour keeps its drawables because the relationship can always be changed
        // through labelTen.
        listOf(binding.labelThree, binding.labelTwo, binding.labelOne, binding.labelFour).forEach { label ->
            if (profileType != 3 && !isSelf && label != binding.labelFour) {
                label.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
            label.addTextChangedListener(DrawableTextWatcher(label))
        }
        binding.labelThree.text = babyItem.nickName
        binding.labelTwo.text = genderMapping[babyItem.gender] ?: ""
        // Keeps only the part before the first space, for example "2015-06-01 00:00:00" becomes
        // "2015-06-01". A string with no space, or one starting with a space, is shown whole.
        fun refreshBirthday(dateString: String) {
            binding.labelOne.text = if (dateString.isNotEmpty()) {
                val end = dateString.indexOf(' ')
                if (end > 0) dateString.substring(0, end) else dateString
            } else {
                ""
            }
        }
        // Falls back to the user's own baby birth date when the item has none.
        refreshBirthday(babyItem.birthday ?: userInfo.baby?.birthDate ?: "")
        // For the user's own baby the role comes from the user info. Otherwise it comes from the
        // "key_pass_role" extra, which is also the baseline on save.
        binding.labelFour.text = if (isSelf) userInfo.growRoleName ?: "" else intent.getStringExtra("key_pass_role") ?: ""
        relationshipView = RelationshipView(this, null).apply {
            cancellable = true
            showHint = false
            onRelationshipSelected = { relationship ->
                binding.labelFour.text = relationship
                hasUnsavedChanges = true
            }
        }
        binding.labelTen.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                // Preloads the current label so the picker opens on the existing relationship.
                relationshipView.relationship = binding.labelFour.text.toString()
                relationshipView.attachTo(this@PhoneBabyInfoActivity)
            }
        })
        // Without these listeners, the name, gender and birthday rows do nothing when tapped.
        if (profileType == 3 || isSelf) {
            binding.labelNine.setOnClickListener(NameEditClick(this))
            binding.labelEight.setOnClickListener(GenderPickClick(this))
            binding.labelSeven.setOnClickListener(BirthdayEditClick(this))
        }
        binding.wordItem.iconImage.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                confirmExit()
            }
        })
        // Only types 1 to 3 get the extra-actions icon and panel. The destructive label reads
        // differently for the user's own baby and for a followed baby.
        if (profileType in 1..3) {
            binding.wordItem.primaryText.isVisible = true
            binding.wordItem.primaryText.text = ""
            binding.wordItem.primaryText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                com.cyvofen.x.shadduck.R.drawable.tab_study_icon,
                0,
                0,
                0
            )
            binding.wordItem.primaryText.setOnClickListener(ShowPanelClick(this))
            val clickListener = HidePanelClick(this)
            binding.divider.setOnClickListener(clickListener)
            binding.labelSix.setOnClickListener(clickListener)
            binding.labelFive.text = if (isSelf) "清空成长足迹" else "取消关注"
            binding.labelFive.setOnClickListener(ConfirmDialogClick(clickListener, isSelf, this, userInfo, babyItem))
        } else {
            binding.wordItem.primaryText.isVisible = false
        }
        binding.subtitleText.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                if (profileType == 3 || isSelf) {
                    val originalRole = userInfo.growRoleName ?: ""
                    val userId = userInfo.userId
                    val nickName = binding.labelThree.text.toString()
                    val birthday = binding.labelOne.text.toString()
                    // Turns the displayed date back into the stored form, for example "2015-06-01"
                    // becomes "2015-06-01 00:00:00". An empty date stays empty, so the required
                    // check below catches it.
                    val birthTime = if (birthday.isNotEmpty()) "$birthday 00:00:00" else birthday
                    val gender = reverseGenderMapping[binding.labelTwo.text.toString()] ?: ""
                    val relationship = binding.labelFour.text.toString()
                    if (nickName.isEmpty() || birthTime.isEmpty() || gender.isEmpty() || relationship.isEmpty()) {
                        UiUtils.showToastCentered(this@PhoneBabyInfoActivity, "宝宝信息不能为空喔~")
                    } else {
                        // The copy changes only the three edited fields, so equality with babyItem
                        // detects edits to them. A stored birthday in a form other than
                        // "yyyy-MM-dd 00:00:00" counts as changed even if the date itself is the
                        // same.
                        val baby = babyItem.copy(nickName = nickName, gender = gender, birthday = birthTime)
                        // A relationship change alone also triggers a save. With no difference the
                        // screen simply closes.
                        if (baby != babyItem || relationship != originalRole) {
                            UiUtils.showLoading(this@PhoneBabyInfoActivity, "")
                            // The loading indicator is shown before the coroutine starts. Clearing
                            // it is left to updateBabyInfo.
                            lifecycleScope.launch { updateBabyInfo(this@PhoneBabyInfoActivity, nickName, gender, birthTime, relationship, userId) }
                        } else {
                            finish()
                        }
                    }
                } else {
                    // The read-only path can change only the relationship, compared against the
                    // value passed in by the caller.
                    val originalRelationship = intent.getStringExtra("key_pass_role") ?: ""
                    val userId = userInfo.userId
                    val relationship = binding.labelFour.text.toString()
                    if (relationship.isEmpty()) {
                        UiUtils.showToastCentered(this@PhoneBabyInfoActivity, "与宝宝的关系不能为空喔~")
                    } else if (originalRelationship == relationship) {
                        finish()
                    } else {
                        UiUtils.showLoading(this@PhoneBabyInfoActivity, "")
                        // Keeps the baby's current permission and reports the outcome to
                        // UpdateResultCallback.
                        viewModel.updateRelativeInfo(
                            userId,
                            userId,
                            babyItem.babyId,
                            relationship,
                            babyItem.permission,
                            UpdateResultCallback(this@PhoneBabyInfoActivity)
                        )
                    }
                }
            }
        })
    }

    /**
     * The picker starts at 2010-01-01, keeping the current time of day, and ends now. It opens on
     * the date in labelOne, or on the start date when the label is empty.
     */
    fun showBirthdayPicker() {
        val startDate = Calendar.getInstance()
        startDate.set(Calendar.YEAR, 2010)
        startDate.set(Calendar.MONTH, Calendar.JANUARY)
        startDate.set(Calendar.DAY_OF_MONTH, 1)
        val endDate = Calendar.getInstance()
        val defaultDate = binding.labelOne.text.takeUnless { it.isNullOrEmpty() }?.let {
            val calendar = Calendar.getInstance()
            // Seeding with startDate means a null parse result still leaves a valid default.
            calendar.timeInMillis = startDate.timeInMillis
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(it.toString())
            if (date != null) {
                calendar.time = date
            }
            calendar
        } ?: startDate
        // The chosen date is delivered to CallbackAdapter, which holds this activity.
        val listener = CallbackAdapter(this)
        val builder = PickerOptions(PickerOptions.TYPE_PICKER_TIME).apply {
            context = this@PhoneBabyInfoActivity
            timeSelectListener = listener
            // only the year, month and day columns are shown
            type = BooleanArray(6) { it < 3 }
            this.startDate = startDate
            this.endDate = endDate
            date = defaultDate
        }
        TimePickerView(builder).show()
    }
}
