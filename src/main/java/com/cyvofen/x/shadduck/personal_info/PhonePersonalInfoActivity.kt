/*
 * Lets a phone user link a WeChat account to the signed-in profile. A tap on textSix reads the
 * shared userInfo LiveData and, if no wxInfo is present and WeChat is installed, sends a SendAuth
 * request through WeChatHelper. The answer is handled by a local broadcast receiver listening for
 * ACTION_WE_CHAT_AUTH, registered in onCreate and unregistered in onDestroy. On success the
 * returned code and the current userId go to bindWeChat off the main thread, and the userInfo
 * LiveData is then given a new value so its observers refresh.
 */
package com.cyvofen.x.shadduck.personal_info

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.wxapi.WeChatHelper
import com.tencent.mm.opensdk.modelmsg.SendAuth
import app.jump2.BaseReceiver
import app.jump2.ResUtils
import app.config.AppConfig
import app.ui.binding.CardBinding
import app.http.HttpResultWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.banner.ThrottledClickListener
import app.login.ui.bindWeChat
import app.album.LiveDataObserver
import com.cyvofen.x.shadduck.model.net.ResponseCodes

/**
 * 手机版的，个人信息关联微信页面
 */
class PhonePersonalInfoActivity: BaseActivity() {

    /**
     * Assigned at the start of onCreate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CardBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // The observation is tied to this activity's lifecycle, so the observer stops getting
        // updates once the activity is destroyed.
        ShadduckApp.instance?.userInfo?.observe(this, LiveDataObserver(this))

        binding.textSix.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                // A non-null wxInfo is taken as proof that the account is already linked; if the
                // app instance, the user info or its data is null, the chain yields null and the
                // flow goes on to authorization.
                val userInfo = ShadduckApp.instance?.userInfo?.value?.data?.wxInfo


                // 已绑定 则无需操作
                if (userInfo != null) {
                    UiUtils.showToastRes(this@PhonePersonalInfoActivity, 2131689947)
                } else {

                    // 检查是否安装微信
                    if (!WeChatHelper.isWeChatInstalled()) {
                        UiUtils.showMessageDialog(
                            this@PhonePersonalInfoActivity,
                            null,
                            ResUtils.getString(2131689795),
                            null,
                            false,
                        )
                        // Returning here skips the auth request entirely; the dialog is the only
                        // feedback when WeChat is missing.
                        return
                    }

                    // 检测到已安装微信 调起微信授权页面
                    val authType = WeChatHelper.AuthType.LOGIN
                    val api =
                        WeChatHelper.api

                    UiUtils.showToastWithGravity(
                        this@PhonePersonalInfoActivity,
                        ResUtils.getString(2131689794),
                        Gravity.CENTER,
                        0,
                        0
                    )

                    val req = SendAuth.Req()
                    // The scope asks for user-info consent; the state string travels with the
                    // request but is not checked anywhere in this class.
                    req.scope = "snsapi_userinfo"
                    req.state = "shadduck_login"

                    // Nothing is awaited here; the outcome arrives later at
                    // weChatBroadcastReceiver.
                    WeChatHelper.sendRequest(req)
                }
            }

        })

        binding.imageView.setOnClickListener(object : ThrottledClickListener(){
            override fun onSafeClick(v: View) {
                this@PhonePersonalInfoActivity.finish()
            }
        })

        // 注册监听微信授权结果的本地广播
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(weChatBroadcastReceiver, IntentFilter("ACTION_WE_CHAT_AUTH"))
    }

    /**
     * Back closes the screen directly, the same as a tap on imageView.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so the receiver, which refers to this activity,
        // is not left registered after it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(weChatBroadcastReceiver)
    }

    companion object {
        const val defaultValue = 0
    }

    /**
     * Kept as a property so the same instance is passed to registerReceiver and
     * unregisterReceiver.
     */
    private val weChatBroadcastReceiver: BaseReceiver = object : BaseReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {

            if (intent == null) return

            // A missing extra reads as false and lands in the failure branch.
            val isSuccess = intent.getBooleanExtra("key_result", false)
            if (isSuccess) {
                // 微信返回的code
                val weChatCode = intent.getStringExtra("weixincode") ?: return

                // 调用 bind 接口
                lifecycleScope.launch{

                    // Without a userId the coroutine ends silently and no bind call is made.
                    val userId = ShadduckApp.instance?.userInfo?.value?.data?.userId ?: return@launch

                    // bindWeChat runs on the IO dispatcher; the code after it resumes on the
                    // dispatcher of lifecycleScope, the main thread.
                    val result = withContext(Dispatchers.IO) {
                        bindWeChat(weChatCode, userId)
                    }

                    val isSuccess = result.first
                    val msg = result.second

                    // On failure the returned message is shown as is; on success the LiveData gets
                    // a new wrapper with code 200 built from AppConfig.getUserInfo(), and setValue
                    // works here because the coroutine is back on the main thread.
                    if (!isSuccess) {
                        UiUtils.showToast(this@PhonePersonalInfoActivity, msg)
                    } else {
                        // 关联成功后，刷新 userInfo
                        ShadduckApp.instance?.userInfo?.setValue(
                            HttpResultWrapper(200, ResponseCodes.SERVICE_RUN_SUCCESS, AppConfig.getUserInfo(), false)
                        )
                    }
                }

            } else {
                // 报错提示
                val errMsg = intent.getStringExtra("fail_reason")
                // errMsg is null when the broadcast has no fail_reason extra.
                UiUtils.showToast(context, errMsg)
            }
        }
    }
}
