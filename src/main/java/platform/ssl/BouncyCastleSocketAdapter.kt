/*
 * Adapts OkHttp's TLS setup to BouncyCastle JSSE sockets. It writes the offered ALPN names into
 * the socket's parameters and reads back the protocol that was negotiated. FACTORY lets
 * DelegatingSocketAdapter create this adapter only for BCSSLSocket instances, and only when
 * BouncyCastlePlatform reports support.
 */
package platform.ssl

import java.io.IOException
import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform
import org.bouncycastle.jsse.BCSSLSocket

class BouncyCastleSocketAdapter : SocketAdapter {

    override fun matchesSocket(socket: SSLSocket) = socket is BCSSLSocket

    override fun isSupported(): Boolean {
        return BouncyCastlePlatform.isSupported
    }

    /**
     * The socket must be a BCSSLSocket, because this cast is unchecked and throws
     * ClassCastException otherwise.
     */
    override fun getSelectedProtocol(socket: SSLSocket): String? {
        val protocol = (socket as BCSSLSocket).applicationProtocol
        // BouncyCastle may return null or "" when nothing has been negotiated; either way
        // we return null so that the caller can decide the default protocol
        return if (protocol != null && protocol != "") protocol else null
    }

    @Throws(IOException::class)
    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (!matchesSocket(sslSocket)) return
        (sslSocket as BCSSLSocket).run {
            val params = parameters.apply {
                // alpnProtocolNames turns the Protocol list into names: [HTTP_2, HTTP_1_1] becomes
                // ["h2", "http/1.1"]. The parameters object is then assigned back through the
                // setter.
                applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
            }
            parameters = params
        }
    }

    companion object {
        @JvmField
        val FACTORY: DelegatingSocketAdapter.SocketAdapterFactory = object : DelegatingSocketAdapter.SocketAdapterFactory {
            override fun matchesSocket(sslSocket: SSLSocket) = BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket

            override fun create(sslSocket: SSLSocket): SocketAdapter = BouncyCastleSocketAdapter()
        }
    }
}
