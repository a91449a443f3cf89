package app.login.ui

import android.view.View
import com.cyvofen.x.shadduck.login.forgePrivacyText

/**
 * Styles the privacy-policy and user-agreement names inside a consent text and makes each one
 * open its page through the given click handler, which receives the page's url.
 */
object PrivacyTextBuilder {
    fun buildPrivacyText(
        onPrivacyClick: (View, String) -> Unit,
        onUserAgreementClick: (View, String) -> Unit,
        privacyTerm: String,
        foregroundColor: Int
    ): CharSequence = forgePrivacyText(onPrivacyClick, onUserAgreementClick, privacyTerm, foregroundColor)
}
