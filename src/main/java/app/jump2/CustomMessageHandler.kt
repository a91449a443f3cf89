package app.jump2

import android.content.Context
import app.event.AppEventBus
import app.event.PushMessageEvent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.entity.UMessage

class CustomMessageHandler : UmengMessageHandler() {
    override fun getNotification(context: Context?, msg: UMessage?): android.app.Notification
    {
        AppEventBus.post(PushMessageEvent())

        val notificationNano = super.getNotification(context, msg)
        return notificationNano
    }
}
