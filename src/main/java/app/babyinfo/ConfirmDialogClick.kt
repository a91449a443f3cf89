/*
 * Builds the confirmation dialog for a destructive action on the baby page. The click first runs
 * the panel-hiding listener. Then, depending on clearFootprint, it asks either to clear the
 * profile baby's growth records through ClearFootprintClick or to unfollow the baby in
 * growthRecord through UnbindClick. Both dialogs share the title, start-aligned text, text styling
 * and cancelable setup; only the message, action label and listener differ.
 */
package app.babyinfo

import android.view.Gravity
import android.view.View
import app.jump2.DialogBuilder
import app.model.UserInfo2
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.baby_info.PhoneBabyInfoActivity
import growth.BabyItem

internal class ConfirmDialogClick(
    private val delegate: HidePanelClick,
    private val clearFootprint: Boolean,
    private val activity: PhoneBabyInfoActivity,
    private val profile: UserInfo2,
    private val growthRecord: BabyItem
) : ThrottledClickListener() {

    override fun onSafeClick(v: View?) {
        // The panel is hidden before any check, so it is hidden even when the early return below
        // skips the dialog.
        delegate.onClick(v)
        if (clearFootprint) {
            // With no baby or baby id on the profile, no dialog is shown.
            val babyId = profile.baby?.id ?: return
            // 清空指定宝宝
            val nickName = profile.baby?.nickName
            // A null or empty nickname drops the quoted name: nickname 小米 gives “小米”宝宝, while none
            // gives just 宝宝.
            val msgClearFootprint = "这将清空${if (nickName.isNullOrEmpty()) {
                ""
            } else {
                "“$nickName”"
            }}宝宝的所有成长足迹，确定要继续吗？"
            // DialogBuilder runs positiveListener from the button that shows negativeText.
            DialogBuilder().apply {
                title = "重要提示"
                gravity = Gravity.START
                message = msgClearFootprint
                setTextColorRes(2131034370)
                setTextSizeValue(14f)
                negativeText = "清空"
                positiveListener = ClearFootprintClick(activity, profile, babyId)
                positiveText = "取消"
                negativeListener = null
                cancelable = true
                create(activity, 0)
            }
        } else {
            val userId = profile.userId
            // "取关"
            val nickName = growthRecord.nickName
            val msgCancelFollow = "这将导致您无法继续查看${if (nickName.isNullOrEmpty()) {
                ""
            } else {
                "“$nickName”"
            }}宝宝的相关内容，确定要取关吗？"
            DialogBuilder().apply {
                title = "重要提示"
                gravity = Gravity.START
                message = msgCancelFollow
                setTextColorRes(2131034370)
                setTextSizeValue(14f)
                negativeText = "取关"
                positiveListener = UnbindClick(activity, userId, growthRecord) // 取关成功后会finish页面
                positiveText = "取消"
                negativeListener = null
                cancelable = true
                create(activity, 0)
            }
        }
    }
}
