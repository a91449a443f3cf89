/*
 * Runs a login screen that signs in through WeChat and, when the account has no phone number,
 * moves on to a phone-binding step. A local broadcast with the WeChat result drives the flow. The
 * receiver logs in off the main thread and stores the user in currentUser. It then either finishes
 * with the user id as the result or sets stepState to 2 for the observer set up in onCreate.
 * onPause publishes the stored login state app-wide.
 */
package com.cyvofen.x.shadduck.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.album.LiveDataObserver
import app.config.AppConfig
import app.http.HttpResultWrapper
import app.jump.Api26SafeActivity
import app.jump2.BaseReceiver
import app.jump2.ResUtils
import app.login.ui.CaptchaButtonClick
import app.login.ui.OneKeyLoginManager
import app.login.ui.PhoneBindClick
import app.login.ui.PreLoginListener
import app.login.ui.PrivacyLinkClick
import app.login.ui.PrivacyTextBuilder
import app.login.ui.ServiceConfig
import app.login.ui.WeChatLoginClick
import app.login.ui.loginWeChat
import app.model.UserInfo2
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.databinding.ActivityPhoneLoginBinding
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhoneLoginActivity : Api26SafeActivity() {

    /**
     * Current step of the flow, starting at 1; the WeChat receiver sets 2 when the logged-in
     * account still needs a phone number.
     */
    val stepState = MutableLiveData(1)

    lateinit var binding: ActivityPhoneLoginBinding

    /**
     * User from the last successful WeChat login; onPause reads the AppConfig user instead of this
     * field.
     */
    var currentUser: UserInfo2? = null

    /**
     * Handles the WeChat auth result broadcast; a null intent, or a success without a code, is
     * ignored.
     */
    private val weChatReceiver = object : BaseReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) {
                return
            }
            val success = intent.getBooleanExtra("key_result", false)
            if (success) {
                val weChatCode = intent.getStringExtra("weixincode") ?: return
                lifecycleScope.launch {
                    // loginWeChat runs on Dispatchers.IO and yields the user, or null, together
                    // with a message that is shown on failure.
                    val (userInfo, message) = withContext(Dispatchers.IO) {
                        loginWeChat(weChatCode)
                    }
                    if (null != userInfo) {
                        currentUser = userInfo
                        val phoneInfo = currentUser?.phone
                        if (phoneInfo.isNullOrEmpty()) {
                            //继续走手机号绑定流程
                            stepState.value = 2
                            return@launch
                        }
                        // With a phone already bound the login is complete: the caller gets
                        // RESULT_OK and the user id, or -1L when the id is null.
                        val data = Intent().apply {
                            putExtra("key_user_id", currentUser?.userId ?: -1L)
                        }
                        this@PhoneLoginActivity.setResult(Activity.RESULT_OK, data)
                        finish()
                    } else {
                        UiUtils.showToast(context, message)
                    }
                }
            } else {
                // On failure the broadcast's fail_reason text is shown as a toast.
                val failReason = intent.getStringExtra("fail_reason")
                UiUtils.showToast(context, failReason)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = LayoutInflater.from(this).inflate(R.layout.activity_phone_login, null, false)

        binding = ActivityPhoneLoginBinding.bind(rootView)

        setContentView(rootView)
        // The view is inflated without a parent, so the window itself is stretched to fill the
        // screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        binding.btnClose.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                finish()
            }
        })
        binding.privacyText.typeface = Typeface.createFromAsset(resources.assets, "fonts/fangzheng_normal.TTF")

        // One PrivacyLinkClick instance serves as both link handlers of the built privacy text.
        var privacyLinkClick = PrivacyLinkClick(this)
        val privacyLinkText = ResUtils.getString(R.string.privacy_term)
        val sendText: CharSequence = PrivacyTextBuilder.buildPrivacyText(privacyLinkClick, privacyLinkClick, privacyLinkText, ResUtils.getColor2(
            R.color.privacy_link))
        binding.privacyText.setText(sendText)
        // LinkMovementMethod is what lets the clickable spans in this text react to taps.
        binding.privacyText.movementMethod = LinkMovementMethod.getInstance()

        binding.btnSendCaptcha.setOnClickListener(CaptchaButtonClick(this))
        binding.loginWeChat.setOnClickListener(WeChatLoginClick(this))
        binding.btnConfirm.setOnClickListener(PhoneBindClick(this))
        stepState.observe(this, LiveDataObserver(this))

        // This must stay paired with the unregister call in onDestroy, or the receiver would
        // outlive the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(weChatReceiver, IntentFilter("ACTION_WE_CHAT_AUTH"))
        // The one-key login page is only prepared when the stored user id is -1L.
        if (AppConfig.getUserId() == -1L) {
            OneKeyLoginManager.helper.accelerateLoginPage(5000, PreLoginListener())
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        ServiceConfig.setBaseUrl("")
        LocalBroadcastManager.getInstance(this).unregisterReceiver(weChatReceiver)
    }

    override fun onPause() {
        super.onPause()
        // This local shadows the field and holds the AppConfig user; nothing happens when none is
        // stored or its id is -1L.
        val currentUser = AppConfig.getUserInfo()
        if (currentUser == null || currentUser.userId == -1L) {
            //do nothing
            return
        }

        if (currentUser.wxInfo != null) {
           if (currentUser.phone.isNullOrEmpty()) {
               //已有微信信息但未绑定手机号，清除当前用户
               AppConfig.clearLoginInfo()
               return
           }
        }

        // Any other stored user is posted to the app-wide userInfo LiveData as a code-200 success
        // result.
        ShadduckApp.instance?.userInfo?.value =
            HttpResultWrapper(200, ResponseCodes.SERVICE_RUN_SUCCESS, AppConfig.getUserInfo(), false)
    }
}
