package com.cyvofen.x.shadduck

import app.login.ui.ServiceConfig
import server.BackendServer

/**
 * The backend stand-in shared by the tests: started on first use, kept for the rest of the JVM
 * (one per Robolectric sandbox class loader). Call [start] in each test's setup: it empties the
 * server's data and points the app at it again, in case an earlier test changed the setting.
 */
object TestBackend {
    val server: BackendServer by lazy { BackendServer.start() }

    fun start(): BackendServer {
        server.reset()
        ServiceConfig.apiHost = server.baseUrl
        return server
    }

    // Sign-in helpers (a later issue) go here: add a user to [server] and sign in through the
    // app's own login path.
}
