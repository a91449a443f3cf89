/*
 * Title rows show a fixed view, so bind ignores both the data and the index.
 */
package com.cyvofen.x.shadduck.homepagePhone.courses

import android.view.View

import com.cyvofen.x.shadduck.model.bean.ClassListBean

class TitleViewHolder(itemView: View) : BaseViewHolder(itemView) {

    override fun bind(data: ClassListBean?, index: Int) {
        //do nothing
    }
}
