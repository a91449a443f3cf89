/*
 * Binds a section holding two images side by side. Each image is tagged with its item's url, a
 * shared click key and its item id, so the common tag click listener can act on it. The logo GIF
 * player is attached once at construction.
 */
package app.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.jump2.ImageLoader
import app.ui.banner.GifVisibilityPlayer
import com.cyvofen.x.shadduck.R
import pl.droidsonroids.gif.GifImageView

class DoubleImageViewHolder(view: View) : BaseHomeViewHolder(view) {

    private val titleView: TextView = view.findViewById(R.id.title)
    private val leftImageView: ImageView = view.findViewById(R.id.content1)
    private val rightImageView: ImageView = view.findViewById(R.id.content2)

    init {
        val leftGifView: GifImageView = view.findViewById(R.id.logo)
        // 只需创建，无需保留引用
        GifVisibilityPlayer(leftGifView)
    }

    override fun bind(data: FrontPageConfigItem, dataList: List<FrontPageConfigItem>) {
        // Fewer than two items returns before any view changes, so a recycled holder keeps the
        // images, tags and title of its previous binding.
        val leftItem = data.data.getOrNull(0) ?: return
        val rightItem = data.data.getOrNull(1) ?: return

        leftImageView.apply {
            setTag(R.id.tag_item_content, leftItem.url)
            // Both images use the same click key; the item id and url tags tell them apart.
            setTag(R.id.tag_click_key, "clickHomeImageDouble")
            setTag(R.id.tag_item_id, leftItem.itemId)
            // The load requests a width of LayoutConstants.gridSpan / 2, half of LayoutConstants.gridSpan, for each of the
            // two side-by-side images.
            ImageLoader.with(context).load(leftItem.fullPicUrl)
                .override(LayoutConstants.gridSpan / 2, 0)
                .into(leftImageView)
            setOnClickListener(ClickListeners.tagClickListener)
        }

        rightImageView.apply {
            setTag(R.id.tag_item_content, rightItem.url)
            setTag(R.id.tag_click_key, "clickHomeImageDouble")
            setTag(R.id.tag_item_id, rightItem.itemId)
            ImageLoader.with(context).load(rightItem.fullPicUrl)
                .override(LayoutConstants.gridSpan / 2, 0)
                .into(rightImageView)
            setOnClickListener(ClickListeners.tagClickListener)
        }

        titleView.text = data.title

    }
}
