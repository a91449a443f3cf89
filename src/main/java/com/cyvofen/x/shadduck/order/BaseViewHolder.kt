/*
 * Common RecyclerView holder contract: subclasses fill a row from an OrderBean and forward
 * address-change clicks.
 */
package com.cyvofen.x.shadduck.order

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(data: OrderBean, onOrderChangeClick: (orderID: Long, addressID: Long) -> Unit)

}
