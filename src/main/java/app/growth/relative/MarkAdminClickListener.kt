/*
 * Sets permission 2 on the activity's finalData before calling refreshView, so the refresh reads
 * the new value.
 */
package app.growth.relative

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.growth.relative.RelativeDetailActivity

class MarkAdminClickListener(val activity: RelativeDetailActivity) : ThrottledClickListener() {

    override fun onSafeClick(v: View) {
        activity.finalData.permission = 2
        RelativeDetailActivity.refreshView(activity)
    }


}
