/*
 * Data-binding adapters that turn raw order values into Chinese display text in a TextView.
 * @JvmStatic makes each one a static method, which layouts call through their app: attributes.
 */
package com.cyvofen.x.shadduck.order

import android.widget.TextView
import androidx.databinding.BindingAdapter

object ItemOrderBinder {
    @BindingAdapter("app:paymentStatus")
    @JvmStatic
    fun bindPaymentStatus(view: TextView, orderStatus: Int) {
        val statusText = when (orderStatus) {
            // Only status codes 20, 21 and 22 show as refunded, and every other code shows as
            // paid.
            20, 21, 22 -> "已退款"
            else -> "已付款"
        }
        view.setText(statusText)
    }

    @BindingAdapter("app:trial")
    @JvmStatic
    fun bindTrial(view: TextView, courseType: String) {
        // The type is lowercased first, so "TRIAL" and "trial" match alike, and an unknown type
        // shows "other".
        val t = when (courseType.lowercase()) {
            "formal" -> "正式课"
            "trial" -> "体验课"
            "aid_box" -> "早教盒"
            else -> "其它"
        }
        view.setText(t)
    }

    @BindingAdapter("app:price")
    @JvmStatic
    fun bindPrice(view: TextView, price: Long) {
        // A price of zero or less clears the text and shows no amount.
        if (price <= 0) {
            view.setText("")
            return
        }

        // The price is in hundredths. A whole value drops the fraction (19900 → "￥199"); any other
        // keeps two decimals (1999 → "￥19.99", 50 → "￥0.50").
        val priceStr = "￥${if (price % 100 == 0L) "${price / 100}" else "%.2f".format(price.toFloat() / 100f)}"
        view.setText(priceStr)
    }
}
