/*
 * Shows coupons in a RecyclerView, with each row inflated through data binding and bound to one
 * CouponBean. setData replaces the whole list and redraws every row. Tapping a row's use button
 * passes that row's coupon to the onClick callback given to the adapter. One tint filter is built
 * per adapter and shared by every row's button background.
 */
package com.cyvofen.x.shadduck.coupon

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.ItemCouponBinding
import com.cyvofen.x.shadduck.utils.ResourceUtil

/**
 * 优惠券的 Adapter
 */
class CouponAdapter(
    private val dataList: MutableList<CouponBean> = mutableListOf(),
    private val onClick: (CouponBean) -> Unit
) : RecyclerView.Adapter<CouponAdapter.CouponVH>() {

    class CouponVH(itemView: View, private val binding: ItemCouponBinding, private val onClick: (CouponBean) -> Unit) : RecyclerView.ViewHolder(itemView) {
        fun bind(bean: CouponBean) {
            binding.bean = bean
            // Applies the new bean at once rather than on the next frame, so a recycled row never
            // briefly shows its previous coupon.
            binding.executePendingBindings()

            // The listener is set again on every bind, so a recycled row reports the coupon it
            // shows now.
            binding.btnUse.setOnClickListener {
                onClick(bean)
            }
        }
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not seen. An
     * empty list clears all rows.
     */
    fun setData(data: List<CouponBean>) {
        dataList.clear()
        dataList.addAll(data)

        notifyDataSetChanged()
    }

    private val colorFilter: PorterDuffColorFilter = PorterDuffColorFilter(ResourceUtil.getColor(R.color.yellow11), PorterDuff.Mode.SRC_IN)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponVH {
        val binding: ItemCouponBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_coupon,
            parent,
            false
        )

        // Tinted once per created row, not on each bind. A null background is skipped.
        binding.btnUse.background?.setColorFilter(colorFilter)
        return CouponVH(binding.root, binding, onClick)
    }

    override fun onBindViewHolder(holder: CouponVH, position: Int) {
        holder.bind(dataList[position])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
