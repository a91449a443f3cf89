package com.cyvofen.x.shadduck

import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.config.AppConfig
import app.http.HttpResultWrapper
import app.login.ui.ServiceConfig
import app.login.ui.loginPhone
import app.login.ui.sendCaptcha
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import server.BackendServer

/**
 * The backend stand-in shared by the tests: started on first use, kept for the rest of the JVM
 * (one per Robolectric sandbox class loader). Call [start] in each test's setup: it empties the
 * server's data, signs the app out and points it at the server again, in case an earlier test
 * changed the setting.
 */
object TestBackend {
    val server: BackendServer by lazy { BackendServer.start() }

    fun start(): BackendServer {
        // Each test gets a new Application, but LocalBroadcastManager keeps one static instance,
        // and with it the receivers of earlier tests' screens that were never destroyed.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        server.reset()
        ServiceConfig.apiHost = server.baseUrl
        // The session lives in a process-wide store: each test starts signed out. The new
        // Application has already read the earlier test's user from it (and may be binding its
        // push token), so that user is dropped before the token: a request refused for the cleared
        // token would otherwise open the home as an expired login.
        ShadduckApp.instance!!.userInfo.value = HttpResultWrapper(200, 10000L, null, false)
        AppConfig.clearLoginInfo()
        return server
    }

    /**
     * Puts [user] (UserInfo2 fields; a phone is added if it has none) on the server and signs it
     * in through the app's own phone login: the captcha request, then the login with the code the
     * server sent. Returns the stored user.
     */
    fun signIn(user: JsonObject = JsonObject()): JsonObject {
        if (!user.has("phone")) user.addProperty("phone", "13800000000")
        val stored = server.addUser(user)
        val phone = stored.get("phone").asString
        runBlocking {
            check(sendCaptcha(phone)) { "captcha not sent" }
            check(loginPhone(phone, server.captcha(phone)!!).first) { "login failed" }
        }
        return stored
    }

    /**
     * Runs the main looper until [get] gives something other than null or false, for at most 20
     * seconds (a loaded 2-core machine is slow), and returns it. A timeout fails the test with the
     * requests the server has seen.
     */
    fun <T> waitFor(get: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { if (it != false) return it }
            assertTrue("timed out; requests: ${server.requests()}", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }
}
