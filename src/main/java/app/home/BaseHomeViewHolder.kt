/*
 * Gives home row holders one bind call taking the row and the whole list.
 */
package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseHomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(
        data: FrontPageConfigItem,
        dataList: List<FrontPageConfigItem>
    )
}
