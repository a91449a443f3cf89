// Stand-in for Agora RTM's RtmClient (io.agora.rtm), a real-time messaging service that needs its
// native library: login, logout and channel calls succeed, answered on the main thread; a peer's
// message comes only from a test (RtmChannel.receive).
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RtmClient {

    private final Handler callbackHandler = new Handler(Looper.getMainLooper());
    private String userId;

    private RtmClient() {
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        return new RtmClient();
    }

    /**
     * The token is ignored and only the user id is checked, while Agora's client logs in through
     * its server.
     */
    public void login(String token, String userId, final ResultCallback<Void> callback) {
        if (userId == null || userId.isEmpty()) {
            fail(callback, 3, "invalid user id");
            return;
        }
        this.userId = userId;
        succeed(callback);
    }

    public void logout(ResultCallback<Void> callback) {
        userId = null;
        succeed(callback);
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener channelListener) {
        if (channelId == null || channelId.isEmpty()) {
            return null;
        }
        return new RtmChannel(this, channelId, channelListener);
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    /**
     * Only the user id is cleared here, while Agora's release frees the native client, which must
     * not be used after.
     */
    public void release() {
        userId = null;
    }

    String getUserId() {
        return userId;
    }

    void post(Runnable task) {
        callbackHandler.post(task);
    }

    void succeed(final ResultCallback<Void> callback) {
        if (callback == null) {
            return;
        }
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        });
    }

    void fail(final ResultCallback<Void> callback, int code, String description) {
        if (callback == null) {
            return;
        }
        final ErrorInfo error = new ErrorInfo(code, description);
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error);
            }
        });
    }
}
