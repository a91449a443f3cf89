package app.home

import android.widget.ImageView

/**
 * View holder for an image item; binding does nothing.
 */
internal class ImageItemHolder(view: ImageView) : BaseHomeViewHolder(view) {
    /**
     * Both arguments are ignored, so rebinding never changes the view.
     */
    override fun bind(data: FrontPageConfigItem, dataList: List<FrontPageConfigItem>) {
    }
}
