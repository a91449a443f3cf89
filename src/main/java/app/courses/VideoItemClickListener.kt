/*
 * When a video card is tapped, opens SimpleVideoPlayActivity and then logs a click event with the
 * video id. The intent carries the adapter's whole list as JSON plus the index captured at bind.
 * For example, tapping the third card sends key_pass_idx 2 with every item.
 */
package app.courses

import android.content.Intent
import android.view.View
import app.jump2.CommonUtil
import app.model.VideoItem
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import com.cyvofen.shadduck.video.SimpleVideoPlayActivity
import com.google.gson.Gson

class VideoItemClickListener(val item: VideoItem, val adapter: CourseVideoFragment.VideoListAdapter, val position: Int) :
    ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        val context = v?.context ?: return
        val intent = Intent(v.context, SimpleVideoPlayActivity::class.java)
        // Serializes the full list at click time, not just this item, so the player can index into
        // it.
        intent.putExtra("key_pass_url", Gson().toJson(adapter.data))
        intent.putExtra("key_pass_idx", position)
        CommonUtil.startActivitySafely(context, intent)
        // The id is turned into a string because the event map holds string values.
        val videoObject = item.id.toString()
        CyaStatsHelper.logEvent(
            "clickClassVideoItem",
            HashMap(mapOf("videoId" to videoObject)),
            VideoHeatmapStats.HeatmapAction.CLICK.toEventType()
        )
    }
}
