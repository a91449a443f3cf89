/*
 * Handles the baby-list load reply. If the activity is still open and the reply succeeded, the
 * list goes to the activity and replaces the adapter's items.
 */
package growth

import com.cyvofen.shadduck.growth.BabyListActivity
import com.cyvofen.shadduck.utils.UiUtils
import app.http.HttpResultWrapper

class BabyListLoadCallback(private val activity: BabyListActivity) : (HttpResultWrapper<List<BabyItem>>) -> Unit {
    override operator fun invoke(res: HttpResultWrapper<List<BabyItem>>) {
        // Runs first, so the refresh spinner stops on every outcome, including failure.
        activity.binding.refreshContainer.finishRefresh()
        if (activity.isFinishing) return

        if (!res.isBusinessSuccess()) {
            UiUtils.showToastCentered(activity, "网络崩溃了~")
            return
        }

        val list = res.data ?: emptyList()
        activity.updateBabyList(list)
        val adapter = activity.binding.babyListView.adapter as? BabyListActivity.BabyListAdapter
        adapter?.apply {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }
    }
}
