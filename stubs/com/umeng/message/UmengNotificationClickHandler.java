// Stand-in for Umeng push (com.umeng.message.UmengNotificationClickHandler): the default click handling does nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void openActivity(Context context, UMessage msg) {
    }
}
