/*
 * Handles the reply to adding a baby. A failed reply only shows a centered toast. A successful one
 * refreshes the activity's user info and baby list, then refills its list adapter.
 */
package growth

import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.shadduck.growth.BabyListActivity
import com.cyvofen.shadduck.utils.UiUtils
import app.http.HttpResultWrapper

class BabyAddCallback(private val activity: BabyListActivity) : (HttpResultWrapper<List<BabyItem>>) -> Unit {
    override operator fun invoke(res: HttpResultWrapper<List<BabyItem>>) {
        if (!res.isBusinessSuccess()) {
            UiUtils.showToastCentered(activity, "添加宝宝错误")
            return
        }

        val freshUserInfo = ShadduckApp.instance?.userInfo?.value?.data
        // If no user info is cached, the whole refresh is skipped, even though the reply
        // succeeded.
        if (freshUserInfo == null) return

        activity.userInfo = freshUserInfo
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
