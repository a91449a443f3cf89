/*
 * Holder contract for the message list: each subclass fills its item view from one
 * SimpleMessageBean.
 */
package com.cyvofen.x.shadduck.homepagePhone.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.homepagePhone.SimpleMessageBean

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(data: SimpleMessageBean)
}
