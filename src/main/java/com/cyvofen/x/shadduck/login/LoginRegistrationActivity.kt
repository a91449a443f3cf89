/*
 * Hosts the login fragment and finishes WeChat sign-in. A local broadcast carrying the auth result
 * reaches handleIntent, which either shows the failure reason or calls doLogin. doLogin runs
 * loginWeChat in the lifecycle scope, stores the returned userId, then either moves the fragment
 * to phone binding or opens the phone homepage. loginState and userId are shared with the fragment
 * through updateState, getState and the read-only userId. The receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.cyvofen.x.shadduck.login

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.x.shadduck.login.LoginFragment.LoginState.BIND_PHONE
import com.cyvofen.x.shadduck.login.LoginFragment.LoginState.PHONE
import com.cyvofen.x.shadduck.model.eventbus.EventBusHelper
import com.cyvofen.x.shadduck.model.eventbus.FinishLoginMsg
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.x.shadduck.utils.BroadcastReceiverWrapper
import com.cyvofen.x.shadduck.utils.CommonUtil
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginRegistrationActivity: BaseActivity() {

    private var fragment: LoginFragment? = null

    /**
     * Starts at PHONE and becomes BIND_PHONE when the WeChat account has no phone.
     */
    private var loginState = PHONE

    companion object{
        private val TAG = "LoginRegistrationActivity"
    }

    /**
     * -1 means no user yet; it is set from the login response and reset when the state returns to
     * PHONE.
     */
    internal var userId: Long = -1
        private set

    private val wechatAuthReceiver = object : BroadcastReceiverWrapper() {
        override fun onReceive(context: Context, intent: Intent) {
            handleIntent(intent)
        }
    }

    private val FRAG_TAG = "fragment_login"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the mode is already set when the base class runs its
        // creation logic.
        eventBusMode = EventBusHelper.ActivityRegisterType.ALWAYS
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_login)

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(wechatAuthReceiver, IntentFilter("ACTION_WE_CHAT_AUTH"))

        // A fragment already held by the fragment manager, as after recreation, is reused so a
        // second one is never added.
        fragment = supportFragmentManager.findFragmentByTag(FRAG_TAG) as? LoginFragment
        if (fragment == null) {
            fragment = LoginFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment!!, FRAG_TAG).commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        UiUtils.dismissSimpleProgressDialogSafe(this)
        // Clearing the token here ties its lifetime to this login screen.
        AccessTokenHolder.accessToken = ""
        LocalBroadcastManager.getInstance(this).unregisterReceiver(wechatAuthReceiver)
    }

    /**
     * Closes this screen whenever a FinishLoginMsg is posted, with delivery on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginFinish(msg: FinishLoginMsg) {
        finish()
    }

    fun onBindPhoneSucceed() {
        CommonUtil.startActivity(this@LoginRegistrationActivity, Intent(this@LoginRegistrationActivity, PhoneHomepageActivity::class.java))
        finish()
    }

    fun updateState(state: LoginFragment.LoginState) {
        loginState = state
        if (state == PHONE){
            userId = -1
        }
    }

    internal fun getState():LoginFragment.LoginState{
        return this.loginState
    }

    private fun handleIntent(intent: Intent){
        // A missing key_result counts as a failure.
        val ok = intent.getBooleanExtra("key_result", false)

        if (ok) {
            val code = intent.getStringExtra("weixincode")
            doLogin(code ?: "")
        } else {
            val error = intent.getStringExtra("fail_reason")
            UiUtils.showToastLongSafe(this, error)
        }
    }

    private fun doLogin(authCode: String){
        // The progress dialog appears only while the activity is visible, but the login still runs
        // otherwise.
        if(getActivityVisible()){
            UiUtils.showSimpleProgressDialogSafe(this, ResourceUtil.getString(R.string.login_please_wait))
        }

        lifecycleScope.launch {
            val (resp, error) = loginWeChat(authCode)
            if (null == resp) {
                UiUtils.dismissSimpleProgressDialogSafe(this@LoginRegistrationActivity)
                UiUtils.showToastLongSafe(this@LoginRegistrationActivity, error)
                return@launch
            }

            UiUtils.dismissSimpleProgressDialogSafe(this@LoginRegistrationActivity)

            // Without wxInfo the login stops here, and userId and the state stay unchanged.
            if (resp.wxInfo == null) {
                LogHelper.w(TAG, "No user info found after wechat login, wtf?")
                if (getActivityVisible()) {
                    UiUtils.showToastLongSafe(this@LoginRegistrationActivity, R.string.login_error_get_user_failed)
                }
                return@launch
            }
            userId = resp.userId
            // A null or empty phone means the account must bind one, so the fragment continues
            // with this userId; otherwise login is complete and the homepage opens.
            if (TextUtils.isEmpty(resp.phone)) {
                loginState = BIND_PHONE
                this@LoginRegistrationActivity.fragment?.weChatLogin(userId)
            } else {
                loginState = PHONE
                CommonUtil.startActivity(this@LoginRegistrationActivity, Intent(this@LoginRegistrationActivity, PhoneHomepageActivity::class.java))
                finish()
            }
        }
    }
}
