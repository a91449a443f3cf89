/*
 * Sets permission 1 on the activity's finalData before calling refreshView, so the refresh reads
 * the new value.
 */
package app.growth.relative

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.growth.relative.RelativeDetailActivity

class MarkMemberClickListener(val activity: RelativeDetailActivity) : ThrottledClickListener() {

    override fun onSafeClick(v: View) {
        activity.finalData.permission = 1
        RelativeDetailActivity.refreshView(activity)
    }


}
