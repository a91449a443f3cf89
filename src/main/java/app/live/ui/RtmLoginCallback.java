/*
 * After RTM login succeeds, picks the uid for the RTC channel and joins the activity's channel
 * with it. A failed login logs the error and closes the activity.
 */
package app.live.ui;

import com.cyvofen.shadduck.live.LiveActivity;
import com.cyvofen.shadduck.utils.Logger;

import app.config.AppConfig;
import app.rtc.events.LiveRtcManager;
import app.model.UserInfo2;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import java.util.UUID;

public class RtmLoginCallback implements ResultCallback<Void> {

    public final LiveActivity activity;

    public RtmLoginCallback(LiveActivity liveActivity) {
        this.activity = liveActivity;
    }

    @Override
    public void onSuccess(Void result) {
        long agoraUid;
        UserInfo2 userInfo = AppConfig.getUserInfo();
        // Without user info, a random value taken from a UUID is used, so each such login gets a
        // different uid.
        if (userInfo != null) {
            agoraUid = userInfo.getBczUserId();
        } else {
            agoraUid = UUID.randomUUID().getLeastSignificantBits();
        }
        // Prefer the short user id when one is set
        if (userInfo != null && userInfo.getShortUserId() != 0L) {
            agoraUid = userInfo.getShortUserId();
        }

        Logger.info("LiveActivity", "UID for Agora %s", agoraUid);
        LiveActivity liveActivity = activity;
        // The long is cast to int, which keeps only its low 32 bits; that same int is read back
        // for the log and for the join.
        liveActivity.getRepository().uid = (int) agoraUid;
        Object[] logArgs = new Object[2];
        LiveActivity current = activity;
        logArgs[0] = current.channelName;
        logArgs[1] = current.getRepository().uid;
        Logger.info("LiveActivity", "RTM initialized, now trying to join channel #%s# with uid #%s#", logArgs);
        LiveRtcManager rtcManager = activity.getAppComponent();
        LiveActivity joining = activity;
        String channelName = joining.channelName;
        int uid = joining.getRepository().uid;
        rtcManager.joinChannel(channelName, uid);
    }

    @Override
    public void onFailure(final ErrorInfo errorInfo) {
        // Posted with runOnUiThread so that the log and finish run on the UI thread, whatever
        // thread delivered the failure.
        activity.runOnUiThread(() -> {
            Logger.error("LiveActivity", "RTM login failed: " + errorInfo);
            activity.finish();
        });
    }
}
