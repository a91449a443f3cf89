/*
 * A throttled click handler that dismisses loading and reloads the baby list for the logged-in
 * user.
 */
package growth

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.ShadduckApp

internal class SubmitClickListener(private val fragment: RecordListFragment) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        fragment.dismissLoading()

        val viewModel = fragment.recordViewModel
        // Returns without loading anything when there is no app instance, user info, data or user
        // id.
        val userId = ShadduckApp.instance?.userInfo?.value?.data?.userId ?: return

        viewModel.loadBabyList(userId)
    }
}
