/*
 * Declares the shared base for front-page list holders, each filling its view from a possibly null
 * product.
 */
package com.cyvofen.x.shadduck.homepagePhone.frontpage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.homepagePhone.SimpleProductBean

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(data: SimpleProductBean?)
}
