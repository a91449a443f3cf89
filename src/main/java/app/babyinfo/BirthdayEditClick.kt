/*
 * Guards edits to the birthday field. When no birthday is shown, a click opens the activity's
 * birthday picker at once. Otherwise it first shows an alert dialog whose continue button opens
 * the same picker.
 */
package app.babyinfo

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.baby_info.PhoneBabyInfoActivity

internal class BirthdayEditClick(
    private val activity: PhoneBabyInfoActivity,
) : ThrottledClickListener() {

    override fun onSafeClick(v: View?) {
        val birthday = activity.binding.labelOne.text
        // Whitespace-only text counts as empty, so it skips the warning and goes straight to the
        // picker.
        if (birthday.trim().isNotEmpty()) {
            UiUtils.showAlertDialog(
                activity,
                "请谨慎修改【宝宝生日】，避免宝宝无法正常上课",
                "",
                "继续",
                BirthdayClearClick(activity),
                "取消",
                null,
                true,
            )
        } else {
            activity.showBirthdayPicker()
        }
    }

    private class BirthdayClearClick(
        private val activity: PhoneBabyInfoActivity,
    ) : ThrottledClickListener() {
        override fun onSafeClick(v: View?) {
            activity.showBirthdayPicker()
        }
    }
}
