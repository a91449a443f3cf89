/*
 * Shows a screen with a QR area, a button that copies a fixed text for the user, and a panel for
 * binding WeChat to the cached user. All state is read from and written to
 * ShadduckApp.instance.userInfo: whether wxInfo is present decides if the bind panel shows, if
 * copying is allowed and if a new bind may start. The bind button sends a WeChat SendAuth request,
 * and the result comes back later as a local broadcast with action "ACTION_WE_CHAT_AUTH". The
 * receiver then calls bindWeChat off the main thread and updates the cached user. onCreate
 * registers that receiver and onDestroy unregisters it.
 */
package com.cyvofen.x.shadduck.ui.activity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.databinding.ActivityQrCodeBinding
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import com.cyvofen.x.shadduck.wxapi.WeChatHelper
import com.tencent.mm.opensdk.modelmsg.SendAuth
import app.config.AppConfig
import app.http.HttpResultWrapper
import java.util.HashMap
import app.jump.WeChatOpenClickListener
import app.jump2.BaseReceiver
import app.jump2.ClipboardUtils
import app.jump2.ResUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.login.ui.bindWeChat
import com.cyvofen.x.shadduck.model.net.ResponseCodes

class QRCodeActivity : BaseActivity() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Assigned in onCreate before any listener is attached, so every click handler and the
     * receiver can use it.
     */
    lateinit var binding: ActivityQrCodeBinding

    /**
     * Kept as a field so the same instance is passed to registerReceiver and unregisterReceiver.
     */
    private val weChatBroadcastReceiver = object : BaseReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) {
                return
            }
            // A broadcast without the "key_result" extra is treated as a failed authorization.
            val isSuccess: Boolean = intent.getBooleanExtra("key_result", false)
            if (isSuccess) {
                // A success broadcast with no "weixincode" extra is dropped without any message.
                val code = intent.getStringExtra("weixincode") ?: return
                // Runs in lifecycleScope, so the bind coroutine is cancelled if the activity is
                // destroyed first.
                lifecycleScope.launch {
                    val data = ShadduckApp.instance?.userInfo?.value?.data
                    // With no cached user there is no id to bind against, so the coroutine ends
                    // quietly.
                    val userId = data?.userId ?: return@launch

                    // The network bind runs on the IO dispatcher, and the caller resumes on the
                    // main thread to show toasts and change views.
                    val result = withContext(Dispatchers.IO) {
                        bindWeChat(code, userId)
                    }
                    // The result is destructured into a success flag and a message, and the
                    // message is shown only on failure.
                    val (isSuccess1, message) = result
                    if (!isSuccess1) {
                        UiUtils.showToast(this@QRCodeActivity, message)
                    } else {
                        UiUtils.showToastCentered(this@QRCodeActivity, "绑定微信成功，请关注公众号")
                        // On a successful bind the cached user info is replaced by a wrapper
                        // around AppConfig.getUserInfo(), so later checks of wxInfo in this screen
                        // read that default user rather than the server reply.
                        ShadduckApp.instance?.userInfo?.value =
                            HttpResultWrapper(200, ResponseCodes.SERVICE_RUN_SUCCESS, AppConfig.getUserInfo(), false)
                        binding.bindContainer.visibility = View.GONE
                    }
                }
            } else {
                // The failure path shows "fail_reason", which may be absent from the intent.
                val failReason = intent.getStringExtra("fail_reason")
                UiUtils.showToast(context, failReason)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrCodeBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        binding.btnBack.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                finish()
            }
        })
        binding.btnSave.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                // Logs a click event with the user id, the WeChat union and open ids, and a
                // millisecond timestamp. Missing ids are sent as the literal string "null".
                val data = ShadduckApp.instance?.userInfo?.value?.data
                if (data != null){
                    val properties = HashMap<String, String>()
                    properties["user_id"] = data.userId.toString()
                    properties["union_id"] = data.wxInfo?.unionId ?: "null"
                    properties["open_id"] = data.wxInfo?.openId ?: "null"
                    properties["timestamp"] = System.currentTimeMillis().toString()
                    CyaStatsHelper.logEvent("clickCopyWechatOfficialAccountButton", HashMap(properties), VideoHeatmapStats.HeatmapAction.CLICK.toEventType())
                }

                // With no WeChat info the copy step is skipped and the bind panel is shown
                // instead.
                val userInfo = ShadduckApp.instance?.userInfo?.value?.data?.wxInfo
                if (userInfo == null){
                   binding.bindContainer.visibility = View.VISIBLE
                    return
                }else{
                    // Copies a fixed text to the clipboard, then shows a dialog that receives
                    // WeChatOpenClickListener.OPEN_WECHAT.
                    ClipboardUtils.copyToClipboard("晨星学堂")
                    UiUtils.showAlertDialog(
                        this@QRCodeActivity, null,
                        ResUtils.getString(2131689998),
                        ResUtils.getString(2131689997), WeChatOpenClickListener.OPEN_WECHAT,
                        ResUtils.getString(2131689547), null, true
                    )
                }
            }
        })
        binding.bindClose.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                binding.bindContainer.visibility = View.GONE
            }
        })
        binding.btnBind.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                // Sends the same event fields as the save button, under a different event name.
                val data = ShadduckApp.instance?.userInfo?.value?.data
                if (data != null){
                    val properties = HashMap<String, String>()
                    properties["user_id"] = data.userId.toString()
                    properties["union_id"] = data.wxInfo?.unionId ?: "null"
                    properties["open_id"] = data.wxInfo?.openId ?: "null"
                    properties["timestamp"] = System.currentTimeMillis().toString()
                    CyaStatsHelper.logEvent("clickBindWechatButton", HashMap(properties), VideoHeatmapStats.HeatmapAction.CLICK.toEventType())
                }
                val userInfo = ShadduckApp.instance?.userInfo?.value?.data?.wxInfo
                // An already bound user gets a toast and no second authorization request.
                if (userInfo != null){
                    UiUtils.showToast(this@QRCodeActivity, 2131689947)
                    return
                }
                // Without WeChat installed, no request is sent and a dialog is shown instead.
                if (!WeChatHelper.isWeChatInstalled()) {
                    UiUtils.showAlertDialog(
                        this@QRCodeActivity,
                        null,
                        ResUtils.getString(2131689795),
                        null,
                        false
                    )
                    return
                }
                UiUtils.showToastWithGravity(
                    this@QRCodeActivity,
                    ResUtils.getString(2131689794),
                    Gravity.CENTER, 0, 0
                )
                // 请求微信授权登录
                val req = SendAuth.Req()
                // Asks for the userinfo scope with a fixed state string. The reply is not returned
                // here and arrives through weChatBroadcastReceiver.
                req.scope = "snsapi_userinfo"
                req.state = "shadduck_login"
                WeChatHelper.sendRequest(req)
            }
        })
        // SRC_IN draws the tint colour only where the drawable already has pixels, so the
        // background keeps its shape. A null background is skipped.
        binding.qrContainer.background?.let {
            val color = ResUtils.getColor2(2131034415)
            // 设置 PorterDuff 模式为 SRC_IN
            it.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
        binding.btnSave.background?.let {
            val color = ResUtils.getColor2(2131034446)
            // 设置 PorterDuff 模式为 SRC_IN
            it.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }

        binding.btnBind.background?.let {
            val color = ResUtils.getColor2(2131034446)
            // 设置 PorterDuff 模式为 SRC_IN
            it.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }

        // The bind panel starts visible only for a cached user without wxInfo. Without any cached
        // user, the screen logs a warning and finishes before the receiver is registered.
        val data = ShadduckApp.instance?.userInfo?.value?.data
        if (data != null){
            binding.bindContainer.visibility = if (data.wxInfo == null) View.VISIBLE else View.GONE
        }else{
            Logger.warn("QRCodeActivity", "entered QrCodeActivity without userInfo")
            finish()
            return
        }

        // The action string has to match the one used by whatever sends the WeChat auth result, or
        // the receiver never fires.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            weChatBroadcastReceiver,
            IntentFilter("ACTION_WE_CHAT_AUTH")
        )
    }
    override fun onDestroy() {
        super.onDestroy()
        // Unregisters here because the receiver is registered in onCreate and holds a reference to
        // this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(weChatBroadcastReceiver)
    }

}
