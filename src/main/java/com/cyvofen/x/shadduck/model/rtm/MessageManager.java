/*
 * Sends text messages to one RTM channel and passes channel events on to registered observers, as
 * a lazily created singleton. initChannel logs in, and createAndJoinChannel then creates and joins
 * the channel. A successful join reports success and calls flush, which sends the text queued
 * while no channel existed. Every send goes through sendPackageMessage, whose failures notify sent
 * observers and are retried later through MessageHandler. The RtmClient is looked up on each call
 * through the application's ChatManager, and leaveChannel releases the channel, logs out and drops
 * all observers.
 */
package com.cyvofen.x.shadduck.model.rtm;

import android.os.Handler;
import android.os.Message;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ShadduckApp;
import com.cyvofen.x.shadduck.model.ChatManager;
import com.cyvofen.x.shadduck.utils.LogHelper;
import com.cyvofen.x.shadduck.utils.ResourceUtil;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

public class MessageManager {

    private static final String TAG = "MessageManager";

    private RtmChannel channel;
    /**
     * Texts queued by sendChannelMessage while channel is null; flush drains them in order.
     */
    private List<String> pendingMessage = new LinkedList<>();

    /**
     * Observers are keys of weak maps, so registering does not keep a listener alive. The Integer
     * value is unused, and registering the same listener twice keeps one entry.
     */
    private WeakHashMap<MessageSentListener, Integer> sentObservers = new WeakHashMap<>();
    private WeakHashMap<RtmChannelListener, Integer> receivedObservers = new WeakHashMap<>();

    private MessageManager() {
        // The no-argument Handler binds to the Looper of the thread running this constructor,
        // which is the thread that first calls getInstance, so delayed retries run on that thread.
        messageHandler = new MessageHandler(this);
    }

    public static MessageManager getInstance() {
        return MessageManager.Wrapper.INSTANCE;
    }

    private static class Wrapper {
        private static MessageManager INSTANCE = new MessageManager();
    }

    private Handler messageHandler;

    /**
     * Takes texts from the head, so each is sent once and in queue order. It expects channel to be
     * set; otherwise sendChannelMessage puts each removed text straight back on the queue.
     */
    public void flush() {
        while (!pendingMessage.isEmpty()) {
            sendChannelMessage(pendingMessage.remove(0));
        }
    }

    public void register(MessageSentListener sentCallback,
                         RtmChannelListener receivedCallback) {
        sentObservers.put(sentCallback, 0);
        receivedObservers.put(receivedCallback, 0);
    }

    /**
     * Without a channel the text is queued. Without a client it is dropped, and no callback runs.
     */
    public void sendChannelMessage(String msg) {
        if (channel == null) {
            pendingMessage.add(msg);
            return;
        }

        RtmClient client = rtmClient();
        if (client == null) {
            return;
        }

        RtmMessage sendMsg = client.createMessage();
        sendMsg.setText(msg);

        MessageBean messageBean = new MessageBean();
        messageBean.content = sendMsg;
        sendPackageMessage(messageBean);
    }

