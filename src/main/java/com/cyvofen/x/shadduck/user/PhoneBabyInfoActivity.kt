/*
 * Shows and edits one baby's profile (name, gender, birth date, avatar and the user's relationship
 * to the baby). onCreate needs the current user from the app's live data and takes the baby as
 * JSON from the intent. It fills the fields, then uses the mode extra and whether this is the
 * user's own baby to decide which editors, arrows and menu actions get wired. Pickers and helper
 * listeners write back into the bound views, avatarUri and changed. Save reads the views and skips
 * the request when nothing differs; otherwise it calls saveBabyInfo or the view model's
 * relationship update.
 */
package com.cyvofen.x.shadduck.user

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.growth.widget.RelationshipView
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import com.cyvofen.x.shadduck.utils.DialogUtils
import com.cyvofen.shadduck.utils.Logger as LogUtils
import com.google.gson.Gson
import listener.BirthDateListener
import databinding.ActivityPhoneBabyInfoBinding
import app.ui.banner.DebouncedClickListener
import action.ActionClickListener
import action.AvatarClickListener
import action.BabyUpdateCallback
import action.BirthClickListener
import action.ClearOrCancelClickListener
import action.FieldTextWatcher
import action.GenderClickListener
import action.NameClickListener
import action.TitleRightClickListener
import action.saveBabyInfo
import model.BabyInfo
import kotlinx.coroutines.launch
import viewmodel.BabyInfoViewModel
import util.ImageLoader
import com.cyvofen.x.shadduck.utils.ResourceUtil as ResourceUtils
import options.DatePickerConfig
import picker.DatePickerDialog
import result.AvatarPickCallback
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PhoneBabyInfoActivity : BaseActivity() {

    companion object {
        const val ZERO = 0

        /**
         * Opens a date picker bounded from 1 January 2010 (Calendar months start at 0) to now. The
         * initial date is the yyyy-MM-dd text of the birth field, so "2019-06-03" preselects 3
         * June 2019; an empty field preselects the lower bound. The picked date goes to
         * BirthDateListener.
         */
        @JvmStatic
        fun showBirthPicker(activity: PhoneBabyInfoActivity) {
            val startDate = Calendar.getInstance()
            startDate.set(2010, 0, 1)
            val endDate = Calendar.getInstance()
            val birthText = activity.binding.birthText.text
            val selectedDate = if (birthText.isNullOrEmpty()) {
                startDate
            } else {
                // Starts from the lower bound and is overwritten by the parsed date; a null parse
                // result keeps the lower bound.
                Calendar.getInstance().apply {
                    timeInMillis = startDate.timeInMillis
                    SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthText.toString())?.let { time = it }
                }
            }
            val config = DatePickerConfig(2)
            config.context = activity
            config.timeSelectListener = BirthDateListener(activity)
            // 只启用前三项
            config.type = BooleanArray(6) { it < 3 }
            config.startDate = startDate
            config.endDate = endDate
            config.date = selectedDate
            DatePickerDialog(config).show()
        }
    }

    /**
     * Assigned in onCreate before any listener reads it; showBirthPicker reaches it through this
     * public property.
     */
    lateinit var binding: ActivityPhoneBabyInfoBinding

    val viewModel: BabyInfoViewModel by viewModels()

    lateinit var relationshipView: RelationshipView

    /**
     * Set when a relationship is picked; with avatarUri it makes confirmExit ask before discarding
     * edits.
     */
    var changed: Boolean = false

    /**
     * Non-null once an avatar has been picked; it counts as an unsaved change and is passed to
     * saveBabyInfo.
     */
    var avatarUri: Uri? = null

    /**
     * Registered as a field initializer, which satisfies the result API's rule that registration
     * happens before the activity is started.
     */
    val avatarLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AvatarPickCallback(this))

    /**
     * Maps the gender labels shown in genderText to stored gender values; genderToLabel is the
     * inverse. A label missing from the map saves as an empty gender, which the save check
     * rejects.
     */
    val labelToGender = mapOf(
        Pair("小王子", "boy"),
        Pair("小公主", "girl")
    )

    val genderToLabel = mapOf(
        Pair("boy", "小王子"),
        Pair("girl", "小公主")
    )

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneBabyInfoBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Returning here leaves the layout inflated but no listeners attached.
        val userInfo = ShadduckApp.instance().userInfoLiveData.value?.data ?: run { // 有用户信息的情况下才可进入本页面
            DialogUtils.toast(this, "用户信息错误");
            finish()
            return
        }

        val passedDataJson = intent.getStringExtra("key_pass_data")
        // A parse exception closes the screen. A missing extra, or JSON that parses to null, falls
        // back to an empty BabyInfo and shows the hint layer.
        val babyInfo = try {
            passedDataJson?.let { Gson().fromJson(it, BabyInfo::class.java) }
        } catch (e: Exception) {
            LogUtils.error("PhoneBabyInfoActivity", "Invalid baby info to PhoneBabyInfoActivity $passedDataJson", e)
            DialogUtils.toast(this, "宝宝信息错误");
            finish()
            return
        } ?: BabyInfo().apply {
            binding.hintLayer.visibility = View.VISIBLE
        }

        binding.hintClose.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                binding.hintLayer.visibility = View.GONE
            }
        })

        val modeType = intent.getIntExtra("key_pass_data1", -1)
        // Falls back to -1 when the user has no baby, so the comparison then matches only a
        // BabyInfo whose id is -1.
        val babyIsMyself = (userInfo.baby?.id ?: -1L) == babyInfo.id

        findViewById<TextView>(R.id.title).text = if (babyIsMyself) "我的宝宝" else "宝宝信息"

        val allEdiTexts = listOf(binding.nameText, binding.genderText, binding.birthText, binding.roleText)
        allEdiTexts.forEach {
            it.addTextChangedListener(FieldTextWatcher(it))
        }

        binding.nameText.setText(babyInfo.name)
        binding.genderText.setText(genderToLabel[babyInfo.gender] ?: "")
        ImageLoader.with(binding.avatarImage)
            .load(babyInfo.avatar)
            .placeholder(babyInfo.getPlaceholderRes())
            .into(binding.avatarImage)

        // Keeps the text before the first space, so "2020-05-01 00:00:00" shows as "2020-05-01";
        // save appends " 00:00:00" again. A string with no space, or one starting with a space, is
        // shown whole.
        val setBirth = { birth:String ->
            if (birth.isNotEmpty()) {
                val dateEnd = birth.indexOf(' ')
                if (dateEnd > 0) {
                    binding.birthText.setText(birth.substring(0, dateEnd))
                } else {
                    binding.birthText.setText(birth)
                }
            } else {
                binding.birthText.setText("")
            }
        }

        // The user's own baby's birthday is used only when the passed baby's birthday is null.
        setBirth.invoke(babyInfo.birthday ?: userInfo.baby?.birthday ?: "")

        // The role extra shown here is the same value the relationship-only save compares against.
        if (babyIsMyself) {
            binding.roleText.setText(userInfo.role ?: "")
        } else {
            binding.roleText.setText(intent.getStringExtra("key_pass_role") ?: "")
        }

        // The picker is reloaded with the current role text on each open; a selection writes the
        // field and marks the screen changed.
        relationshipView = RelationshipView(this, null)
        relationshipView.setCancellable(true)
        relationshipView.setShowHint(false)
        relationshipView.setOnRelationshipSelected {
            binding.roleText.setText(it)
            changed = true
        }

        binding.relationshipRow.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                relationshipView.setRelationship(binding.roleText.text.toString())
                relationshipView.showPicker(this@PhoneBabyInfoActivity)
            }
        })

        // Mode 3 or the user's own baby makes avatar, name, birth and gender editable. Each label
        // gets an arrow drawable, and its value view is re-anchored to the label's end with the
        // dp20 margin so it sits before the arrow.
        if (modeType == 3 || babyIsMyself) {
            val arrowEndMargin = ResourceUtils.getDimensionPixelSize(R.dimen.dp20)
            val set = ConstraintSet().apply {
                clone(binding.root)
            }
            for ((label, showBox) in listOf(
                Pair(binding.avatarLabel, binding.avatarImage),
                Pair(binding.nameLabel, binding.nameText),
                Pair(binding.birthLabel, binding.birthText),
                Pair<FangZhengTextView, View>(binding.genderLabel, binding.genderText)
            )) {
                label.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_rich_arrow, 0)
                set.connect(showBox.id, ConstraintSet.END, label.id, ConstraintSet.END,arrowEndMargin )
            }
            set.applyTo(binding.root)

            binding.avatarImage.setOnClickListener(AvatarClickListener(this))
            binding.nameLabel.setOnClickListener(NameClickListener(this))
            binding.birthLabel.setOnClickListener(BirthClickListener(this))
            binding.genderLabel.setOnClickListener(GenderClickListener(this))
        }

        binding.titleBar.backButton.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                confirmExit()
            }
        })

        // In modes 1 to 3, a single ActionClickListener serves both action buttons and is also
        // handed to the clear/cancel handler.
        if (modeType in 1..3) {
            binding.titleBar.rightText.visibility = View.VISIBLE
            binding.titleBar.rightText.text = ""
            binding.titleBar.rightText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_action_more, 0, 0, 0)
            binding.titleBar.rightText.setOnClickListener(TitleRightClickListener(this))

            val listener = ActionClickListener(this)
            binding.primaryAction.setOnClickListener(listener)
            binding.secondaryAction.setOnClickListener(listener)

            binding.actionButton.text = if (babyIsMyself) "清空成长足迹" else "取消关注"
            binding.actionButton.setOnClickListener(ClearOrCancelClickListener(listener, babyIsMyself, this, userInfo, babyInfo))
        } else {
            binding.titleBar.rightText.visibility = View.GONE
        }

        binding.saveButton.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                // All four fields must be non-empty, and the gender label must map through
                // labelToGender.
                if (modeType == 3 || babyIsMyself) {
                    val oldRole = userInfo.role ?: ""
                    val newName = binding.nameText.text.toString()
                    val newBirth = binding.birthText.text.toString().let {
                        if (it.isNotEmpty()) {
                            "$it 00:00:00"
                        } else {
                            it
                        }
                    }
                    val newGender = labelToGender[binding.genderText.text.toString()] ?: ""
                    val newRole = binding.roleText.text.toString()

                    if (newName.isEmpty() || newBirth.isEmpty() || newGender.isEmpty() || newRole.isEmpty()) {
                        DialogUtils.showToast(this@PhoneBabyInfoActivity, "宝宝信息不能为空喔~")
                    } else {
                        val newUri = avatarUri
                        // Compares only name, gender and birthday with the passed baby, plus role
                        // against the user's role and whether an avatar was picked. If all match,
                        // the screen closes without a request.
                        if (babyInfo == babyInfo.copy(name = newName, gender = newGender, birthday = newBirth)
                            && newRole == oldRole
                            && newUri == null) {
                            finish()
                        } else lifecycleScope.launch {
                            DialogUtils.showLoading(this@PhoneBabyInfoActivity, "")
                            saveBabyInfo(this@PhoneBabyInfoActivity, newUri, newName, newGender, newBirth, newRole)
                        }
                    }
                } else {// 修改与宝宝的关系
                    // Only the relationship can change here, and it is compared against the
                    // relationship passed in with this baby.
                    val oldRelationship = intent.getStringExtra("key_pass_role") ?: ""
                    val newRelationship = binding.roleText.text.toString()
                    // An unchanged relationship closes the screen; a changed one sends the update
                    // and leaves the result to BabyUpdateCallback.
                    if (newRelationship.isEmpty()) {
                        DialogUtils.showToast(this@PhoneBabyInfoActivity, "与宝宝的关系不能为空喔~")
                    } else if (oldRelationship == newRelationship) {
                        finish()
                    } else {
                        DialogUtils.showLoading(this@PhoneBabyInfoActivity, "")
                        viewModel.updateRelationship(userInfo.id, userInfo.id, babyInfo.id, newRelationship, babyInfo.type, BabyUpdateCallback(this@PhoneBabyInfoActivity))
                    }

                }
            }
        })
    }

    /**
     * System back goes through the same exit check as the title bar back button.
     */
    @Deprecated("Deprecated in Java", ReplaceWith("confirmExit()"))
    override fun onBackPressed() {
        confirmExit()
    }

    /**
     * With no picked relationship and no avatar, the screen closes at once as RESULT_CANCELED.
     * Otherwise a confirm dialog appears: its exit button cancels and finishes, and its other
     * button has no listener.
     */
    fun confirmExit() {
        if (!changed && avatarUri == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        } else {
            DialogUtils.showConfirmDialog(this,
                "", ResourceUtils.getString(R.string.cancel_without_save_tip),
                ResourceUtils.getString(R.string.exit_anyway),
                object : DebouncedClickListener(){

                    override fun onDebouncedClick(v: View?) {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                },
                ResourceUtils.getString(R.string.btn_label_please_be_persistent),
                null, true)
        }
    }
}
