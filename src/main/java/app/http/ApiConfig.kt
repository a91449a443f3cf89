package app.http

import android.app.Activity
import android.webkit.WebView
import app.login.ui.ServiceConfig
import com.cyvofen.x.shadduck.model.net.InetContext

/**
 * The app stack's hosts. Every API host name reads [ServiceConfig.apiHost], so one setting points
 * the app at another server.
 */
object ApiConfig {
    @JvmStatic
    val baseUrl: String
        get() = ServiceConfig.apiHost

    const val H5_SERVER_DOMAIN = InetContext.H5_SERVER_DOMAIN

    const val STUDENT_CLASS_DOMAIN = "https://student.kidsapp.example"

    const val externalServerHost = "h5.kidsapp.example"

    @JvmStatic
    fun setupWebView(webView: WebView, activity: Activity?) {
        if (activity != null) {
            InetContext.setCommonWebSettings(webView, activity)
        }
    }
}
