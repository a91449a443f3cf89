/*
 * Click listener that, in ThrottledClickListener's onSafeClick, passes its activity to
 * RelativeDetailActivity.refreshView.
 */
package app.growth.relative

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.growth.relative.RelativeDetailActivity

class CloseClickListener(val activity: RelativeDetailActivity) : ThrottledClickListener() {

    override fun onSafeClick(v: View) {
        RelativeDetailActivity.refreshView(activity)
    }


}
