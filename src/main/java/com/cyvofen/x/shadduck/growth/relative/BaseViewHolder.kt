/*
 * Base holder for the relative list rows, looking up the avatar, title and desc views once when
 * the row is created.
 */
package com.cyvofen.x.shadduck.growth.relative

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.growth.widget.RelativeTitleText

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    internal val avatar: ImageView = itemView.findViewById(R.id.avatar)
    internal val title: RelativeTitleText = itemView.findViewById(R.id.title)
    internal val desc: TextView = itemView.findViewById(R.id.desc)

    /**
     * Called on every bind, so an implementation must set each view again on a recycled row.
     */
    abstract fun bind(data: T, adapter: RelativeAdapter<T>)
}
