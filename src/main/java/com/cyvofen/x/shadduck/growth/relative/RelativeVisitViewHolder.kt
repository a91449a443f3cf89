/*
 * Fills a today's-visit row with avatar, role name and a count plus latest time; unlike
 * RelativeViewHolder it sets no click listener, so onRelativeItemClick never fires for these rows.
 */
package com.cyvofen.x.shadduck.growth.relative

import android.view.View

import com.cyvofen.x.shadduck.R
import com.bumptech.glide.Glide

class RelativeVisitViewHolder(itemView: View) : BaseViewHolder<RelativeVisitToday>(itemView) {
    override fun bind(data: RelativeVisitToday, adapter: RelativeAdapter<RelativeVisitToday>) {
        Glide.with(avatar)
            .load(data.avatar)
            .placeholder(R.drawable.default_avatar)
            .into(avatar)

        title.text = data.roleName ?: ""
        desc.text = ("今日来过" + data.visitCount + "次，最近："
                + data.lastVisitDisplay)
    }
}
