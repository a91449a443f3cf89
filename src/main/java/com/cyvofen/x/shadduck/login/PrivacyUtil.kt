/*
 * Builds the privacy consent text with two tappable, coloured, bold links, one around the privacy
 * policy title and one around the user agreement title. Each link passes its fixed URL to the
 * caller's click callback.
 */
package com.cyvofen.x.shadduck.login

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.UiUtils

const val PRIVACY_URL = "https://cdn.example/PrivacyV1.0.11.html"

const val USER_AGREEMENT_URL = "https://cdn.example/UserAgreementV1.0.6.html"

fun forgePrivacyText(onPrivacyClick: (View, String) -> Unit,
                     onUserAgreementClick: (View, String) -> Unit,
                     privacyTerm: String = ResourceUtil.getString(R.string.privacy_term),
                     foregroundColor: Int = ResourceUtil.getColor(R.color.semi_black8)): SpannableString {
    val spannableString = SpannableString(privacyTerm)
    val privacyPolicy = ResourceUtil.getString(R.string.privacy_policy)
    val userAgreement = ResourceUtil.getString(R.string.user_agreement)

    // The range starts one character before the title and ends one after it, so the surrounding
    // marks are included: a 4-character title found at index 10 gives start 9 and end 15, covering
    // indices 9 to 14.
    val privacyStart = privacyTerm.indexOf(privacyPolicy) - 1
    val privacyEnd = privacyStart + 2 + privacyPolicy.length
    // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the start join the span, while text inserted
    // at the end stays outside it.
    spannableString.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            UiUtils.disableWithDefaultInterval(widget)
            onPrivacyClick(widget, PRIVACY_URL)
        }
    }, privacyStart, privacyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    spannableString.setSpan(ForegroundColorSpan(foregroundColor), privacyStart, privacyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    spannableString.setSpan(StyleSpan(Typeface.BOLD), privacyStart, privacyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

    // The same range rule applies to the user agreement title.
    val userStart = privacyTerm.indexOf(userAgreement) - 1
    val userEnd = userStart + 2 + userAgreement.length
    spannableString.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            UiUtils.disableWithDefaultInterval(widget)
            onUserAgreementClick(widget, USER_AGREEMENT_URL)
        }
    }, userStart, userEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    spannableString.setSpan(ForegroundColorSpan(foregroundColor), userStart, userEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    spannableString.setSpan(StyleSpan(Typeface.BOLD), userStart, userEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return spannableString
}
