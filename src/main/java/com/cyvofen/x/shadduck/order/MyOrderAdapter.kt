/*
 * Shows a list of orders in a RecyclerView, with one data-bound row per order. setData diffs the
 * new list against the held one by equality, replaces the contents, then dispatches the changes so
 * that only the affected rows update. Each row is inflated with a shared background tint and a
 * struck-through original price. Binding wires the address and contract buttons back to the owning
 * activity and sets their visibility from the order's status and course type.
 */
package com.cyvofen.x.shadduck.order

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.ItemMyOrderBinding
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.utils.ResourceUtil

class MyOrderAdapter(
    private val dataList: MutableList<OrderBean> = mutableListOf(),
    val context: MyOrderActivity
) : RecyclerView.Adapter<MyOrderAdapter.BaseViewHolder>() {

    fun setData(newDataList: List<OrderBean>) {
        val diffResult = DiffUtil.calculateDiff(
            object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = dataList.size
                override fun getNewListSize(): Int = newDataList.size
                // Both checks use equals, so an order whose fields changed is treated as a removal
                // plus an insertion rather than an in-place change.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = dataList[oldItemPosition] == newDataList[newItemPosition]
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = dataList[oldItemPosition] == newDataList[newItemPosition]
            }
        )
        // The list is replaced before dispatching because the adapter reads dataList for the new
        // positions as soon as it is notified.
        this.dataList.clear()
        this.dataList.addAll(newDataList)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_my_order,
            parent,
            false
        ) as ItemMyOrderBinding

        val container = binding.root.findViewById<View>(R.id.orderMetaContainer)
        // Rows whose container has no background skip the tint. One filter instance is shared by
        // every row.
        container.background?.colorFilter = colorFilter

        val originalPrice = binding.root.findViewById<TextView>(R.id.originalPrice)
        originalPrice.paintFlags = originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        return DataViewHolder(binding, binding.root)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(dataList[position])
    }


    abstract inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(data: OrderBean)
    }

    inner class DataViewHolder(val binding: ItemMyOrderBinding, itemView: View) : BaseViewHolder(itemView) {
        override fun bind(data: OrderBean) {
            binding.order = data

            binding.changeAddress.setOnClickListener(object : OnClickListenerProxy() {
                override fun doClick(v: View?) {
                    context.onRequestModifyAddress(data.orderId, data.addressId)
                }
            })

            binding.viewContract.setOnClickListener(object : OnClickListenerProxy() {
                override fun doClick(v: View?) {
                    context.onRequestViewContract(data.orderId)
                }
            })

            // Applies the bound order to the views now instead of waiting for the next frame.
            binding.executePendingBindings()

            with(data.orderStatus) {
                // Shown only for status 10, 12 or 14 with course type "formal" in any letter case.
                // For example, status 12 with "Formal" shows it, and status 11 hides it. A null
                // courseType always hides it.
                binding.changeAddress.visibility = if ((this == 10 || this == 12 || this == 14) && data.courseType?.toLowerCase() == "formal") View.VISIBLE else View.GONE
            }
            binding.viewContract.visibility = if (data.courseType?.toLowerCase() == "formal") View.VISIBLE else View.GONE
        }
    }

    companion object {
        /**
         * Created once, when the companion object is first used, so the color is resolved a single
         * time for all rows.
         */
        private val colorFilter = PorterDuffColorFilter(ResourceUtil.getColor(R.color.yellow15), PorterDuff.Mode.SRC_IN)
    }
}
