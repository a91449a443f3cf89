/*
 * Routes app-scheme URIs to screens by looking up the URI path in a table of handlers filled once
 * when the object initializes. jump checks the scheme, optionally requires a logged-in user, and
 * then calls the matching handler with the context and URI. When login is required and no user is
 * identified, it starts a login flow instead, whose callbacks update the shared user info or open
 * the phone login screen.
 */
package com.cyvofen.x.shadduck.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import com.cyvofen.x.shadduck.login.UMLoginManager
import com.cyvofen.x.shadduck.login.loginUM
import com.cyvofen.x.shadduck.measure.MeasureActivity
import com.cyvofen.x.shadduck.message.MessageListActivity
import app.model.UserInfo2
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import com.cyvofen.x.shadduck.ui.activity.QRCodeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AppUrlJumpHelper {
    const val APP_SCHEME = "yzyapp"

    private const val TAG = "AppUrlJumpHelper"

    /**
     * Keys are full URI paths including the leading slash; jump ignores a path without an entry.
     */
    private val jumpTable : MutableMap<String, ((context: Context, uri: Uri) -> Unit)> = mutableMapOf()

    init {
        jumpTable["/YzyWechatQRPage"] = { context: Context, uri: Uri ->
            val intent = Intent(context, QRCodeActivity::class.java)
            uri.queryParameterNames?.forEach {
                if (it.isNotEmpty()) {
                    intent.putExtra(it, uri.getQueryParameter(it))
                }
            }
            CommonUtil.startActivity(context, intent)
            val properties: HashMap<String, String> = HashMap()
            properties["timestamp"] = System.currentTimeMillis().toString()
            StatisticsUtil.getInstance().onRawEvent("clickBanner", properties, StatisticsUtil.ActionType.CLICK)
        }

        jumpTable["/YzyGrowTest"] = { context: Context, _:Uri ->
            if (context is PhoneHomepageActivity) {
                context.startMeasureForResult.launch(Intent(context, MeasureActivity::class.java))
            } else {
                CommonUtil.startActivity(context, Intent(context, MeasureActivity::class.java))
            }
        }

        jumpTable["/YzyMsgEntry"] ={ context: Context, _: Uri ->
            CommonUtil.startActivity(context, Intent(context, MessageListActivity::class.java))
        }
    }

    fun jump(context: Context, uri: Uri, loginNeeded: Boolean = false) {
        if (uri.scheme != APP_SCHEME) {
            return
        }

        if (loginNeeded) {
            val userInfo: UserInfo2? = LoginPersistence.getUserInfo()
            // A stored user whose id is -1 counts as not logged in, the same as having no stored
            // user.
            val identified = userInfo != null && userInfo.userId != -1L
            if (!identified) {
                UiUtils.showSimpleProgressDialogSafe(context, "")
                UMLoginManager.setUMLoginCallback(object : UMLoginManager.UMLoginCallback {
                    override fun onSucceed(token: String) {
                        UMLoginManager.setUMLoginCallback(null)

                        UiUtils.dismissSimpleProgressDialogSafe(context)
                        CoroutineScope(Dispatchers.Main).launch {
                            val success = loginUM(token)
                            val isSuccess = success.first
                            val msg = success.second

                            UMLoginManager.dismiss()
                            if (isSuccess) { //后端请求成功
                                // On success, the stored user info is published with code 200
                                // through the app's shared userInfo value; on failure, the phone
                                // login screen opens instead.
                                ShadduckApp.instance?.userInfo?.value = app.http.HttpResultWrapper(200, ResponseCodes.SERVICE_RUN_SUCCESS, LoginPersistence.getUserInfo(), false)
                            } else {
                                val intent = Intent(context, PhoneLoginActivity::class.java)
                                context.startActivity(intent)
                            }
                        }
                    }

                    override fun onFailed(code: String) {
                        UMLoginManager.setUMLoginCallback(null)
                        UiUtils.dismissSimpleProgressDialogSafe(context)
                        // For this code the method returns at once, without opening the phone
                        // login screen or calling dismiss.
                        if (code == "700000") {
                            return
                        }
                        val intent = Intent(context, PhoneLoginActivity::class.java)
                        context.startActivity(intent)

                        UMLoginManager.dismiss()
                    }
                }).checkAndRequest()
                // Returns after starting login, so this call never runs the path handler.
                return
            }
        }

        // For example, a path of /YzyMsgEntry opens the message list, while an unknown or null
        // path finds no handler and nothing happens.
        jumpTable[uri.path]?.invoke(context, uri)
    }
}
