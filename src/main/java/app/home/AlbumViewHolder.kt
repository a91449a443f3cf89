/*
 * Renders a home-page section of up to three album entries, each with a title, cover image and
 * decoration, plus a section title and an optional more button. bind fills the slots from the
 * section's data list and tags each title and cover with its item's id. A shared throttled
 * listener reads that tag back and passes the id to the onItemClick callback given by the creator.
 * The more button gets its own listener in init, which logs a click event and opens the content
 * center with the audio-first flag set.
 */
package app.home

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.jump2.CommonUtil
import app.jump2.ImageLoader
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.contentCenter.ContentCenterActivity
import com.cyvofen.shadduck.utils.CyaStatsHelper

class AlbumViewHolder(
    view: View,
    private val onItemClick: (itemId: Long) -> Unit
) : BaseHomeViewHolder(view) {

    private val titleView: TextView = view.findViewById(R.id.title)
    /**
     * The three slot lists are index-aligned: slot i uses albumViews[i], coverViews[i] and
     * decorViews[i], and albumViews.size caps how many items bind can show.
     */
    private val albumViews: List<TextView> = listOf<TextView>(
        view.findViewById(R.id.album1),
        view.findViewById(R.id.album2),
        view.findViewById(R.id.album3)
    )
    private val coverViews: List<ImageView> = listOf<ImageView>(
        view.findViewById(R.id.cover1),
        view.findViewById(R.id.cover2),
        view.findViewById(R.id.cover3)
    )
    private val decorViews: List<View> = listOf<View>(
        view.findViewById(R.id.decor1),
        view.findViewById(R.id.decor2),
        view.findViewById(R.id.decor3)
    )
    private val moreButton: View = view.findViewById(R.id.more_button)

    /**
     * This is wired once at construction, so rebinding never replaces the more button's listener;
     * only its visibility changes per bind.
     */
    init {
        moreButton.setOnClickListener(AudioMoreClickListener())
    }

    /**
     * One instance serves every title and cover view because the id travels in each view's tag,
     * set in bind. A tag that is not a Long ends the click without calling onItemClick.
     */
    private val audioMoreListener: ThrottledClickListener = object : ThrottledClickListener() {
        override fun onSafeClick(view: View) {
            val itemId = view?.tag as? Long ?: return
            onItemClick(itemId)
        }
    }

    override fun bind(data: FrontPageConfigItem, dataList: List<FrontPageConfigItem>) {
        titleView.text = data.title ?: ""
        // GONE rather than INVISIBLE, so the header gives up the button's space whenever
        // showMoreType is not 1.
        moreButton.visibility = if (data.isShowMore) View.VISIBLE else View.GONE
        val list: List<HomeItem> = data.data

        // 只绑定固定数量的控件，不显示无效数据的控件
        for (i in minOf(list.size, albumViews.size) - 1 downTo 0) {
            // The loop covers the first min(size, 3) items. For example, 5 items fill slots 0 to 2
            // and the rest are ignored, while an empty list runs the loop zero times.
            val itemId = list[i].itemId

            // Set back to VISIBLE because a recycled holder may have had this slot hidden by the
            // second loop on an earlier bind.
            albumViews[i].visibility = View.VISIBLE
            albumViews[i].text = list[i].title

            coverViews[i].visibility = View.VISIBLE
            decorViews[i].visibility = View.VISIBLE
            // 2131165336: cover placeholder drawable
            ImageLoader
                .with(coverViews[i])
                .load(list[i].fullPicUrl)
                .placeholder(2131165336)
                .error(2131165336)
                .into(coverViews[i])
            // Both views carry the id, so a click on either one reaches onItemClick with the same
            // item.
            albumViews[i].tag = itemId
            coverViews[i].tag = itemId

            albumViews[i].setOnClickListener(audioMoreListener)
            coverViews[i].setOnClickListener(audioMoreListener)
        }
        // 隐藏无数据item
        for (i in minOf(list.size, albumViews.size) until albumViews.size) {
            // INVISIBLE keeps each empty slot's space. With 2 items, slot 2 is hidden and slots 0
            // and 1 keep their positions.
            albumViews[i].visibility = View.INVISIBLE

            coverViews[i].visibility = View.INVISIBLE
            decorViews[i].visibility = View.INVISIBLE
        }
    }

    private class AudioMoreClickListener : ThrottledClickListener() {

        override fun onSafeClick(view: View) {
            view ?: return
            CyaStatsHelper.logEvent(
                "clickHomeAlbumAudioMore",
                mutableMapOf(),
                CyaStatsHelper.EventType.CLICK
            )
            // The activity is started from the clicked view's context, so no reference to the
            // holder is needed.
            val context = view.context
            val intent = Intent(context, ContentCenterActivity::class.java).apply {
                putExtra("key_audio_first", true)
            }
            CommonUtil.startActivitySafely(context, intent)
        }
    }
}
