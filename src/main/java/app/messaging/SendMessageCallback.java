/*
 * Reports each send result to the manager's send listeners and retries failed sends through the
 * manager's RetryHandler. The handler builds a new callback around the same PendingMessage, so the
 * attempt count accumulates across retries.
 */
package app.messaging;

import android.os.Message;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

public class SendMessageCallback implements ResultCallback<Void> {

    public final MessageManager manager;
    public final MessageManager.PendingMessage pendingMessage;

    public SendMessageCallback(MessageManager manager, MessageManager.PendingMessage pendingMessage) {
        this.manager = manager;
        this.pendingMessage = pendingMessage;
    }

    @Override
    public void onSuccess(Void aVoid) {
        for (MessageManager.MessageSendListener listener : manager.sendListeners.keySet()) {
            listener.onSendSucceeded(pendingMessage.message);
        }
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        for (MessageManager.MessageSendListener listener : manager.sendListeners.keySet()) {
            listener.onSendFailed(errorInfo);
        }

        // The first failure makes 1 and the second makes 2, and each schedules a retry; the third
        // makes 3 and stops, so a text is sent at most three times. Listeners hear every failure,
        // including the last.
        pendingMessage.attempts++;
        if (pendingMessage.attempts >= 3) {
            return;
        }

        Message retryMessage = Message.obtain();
        retryMessage.obj = pendingMessage;
        manager.retryHandler.sendMessageDelayed(retryMessage, pendingMessage.retryDelay);
    }
}
