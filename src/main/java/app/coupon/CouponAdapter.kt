/*
 * Shows coupons in a RecyclerView, binding each CouponBean into the item_coupon data-binding
 * layout and passing taps on its use button to the adapter's onClick callback. onCreateViewHolder
 * inflates the layout and tints the button once. onBindViewHolder then sets the bean and attaches
 * a new listener for that bean, so a reused row reports the coupon it currently shows.
 */
package app.coupon

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.ItemCouponBinding
import app.jump2.ResUtils

class CouponAdapter(
    val items: MutableList<CouponBean> = mutableListOf(),
    private val onClick: (CouponBean) -> Unit
) : RecyclerView.Adapter<CouponViewHolder>() {

    /**
     * Built once and shared by every row's button background; SRC_IN paints the drawable in
     * main_text_red while keeping its shape.
     */
    private val colorFilter =
        PorterDuffColorFilter(ResUtils.getColor(R.color.main_text_red), PorterDuff.Mode.SRC_IN)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        val item = items[position]

        holder.binding.bean = item
        // Applies the binding now rather than on the next frame, so a recycled row does not show
        // the previous coupon first.
        holder.binding.executePendingBindings()
        holder.binding.btnUse.setOnClickListener(holder.ClickListener(item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val rootView = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ItemCouponBinding>(rootView, R.layout.item_coupon, parent, false)

        // A button with no background is left untinted.
        binding.btnUse.background?.colorFilter = colorFilter


        return CouponViewHolder(binding.root, binding, onClick)
    }
}

class CouponViewHolder(
    itemView: View,
    val binding: ItemCouponBinding,
    val onClick: (CouponBean) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Holds the bean given at bind time; as an inner class it calls the holder's onClick with that
     * bean.
     */
    inner class ClickListener(private val bean: CouponBean) : View.OnClickListener {

        override fun onClick(v: View) {
            onClick(bean)
        }
    }
}
