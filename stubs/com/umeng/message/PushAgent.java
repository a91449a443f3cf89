// Stand-in for Umeng push (com.umeng.message.PushAgent). Calls succeed: register hands the callback
// this device's token (44 characters, made up once per process); no message reaches the handlers.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private static final String DEVICE_TOKEN = ("Ag" + java.util.UUID.randomUUID() + java.util.UUID.randomUUID())
            .replace("-", "").substring(0, 44);

    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setNotificationOnForeground(boolean show) {
    }

    public void register(IUmengRegisterCallback callback) {
        // Calls back at once on the caller's thread with the made-up token, while Umeng's
        // PushAgent reports later, after registering with its servers.
        callback.onSuccess(DEVICE_TOKEN);
    }

    public void onAppStart() {
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }
}
