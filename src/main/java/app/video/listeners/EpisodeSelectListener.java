package app.video.listeners;

import com.cyvofen.shadduck.utils.VideoHeatmapStats;
import com.cyvofen.shadduck.video.PlaylistPanel;
import com.cyvofen.shadduck.video.SimpleVideoPlayActivity;

import app.video.gesture.VideoGestureController;

/**
 * Plays the chosen video of SimpleVideoPlayActivity's list. source: 0 the playlist panel, 1 the
 * player controller.
 */
public class EpisodeSelectListener implements PlaylistPanel.PlaylistListener, VideoGestureController.Callback {

    public final SimpleVideoPlayActivity activity;

    public final int source;

    public EpisodeSelectListener(SimpleVideoPlayActivity activity, int source) {
        this.activity = activity;
        this.source = source;
    }

    /**
     * The video playing so far is reported before the index moves; an index outside the list is
     * ignored.
     */
    public void onEpisodeSelected(int index) {
        SimpleVideoPlayActivity a = activity;
        if (a.videoList == null || index < 0 || index >= a.videoList.size()) {
            return;
        }
        VideoHeatmapStats.SingletonHolder.INSTANCE.reportCoursePlayback(a.courseId, a.videoList.get(a.currentIndex).getTitle());
        a.currentIndex = index;
        if (a.infoPanel != null) {
            a.infoPanel.setUrl(a.videoList.get(index).getUrl());
        }
        if (a.playlistPanel != null) {
            a.playlistPanel.setSelectedIndex(index);
        }
        a.loadCurrentVideo();
    }
}
