/*
 * Runs a login screen with three modes: phone number plus SMS captcha, WeChat authorization, and
 * binding a phone number to a user id. onViewCreated looks up the views, wires the click and text
 * listeners, and builds the clickable privacy text. It then takes the starting mode from a hosting
 * LoginRegistrationActivity, if there is one. Every mode switch writes the shared state field,
 * reports it to that activity and restyles the views through updateStateUI, and the login button
 * branches on that same field. Captcha sending and login or bind requests run in lifecycleScope
 * coroutines.
 */
package com.cyvofen.x.shadduck.login

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.x.shadduck.ui.activity.PrivacyActivity
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.utils.CommonUtil
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.StatisticsUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.wxapi.WeChatHelper
import com.cyvofen.x.shadduck.login.sendCaptcha as sendCaptchaRequest
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginFragment : Fragment() {

    companion object {
        private const val TAG = "LoginFragment"
    }

    /**
     * Screen mode. PHONE and BIND_PHONE show the phone and captcha inputs, while WECHAT hides them
     * and shows the WeChat image.
     */
    enum class LoginState {
        PHONE, WECHAT, BIND_PHONE
    }

    lateinit var inputPhone: EditText
    lateinit var inputCaptcha: EditText

    lateinit var btnLogin: TextView
    lateinit var btnSend: TextView

    /**
     * Holds the view found in onViewCreated, not the onCreateView parameter of the same name.
     * updateStateUI swaps its background for each mode.
     */
    lateinit var container: ViewGroup
    private lateinit var privacyView: TextView
    private lateinit var userAgreementCheck: CheckBox
    private lateinit var imgWeChat: ImageView
    /**
     * The views shown or hidden as a group by updateStateUI. It is filled only after the view
     * lookups, so updateStateUI must not run before that.
     */
    private lateinit var leftViews: Array<View?>

    private val privacyUrl: String
    private val userAgreementUrl: String
    var privacyPolicy: String
    var privacyTerm: String
    var userAgreement: String
    private var state: LoginState = LoginState.PHONE
    /**
     * -1 means no user. weChatLogin sets it, onPhoneLoginClick resets it, and a BIND_PHONE submit
     * refuses any negative value.
     */
    private var userId: Long = -1

    init {
        privacyUrl = "https://static.example/PrivacyV1.0.11.html"
        userAgreementUrl = "https://static.example/UserAgreementV1.0.6.html"
        // These texts are read once at construction through ResourceUtil. initPrivacy later
        // searches privacyTerm for the other two.
        privacyPolicy = ResourceUtil.getString(R.string.privacy_policy)
        privacyTerm = ResourceUtil.getString(R.string.privacy_term)
        userAgreement = ResourceUtil.getString(R.string.user_agreement)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogHelper.d(TAG, "onViewCreated %s, %s", this, activity)

        inputPhone = view.findViewById(R.id.input_phone)
        inputCaptcha = view.findViewById(R.id.input_captcha)
        btnLogin = view.findViewById(R.id.btn_login)
        btnSend = view.findViewById(R.id.btn_send)
        imgWeChat = view.findViewById(R.id.img_we_chat)
        // This id comes from the Material library's R class, not the app's R.
        container = view.findViewById(com.google.android.material.R.id.container)
        privacyView = view.findViewById(R.id.user_agreement)

        btnSend.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                onSendCaptchaClick()
            }
        })

        btnLogin.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                onLoginClick(v)
            }
        })

        userAgreementCheck = view.findViewById(R.id.btnUserAgreementCheck)

        view.findViewById<View>(R.id.title_left).setOnClickListener(object:OnClickListenerProxy(){
            override fun doClick(v: View?) {
                onPhoneLoginClick()
            }
        })
        view.findViewById<View>(R.id.title_right).setOnClickListener(object:OnClickListenerProxy(){
            override fun doClick(v: View?) {
                onWeChatLoginTitleClick()
            }
        })
        inputCaptcha.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The login button needs an 11-character phone and a non-empty captcha. Each
                // watcher checks its own new text against the other field's current text, so the
                // fields can be filled in either order. Example: phone 13800000000 (11 chars) plus
                // captcha "1" enables it, and deleting one phone digit (10 chars) disables it
                // again.
                btnLogin.isEnabled = s.isNotEmpty() && inputPhone.text.length == 11
            }

        })

        inputPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                btnLogin.isEnabled = s.length== 11 && inputCaptcha.text.isNotEmpty()
                // Send depends only on phone length, so a captcha can be requested before any
                // captcha is typed.
                btnSend.isEnabled = s.length == 11
            }
        })

        initPrivacy()

        // Must run after every lookup above and before updateStateUI, which loops over this array.
        leftViews = arrayOf(inputPhone, inputCaptcha, btnSend)

        // Outside LoginRegistrationActivity the mode defaults to PHONE. BIND_PHONE goes through
        // weChatLogin so the activity's userId (or -1 without one) is stored along with the
        // restyle.
        state = (activity as? LoginRegistrationActivity)?.getState() ?: LoginState.PHONE
        if (state == LoginState.BIND_PHONE) {
            weChatLogin((activity as? LoginRegistrationActivity)?.userId ?: -1L)
        } else {
            updateStateUI(state)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the simple progress dialog for this context when the view is torn down.
        UiUtils.dismissSimpleProgressDialogSafe(context)
    }

    private fun onSendCaptchaClick() {
        val activity = this.activity
        // A detached fragment has no activity to show the toast on, so the click is ignored.
        if (activity == null) return

        val phoneNum = inputPhone.text.toString()

        if (phoneNum.length != 11) {
            UiUtils.showToastSafe(
                activity,
                ResourceUtil.getString(R.string.invalid_phone_num),
                Gravity.CENTER,
                0, 0
            )
            return
        }

        // sendCaptcha repeats the length check inside its coroutine. An empty phone already fails
        // here with the invalid-number toast.
        sendCaptcha(phoneNum)

    }

    private fun onLoginClick(v: View?) {
        // Disables the tapped view for UiUtils' default interval, so repeated taps don't send
        // duplicate requests.
        v?.let { UiUtils.disableWithDefaultInterval(it) }
        // The agreement checkbox gates every mode, WeChat included.
        if (!userAgreementCheck.isChecked) {
            UiUtils.showToastLongSafe(context, R.string.please_check_user_agreement_hint)
            return
        }
        if (state == LoginState.WECHAT) {
            // 点击微信登录
            onWeChatLoginClick()
        } else {
            val phoneNum = this.inputPhone.text.toString()
            val captcha = this.inputCaptcha.text.toString()
            // Checks run in order and only the first failure shows a toast: empty phone, length
            // not 11, empty captcha, then bind mode without a user id.
            if (phoneNum.isEmpty()) {
                UiUtils.showToastLongSafe(context, R.string.empty_phone_num)
            } else if (phoneNum.length != 11) {
                UiUtils.showToastLongSafe(context, R.string.invalid_phone_num)
            } else if (captcha.isEmpty()) {
                UiUtils.showToastLongSafe(context, R.string.phone_captcha_hint)
            } else if (state == LoginState.BIND_PHONE && userId < 0) {
                LogHelper.w("PhoneLoginActivity", "Failed to get userId when binding phone, wtf?")
                UiUtils.showToastLongSafe(context, R.string.error_getting_user_info)
            } else {
                lifecycleScope.launch {
                    // Any non-PHONE state binds. WECHAT already branched off above, so this is
                    // reached only in BIND_PHONE. Both calls return a pair: the first element is
                    // the success flag and the second is the message shown on failure.
                    val tmp = if (state != LoginState.PHONE) {
                        bindPhone(phoneNum, captcha, userId)
                    } else {
                        loginPhone(phoneNum, captcha)
                    }
                    if (tmp.first) {
                        // state is read again after the request completes, so a mode switch during
                        // the request changes which branch runs.
                        if (state != LoginState.BIND_PHONE) {
                            // 首页
                            val intent = Intent(context, PhoneHomepageActivity::class.java)
                            intent.putExtra("key_user_id", userId)
                            CommonUtil.startActivity(context, intent)
                        } else {
                            (activity as LoginRegistrationActivity?)?.onBindPhoneSucceed()
                        }
                    } else {
                        // Shows the failure message carried in the pair's second element.
                        UiUtils.showToastLongSafe(context, tmp.second)
                    }
                }
            }
        }
    }

    /**
     * 点击手机登录
     */
    private fun onPhoneLoginClick(){
        state = LoginState.PHONE
        (activity as? LoginRegistrationActivity)?.updateState(state)
        updateStateUI(state)
        // userId is cleared after the UI update, so a later bind needs weChatLogin again.
        userId = -1L
    }

    /**
     * 点击微信登录
     */
    private fun onWeChatLoginTitleClick(){
        // Unlike phone mode, this switch keeps userId.
        state = LoginState.WECHAT
        (activity as? LoginRegistrationActivity)?.updateState(state)
        updateStateUI(state)
    }

    /**
     * Public entry into bind mode, also used by onViewCreated. The new user id is stored last,
     * after the activity and the UI have been updated.
     */
    fun weChatLogin(newUserId: Long){
        LogHelper.d(TAG, "weChatLogin")
        state = LoginState.BIND_PHONE
        (activity as? LoginRegistrationActivity)?.updateState(state)
        updateStateUI(state)
        userId = newUserId
    }

    /**
     * 更新视图
     */
    private fun updateStateUI(state: LoginState) {
        LogHelper.d(TAG, "update state with %s, %s, %s", state, this, activity)
        // PHONE and BIND_PHONE share the visibility and hint logic. They differ in background,
        // text colors and button label.
        if (state == LoginState.PHONE || state == LoginState.BIND_PHONE) {
            for (c in leftViews) {
                c?.visibility = View.VISIBLE
            }
            // INVISIBLE rather than GONE keeps the layout space, so the card does not reflow
            // between modes.
            imgWeChat.visibility = View.INVISIBLE
            inputPhone.setHint(if (state == LoginState.PHONE) R.string.phone_login_hint else R.string.wechat_login_bind_hint)
            if (state == LoginState.BIND_PHONE) {
                container.setBackgroundResource(R.drawable.ic_login_content_bg_right)
                btnLogin.apply {
                    setTextColor(resources.getColorStateList(R.color.login_btn_bind_text_color))
                    // Only the captcha is checked here. Phone length is rechecked on the next edit
                    // of either field.
                    isEnabled = inputCaptcha.text.isNotEmpty()
                }
                btnSend.setTextColor(resources.getColorStateList(R.color.login_btn_bind_text_color))
                btnLogin.setText(R.string.bind_now)
            } else {
                container.setBackgroundResource(R.drawable.ic_login_content_bg_left)
                btnLogin.apply {
                    setTextColor(resources.getColorStateList(R.color.login_btn_login_text_color))
                    isEnabled = inputCaptcha.text.isNotEmpty()
                }
                btnSend.setTextColor(resources.getColorStateList(R.color.login_btn_login_text_color))
                btnLogin.setText(R.string.login)
            }
        } else if (state == LoginState.WECHAT) {
            for (c in leftViews) {
                c?.visibility = View.INVISIBLE
            }
            imgWeChat.visibility = View.VISIBLE
            container.setBackgroundResource(R.drawable.ic_login_content_bg_right)
            btnLogin.apply {
                setTextColor(ResourceUtil.getColor(R.color.blue8))
                // In WECHAT the button starts WeChat authorization and needs no typed input, so it
                // is always enabled. Its label is left from the previous mode.
                isEnabled = true
            }
        }
    }

    /**
     * 获取手机验证码
     */
    private fun sendCaptcha(phoneNum: String) {
        // Validation runs inside the coroutine, so each failure ends the launched block early
        // rather than the method.
        lifecycleScope.launch {
            if (phoneNum.isEmpty()) {
                UiUtils.showToastLongSafe(context, R.string.empty_phone_num)
                return@launch
            }

            if (phoneNum.length != 11) {
                UiUtils.showToastLongSafe(context, R.string.invalid_phone_num)
                return@launch
            }
            // This is the package-level sendCaptcha, renamed on import so it does not clash with
            // this method.
            val succeed = sendCaptchaRequest(phoneNum)
            UiUtils.showToastLongSafe(
                context,
                if (succeed) R.string.send_captcha_succeed else R.string.error_send_captcha
            )
            if (succeed) {
                btnSend.isEnabled = false
                // The loop counts from 60 down to 0 inclusive, which is 61 ticks of one second
                // labelled "60s" to "0s", before resend is offered. The loop stops if
                // lifecycleScope is cancelled.
                for (t in 60 downTo 0) {
                    btnSend.text = "${t}s"
                    delay(1000L)
                }
                btnSend.setText(R.string.phone_resend_captcha)
                btnSend.isEnabled = true
            } else {
                // On failure the button stays enabled and shows the retry label at once.
                btnSend.setText(R.string.captcha_retry)
            }
        }
    }

    private fun onWeChatLoginClick() {
        // The event is logged before the activity check, so it counts even when the fragment is
        // detached.
        StatisticsUtil.getInstance().onRawEvent("login_wechat_click", null, StatisticsUtil.ActionType.CLICK);
        val activity = activity
        if (activity == null) return

        if (!WeChatHelper.isWeChatInstalled()) {
            // Without WeChat installed, only a confirm dialog with the error message is shown and
            // no request is sent.
            UiUtils.showSimpleConfirmDialogSafe(
                activity,
                null,
                ResourceUtil.getString(R.string.login_wechat_not_install_error),
                null,
                false,
            )
        } else {
            // The request type is set on WeChatHelper before the request is sent.
            WeChatHelper.requestType = WeChatHelper.AuthType.LOGIN
            UiUtils.showToastSafe(
                activity,
                ResourceUtil.getString(R.string.login_wechat_jump_hint),
                Gravity.CENTER,
                0, 0
            )

            // send oauth request
            val req = SendAuth.Req()
            // snsapi_userinfo is the WeChat OAuth scope for user profile access. WeChat echoes the
            // state value back with the response.
            req.scope = "snsapi_userinfo"
            req.state = "shadduck_login"
            WeChatHelper.sendRequest(req)
        }
    }

    private fun initPrivacy() {
        // Spans are placed by finding each link text inside privacyTerm. privacyTerm must contain
        // both link texts, or indexOf returns -1 and setSpan throws. Example: if privacyPolicy
        // starts at 5 and is 14 characters long, the span covers 5 up to 19.
        val styleSpannable = SpannableString(privacyTerm)

        var start = privacyTerm.indexOf(privacyPolicy)
        var end = start + privacyPolicy.length
        // Each link gets three spans over the same range: click, color and bold.
        styleSpannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val activity = activity
                    if (activity == null) {
                        return
                    }
                    // The link view is disabled for the default interval, so repeated taps do not
                    // open several pages.
                    UiUtils.disableWithDefaultInterval(widget)
                    val intent = Intent(activity, PrivacyActivity::class.java)
                    // The URL and page title are passed to PrivacyActivity as extras under these
                    // keys.
                    intent.putExtra("key_pass_url", privacyUrl)
                    intent.putExtra("key_title", privacyPolicy)
                    CommonUtil.startActivity(activity, intent)
                }
            },
            start,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        styleSpannable.setSpan(
            ForegroundColorSpan(ResourceUtil.getColor(R.color.white1)),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        styleSpannable.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // The same steps are repeated for the user agreement. Only the first occurrence of each
        // text gets spans.
        start = privacyTerm.indexOf(userAgreement)
        end = start + userAgreement.length
        styleSpannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val activity = activity
                    if (activity == null) {
                        return
                    }
                    UiUtils.disableWithDefaultInterval(widget)
                    val intent = Intent(activity, PrivacyActivity::class.java)
                    intent.putExtra("key_pass_url", userAgreementUrl)
                    intent.putExtra("key_title", userAgreement)
                    CommonUtil.startActivity(activity, intent)
                }
            },
            start,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        styleSpannable.setSpan(
            ForegroundColorSpan(ResourceUtil.getColor(R.color.white1)),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        styleSpannable.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        privacyView.setText(styleSpannable)
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        privacyView.setMovementMethod(LinkMovementMethod.getInstance())
    }
}
