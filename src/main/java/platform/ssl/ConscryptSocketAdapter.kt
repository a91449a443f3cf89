/*
 * Adapts OkHttp's TLS setup to Conscrypt sockets through Conscrypt's static API. It turns on
 * session tickets, sets the ALPN list, and reads back the negotiated protocol. Both socket calls
 * check Conscrypt.isConscrypt first, so other sockets are left untouched and give null.
 */
package platform.ssl

import java.io.IOException
import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import org.conscrypt.Conscrypt

class ConscryptSocketAdapter : SocketAdapter {

    override fun matchesSocket(socket: SSLSocket) = Conscrypt.isConscrypt(socket)

    override fun isSupported(): Boolean {
        return ConscryptPlatform.isSupported
    }

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        return if (matchesSocket(socket)) Conscrypt.getApplicationProtocol(socket) else null
    }

    @Throws(IOException::class)
    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (!matchesSocket(sslSocket)) return
        // Enable session tickets.
        Conscrypt.setUseSessionTickets(sslSocket, true)
        // Enable ALPN.
        val names = Platform.alpnProtocolNames(protocols).toTypedArray<String>()
        Conscrypt.setApplicationProtocols(sslSocket, names)
    }

    companion object {
        @JvmField
        val FACTORY: DelegatingSocketAdapter.SocketAdapterFactory = object : DelegatingSocketAdapter.SocketAdapterFactory {
            // Needs both platform support and a Conscrypt socket, so DelegatingSocketAdapter
            // creates this adapter only where Conscrypt is available.
            override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                return ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)
            }

            override fun create(sslSocket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
        }
    }
}
