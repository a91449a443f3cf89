/*
 * Turns an invite-link response into a share sheet that invites relatives to follow a baby's
 * growth records, or shows an error carrying both result codes.
 */
package com.cyvofen.x.shadduck.growth

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.ui.widget.ShareView

internal class InviteRelativeResultHandler(private val adapter: RecordListFragment.RecordListAdapter, private val baby: BabyItem, private val context: FragmentActivity) : (HttpResultWrapper<String>) -> Unit {
    override fun invoke(it: HttpResultWrapper<String>) {
        // An empty link counts as a failure, the same as an unsuccessful call.
        if (!it.isSuccessful || it.data.isNullOrEmpty()) {
            adapter.fragment.dismissProgressDialogIfNeeded("获取邀请链接失败, code: ${it.code}-${it.serverCode}")
            return
        }

        val childNick = baby.nickName
        adapter.fragment.dismissProgressDialogIfNeeded("")

        val shareView = ShareView(context, null).apply {
            shareTitle = "我在用柚子鸭记录${childNick}的成长足迹，邀请您加入一起见证~"
            shareDesc = "加入后，就能看到${childNick}的所有成长足迹啦~"
            shareUrl = it.data
            shareCallback = InviteShareCallback
        }

        // The share view is shown over the activity's content root, and InviteShareCallback logs
        // the chosen share type.
        shareView.show(context.findViewById<ViewGroup>(android.R.id.content))
    }
}
