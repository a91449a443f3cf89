/*
 * A Runnable that applies one RTC user event to the live activity's participant map and media
 * state. When eventType is 0 it handles a user going offline. For uid 123456 it clears the video
 * switcher's views and reports the change through the switcher's callback. Any other known user is
 * removed and released; if that user was the host, every remaining participant is muted before the
 * roster is rearranged. Any other eventType handles a join by adding a new ArrangeUser, unless the
 * uid is 123456, 654321 or already present.
 */
package app.live.ui;

import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.shadduck.live.LiveActivity;
import com.cyvofen.shadduck.live.LiveSurfaceHolder;

import com.cyvofen.shadduck.utils.Logger;

import classroom.ClassTimer;
import app.rtc.events.ArrangeUser;

public final class UserEventTask implements Runnable {

    /**
     * 0 selects the offline branch; every other value is treated as a join.
     */
    final public int eventType;

    final public LiveActivity.RtcEventHandler holder;
    /**
     * uid is the engine's signed 32-bit id; on the join path the reason field is logged as the
     * elapsed value.
     */
    final public int uid, reason;

    public UserEventTask(final LiveActivity.RtcEventHandler holder, int uid, int reason, int eventType) {
        this.eventType = eventType;
        this.holder = holder;
        this.uid = uid;
        this.reason = reason;
    }

    @Override
    public void run() {
        switch (eventType) {
            case 0: {
                LiveActivity activity = holder.activity;
                // Masking widens the int as unsigned, so map keys are never negative: uid -1
                // becomes 4294967295, the same key the join path stores.
                long userId = 0xffffffffL & uid;
                Logger.info("LiveActivity", "onUserOffline, uid %s, reason %s", userId, reason);
                // Nothing is changed once the activity is finishing.
                if (!activity.isFinishing()) {
                    if (userId == 123456L) {
                        LiveSurfaceHolder surfaceHolder = activity.videoSwitcher;
                        ViewGroup videoContainer = surfaceHolder.host;
                        // The overlay is cleared, and the callback fired, only when the host
                        // container exists.
                        if (videoContainer != null) {
                            videoContainer.removeAllViews();
                            surfaceHolder.host.setVisibility(View.INVISIBLE);
                            ViewGroup surfaceContainer = surfaceHolder.overlay;
                            if (surfaceContainer != null) {
                                surfaceContainer.removeAllViews();
                                surfaceHolder.active = true;
                                surfaceHolder.surfaceView = null;
                                LiveSurfaceHolder.HolderCallback callback = surfaceHolder.callback;
                                if (callback != null) {
                                    callback.onVideoStateChanged(true, false);
                                }
                            }
                        }
                    } else {
                        // An unknown uid, such as a repeated offline event, leaves everything
                        // unchanged.
                        ArrangeUser user = activity.participants.get(userId);
                        if (user != null) {
                            activity.participants.remove(userId);
                            user.release();
                            // The user is removed before this loop runs, so the departed host is
                            // not among those muted.
                            if (user.host) {
                                // the host left: mute everyone else
                                for (ArrangeUser other : activity.participants.values()) {
                                    other.setSpeaking(false);
                                    other.muted = true;
                                    MuteListener muteListener = other.muteListener;
                                    if (muteListener != null) {
                                        muteListener.onMuteChanged(true);
                                    }
                                    // The local user is muted through the local stream call, and
                                    // continue makes it skip the remote call.
                                    if (other.uid == activity.localUser.uid) {
                                        activity.getRtcEngine().muteLocalAudioStream(other.muted);
                                        continue;
                                    }
                                    // Casting back to int undoes the mask: 4294967295L becomes -1,
                                    // the engine's own form of the id.
                                    activity.getRtcEngine().muteRemoteAudioStream((int) other.uid, other.muted);
                                }
                                activity.rosterView.arrange(activity.participants.values());
                                if (activity.classTimer.state == ClassTimer.State.ONGOING) {
                                    activity.teacherIcon.setImageResource(2131165564);
                                    activity.teacherLabel.setText(2131690061);
                                    activity.teacherIcon.setVisibility(View.VISIBLE);
                                    activity.teacherLabel.setVisibility(View.VISIBLE);
                                }
                            } else {
                                activity.rosterView.arrange(activity.participants.values());
                            }
                        }
                    }
                }
                break;
            }
            default: {
                LiveActivity activity = holder.activity;
                long userId = 0xffffffffL & uid;
                Logger.info("LiveActivity", "onUserJoined, uid %s, elapsed %s", uid, reason);
                // A second join for the same id keeps the existing ArrangeUser; unlike the offline
                // path, this one does not check isFinishing or rearrange the roster.
                if (userId != 123456L && userId != 654321L && !activity.participants.containsKey(userId)) {
                    activity.participants.put(userId, new ArrangeUser(userId));
                }
                break;
            }
        }
    }
}
