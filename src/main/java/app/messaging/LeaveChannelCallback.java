/*
 * Finishes leaving a channel: once the leave succeeds it logs the RTM client out through the
 * manager.
 */
package app.messaging;

import com.cyvofen.shadduck.utils.Logger;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

public class LeaveChannelCallback implements ResultCallback<Void> {
    public final MessageManager manager;

    public LeaveChannelCallback(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Void aVoid) {
        Logger.info("MessageManager", "rtm leave channel succeed");
        manager.logout();
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        // After a failed leave no logout happens, so the client stays logged in.
        Logger.error("MessageManager", "rtm leave channel failed: %s", errorInfo);
    }
}
