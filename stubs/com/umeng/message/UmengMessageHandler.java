// Stand-in for Umeng push (com.umeng.message.UmengMessageHandler): builds the notification for a message.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    private static final String CHANNEL_ID = "umeng_push";

    @SuppressWarnings("deprecation")
    public Notification getNotification(Context context, UMessage msg) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL_ID)
                : new Notification.Builder(context);
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setAutoCancel(true);
        if (msg != null) {
            builder.setContentTitle(msg.title).setContentText(msg.text);
        }
        return builder.build();
    }
}
