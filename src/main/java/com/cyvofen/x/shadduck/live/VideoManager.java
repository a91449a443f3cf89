/*
 * Keeps one video SurfaceView in either a full-screen container or a regular container, moves it
 * between the two on request and tells a callback whether the video is full screen and whether one
 * is present. The manager starts in full-screen mode, so addVideo places the first video in the
 * full-screen container. setFullscreen moves the view that is already attached, and removeVideo
 * empties both containers and resets to full-screen mode. The fullScreen flag and the video
 * reference are the state shared by all methods, and each successful change ends in a callback if
 * one was given.
 */
package com.cyvofen.x.shadduck.live;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public class VideoManager {

    public interface PlayingStateChangedCallback {
        void onPlayingStateChanged(boolean fullscreen, boolean hasVideo);
    }

    private ViewGroup fullScreenContainer;
    private ViewGroup container;
    private SurfaceView video;
    private PlayingStateChangedCallback callback;

    /**
     * Starts true, and removeVideo sets it back to true, so a newly added video always goes to the
     * full-screen container unless setFullscreen(false) ran first.
     */
    private boolean fullScreen = true;

    VideoManager(ViewGroup fullScreenContainer, ViewGroup container, PlayingStateChangedCallback callback) {
        this.fullScreenContainer = fullScreenContainer;
        this.container = container;
        this.callback = callback;
    }

    /**
     * The target container is cleared first, so any earlier video is replaced. The view is
     * detached from its old parent because Android throws when adding a view that already has a
     * parent. If the target container is null, nothing is recorded and no callback fires.
     */
    void addVideo(SurfaceView album) {
        ViewGroup targetContainer = fullScreen ? fullScreenContainer : container;
        if (targetContainer == null) return;
        targetContainer.removeAllViews();

        if (album.getParent() != null) {
            ((ViewGroup) album.getParent()).removeView(album);
        }
        targetContainer.addView(album);
        video = album;

        if (callback != null) {
            callback.onPlayingStateChanged(fullScreen, true);
        }
    }

    /**
     * Asking to show when no video exists is ignored. Hiding always reports fullscreen as false,
     * so hiding a full-screen video calls back with (false, true) while the fullScreen flag stays
     * true.
     */
    public void setVisibility(int visible) {

        if (visible == View.VISIBLE && video == null) {
            return;
        }

        if (video != null) {
            video.setVisibility(visible);
        }

        if (callback != null) {
            if (visible == View.VISIBLE) {
                callback.onPlayingStateChanged(fullScreen, video != null);
            } else {
                callback.onPlayingStateChanged(false, video != null);
            }
        }
    }

    /**
     * True only in full-screen mode with a recorded video that is currently VISIBLE.
     */
    boolean isPlayingFullscreen() {
        return fullScreen && (video != null && video.getVisibility() == View.VISIBLE);
    }

    /**
     * A null container returns before anything changes. A null fullScreenContainer returns after
     * clearing the regular container, leaving fullScreen, video and the callback untouched.
     */
    void removeVideo() {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        container.setVisibility(View.INVISIBLE);

        if (fullScreenContainer == null) {
            return;
        }
        fullScreenContainer.removeAllViews();


        fullScreen = true;
        video = null;

        if (callback != null) {
            callback.onPlayingStateChanged(true, false);
        }
    }

    /**
     * Does nothing if the mode is unchanged or if no video is recorded or visible. The flag is
     * flipped before the container checks, so a later early return keeps the new mode without
     * moving the view or calling back.
     */
    void setFullscreen(boolean fullscreen) {
        if (fullScreen == fullscreen) {
            return;
        }

        if (video == null || video.getVisibility() != View.VISIBLE) {
            return;
        }

        fullScreen = fullscreen;

        final ViewGroup targetContainer = fullScreen ? fullScreenContainer : container;
        if (targetContainer == null) {
            return;
        }

        // If the target already holds a SurfaceView as its first child, nothing is moved.
        if (targetContainer.getChildCount() > 0 && targetContainer.getChildAt(0) instanceof SurfaceView) {
            return;
        }

        final ViewGroup fromContainer = fullScreen ? container : fullScreenContainer;
        if (fromContainer == null || fromContainer.getChildCount() == 0) {
            return;
        }

        // The local name shadows the field: whatever SurfaceView is first in the source container
        // is moved, not necessarily the one stored in the field.
        View video = fromContainer.getChildAt(0);
        if (!(video instanceof SurfaceView)) {
            return;
        }

        fromContainer.removeView(video);
        // The target always ends VISIBLE, even if removeVideo had set the regular container to
        // INVISIBLE.
        targetContainer.setVisibility(View.INVISIBLE);
        targetContainer.addView(video);
        targetContainer.setVisibility(View.VISIBLE);

        if (callback != null) {
            callback.onPlayingStateChanged(fullScreen, this.video != null);
        }
    }

}
