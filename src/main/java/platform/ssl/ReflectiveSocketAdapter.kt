/*
 * Builds an adapter on OkHttp's AndroidSocketAdapter, imported as ReflectivePlatform, and passes
 * the given SSLSocket class to its constructor.
 */
package platform.ssl

import okhttp3.internal.platform.android.AndroidSocketAdapter as ReflectivePlatform
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class ReflectiveSocketAdapter(
    sslSocketClass: Class<in SSLSocket>,
    sslSocketFactoryClass: Class<in SSLSocketFactory>,
    paramClass: Class<*>) : ReflectivePlatform(sslSocketClass) {

    companion object
}
