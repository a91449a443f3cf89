/*
 * Holds the app's RTM channel and sends text commands over it. Texts sent before a channel exists
 * wait in pendingMessages until the join callback drains them. Each real send carries a
 * PendingMessage whose callback notifies the weakly held send listeners; on failure it posts the
 * message to RetryHandler, which resends it after a delay. The RTM client is not stored here but
 * read from the app's worker on each use, and it may be null.
 */
package app.messaging;

import android.os.Handler;
import android.os.Message;

import com.cyvofen.x.shadduck.ShadduckApp;
import com.cyvofen.shadduck.utils.Logger;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

import app.worker.SdkWorker;

public class MessageManager {
    /**
     * Set by the login callback when the channel is created; while it is null, sendText queues and
     * RetryHandler drops retries.
     */
    public RtmChannel channel;

    /**
     * Texts waiting for a channel. sendText adds at the end and the join callback drains from
     * the front, so queuing "a" then "b" sends "a" first.
     */
    public List<String> pendingMessages = new LinkedList<>();

    public interface MessageSendListener {
        void onSendSucceeded(RtmMessage rtmMessage);

        void onSendFailed(ErrorInfo errorInfo);
    }

    /**
     * The keys form a weak set, so a listener that nothing else references stops being called once
     * it is collected.
     */
    public WeakHashMap<MessageSendListener, Integer> sendListeners = new WeakHashMap<>();
    public WeakHashMap<RtmChannelListener, Integer> channelListeners = new WeakHashMap<>(); // as set

    public Handler retryHandler;

    /**
     * The static instance is created when InstanceHolder is first used.
     */
    public static class InstanceHolder {
        public static MessageManager instance = new MessageManager();
    }

    public MessageManager() {
        // RetryHandler uses the no-argument Handler constructor, so it binds to the Looper of the
        // thread that creates the manager, and retries run on that thread.
        retryHandler = new RetryHandler(this);
    }

    public static class RetryHandler extends Handler {
        /**
         * Held weakly so that delayed retry messages do not keep the manager alive.
         */
        public WeakReference<MessageManager> managerRef;

        public RetryHandler(MessageManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            MessageManager manager = managerRef.get();
            // The manager is held weakly; once it is collected, or its channel was left, queued
            // retries are dropped.
            if (null == manager || manager.channel == null) {
                return;
            }

            PendingMessage pendingMessage = (PendingMessage)msg.obj;
            // Resends the same PendingMessage, so its attempt count carries over into the new
            // callback.
            manager.channel.sendMessage(pendingMessage.message, new SendMessageCallback(manager, pendingMessage));
        }
    }

    public class PendingMessage {
        public RtmMessage message;
        public int attempts;
        /**
         * Milliseconds to wait before a retry; nothing in this code changes it, so each retry
         * waits 1000 ms.
         */
        public long retryDelay = 1000;
    }

    public final void logout() {
        RtmClient rtmClient = getClient();
        if (rtmClient == null) {
            Logger.error("MessageManager", "Error log out from RTM");
            return;
        }

        rtmClient.logout(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                Logger.info("MessageManager", "Logged out from RTM");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Logger.error("MessageManager", "Failed to log out from RTM: %s", errorInfo);
            }
        });
    }

    /**
     * A missing app instance, a missing worker or a worker without a client each yield null.
     */
    public final RtmClient getClient() {
        ShadduckApp app = ShadduckApp.instance;
        SdkWorker worker = app != null ? app.getWorker() : null;
        return worker != null ? worker.getRtmClient() : null;
    }

    public void sendText(String cmd) {
        if (channel == null) {
            // The text is queued even if no client exists yet, and it goes out after a successful
            // join.
            pendingMessages.add(cmd);
            return;
        }

        RtmClient rtmClient = getClient();
        if (rtmClient == null) {
            // With a channel but no client, the text is dropped without being queued and without
            // any callback.
            return;
        }

        RtmMessage message = rtmClient.createMessage();
        message.setText(cmd);

        PendingMessage pendingMessage = new PendingMessage();
        // attempts starts at 0 and SendMessageCallback counts failures on it.
        pendingMessage.message = message;

        channel.sendMessage(message, new SendMessageCallback(this, pendingMessage));
    }
}
