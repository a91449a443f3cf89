/*
 * Turns a URI into navigation. "yzyapp" URIs are dispatched by exact path to a table of handlers
 * that open native screens. Http and https URIs open in the in-app web page, with the URL passed
 * through UrlBuilder. Most handlers first call redirectToLoginIfNeeded, which starts one-key login
 * instead of navigating when no user is signed in. Some handlers copy query parameters into
 * extras, and some prefer a supplied result launcher.
 */
package app.jump2

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import app.config.AppConfig
import app.login.ui.OneKeyLoginManager
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import com.cyvofen.x.shadduck.contentCenter.ContentCenterActivity
import com.cyvofen.x.shadduck.contentCenter.MyCollectionActivity
import com.cyvofen.x.shadduck.homepagePhone.BoxTaskActivity
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.x.shadduck.measure.MeasureActivity
import com.cyvofen.x.shadduck.message.MessageListActivity
import com.cyvofen.x.shadduck.themeCamp.TaskSubmitActivity
import com.cyvofen.x.shadduck.ui.activity.QRCodeActivity
import com.cyvofen.x.shadduck.user_h5.UserH5Page

object UrlJumpRouter {

    /**
     * Keys are compared with uri.path, so they include the leading slash; a path with no key does
     * nothing.
     */
    private val routes = mutableMapOf<String, (Context, Uri, ActivityResultLauncher<Intent>?) -> Unit>().apply {
        // Opens without a login check, then logs a banner click carrying the current time in
        // milliseconds as a string.
        put("/YzyWechatQRPage") { context, uri, launcher ->
            val intent = Intent(context, QRCodeActivity::class.java)

            // Each non-empty key becomes a String extra; for a repeated key, getQueryParameter
            // returns the first value.
            uri.queryParameterNames?.forEach { key ->
                if (key.isNotEmpty()) {
                    val value = uri.getQueryParameter(key)
                    intent.putExtra(key, value)
                }
            }
            CommonUtil.startActivitySafely(context, intent)

            //点击埋点
            val extraReport = hashMapOf<String, Any>("timestamp" to System.currentTimeMillis().toString())
            CyaStatsHelper.logEvent(
                "clickBanner",
                HashMap(extraReport),
                VideoHeatmapStats.HeatmapAction.CLICK.toEventType()
            )

        }
        // The home page launches through its own activityLauncher, ignoring the launcher argument;
        // any other context starts the screen with no result.
        put("/YzyGrowTest") { context, uri, launcher ->
            if (!redirectToLoginIfNeeded(context)) {
                when {
                    context is PhoneHomepageActivity -> {
                        context.activityLauncher.launch(
                            Intent(
                                context,
                                MeasureActivity::class.java
                            )
                        )
                    }
                    else -> {
                        val intent = Intent(context, MeasureActivity::class.java)
                        CommonUtil.startActivitySafely(context, intent)
                    }
                }
            }
        }
        put("/YzyMsgEntry") { context, uri, launcher ->
            if (!redirectToLoginIfNeeded(context)) {
                val intent = Intent(context, MessageListActivity::class.java)
                CommonUtil.startActivitySafely(context, intent)
            }
        }
        put("/YzyThemeCampEdit") { context, uri, launcher ->
            if (!redirectToLoginIfNeeded(context)) {
                val intent = Intent(context, TaskSubmitActivity::class.java)
                uri.queryParameterNames?.forEach { key ->
                    if (key.isNotEmpty()) {
                        val value = uri.getQueryParameter(key)
                        intent.putExtra(key, value)
                    }
                }
                // A supplied launcher returns the screen's result to the caller; without one, no
                // result comes back.
                if (launcher != null) {
                    launcher.launch(intent)
                } else {
                    CommonUtil.startActivitySafely(context, intent)
                }
            }
        }
        put("/YzyBoxEdit") { context, uri, launcher ->
            if (!redirectToLoginIfNeeded(context)) {
                val intent = Intent(context, BoxTaskActivity::class.java)
                uri.queryParameterNames?.forEach { key ->
                    if (key.isNotEmpty()) {
                        val value = uri.getQueryParameter(key)
                        intent.putExtra(key, value)
                    }
                }
                if (launcher != null) {
                    launcher.launch(intent)
                } else {
                    CommonUtil.startActivitySafely(context, intent)
                }
            }
        }
        put("/YzyMyFav") { context, uri, launcher ->
            if (!redirectToLoginIfNeeded(context)) {
                val intent = Intent(context, MyCollectionActivity::class.java)
                CommonUtil.startActivitySafely(context, intent)
            }
        }
        put("/YzyContentCenter") { context, uri, launcher ->
            val intent = Intent(context, ContentCenterActivity::class.java)
            CommonUtil.startActivitySafely(context, intent)
        }

        // Remaining seconds are the stored countdown minus the seconds since the stored shown
        // time. A stored time of 0 saves now, so the first visit gets the full duration. Example:
        // a countdown of 600 shown 120000 ms ago gives 120 elapsed and 480 remaining. The value is
        // not clamped and can go negative.
        put("/YzyH5FetchVip") { context, uri, launcher ->
            val store = CommonConfigs.store
            val remainSeconds = store.c("key_homepage_vip_countdown", CommonConfigs.CACHE_DURATION_SECONDS)
            val shownTime = store.c("key_homepage_vip_last_shown_time", 0L)
            val effectiveShownTime = if (shownTime == 0L) {
                System.currentTimeMillis().also {
                    CommonConfigs.setHomepageVipLastShownTime(it)
                }
            } else shownTime
            val elapsed = (System.currentTimeMillis() - effectiveShownTime) / 1000L
            val remaining = remainSeconds - elapsed
            val h5Intent = Intent(context, UserH5Page::class.java).apply {
                val baseUrl = "https://_yzy_client_web_/yzy-client-web/#/pages/vip-fetch?remainSeconds="

                // The remaining value is appended after UrlBuilder's result rather than passed
                // through it.
                putExtra(
                    "key_pass_url",
                    "${UrlBuilder.buildUrl(baseUrl)}$remaining"
                )
            }
            CommonUtil.startActivitySafely(context, h5Intent)
        }
    }

    /**
     * 检查用户是否已登录
     */
    private fun redirectToLoginIfNeeded(context: Context): Boolean {
        // Missing user info or a userId of -1 counts as logged out. It returns true when login was
        // started so the caller skips navigation; the requested screen is not opened after login
        // succeeds.
        val userInfo = AppConfig.getUserInfo()
        if (userInfo == null || userInfo.userId == -1L) {
            // LoginCallback dismisses this dialog in both onSuccess and onFailure.
            UiUtils.showLoading(context, "")

            OneKeyLoginManager.callback = LoginCallback(context)
            OneKeyLoginManager.startLoginVerify()
            return true
        }
        return false
    }

    fun handleUri(context: Context, uri: Uri, launcher: ActivityResultLauncher<Intent>?) {
        // Any other scheme, and any null scheme, is ignored.
        when(uri.scheme){
            "yzyapp" -> routes[uri.path]?.invoke(context, uri, launcher)
            "http", "https" -> {
                val intent = Intent(context, UserH5Page::class.java).apply {
                    putExtra("key_pass_url", UrlBuilder.buildUrl(uri.toString()))
                }
                CommonUtil.startActivitySafely(context, intent)
            }
        }
    }
}
