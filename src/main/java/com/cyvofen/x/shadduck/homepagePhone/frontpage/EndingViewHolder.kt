package com.cyvofen.x.shadduck.homepagePhone.frontpage

import android.view.View
import com.cyvofen.x.shadduck.homepagePhone.SimpleProductBean

/**
 * Footer row with fixed content, so bind has nothing to update.
 */
class EndingViewHolder(
        itemView: View
) : BaseViewHolder(itemView) {
    override fun bind(data: SimpleProductBean?) {
        // do nothing with this view holder
    }
}
