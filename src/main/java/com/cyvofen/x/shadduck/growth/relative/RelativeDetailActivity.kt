/*
 * Shows one relative from a baby's profile, decoded from a JSON intent extra, and lets the viewer
 * remove that relative or change their relationship name and permission level. onCreate checks the
 * signed-in user and the pass id, keeps the decoded item as originalData and a copy as finalData,
 * and wires every control. Edits go only into finalData. Saving compares the two and calls the
 * view model only when they differ, finishing with RESULT_OK on success. A permission sheet opens
 * by sliding cardLayout up and fading in frameLayout, and refreshView reverses that animation and
 * redraws the permission label from finalData.
 */
package com.cyvofen.x.shadduck.growth.relative

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.growth.widget.RelationshipView
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.UiUtils
import com.google.gson.Gson
import app.jump2.DialogBuilder
import app.jump2.ImageLoader
import app.jump2.ResUtils
import app.ui.binding.ProfileHeaderBinding
import app.ui.banner.ThrottledClickListener
import app.growth.relative.CloseClickListener
import app.growth.relative.HideOnEndListener
import app.growth.relative.MarkAdminClickListener
import app.growth.relative.MarkMemberClickListener
import app.growth.relative.RelativeItem
import app.growth.relative.RelativeViewModel
import app.growth.relative.ShowOnStartListener

class RelativeDetailActivity : BaseActivity() {
    private val viewModel by viewModels<RelativeViewModel>()

    lateinit var binding: ProfileHeaderBinding
    private lateinit var relationshipView: RelationshipView

    /**
     * Snapshot of the item as received. The remove request, the avatar, the phone and the initial
     * labels read from it, and the save handler compares against it.
     */
    private lateinit var originalData: RelativeItem
    /**
     * Working copy that edits write into. Its roleName and permission are what the update request
     * sends.
     */
    lateinit var finalData: RelativeItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileHeaderBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        val instance = ShadduckApp.instance
        // Any null along this chain ends the screen before anything is shown, so the lambdas below
        // capture a non-null userId.
        val userId = instance?.userInfo?.value?.data?.userId

        if (userId == null) {
            UiUtils.showToast(this, "用户信息错误")
            finish()
            return
        }

        // -1 is also the default when the extra is missing, so an absent pass id is rejected the
        // same way as an explicit -1.
        val passId = intent.getLongExtra("key_pass_id", -1)
        if (passId == -1L) {
            UiUtils.showToast(this, "宝宝信息错误")
            finish()
            return
        }
        // The viewer's own role, where 3 marks an admin. A missing extra defaults to 1, which gets
        // none of the admin controls.
        val posValue = intent.getIntExtra("key_pass_data1", 1)
        // A parse exception is logged and finishes the activity, and the catch returns from
        // onCreate, so nothing below runs.
        val data = try {
            val json = intent.getStringExtra("key_pass_data")
            Gson().fromJson(json, RelativeItem::class.java)
        } catch (e: Exception) {
            Logger.error("RelativeDetail", "Invalid RelativeItem data", e)
            finish()
            return
        }
        originalData = data
        // copy() gives a separate object, so setting roleName on finalData leaves originalData
        // unchanged for the comparison in the save handler.
        finalData = data.copy()

        // SRC_IN keeps the background drawable's shape and alpha but fills it with the yellow10
        // colour.
        binding.levelText.background?.setColorFilter(PorterDuffColorFilter(ResUtils.getColor2(R.color.yellow10), PorterDuff.Mode.SRC_IN))

