package app.login.ui

import com.cyvofen.x.shadduck.model.net.InetContext

/**
 * Where the app stack sends its requests and what it sends with them. [apiHost] is the one
 * setting for the API host: ApiConfig.baseUrl and the old stack's RequestParam read it.
 */
object ServiceConfig {
    /** The production API host. */
    private const val PRODUCTION_HOST = InetContext.PRODUCTION_SERVER

    @JvmStatic
    var apiHost: String = PRODUCTION_HOST

    @JvmStatic
    var accessToken: String = ""

    /** The X-SERVICE-GROUP lane; empty is the default lane. */
    @JvmStatic
    var serviceGroup: String = ""

    /** An empty url leaves the configured host. */
    fun setBaseUrl(url: String) {
        if (url.isNotEmpty()) {
            apiHost = url
        }
    }
}
