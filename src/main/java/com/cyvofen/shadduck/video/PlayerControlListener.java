/*
 * Answers screencast controller callbacks from the activity's state. Stopping reloads the current
 * video, a URL request returns a playlist entry, and a loop-mode request moves the activity on to
 * the next play mode.
 */
package com.cyvofen.shadduck.video;

public class PlayerControlListener implements ScreencastController.ScreencastCallback {
    public final SimpleVideoPlayActivity activity;

    public PlayerControlListener(SimpleVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void stop() {
        activity.loadCurrentVideo();
    }

    @Override
    public String getUrl() {
        if (activity.playMode == BaseVideoActivity.PlayMode.LIST_LOOP) {
            // In list-loop mode each call first advances and wraps the index. For example, with 3
            // videos, index 2 becomes 0. With an empty list the modulo throws ArithmeticException.
            activity.currentIndex = (activity.currentIndex + 1) % activity.videoList.size();
            activity.playlistPanel.setSelectedIndex(activity.currentIndex);
        }
        return activity.videoList.get(activity.currentIndex).getUrl();
    }

    @Override
    public BaseVideoActivity.PlayMode getLoopMode() {
        // Each call changes the activity's stored mode; it does not just read it.
        activity.playMode = activity.playMode.next();
        return activity.playMode;
    }
}
