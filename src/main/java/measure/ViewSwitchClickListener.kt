/*
 * On click, hides the holder's confirm container and shows its check-report button; needs a
 * non-null binding.
 */
package measure

import android.view.View
import app.ui.banner.ThrottledClickListener

class ViewSwitchClickListener(val holder: QuestionFragment) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        holder.binding!!.confirmContainer.visibility = View.GONE
        holder.binding!!.btnCheckReport.visibility = View.VISIBLE
    }

}
