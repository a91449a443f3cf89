/*
 * The activity drives phone and WeChat login. onCreate inflates the layout and wires the buttons.
 * The close button finishes the activity, and the terms text gets clickable link spans. The
 * send-code, login and WeChat buttons get helper listeners that receive this activity. loginStep
 * starts at 1 and is observed by LoginStepObserver. A local receiver, registered in onCreate and
 * unregistered in onDestroy, takes the WeChat auth result and calls loginWithWeChat off the main
 * thread. A non-empty bind token then moves loginStep to 2. An empty token ends the activity with
 * the user id as its result.
 */
package com.cyvofen.x.shadduck.user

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
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.utils.DialogUtils
import observer.LoginStepObserver
import base.LoginBaseActivity
import databinding.PhoneLoginBinding
import app.ui.banner.DebouncedClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import support.LinkSpanFactory
import support.TermClickAction
import support.SendCodeClickListener
import support.LoginClickListener
import support.WeChatClickListener
import common.BaseReceiver
import app.jump2.ResUtils as ResourceUtils
import session.UserSession

class PhoneLoginActivity : LoginBaseActivity() {

    private lateinit var binding: PhoneLoginBinding

    /**
     * Public and observed through LiveData; its value is set here only from the main-thread
     * coroutine in the receiver, as LiveData's value setter requires.
     */
    val loginStep = MutableLiveData(1)

    /**
     * Empty until a successful WeChat login stores the returned token.
     */
    var bindToken: String = ""

    /**
     * One instance is kept, so onDestroy can unregister the same object that onCreate registered.
     */
    private val weChatReceiver: WeChatBroadcastReceiver = WeChatBroadcastReceiver()

    companion object {
        val DEFAULT_CODE = 0;

        // Checks only emptiness, then an exact length of 11 characters, not the digits themselves.
        // For example, a 10-character input fails the second check. Each failure shows its own
        // toast before returning false, so a caller only needs to stop.
        fun isValidPhone(activity: PhoneLoginActivity, phoneNumber: String): Boolean {
            if (phoneNumber.isEmpty()) {
                DialogUtils.showToast(activity, 2131689667)
                return false
            }
            if (phoneNumber.length != 11) {
                DialogUtils.showToast(activity, 2131689775)
                return false
            }
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhoneLoginBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // Forces the window to fill the screen whatever size the theme would give it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        binding.c.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                finish()
            }
        })
        binding.j.typeface = Typeface.createFromAsset(resources.assets, "fonts/fangzheng_normal.TTF")
        val action = TermClickAction(this)
        // The same TermClickAction is passed for both click-action parameters of the factory.
        val clickable = LinkSpanFactory.createSpannable(action, action,
                ResourceUtils.getString(R.string.privacy_term), ResourceUtils.getColor(2131034378))
        binding.j.text = clickable
        // LinkMovementMethod is needed for clickable spans in the text to respond to taps.
        binding.j.movementMethod = LinkMovementMethod.getInstance()
        binding.e.setOnClickListener(SendCodeClickListener(this))
        binding.g.setOnClickListener(LoginClickListener(this))
        binding.d.setOnClickListener(WeChatClickListener(this))
        // The observer is tied to this activity's lifecycle and gets the current value, 1, once
        // the activity starts.
        loginStep.observe(this, LoginStepObserver(this))
        LocalBroadcastManager.getInstance(this).registerReceiver(weChatReceiver, IntentFilter("ACTION_WE_CHAT_AUTH"))
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(weChatReceiver)
    }

    inner class WeChatBroadcastReceiver : BaseReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            // A false or missing result flag skips login and shows the fail_reason extra instead.
            if (intent.getBooleanExtra("key_result", false)) {
                // A success result without a code string is ignored silently.
                val weChatCode = intent.getStringExtra("weixincode") ?: return
                // lifecycleScope runs this block on the main thread and cancels it if the activity
                // is destroyed, while withContext moves only the login call to the IO dispatcher.
                lifecycleScope.launch {
                    val (success, bindToken, message) = withContext(Dispatchers.IO) {
                        loginWithWeChat(weChatCode)
                    }
                    if (success) {
                        // The qualified this is needed because the destructured local bindToken
                        // shadows the property.
                        this@PhoneLoginActivity.bindToken = bindToken
                        // A non-empty token keeps the activity open at step 2. An empty one
                        // returns RESULT_OK with the session's user id and closes.
                        if (bindToken.isNotEmpty()) {
                            loginStep.value = 2
                        } else {
                            setResult(RESULT_OK, Intent().apply {
                                putExtra("key_user_id", UserSession.userId())
                            })
                            finish()
                        }
                    } else {
                        // context here is the onReceive parameter captured by the coroutine.
                        DialogUtils.showMessage(context, message)
                    }
                }
            } else {
                DialogUtils.showMessage(context, intent.getStringExtra("fail_reason"))
            }
        }
    }
}
