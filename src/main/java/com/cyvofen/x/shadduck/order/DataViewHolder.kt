/*
 * Fills one order row through data binding, sends change-address taps to the caller with the
 * order's IDs, and shows that button only for some statuses.
 */
package com.cyvofen.x.shadduck.order

import android.view.View
import com.cyvofen.x.shadduck.databinding.ItemMyOrderBinding
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy

class DataViewHolder(
    val binding: ItemMyOrderBinding,
    itemView: View
) : BaseViewHolder(itemView) {
    override fun bind(
        data: OrderBean,
        onOrderChangeClick: (orderID: Long, addressID: Long) -> Unit
    ) {
        binding.order = data
        binding.changeAddress.setOnClickListener(
            object : OnClickListenerProxy() {
                override fun doClick(v: View) {
                    // Uses the order captured at this bind, because each bind replaces the
                    // previous listener.
                    onOrderChangeClick(data.orderId, data.addressId)
                }
            }
        )
        binding.executePendingBindings()

        // The address can only be changed while the order is in one of these states
        val status = data.orderStatus
        val showChangeAddress = status == 10 || status == 12 || status == 14
        // INVISIBLE keeps the button's space, so the row layout stays the same for every status.
        binding.changeAddress.visibility = if (showChangeAddress) View.VISIBLE else View.INVISIBLE
    }
}
