package app.login.ui

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import app.jump2.ResUtils
import com.cyvofen.x.shadduck.R

/**
 * Styles the privacy-policy and user-agreement names inside a consent text and makes each one
 * open its page through the given click handler, which receives the page's url.
 */
object PrivacyTextBuilder {
    const val PRIVACY_URL = "https://kids.cdn.example/PrivacyV1.0.11.html"

    const val USER_AGREEMENT_URL = "http://kids.cdn.example/UserAgreementV1.0.6.html"

    fun buildPrivacyText(
        onPrivacyClick: (View, String) -> Unit,
        onUserAgreementClick: (View, String) -> Unit,
        privacyTerm: String,
        foregroundColor: Int
    ): CharSequence {
        val spannableString = SpannableString(privacyTerm)
        val privacyPolicy = ResUtils.getString(R.string.privacy_policy)
        val userAgreement = ResUtils.getString(R.string.user_agreement)

        // The span reaches one character before and one after the name (the book-title marks
        // around it), so the name must occur after index 0 with a character following it.
        val privacyStart = privacyTerm.indexOf(privacyPolicy) - 1
        val privacyEnd = privacyStart + 2 + privacyPolicy.length
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onPrivacyClick(widget, PRIVACY_URL)
            }
        }, privacyStart, privacyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(foregroundColor), privacyStart, privacyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), privacyStart, privacyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val userStart = privacyTerm.indexOf(userAgreement) - 1
        val userEnd = userStart + 2 + userAgreement.length
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onUserAgreementClick(widget, USER_AGREEMENT_URL)
            }
        }, userStart, userEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(foregroundColor), userStart, userEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), userStart, userEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString
    }
}
