/*
 * Fills a home section with up to four album slots, each showing a cover, title, description and
 * size. Slot views are looked up once at construction and share one throttled click listener. bind
 * writes album i into slot i, tags the cover, title and description with the album id, and hides
 * unused slots. A click reads that id back from the tag and hands it to onAlbumClick.
 */
package app.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.banner.ThrottledClickListener
import app.util.JsBridgeUtils
import com.cyvofen.x.shadduck.R

class AlbumGridViewHolder(view: View, private val onAlbumClick: (albumId: Long) -> Unit) : BaseHomeViewHolder(view) {
    data class ItemViewHolder(
        val cover: ImageView,
        val title: TextView,
        val desc: TextView,
        val albumSize: TextView
    )

    private val titleView = view.findViewById<TextView>(R.id.title)
    private val moreView = view.findViewById<View>(R.id.more)
    /**
     * Slot i always shows album i; the views whose ids end in 1 to 4 are indices 0 to 3.
     */
    private val albumItems: List<ItemViewHolder>
    private val itemClickListener: ThrottledClickListener


    init {
        albumItems = JsBridgeUtils.asListOrEmpty(
            ItemViewHolder(view.findViewById(R.id.cover1), view.findViewById(R.id.title1), view.findViewById(R.id.desc1), view.findViewById(R.id.albumSize1)),
            ItemViewHolder(view.findViewById(R.id.cover2), view.findViewById(R.id.title2), view.findViewById(R.id.desc2), view.findViewById(R.id.albumSize2)),
            ItemViewHolder(view.findViewById(R.id.cover3), view.findViewById(R.id.title3), view.findViewById(R.id.desc3), view.findViewById(R.id.albumSize3)),
            ItemViewHolder(view.findViewById(R.id.cover4), view.findViewById(R.id.title4), view.findViewById(R.id.desc4), view.findViewById(R.id.albumSize4))
        )

        moreView.setOnClickListener(MoreAlbumClickListener())

        // One listener instance serves every clickable slot view; a view whose tag is not a Long,
        // such as one never bound, makes the click do nothing.
        itemClickListener = object: ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                (v?.tag as? Long)?.run {
                    onAlbumClick(this)
                }
            }
        }
    }

    override fun bind(data: FrontPageConfigItem, dataList: List<FrontPageConfigItem>) {
        titleView.text = data.title ?: ""
        moreView.visibility = if (data.isShowMore) View.VISIBLE else View.GONE

        val albums = data.data
        // With no albums, every slot is hidden.
        if (albums.isEmpty()) {
            for (item in albumItems) {
                item.cover.visibility = View.INVISIBLE
                item.title.visibility = View.INVISIBLE
                item.desc.visibility = View.INVISIBLE
                item.albumSize.visibility = View.INVISIBLE
            }
            return
        }
        // 更新album
        for (i in minOf(albums.size - 1, albumItems.size - 1) downTo 0) {
            val albumId = albums[i].itemId

            albumItems[i].apply {
                cover.visibility = View.VISIBLE
                title.visibility = View.VISIBLE
                desc.visibility = View.VISIBLE
                albumSize.visibility = View.VISIBLE
                cover.apply {
                    tag = albumId
                    com.bumptech.glide.Glide.with(cover)
                        .load(albums[i].fullPicUrl)
                        .placeholder(R.drawable.default_item_w_h_170_48)
                        .into(cover)
                }
                title.text = albums[i].title
                desc.text = albums[i].description

                // The total is read from the untyped extra map as a Double and truncated, so 12.0
                // shows as 12集; a missing or non-Double value shows 0.
                val size = (albums[i].extra?.get("total") as? Double)?.toInt() ?: 0

                albumSize.text = "${size}集"

                title.tag = albumId
                desc.tag = albumId

                cover.setOnClickListener(itemClickListener)
                title.setOnClickListener(itemClickListener)
                desc.setOnClickListener(itemClickListener)
            }
        }

        // Slots past the last album stay INVISIBLE, keeping their space; with two albums slots 2
        // and 3 are hidden, and with four or more none are.
        for (i in albums.size until albumItems.size) {
            albumItems[i].apply {
                cover.visibility = View.INVISIBLE
                title.visibility = View.INVISIBLE
                desc.visibility = View.INVISIBLE
                albumSize.visibility = View.INVISIBLE
            }
        }
    }
}
