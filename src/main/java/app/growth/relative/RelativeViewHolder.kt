/*
 * Base holder that looks up the avatar, title and desc views once from the row layout. Subclasses
 * fill them in bind, which gets the adapter so they can reach its click callback.
 */
package app.growth.relative

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.growth.widget.RelativeTitleText

abstract class RelativeViewHolder<T: Any>(view: View) : RecyclerView.ViewHolder(view) {

    val avatar: ImageView = itemView.findViewById(R.id.avatar)

    val title: RelativeTitleText = itemView.findViewById(R.id.title)

    val desc: TextView = itemView.findViewById(R.id.desc)

    abstract fun bind(item: T, adapter: RelativeAdapter<T>)

}
