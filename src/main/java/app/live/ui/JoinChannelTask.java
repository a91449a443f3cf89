/*
 * Applies a successful channel join to the live screen. It re-keys the local user in the
 * participant map under the uid the engine assigned, records that uid in the repository, shows the
 * nickname on the local tile and re-lays out the roster. Nothing happens once the activity is
 * finishing.
 */
package app.live.ui;

import app.rtc.events.ArrangeUser;
import app.rtc.events.LiveActivityHost;

import com.cyvofen.shadduck.live.LiveActivity;
import com.cyvofen.shadduck.utils.Logger;

import java.util.Collection;

public final class JoinChannelTask implements Runnable {

    public final LiveActivity.RtcEventHandler activity;
    public final String channel;
    public final int uid;
    public final int elapsed;

    @Override
    public final void run() {
        LiveActivityHost liveActivityHost = activity;
        String channel = this.channel;
        int uid = this.uid;
        int elapsed = this.elapsed;
        LiveActivity liveActivity = liveActivityHost.activity;

        if (!liveActivity.isFinishing()) {
            // Removes the entry under the old local uid first, because the map is keyed by uid and
            // the uid changes below; otherwise an outdated duplicate entry would remain.
            liveActivity.participants.remove(liveActivity.localUser.uid);

            Logger.info("LiveActivity",
                    "onJoinChannelSuccess, channel #%s#, uid %s, elapsed %s, nickname %s", channel, (uid & 0xFFFFFFFFL), elapsed, liveActivity.nickname);

            liveActivity.getRepository().uid = uid;

            ArrangeUser localUser = liveActivity.localUser;
            // Stored as unsigned, matching how remote participant keys are masked.
            localUser.uid = (uid & 0xFFFFFFFFL);
            localUser.nickname = liveActivity.nickname;
            UserViewHolder holder = localUser.holder;
            if (holder != null) {
                holder.nameText.setText(localUser.nickname);
            }

            liveActivity.participants.put(liveActivity.localUser.uid, liveActivity.localUser);

            Collection<ArrangeUser> c = liveActivity.participants.values();
            liveActivity.rosterView.arrange(c);
        }
    }

    public JoinChannelTask(LiveActivity.RtcEventHandler handler, String channel, int uid, int elapsed) {
        this.activity = handler;
        this.channel = channel;
        this.uid = uid;
        this.elapsed = elapsed;
    }

}
