/*
 * Receives the device picked in the casting panel. It stops local playback and hands the device to
 * the activity's screencastManager. If the controller is not yet visible, it shows it, registers a
 * ScreencastListener with the Lelink SDK and starts playing. It then reports two heatmap stats
 * events for the current video.
 */
package app.video.listeners

import com.cyvofen.shadduck.utils.VideoHeatmapStats
import com.cyvofen.shadduck.video.DevicePanelBase
import com.cyvofen.shadduck.video.KidsStyleVideoActivity
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

/**
 * 投屏设备选择监听器
 */
class KidsStyleProjectionDeviceListener(
    private val activity: KidsStyleVideoActivity
) : DevicePanelBase.OnDeviceSelectListener {
    override fun onDeviceSelected(info: LelinkServiceInfo) {
        activity.player.stop()
        val controller = activity.screencastManager!!
        controller.setDevice(info)
        // A pick made while the controller is already visible only swaps the device, without
        // re-registering the listener or calling play.
        if (!controller.isVisible()) {
            controller.show()
            LelinkSourceSDK.getInstance().setPlayListener(ScreencastListener(controller))
            controller.play()
        }
        val params = HashMap<String, String>()
        params["course_id"] = "-1"
        // A null video name is reported as an empty string.
        params["video_name"] = activity.videoList!![activity.currentIndex].name ?: ""
        VideoHeatmapStats.SingletonHolder.INSTANCE.report("clickProjectionFunc", params, VideoHeatmapStats.HeatmapAction.CLICK)
        VideoHeatmapStats.SingletonHolder.INSTANCE.reportWatchAlbumVideo(
            activity.videoId,
            activity.videoList!![activity.currentIndex].videoId
        )
    }
}
