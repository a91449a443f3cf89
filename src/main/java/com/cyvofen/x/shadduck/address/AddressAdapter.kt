/*
 * Shows a mutable list of addresses in a RecyclerView, one AddressViewHolder per row, and removes
 * an address only after the user confirms it in a dialog. The holder reports taps through two
 * callbacks: the edit tap passes the address id to onItemClick, and the delete tap passes the
 * address to onItemDelete. addressList is public, and the adapter changes it in place, so the
 * caller and the adapter share one list. After a confirmed removal, onAddressRemove gets that same
 * list, and then the row's removal is animated.
 */
package com.cyvofen.x.shadduck.address

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.ItemAddressListBinding
import com.cyvofen.x.shadduck.order.AddressBean
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.UiUtils

private const val TAG = "AddressAdapter"

class AddressAdapter(
    val addressList: MutableList<AddressBean> = mutableListOf(),
    private val onItemClick: (Long) -> Unit,
    val onAddressRemove: (List<AddressBean>) -> Unit,
): RecyclerView.Adapter<AddressViewHolder>() {
    /**
     * Set only while the adapter is attached. While it is null, a delete request shows no dialog
     * and does nothing.
     */
    var recyclerView: RecyclerView ?= null

    private val onItemDelete: (AddressBean) -> Unit = {
        recyclerView?.let{ view ->
            UiUtils.showSimpleAlertDialogSafe(view.context, "", ResourceUtil.getString(R.string.delete_address_confirm), ResourceUtil.getString(R.string.ok), object : OnClickListenerProxy() {
                override fun doClick(v: View?) {
                    // Looks the address up by equality when the user confirms, because the row's
                    // position may have changed while the dialog was open. A result of -1 means
                    // the address is already gone, so nothing is removed.
                    val index = addressList.indexOf(it)
                    if (index >= 0) {
                        addressList.removeAt(index)
                        onAddressRemove(addressList)
                        // Called after the list has been changed, so getItemCount already returns
                        // the new, smaller size.
                        notifyItemRemoved(index)
                    }
                }
            }, ResourceUtil.getString(R.string.cancel), null, true)
        }

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val binding = DataBindingUtil.inflate<ItemAddressListBinding>(LayoutInflater.from(parent.context), R.layout.item_address_list, parent, false)
        return AddressViewHolder(binding, onItemClick, onItemDelete, binding.root)
    }

    override fun getItemCount(): Int {
        return addressList.size
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        holder.bind(addressList[position])
    }
}
