package app.home

import app.jump2.DialogBuilder
import app.jump2.ResUtils
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity

/**
 * The new-version dialog of the home page (as on the about screen): the upgrade button downloads
 * the apk, the later button closes the home page only when the update is forced. Only the buttons
 * close it.
 */
class UpdateDialogAction(private val activity: PhoneHomepageActivity) : (Long, String, String, Boolean) -> Unit {
    override fun invoke(versionCode: Long, url: String, desc: String, forceUpdate: Boolean) {
        DialogBuilder().apply {
            title = null
            // app_update_format
            message = String.format(ResUtils.getString(2131689515), desc)
            // DialogBuilder runs positiveListener from the button that shows negativeText.
            negativeText = ResUtils.getString(2131690099)
            positiveListener = DownloadClickListener(activity, versionCode, url)
            positiveText = ResUtils.getString(2131689552)
            negativeListener = CloseClickListener(forceUpdate, activity)
            cancelable = false
        }.create(activity, 0)
    }
}
