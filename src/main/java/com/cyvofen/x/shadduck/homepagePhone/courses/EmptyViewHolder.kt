/*
 * Placeholder row holder whose bind ignores its data and index entirely.
 */
package com.cyvofen.x.shadduck.homepagePhone.courses

import android.view.View
import com.cyvofen.x.shadduck.model.bean.ClassListBean

class EmptyViewHolder(itemView: View): BaseViewHolder(itemView) {
    override fun bind(data: ClassListBean?, index: Int) {}
}
