/*
 * Completes a channel join. On success it reports to the caller's callback and then flushes texts
 * queued while no channel existed; on failure it logs and passes the error on.
 */
package app.messaging;

import com.cyvofen.shadduck.utils.Logger;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

public class JoinChannelCallback implements ResultCallback<Void> {
    public final MessageManager manager;
    public final ResultCallback<Void> callback;

    public JoinChannelCallback(MessageManager messageManager, ResultCallback<Void> callback) {
        this.manager = messageManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void aVoid) {
        onJoinSucceeded();
    }

    public void onJoinSucceeded() {
        Logger.info("MessageManager", "rtm join channel succeed");
        // The caller hears of success before any queued text goes out.
        callback.onSuccess(null);

        // send the texts that were queued before the channel was joined
        while (!manager.pendingMessages.isEmpty()) {
            // Removing from the front sends texts in queue order. While the manager's channel is
            // still set, sendText sends instead of re-queuing, so the loop ends.
            manager.sendText(manager.pendingMessages.remove(0));
        }
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        Logger.error("MessageManager", "rtm join channel failed: %s", errorInfo);
        callback.onFailure(errorInfo);
    }
}
