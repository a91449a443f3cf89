/*
 * Binds a titled single-image banner row. The jump data is stored on the image as view tags, which
 * the shared ClickListeners.tagClickListener reads back on tap.
 */
package app.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyvofen.x.shadduck.R
import app.jump2.ImageLoader
import app.ui.banner.GifVisibilityPlayer
import pl.droidsonroids.gif.GifImageView

class BannerHolder(itemView: View) : BaseHomeViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.title)

    private val logoView: ImageView = itemView.findViewById(R.id.content)

    init {
        // Created for its effect on the gif view; no reference is kept.
        GifVisibilityPlayer(itemView.findViewById<GifImageView>(R.id.logo))
    }

    override fun bind(data: FrontPageConfigItem, dataList: List<FrontPageConfigItem>) {
        // Only the first config entry is shown. An empty list returns early and leaves the title
        // and image from the view's previous bind.
        val config = data.data.getOrNull(0) ?: return

        logoView.setTag(R.id.tag_item_content, config.url)
        logoView.setTag(R.id.tag_click_key, "clickHomeImageSingle")
        // tagClickListener aborts unless this tag is a Long, so itemId must box to Long.
        logoView.setTag(R.id.tag_item_id, config.itemId)
        ImageLoader.with(logoView.context).load(config.fullPicUrl)
            .override(LayoutConstants.gridSpan, 0).into(logoView)
        logoView.setOnClickListener(ClickListeners.tagClickListener)

        titleView.text = data.title
    }
}
