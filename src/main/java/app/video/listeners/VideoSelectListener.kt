package app.video.listeners

import app.album.VideoItem

/**
 * 视频选择监听器，在实际选择时回调
 */
interface VideoSelectListener {
    /**
     * 某个视频被选择
     * @param position 视频位置 [0 - video_list.size)
     * @param data 视频Item
     */
    fun onItemSelected(position: Int, data: VideoItem)
}
