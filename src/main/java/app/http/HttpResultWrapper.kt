/*
 * Carries one HTTP call's outcome: the HTTP status, the server's own status field, the parsed data
 * and a network-failure flag. Success is checked in two layers: network success needs no failure
 * and a 2xx code, and business success also needs the success server code.
 */
package app.http

import com.cyvofen.x.shadduck.model.net.ResponseCodes
import com.google.gson.annotations.SerializedName

data class HttpResultWrapper<T>(
    @SerializedName("code")
    val code: Int,
    @SerializedName("serverCode")
    val serverCode: Long,
    @SerializedName("data")
    val data: T?,
    @SerializedName("networkError")
    val networkError: Boolean,
) {
    /**
     * 是否由于token过期导致的错误
     */
    fun isTokenExpired(): Boolean = code == 401 || serverCode == 90001L

    /**
     * 用于判断通信层面是否成功：没有网络错误且HTTP状态码在200..299之间
     * 必须指明的是，调用成功不代表业务成功。业务层的结果需要通过[serverCode]进行判断
     */
    fun isNetworkSuccess(): Boolean = !networkError && code in 200..299

    /**
     * 判断通信层面成功且服务端业务层判断本次调用成功，即[serverCode]是否为成功的状态
     */
    fun isBusinessSuccess(): Boolean = isNetworkSuccess() && serverCode == ResponseCodes.SERVICE_RUN_SUCCESS
}
