/*
 * Handles the first decoded frame of a remote user's video by creating a render surface, binding
 * it to that uid in the RTC engine and placing it on screen. Uid 123456 goes into the main player
 * of the activity's video switcher with fit rendering. Any other uid gets a small tile in the
 * participant roster, created if not already known. Afterwards a student role message with the
 * local uid and nickname is sent through MessageManager.
 */
package app.live.ui;

import android.view.SurfaceView;
import android.view.ViewGroup;

import core.MessageFactory;
import app.messaging.MessageManager;
import app.rtc.events.ArrangeUser;
import app.rtc.events.LiveActivityHost;

import com.cyvofen.shadduck.live.LiveActivity;
import com.cyvofen.shadduck.live.LiveSurfaceHolder;
import com.cyvofen.shadduck.utils.Logger;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.Objects;

public final class RemoteVideoDecodedTask implements Runnable {

    public final LiveActivity.RtcEventHandler activity;
    public final int uid;
    public final int width;
    public final int height;
    public final int elapsed;

    @Override
    public final void run() {
        LiveActivityHost liveActivityHost = activity;
        int uid = this.uid; //UInt
        int width = this.width;
        int height = this.height;
        int elapsed = this.elapsed;
        LiveActivity liveActivity = liveActivityHost.activity;

        Objects.requireNonNull(liveActivity);

        Logger.info("LiveActivity",
                "onFirstRemoteVideoDecoded, uid %s, width %s, height %s, elapsed %s",
                (uid & 0xFFFFFFFFL), width, height, elapsed);

        // Uid 654321 is ignored entirely: no surface is made and no role message is sent.
        if ((uid & 0xFFFFFFFFL) != 654321) {
            if (!liveActivity.isFinishing()) {
                SurfaceView surfaceView = RtcEngine.CreateRendererView(
                        liveActivity.getApplicationContext());
                surfaceView.setZOrderMediaOverlay(true);

                liveActivity.getRtcEngine().setupRemoteVideo(
                        new VideoCanvas(surfaceView, 1, (int) (uid & 0xFFFFFFFFL)));

                if ((uid & 0xFFFFFFFFL) == 123456) {
                    surfaceView.setZOrderMediaOverlay(true);
                    LiveSurfaceHolder ls = liveActivity.videoSwitcher;
                    LiveSurfaceHolder.HolderCallback callback;
                    // The surface goes into whichever container the switcher currently marks as
                    // active.
                    ViewGroup player = ls.active ? ls.host : ls.overlay;


                    if (player != null) {
                        player.removeAllViews();
                        // A View can have only one parent, so the surface is detached first;
                        // otherwise addView would throw.
                        if (surfaceView.getParent() != null) {
                            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
                        }

                        player.addView(surfaceView);

                        ls.surfaceView = surfaceView;
                        callback = ls.callback;

                        // The callback is told the video is now present, along with the current
                        // active flag.
                        if (callback != null) {
                            ((VideoStateListener) callback).onVideoStateChanged(
                                    ls.active, true);
                        }
                    }

                    liveActivity.setRemoteVideoQuality(123456L, 0);
                    liveActivity.getRtcEngine().setRemoteRenderMode(123456, io.agora.rtc.Constants.RENDER_MODE_FIT);
                } else {
                    ArrangeUser user = null;

                    // Reuses an existing participant so its state and tile carry over; unknown
                    // uids get a new ArrangeUser.
                    if (liveActivity.participants.containsKey((uid & 0xFFFFFFFFL))) {
                        user = liveActivity.participants.get((uid & 0xFFFFFFFFL));
                    }

                    if (user == null) {
                        user = new ArrangeUser((uid & 0xFFFFFFFFL));
                    }

                    user.attachView(liveActivity, surfaceView, liveActivity.videoContainer);

                    LiveSurfaceHolder switcher = liveActivity.videoSwitcher;
                    boolean mainVideoShown;
                    // Visibility 0 is VISIBLE, so the small view is hidden only while the active
                    // main surface exists and is visible.
                    if (switcher.active && switcher.surfaceView != null && switcher.surfaceView.getVisibility() == 0) {
                        mainVideoShown = true;
                    } else {
                        mainVideoShown = false;
                    }

                    // Hide the small view while the main video is shown
                    surfaceView.setVisibility(mainVideoShown ? 4 : 0);

                    liveActivity.participants.put((uid & 0xFFFFFFFFL), user);

                    // Remote audio is unmuted for this uid, and the roster is rearranged to
                    // include the new tile.
                    liveActivity.getRtcEngine().muteRemoteAudioStream((int) (uid & 0xFFFFFFFFL), false);
                    liveActivity.rosterView.arrange(liveActivity.participants.values());
                }
            }
            // This runs even when the activity is finishing, because it sits outside that check.
            MessageManager messageManager = MessageManager.InstanceHolder.instance;
            String message = MessageFactory.roleMessage("student", liveActivity.localUser.uid, liveActivity.nickname);
            messageManager.sendText(message);
        }
    }

    public RemoteVideoDecodedTask(LiveActivity.RtcEventHandler handler, int uid, int width, int height, int elapsed) {
        this.activity = handler;
        this.uid = uid;
        this.width = width;
        this.height = height;
        this.elapsed = elapsed;
    }
}
