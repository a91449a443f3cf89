/*
 * Second step of connecting. After RTM login succeeds, it creates the named channel with a
 * dispatcher bound to the manager, stores the channel in the manager, and joins it with a
 * JoinChannelCallback that wraps the caller's callback. A failed login, a missing client or a
 * failed channel creation each end in the caller's onFailure.
 */
package app.messaging;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.shadduck.utils.Logger;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;

import app.jump2.ResUtils;

public class LoginCallback implements ResultCallback<Void> {
    public final MessageManager manager;
    public final String userId;
    public final String channelName;
    public final ResultCallback<Void> callback;

    public LoginCallback(MessageManager messageManager, String userId, String channelName, ResultCallback<Void> callback) {
        this.manager = messageManager;
        this.userId = userId;
        this.channelName = channelName;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void aVoid) {
        Logger.info("MessageManager", "rtm login succeed with %s", userId);

        // joinChannel
        RtmClient rtmClient = manager.getClient();

        if (rtmClient == null) {
            // Error code -1 with a localized message reports the missing client.
            callback.onFailure(new ErrorInfo(-1, ResUtils.getString(R.string.rtm_init_failed)));
            return;
        }

        // Stored before the join completes, so sendText calls from here on go to the channel
        // instead of the pending queue.
        manager.channel = rtmClient.createChannel(channelName, new ChannelListenerDispatcher(manager));
        if (manager.channel == null) {
            // On this path the error info passed to the caller is null.
            callback.onFailure(null);
        } else {
            manager.channel.join(new JoinChannelCallback(manager, callback));
        }
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        Logger.error("MessageManager", "rtm login failed, %s", errorInfo);
        callback.onFailure(errorInfo);
    }
}
