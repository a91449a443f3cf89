/*
 * Chooses the platform adapter lazily. The delegate is created at most once, under the instance
 * lock, and then reused. Until some socket matches, getSelectedProtocol returns null and
 * configureTlsExtensions does nothing.
 */
package platform.ssl

import java.io.IOException
import javax.net.ssl.SSLSocket
import okhttp3.Protocol

/**
 * Creates its delegate from [socketAdapterFactory] on the first matching socket and forwards calls to it.
 */
class DelegatingSocketAdapter(private val socketAdapterFactory: SocketAdapterFactory) : SocketAdapter {
    private var delegate: SocketAdapter? = null

    override fun matchesSocket(socket: SSLSocket): Boolean {
        return socketAdapterFactory.matchesSocket(socket)
    }

    override fun isSupported(): Boolean {
        // Always true, because support is decided per socket by the factory's matchesSocket.
        return true
    }

    override fun getSelectedProtocol(socket: SSLSocket) = getDelegate(socket)?.getSelectedProtocol(socket)

    @Throws(IOException::class)
    override fun configureTlsExtensions(
            socket: SSLSocket,
            hostname: String?,
            protocols: List<Protocol>
    ) {
        getDelegate(socket)?.configureTlsExtensions(socket, hostname, protocols)
    }

    @Synchronized
    private fun getDelegate(socket: SSLSocket): SocketAdapter? {
        // Once set, the delegate is returned for every later socket without asking the factory
        // again.
        if (delegate == null && socketAdapterFactory.matchesSocket(socket)) {
            delegate = socketAdapterFactory.create(socket)
        }

        return delegate
    }

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean

        fun create(sslSocket: SSLSocket): SocketAdapter
    }
}
