/*
 * Row holder for class lists; bind receives a possibly null item and its index.
 */
package com.cyvofen.x.shadduck.homepagePhone.courses

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.model.bean.ClassListBean

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(data: ClassListBean?, index: Int)
}
