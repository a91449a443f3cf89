/*
 * Edits the baby's name through an InfoChangePopup preset with the current labelThree text, and
 * writes the accepted name back to that label.
 */
package app.babyinfo

import android.view.View
import app.jump2.StringUtil
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.baby_info.PhoneBabyInfoActivity
import com.cyvofen.x.shadduck.ui.widget.InfoChangePopup

internal class NameEditClick(
    private val activity: PhoneBabyInfoActivity,
) : ThrottledClickListener() {
    override fun onSafeClick(v: View?) {
        val popup = InfoChangePopup(
            activity,
            InfoChangePopup.InputType.NAME,
            activity.binding.labelThree.text.toString(),
            NameInputCallback(activity)
        )
        popup.show(activity.findViewById(android.R.id.content))
    }

    private class NameInputCallback(
        private val activity: PhoneBabyInfoActivity,
    ) : (String) -> Unit {
        override fun invoke(name: String) {
            // Names that StringUtil.isNotBlank rejects are dropped, so the label and the unsaved
            // flag stay as they were.
            if (StringUtil.isNotBlank(name)) {
                // The comparison runs before the label is overwritten; once the flag is true, it
                // stays true.
                activity.hasUnsavedChanges = activity.hasUnsavedChanges || activity.binding.labelThree.text != name
                activity.binding.labelThree.text = name
            }
        }
    }
}
