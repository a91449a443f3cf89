/*
 * Binds one product row through data binding: it sets the product, hides the original price when
 * it is not positive, and wires a click handler. The row's jump URL travels via the checkDetail
 * view's tag. The click handler reads that tag back and passes any non-empty URL to the supplied
 * jumpHandler.
 */
package com.cyvofen.x.shadduck.homepagePhone.frontpage

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.ItemFrontpageListProductBinding
import com.cyvofen.x.shadduck.homepagePhone.SimpleProductBean
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy

class DataViewHolder(
        private val binding: ItemFrontpageListProductBinding,
        itemView: View,
        jumpHandler: (url: String) -> Unit,
) : BaseViewHolder(itemView) {
    private val originalPrice: View = binding.root.findViewById(R.id.originalPrice)
    private val onClickHandler = object : OnClickListenerProxy() {
        override fun doClick(v: View?) {
            if (v != null) {
                // The tag holds the product's jumpUrl stored by bind, and an empty URL is ignored.
                val jumpUrl = v.tag.toString()
                if (jumpUrl.isNotEmpty()) {
                    jumpHandler.invoke(jumpUrl)
                }
            }
        }
    }
    private var checkDetail: View = itemView.findViewById(R.id.checkDetail)

    init {
        itemView.findViewById<TextView>(R.id.originalPrice).apply {
            // Strike-through is set once here, not per bind, because recycled rows keep their
            // paint flags.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    override fun bind(data: SimpleProductBean?) {
        if (data == null) {
            return
        }

        checkDetail.tag = data.jumpUrl

        binding.product = data
        // INVISIBLE rather than GONE keeps the price's space, so the row layout stays the same
        // whether a discount exists or not.
        originalPrice.visibility = if (data.originalPrice > 0) View.VISIBLE else View.INVISIBLE
        binding.jumpHandler = onClickHandler
        binding.executePendingBindings()
    }
}
