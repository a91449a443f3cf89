/*
 * Binds a tile row by loading the first entry's picture into the frame's first child ImageView,
 * sized to the screen width. It stores the URL, a click key and the item id as view tags, which
 * the shared tag click listener reads. With no entry the view keeps its previous content.
 */
package app.home

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.cyvofen.x.shadduck.R
import com.cyvofen.shadduck.utils.UiUtils
import app.jump2.ImageLoader

class TileViewHolder(
    itemView: FrameLayout,
) : BaseHomeViewHolder(itemView) {

    /**
     * Read once per holder.
     */
    private val imageSize = UiUtils.DisplayUtils.getScreenWidth()

    override fun bind(
        data: FrontPageConfigItem,
        dataList: List<FrontPageConfigItem>
    ) {
        val item = data.data.getOrNull(0) ?: return
        ImageLoader.with(itemView.context).load(item.fullPicUrl).override(imageSize, 0).apply {
            into((itemView as ViewGroup).getChildAt(0) as ImageView)
        }
        // Tags are rewritten on every bind, so a recycled view always carries the current row's
        // values.
        itemView.setTag(R.id.tag_item_content, item.url)
        itemView.setTag(R.id.tag_click_key, "clickHomeTile")
        itemView.setTag(R.id.tag_item_id, item.itemId)
        itemView.setOnClickListener(ClickListeners.tagClickListener)
    }
}
