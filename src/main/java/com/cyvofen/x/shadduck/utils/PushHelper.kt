/*
 * Sets up push messaging through the Umeng PushAgent together with ACCS and vendor channels.
 * preInit configures ACCS and calls UMConfigure.preInit, but runs the full init right away only
 * outside the main process; in the main process init has to be called separately. init registers
 * the device and stores the returned token in LoginPersistence. When required, it binds the token
 * to the current user on a background coroutine. It then registers the vendor channels. It also
 * installs handlers that post an EventBus message per notification and open a chosen activity with
 * the push extras.
 */
package com.cyvofen.x.shadduck.utils

import android.app.Application
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.cyvofen.x.shadduck.login.bindToken
import com.cyvofen.x.shadduck.model.eventbus.EventBusHelper
import com.cyvofen.x.shadduck.model.eventbus.PushMessageReceivedMsg
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.taobao.accs.ACCSClient
import com.taobao.accs.AccsClientConfig
import com.taobao.accs.utl.UtilityImpl
import com.taobao.agoo.TaobaoRegister
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

object PushHelper {


    fun preInit(context: Application) {
        // An ACCS setup failure is printed and swallowed, so UMConfigure.preInit below still runs.
        try {
            val builder = AccsClientConfig.Builder()
            builder.setAppKey("umeng:$APP_KEY")
            builder.setAppSecret(MESSAGE_SECRET)
            builder.setTag("default")
            val build = builder.build()
            ACCSClient.init(context, build)
            TaobaoRegister.setAccsConfigTag(context, "default")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        UMConfigure.preInit(context, APP_KEY, CHANNEL)

        if (!UtilityImpl.isMainProcess(context)) {
            init(context)
        }
    }

    fun init(context: Application) {
        UMConfigure.init(
            context, "YOUR_UMENG_APP_KEY"
            , "Umeng", UMConfigure.DEVICE_TYPE_PHONE
            , "YOUR_UMENG_PUSH_SECRET"
        )

        val mPushAgent = PushAgent.getInstance(context)
        // Notifications are not shown by the SDK while the app is in the foreground.
        mPushAgent.setNotificationOnForeground(false)
        mPushAgent.register(object : IUmengRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                // The token is stored before the bind check, so it is kept even when no bind
                // happens or the bind fails.
                LoginPersistence.setDeviceToken(deviceToken)
                if (LoginPersistence.shouldBindToken()) {
                    // A new scope is created on each successful registration and is not tied to
                    // any lifecycle; the bind runs on Dispatchers.Default.
                    CoroutineScope(Dispatchers.Default).launch {
                        val userId = LoginPersistence.getUserId()
                        if (bindToken(userId, deviceToken)) {
                            // The token is recorded as bound only when bindToken reports success,
                            // so a failed bind leaves the last bound token unchanged.
                            LoginPersistence.setLastBoundToken(deviceToken)
                        }
                    }
                }
            }

            override fun onFailure(s: String, s1: String) {
                //注册失败会执行
                LogHelper.e(TAG, "注册失败：-------->  s:$s,s1:$s1")
            }
        })


        UMConfigure.setLogEnabled(DebugUtil.isDebug())
        // Vendor channels are registered after PushAgent.register; Xiaomi and Oppo take app
        // credentials, while Huawei and Vivo take only the context.
        MiPushRegistar.register(context, "YOUR_XIAOMI_APP_ID" /* XIAOMI_ID */, "YOUR_XIAOMI_APP_KEY" /* XIAOMI_KEY */)
        HuaWeiRegister.register(context)
        OppoRegister.register(context, "YOUR_OPPO_APP_KEY" /* OPPO_KEY */, "YOUR_OPPO_APP_SECRET" /* OPPO_SECRET*/)
        VivoRegister.register(context)

        mPushAgent.messageHandler = object : UmengMessageHandler() {
            override fun getNotification(context: Context, uMessage: UMessage): Notification {
                // Each notification built by this handler first posts a PushMessageReceivedMsg,
                // then uses the default notification.
                EventBusHelper.getEventBus().post(PushMessageReceivedMsg())
                return super.getNotification(context, uMessage)
            }
        }

        mPushAgent.notificationClickHandler = object : UmengNotificationClickHandler() {
            override fun openActivity(context: Context, msg: UMessage) {
                val extra = msg.extra
                val activity = msg.activity
                // Without extras, or with a blank activity name, the default click behaviour runs;
                // the trim treats every character up to a space, control characters included, as
                // blank.
                if (extra == null || activity == null || TextUtils.isEmpty(activity.trim { it <= ' ' })) {
                    super.openActivity(context, msg)
                    return
                }
                val intent = Intent()
                intent.setClassName(context, activity)
                // push_extra is set before the message extras are copied, so an extra with the
                // same key overwrites it.
                intent.putExtra("push_extra", "true")
                // NEW_TASK is needed because the context given here need not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                for (entry in extra.entries) {
                    intent.putExtra(entry.key, entry.value)
                }
                context.startActivity(intent)
            }
        }
    }

    private const val APP_KEY = ""
    private const val MESSAGE_SECRET = ""
    private const val CHANNEL = ""

    const val TAG = "PushHelper"
}
