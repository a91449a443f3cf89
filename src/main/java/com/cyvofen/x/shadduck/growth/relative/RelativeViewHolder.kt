/*
 * Fills a row from a RelativeItem, including an admin label, a self flag and a visit summary, and
 * sends row clicks to the adapter's callback.
 */
package com.cyvofen.x.shadduck.growth.relative

import android.view.View

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.bumptech.glide.Glide

class RelativeViewHolder(itemView: View) : BaseViewHolder<RelativeItem>(itemView) {
    override fun bind(data: RelativeItem, adapter: RelativeAdapter<RelativeItem>) {
        Glide.with(avatar)
            .load(data.avatar)
            .placeholder(R.drawable.default_avatar)
            .into(avatar)

        // Without user info this is -1, so only an item with userId -1 counts as self.
        val userId = ShadduckApp.instance?.userInfo?.value?.data?.userId ?: -1L
        title.text = data.roleName ?: ""
        title.administratorTypeValue = if (data.permission == RelativeItem.PERMISSION_ADMIN) "管理员" else ""
        title.isSelf = data.userId == userId

        desc.text = "来过${data.visitCount}次" + if (data.visitCount != 0) {
            "，最近：" + data.lastVisitDisplay
        } else ""

        // Set on each bind, so a recycled row reports its current item.
        itemView.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                adapter.onRelativeItemClick?.invoke(data)
            }
        })
    }
}