        findViewById<TextView>(R.id.title).text = "亲友信息"
        binding.footer.primaryText.text = "移除亲友"
        if (posValue == 3) {
            // 管理员
            binding.footer.primaryText.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so for non-admin viewers the remove button also takes no
            // space.
            binding.footer.primaryText.visibility = View.GONE
        }
        binding.footer.primaryText.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                DialogBuilder().apply {
                    title = "重要提示"
                    gravity = Gravity.START
                    message = "移除亲友后，对方将无法继续查看宝宝的相关内容，确定移除吗？"

                    setTextColorRes(R.color.grey80)
                    setTextSizeValue(14f)
                    // DialogBuilder runs positiveListener from the button that shows negativeText.
                    negativeText = "移除"
                    positiveListener = object : ThrottledClickListener() {
                        override fun onSafeClick(v: View) {
                            UiUtils.showLoading(this@RelativeDetailActivity, "")
                            // Removal targets originalData.userId. On false the loading dialog is
                            // dismissed, a toast is shown and the screen stays open. On true the
                            // caller receives RESULT_OK.
                            viewModel.removeRelative(userId, originalData.userId, passId, {
                                UiUtils.dismissDialog(this@RelativeDetailActivity)
                                if (!it) {
                                    UiUtils.showToastCentered(
                                        this@RelativeDetailActivity,
                                        "移除亲友失败"
                                    )
                                    return@removeRelative
                                }
                                setResult(RESULT_OK)
                                finish()
                            })
                        }
                    }
                    positiveText = "取消"
                    negativeListener = null
                    cancelable = true

                    create(this@RelativeDetailActivity, 0)
                }
            }
        })

        relationshipView = RelationshipView(this, null).apply {
            this.cancellable = true
            this.showHint = false
            // A selection writes only to finalData and the label. Nothing is sent until levelText
            // is tapped.
            this.onRelationshipSelected = {
                finalData.roleName = it
                binding.bioText.text = it
            }
        }

        ImageLoader.with(this)
            .load(originalData.avatar)
            .placeholder(R.drawable.skin_ic_default_avatar)
            .into(binding.avatarImage)

        binding.joinedText.text = originalData.phone
        // Maps the permission code to a label. 2 and 3 have their own labels, and any other value,
        // including 1, shows the view-only label.
        binding.followingText.text = when (originalData.permission) {
            2 -> "添加记录"
            3 -> "管理员"
            else -> "仅查看"
        }
        binding.bioText.text = originalData.roleName

        // Compares the signed-in user with the relative shown. The result picks the prefix of the
        // relationship label and can allow relationship editing even for non-admins.
        val isSelf = userId == originalData.userId
        // 管理员可修改他人的权限
        if (posValue == 3 && !isSelf) {
            // The arrow marks the permission row as tappable. The else branch clears it by passing
            // 0 for every drawable slot.
            binding.followingText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.skin_ic_down_arrow, 0)
            binding.countText.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(v: View) {
                    // Marks the current choice in the sheet: permission 2 shows badgeImage, and
                    // every other value shows sealImage.
                    if (finalData.permission == 2) {
                        binding.badgeImage.visibility = View.VISIBLE
                        binding.sealImage.visibility = View.GONE
                    } else {
                        binding.badgeImage.visibility = View.GONE
                        binding.sealImage.visibility = View.VISIBLE
                    }
                    // Opening fades frameLayout to opaque while cardLayout slides to translationY
                    // 0 over the same 250 ms. refreshView runs the inverse.
                    binding.frameLayout.animate()
                        .alpha(1f)
                        .setListener(ShowOnStartListener(this@RelativeDetailActivity))
                        .setDuration(250)
                        .start()
                    binding.cardLayout.animate()
                        .translationY(0f)
                        .setDuration(250)
                        .start()
                }
            })
        } else {
            binding.followingText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.countText.setOnClickListener(null)
        }

        binding.ratingText.text = "${if (isSelf) "我" else "Ta"}是宝宝的"

        // 管理员或本人可修改关系
        if (posValue == 3 || isSelf) {
            binding.bioText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.skin_ic_down_arrow, 0)
            binding.ratingText.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(v: View) {
                    // A null roleName is handed to the picker as an empty string.
                    relationshipView.relationship = finalData.roleName ?: ""
                    relationshipView.attachTo(this@RelativeDetailActivity)
                }
            })
            // The save control appears only when the relationship is editable, so viewers who can
            // edit nothing have no save button.
            binding.levelText.visibility = View.VISIBLE
        } else {
            binding.bioText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.ratingText.setOnClickListener(null)
            binding.levelText.visibility = View.GONE
        }

        binding.levelText.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                // == calls equals. When the working copy still equals the snapshot, the screen
                // closes without a request and without setting RESULT_OK.
                if (finalData == originalData) {
                    finish()
                    return
                }
                UiUtils.showLoading(this@RelativeDetailActivity, "")
                viewModel.updateRelativeInfo(
                    userId,
                    finalData.userId,
                    passId,
                    finalData.roleName.orEmpty(),
                    finalData.permission,
                    {
                        UiUtils.dismissDialog(this@RelativeDetailActivity)
                        if (!it) {
                            UiUtils.showToastCentered(
                                this@RelativeDetailActivity,
                                "修改亲友信息失败"
                            )
                            return@updateRelativeInfo
                        }
                        // RESULT_OK is set only after the update reports success. A failure keeps
                        // the screen and the edits so the user can retry.
                        setResult(RESULT_OK)
                        finish()
                    }
                )
            }
        })

        binding.footer.iconImage.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                finish()
            }
        })

        // Each of these three listener instances is shared by two views: one pair for the admin
        // choice, one for the member choice, and one for closing the sheet, where frameLayout
        // itself closes it when tapped.
        val markAdminOnClickListener = MarkAdminClickListener(this)
        binding.followersText.setOnClickListener(markAdminOnClickListener)
        binding.statusText.setOnClickListener(markAdminOnClickListener)

        val markMemberOnClickListener = MarkMemberClickListener(this)
        binding.rightText.setOnClickListener(markMemberOnClickListener)
        binding.leftText.setOnClickListener(markMemberOnClickListener)

        val closeOnClickListener = CloseClickListener(this)
        binding.nameText.setOnClickListener(closeOnClickListener)
        binding.frameLayout.setOnClickListener(closeOnClickListener)
    }
    
    companion object {
        /**
         * Relabels the permission row from finalData.permission using the same mapping as
         * onCreate, then hides the sheet over 250 ms.
         */
        fun refreshView(activity: RelativeDetailActivity) {
            activity.apply {
                binding.followingText.text = when (finalData.permission) {
                    2 -> "添加记录"
                    3 -> "管理员"
                    else -> "仅查看"
                }
                binding.frameLayout.animate()
                    .alpha(0f)
                    .setListener(HideOnEndListener(activity))
                    .setDuration(250)
                    .start()
                // A translationY equal to the card's measured height moves it down by exactly its
                // own height. Opening the sheet resets it to 0.
                binding.cardLayout.animate()
                    .translationY(binding.cardLayout.height.toFloat())
                    .setDuration(250)
                    .start()
            }
        }
    }
}
