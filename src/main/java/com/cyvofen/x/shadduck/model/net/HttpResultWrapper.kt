/*
 * Holds an HTTP code, server status code and parsed data; success needs no network error, a 2xx
 * code and the server's success status.
 */
package com.cyvofen.x.shadduck.model.net

data class HttpResultWrapper<T> constructor(val code: Int, val serverCode: Long, val data: T?, val networkError: Boolean = false) {

    val  isSuccessful: Boolean
        get() = !networkError && code in 200..299 && serverCode == ResponseCodes.SERVICE_RUN_SUCCESS

    val isHttpSuccessful: Boolean
        get() = !networkError && code in 200..299

    fun authenticationNeeded(): Boolean {
        return code == 401 || serverCode == 90001L
    }
}