    /**
     * The leave result arrives asynchronously, while release and clearing channel happen at once.
     * logout runs only after a successful leave, or directly when there is no channel.
     */
    public void leaveChannel() {
        if (channel != null) {
            channel.leave(
                    new ResultCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            LogHelper.d(TAG, "rtm leave channel succeed");
                            logout();
                        }

                        @Override
                        public void onFailure(ErrorInfo errorInfo) {
                            LogHelper.w(TAG, "rtm leave channel failed: %s", errorInfo);
                        }
                    });
            channel.release();
            channel = null;
        } else {
            logout();
        }

        // Both maps are emptied, so callers must call register again after the next initChannel.
        sentObservers.clear();
        receivedObservers.clear();
    }

    private void logout() {
        RtmClient client = rtmClient();
        if (client == null) {
            LogHelper.w(TAG, "Error log out from RTM");
            return;
        }

        client.logout(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogHelper.d(TAG, "Logged out from RTM");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogHelper.w(TAG, "Failed to log out from RTM: %s", errorInfo);
            }
        });
    }

    /**
     * Failure is reported through resultCallback for a missing client, a failed login, a failed
     * create or a failed join. Success is reported only after the join.
     */
    public void initChannel(String channelName, final String userId, ResultCallback<Void> resultCallback) {
        RtmClient client = rtmClient();
        if (client == null) {
            resultCallback.onFailure(
                    new ErrorInfo(-1, ResourceUtil.getString(R.string.err_null_client))
            );
            return;
        }

        client.login(null, String.valueOf(userId), new ResultCallback<Void>() {
            public void onSuccess(Void responseInfo) {
                LogHelper.d(TAG, "rtm login succeed with %s", userId);

                createAndJoinChannel(channelName, resultCallback);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogHelper.w(TAG, "rtm login failed, %s", errorInfo);
                resultCallback.onFailure(errorInfo);
            }
        });
    }

    private void createAndJoinChannel(String channelName, final ResultCallback<Void> resultCallback) {
        RtmClient client = rtmClient();
        if (client == null) {
            resultCallback.onFailure(
                    new ErrorInfo(-1, ResourceUtil.getString(R.string.err_null_client))
            );
            return;
        }

        // The listener forwards only text messages to receivedObservers; other channel events keep
        // the base class's logging.
        channel = client.createChannel(channelName, new SimpleRtmChannelListener() {
            @Override
            public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember member) {
                super.onMessageReceived(rtmMessage, member);

                for (RtmChannelListener listener : receivedObservers.keySet()) {
                    listener.onMessageReceived(rtmMessage, member);
                }
            }
        });

        if (channel == null) {
            // Here failure is reported with a null ErrorInfo, unlike the other failure paths.
            resultCallback.onFailure(null);
            return;
        }

        channel.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogHelper.d(TAG, "rtm join channel succeed");
                resultCallback.onSuccess(null);
                flush();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogHelper.w(TAG, "rtm join channel failed: %s", errorInfo);
                resultCallback.onFailure(errorInfo);
            }
        });
    }

    /**
     * Requires channel to be non-null, and both callers check this. retry counts failed attempts:
     * after the first and second failures the message is resent 1000 ms later, and after the
     * third, retry reaches retryThreshold 3 and the message is given up, so at most three attempts
     * are made. Sent observers hear of every failed attempt, not only the last one.
     */
    private void sendPackageMessage(MessageBean message) {
        channel.sendMessage(message.content, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                for (MessageSentListener listener : sentObservers.keySet()) {
                    listener.onSucceed(message.content);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                for (MessageSentListener listener : sentObservers.keySet()) {
                    listener.onFailed(errorInfo);
                }

                message.retry++;

                if (message.retry >= retryThreshold) {
                    return;
                }

                Message msg = Message.obtain();
                msg.obj = message;

                messageHandler.sendMessageDelayed(msg, message.nextRetryGap);
            }
        });
    }

    private static final int retryThreshold = 3;

    private class MessageBean {
        RtmMessage content;
        int retry;
        long nextRetryGap = 1000;
    }

    public interface MessageSentListener {
        void onSucceed(RtmMessage message);
        void onFailed(ErrorInfo error);
    }

    /**
     * Holds the manager weakly and drops a retry when the manager is gone or the channel has been
     * left.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<MessageManager> contextRef;
        MessageHandler(MessageManager manager) {
            contextRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            MessageManager manager = contextRef.get();
            if (manager == null || manager.channel == null) {
                return;
            }

            manager.sendPackageMessage((MessageBean) msg.obj);
        }
    }

    /**
     * Returns null until ShadduckApp.instance is set; rtmClient and its callers treat that case as
     * having no client.
     */
    private ChatManager chatManager() {
        ShadduckApp app = ShadduckApp.instance;
        if (app != null) {
            return app.getChatManager();
        }
        return null;
    }

    private RtmClient rtmClient() {
        ChatManager chatManager = chatManager();
        if (chatManager == null) {
            return null;
        }

        return chatManager.getRtmClient();
    }
}
