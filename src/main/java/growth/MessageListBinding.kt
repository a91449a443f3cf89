/*
 * Serves as the completion callback of an invite-link request from RecordListFragment. It clears
 * the fragment's loading message and reports a failure with the response's code pair. Otherwise it
 * builds a ShareView around the link and attaches it to the activity's content root, and it logs
 * each share the user picks as a click event.
 */
package growth

import android.app.Activity
import android.view.ViewGroup
import app.http.HttpResultWrapper
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.ui.widget.ShareView

/**
 * Receives the invite link for [baby] and opens the share sheet over the activity's content root.
 */
class MessageListBinding(
    private val fragment: RecordListFragment,
    private val baby: BabyItem,
    private val context: Activity
) : (HttpResultWrapper<String>) -> Unit {
    override fun invoke(it: HttpResultWrapper<String>) {
        // An empty message dismisses the loading dialog (see RecordListFragment.showMessage).
        fragment.showMessage("")
        // A success whose link is null or empty also counts as failure, so the share sheet never
        // opens without a URL.
        if (!it.isBusinessSuccess() || it.data.isNullOrEmpty()) {
            fragment.showMessage("获取邀请链接失败, code: ${it.code}-${it.serverCode}")
            return
        }

        val childNick = baby.nickName
        val shareView = ShareView(context, null).apply {
            shareTitle = "我在用柚子鸭记录${childNick}的成长足迹，邀请您加入一起见证~"
            shareDesc = "加入后，就能看到${childNick}的所有成长足迹啦~"
            shareUrl = it.data.orEmpty()
            // The click is only logged when the app's current user info carries a user id;
            // otherwise the share is not recorded.
            shareCallback = { shareType: Int ->
                val userId = ShadduckApp.instance?.userInfo?.value?.data?.userId
                if (userId != null) {
                    CyaStatsHelper.logEvent(
                        "growTimelineInvite",
                        mutableMapOf("userId" to userId, "shareType" to shareType),
                        CyaStatsHelper.EventType.CLICK
                    )
                }
            }
        }
        shareView.attachTo(context.findViewById<ViewGroup>(android.R.id.content))
    }
}
