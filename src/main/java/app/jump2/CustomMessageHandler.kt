/*
 * Posts a PushMessageReceivedMsg on the event bus each time a push notification is built, then
 * returns the default notification unchanged.
 */
package app.jump2

import android.content.Context
import com.cyvofen.x.shadduck.model.eventbus.EventBusHelper
import com.cyvofen.x.shadduck.model.eventbus.PushMessageReceivedMsg
import com.umeng.message.UmengMessageHandler
import com.umeng.message.entity.UMessage

class CustomMessageHandler : UmengMessageHandler() {
    override fun getNotification(context: Context?, msg: UMessage?): android.app.Notification
    {
        EventBusHelper.getEventBus().post(PushMessageReceivedMsg())

        val notificationNano = super.getNotification(context, msg)
        return notificationNano
    }
}
