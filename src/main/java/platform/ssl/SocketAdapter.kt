/*
 * Defines the shared TLS adapter contract: matchesSocket and isSupported decide whether an adapter
 * applies, and getSelectedProtocol returns null when there is nothing to return.
 */
package platform.ssl

import java.io.IOException
import javax.net.ssl.SSLSocket
import okhttp3.Protocol

/**
 * 平台相关的TLS扩展配置接口
 */
interface SocketAdapter {

    fun matchesSocket(socket: SSLSocket): Boolean

    fun isSupported(): Boolean

    /**
     * 获取协商的 ALPN 协议
     */
    fun getSelectedProtocol(socket: SSLSocket): String?

    @Throws(IOException::class)
    fun configureTlsExtensions(socket: SSLSocket, hostname: String?, protocols: List<Protocol>)

}
