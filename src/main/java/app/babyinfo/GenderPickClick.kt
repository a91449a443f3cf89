/*
 * Lets the user pick the baby's gender in an InfoChangePopup. The displayed label is mapped back
 * to a gender value to preselect the popup. The chosen value is mapped forward to a label and
 * marked as an unsaved change when it differs.
 */
package app.babyinfo

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.baby_info.PhoneBabyInfoActivity
import com.cyvofen.x.shadduck.ui.widget.InfoChangePopup

internal class GenderPickClick(
    private val activity: PhoneBabyInfoActivity,
) : ThrottledClickListener() {

    override fun onSafeClick(v: View?) {
        // A label with no entry in reverseGenderMapping opens the popup with an empty value.
        val popup = InfoChangePopup(
            activity,
            InfoChangePopup.InputType.GENDER,
            activity.reverseGenderMapping[activity.binding.labelTwo.text.toString()]
                ?: "",
            GenderPickCallback(activity),
        )
        popup.show(activity.findViewById(android.R.id.content))
    }

    private class GenderPickCallback(
        private val activity: PhoneBabyInfoActivity,
    ): (String) -> Unit {
        override fun invoke(gender: String) {
            // 打开弹窗后，无论选择什么性别，都无法取消未保存状态
            val before = activity.binding.labelTwo.text
            activity.binding.labelTwo.text =
                activity.genderMapping[gender] ?: ""
            activity.hasUnsavedChanges = activity.hasUnsavedChanges || activity.binding.labelTwo.text != before
        }
    }
}
