/*
 * Sends authenticated JSON or form requests and file uploads over one shared OkHttp client, and
 * turns each reply into an HttpResultWrapper. executeRequest reads the access token from
 * ServiceConfig, falling back to AppConfig, and sends it in headers. It saves any new token the
 * server returns, then splits the body into status and data with parseResponse, and hands data to
 * the caller's parser only on a success status. Afterwards it checks for token expiry and, when a
 * user is signed in, reopens the home page and clears the stored login. Every call blocks the
 * calling thread until a reply or a timeout.
 */
package app.http

import android.content.Intent
import android.os.Build
import app.config.AppConfig
import app.jump2.AppVersionInfo
import app.jump2.CommonUtil
import app.jump2.DeviceInfo
import app.login.ui.ServiceConfig
import app.model.UserInfo2
import app.pay.util.asJsonObjectOrNull
import app.pay.util.asLongOrNull
import app.pay.util.asStringOrNull
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import okhttp3.CertificatePinner
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

object HttpUtils {
    /**
     * Picks the branch in executeRequest: GET sends no body, POST sends request.requestBody as
     * JSON, and MULTIPART_POST builds form fields from request.params.
     */
    enum class HttpMethod {
        GET,
        POST,
        MULTIPART_POST
    }

    /**
     * Shared by executeRequest and uploadFile; connect and read each give up after 10 seconds, and
     * the pinned host must present a certificate chain matching the listed SHA-256 key hash,
     * otherwise the call fails with an IOException.
     */
    @JvmField
    val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .certificatePinner(
            CertificatePinner.Builder()
                .add(
                    "cyvofen.com",
                    "sha256/KuiPVX2uO1UwCCCdKgWsV7bk6TOduEEqqNdtrzES8RE="
                )
                .build()
        )
        .build()

    /**
     * Rebuilt on each read, e.g. version name 1.2.0, version code 120 and SDK 33 give
     * "shadduck/1.2.0 (build:120; Android 33)".
     */
    val userAgent: String
        get() = "shadduck/${AppVersionInfo.getVersionName()} (build:${AppVersionInfo.getVersionCode()}; Android ${Build.VERSION.SDK_INT})"

    /**
     * caller is used only in the debug log. Any IOException gives code 400 with networkError set,
     * while other exceptions propagate to the caller.
     */
    @JvmStatic
    fun <T> executeRequest(
        request: ApiRequest,
        parser: JsonResponseParser<T>?,
        caller: String
    ): HttpResultWrapper<T> {
        val result: HttpResultWrapper<T> = try {
            when (request.method) {
                HttpMethod.GET -> {
                    // When memory holds no token, the stored one is loaded and cached in
                    // ServiceConfig, so later calls skip the AppConfig read.
                    var accessToken = ServiceConfig.accessToken
                    if (accessToken.isEmpty()) {
                        accessToken = AppConfig.getAccessToken()
                        ServiceConfig.accessToken = accessToken
                        accessToken = ServiceConfig.accessToken
                    }
                    val request2 = Request.Builder().apply {
                        url(request.url)
                        addHeader("User-Agent", userAgent)
                        addHeader("X-AUTH-TOKEN", accessToken)
                        addHeader("X-CLIENT-TYPE", "Android")
                        addHeader("X-CLIENT-VERSION", AppVersionInfo.getVersionName())
                        addHeader("X-SERVICE-GROUP", ServiceConfig.serviceGroup)
                        addHeader("X-CLIENT-DEVICEID", DeviceInfo.device_id)
                    }.build()
                    val newToken: String
                    val resp = client.newCall(request2).execute()
                    // The body can be read only once, so it is kept as text for both the log and
                    // parseResponse; a missing body becomes empty text.
                    val respBodyString = resp.body?.string().orEmpty()
                    // Only 2xx replies may replace the token, and a missing or empty x-auth-token
                    // header keeps the current one; OkHttp header lookup ignores case, so this
                    // matches X-AUTH-TOKEN too.
                    if (resp.isSuccessful) {
                        // 缓存服务端返回的新token
                        newToken = resp.header("x-auth-token", "").orEmpty()
                        if (newToken.isNotEmpty()) {
                            ServiceConfig.accessToken = newToken
                            AppConfig.saveAccessToken(newToken)
                        }
                    }

                    // The trace id is logged next to the URL and body so a reply can be matched
                    // with server-side records.
                    val traceId = resp.header("x-trace-id", "").orEmpty()
                    Logger.debug(
                        "HttpUtils",
                        "Http get: url %s, result code %s, traceId %s, result body %s, caller %s",
                        request.url,
                        resp.code,
                        traceId,
                        respBodyString,
                        caller
                    )
                    // Example: a body {"status":N,"data":{...}} yields (N, the data object); the
                    // parser runs only when N equals SERVICE_RUN_SUCCESS, so any other status
                    // gives null data even with a 2xx HTTP code.
                    val (serverCode, data)  = parseResponse(respBodyString)
                    if (serverCode == ResponseCodes.SERVICE_RUN_SUCCESS) {
                        // 服务端返回成功状态时解析数据
                        HttpResultWrapper(
                            code = resp.code,
                            serverCode = serverCode,
                            data = try {
                                // A null parser leaves data null even on success; a JSONException
                                // thrown by the parser is logged and also turned into null data.
                                parser?.parse(data)
                            } catch (e: JSONException) {
                                Logger.error(
                                    "HttpUtils",
                                    "Server response data corrupted %s",
                                    resp.body,
                                    e
                                )
                                null
                            },
                            networkError = false
                        )
                    } else {
                        // 服务端返回异常状态时不解析数据
                        HttpResultWrapper(
                            code = resp.code,
                            serverCode = serverCode,
                            data = null,
                            networkError = false
                        )
                    }
                }

                HttpMethod.POST, HttpMethod.MULTIPART_POST -> {
                    var accessToken = ServiceConfig.accessToken
                    if (accessToken.isEmpty()) {
                        accessToken = AppConfig.getAccessToken()
                        ServiceConfig.accessToken = accessToken
                        accessToken = ServiceConfig.accessToken
                    }

                    // application/json媒体文本类型
                    val mediaType = "application/json; charset=utf-8".toMediaType()
                    // POST needs request.requestBody to be non-null; a null body throws here, and
                    // that exception is not caught by the IOException handler.
                    val requestBody = if (request.method == HttpMethod.POST) {
                        request.requestBody!!.toRequestBody(mediaType)
                    } else {
                        // Each entry of params becomes one text form field.
                        MultipartBody.Builder()
                            .apply {
                                setType(MultipartBody.FORM)
                                request.params?.forEach { (key, value) ->
                                    addFormDataPart(key, value)
                                }
                            }.build()
                    }
                    val httpRequest = Request.Builder().apply {
                        url(request.url)
                        if (request.method == HttpMethod.POST) {
                            addHeader("User-Agent", userAgent)
                            addHeader("X-AUTH-TOKEN", accessToken)
                            addHeader("X-CLIENT-TYPE", "Android")
                            addHeader("X-CLIENT-VERSION", AppVersionInfo.getVersionName())
                            addHeader("X-SERVICE-GROUP", ServiceConfig.serviceGroup)
                            addHeader("X-CLIENT-DEVICEID", DeviceInfo.device_id)
                            method("POST", requestBody)
                        } else {
                            method("POST", requestBody)
                        }
                    }.build()

                    val resp = client.newCall(httpRequest).execute()
                    if (resp.isSuccessful) {
                        // 缓存服务端返回的新token
                        val newToken = resp.header("x-auth-token", "").orEmpty()
                        if (newToken.isNotEmpty()) {
                            ServiceConfig.accessToken = newToken
                            AppConfig.saveAccessToken(newToken)
                        }
                    }
                    val traceId = resp.header("x-trace-id", "").orEmpty()
                    val respBodyString = resp.body?.string().orEmpty()
                    Logger.debug(
                        "HttpUtils",
                        "Http url %s, traceId %s, requestBody: %s, multipart body: %s, result code %s, result body %s, caller %s",
                        request.url,
                        traceId,
                        request.requestBody,
                        request.params,
                        resp.code,
                        respBodyString,
                        caller
                    )

                    val (serverCode, data) = parseResponse(respBodyString)

                    // Same status and data handling as the GET branch: data is parsed only on the
                    // success status.
                    if (serverCode == ResponseCodes.SERVICE_RUN_SUCCESS) {
                        // 服务端返回成功状态时解析数据
                        HttpResultWrapper(
                            code = resp.code,
                            serverCode = serverCode,
                            data = try {
                                parser?.parse(data)
                            } catch (e: JSONException) {
                                Logger.error(
                                    "HttpUtils",
                                    "Server response data corrupted %s",
                                    resp.body,
                                    e
                                )
                                null
                            },
                            networkError = false
                        )
                    } else {
                        // 服务端返回异常状态时不解析数据
                        HttpResultWrapper(
                            code = resp.code,
                            serverCode = serverCode,
                            data = null,
                            networkError = false
                        )
                    }
                }
            }
        } catch (e: IOException) {
            // Covers timeouts, connection failures and certificate-pin mismatches; the 400 code
            // alone already makes isNetworkSuccess false.
            Logger.error("HttpUtils", "http request failed %s", request.url, e)
            HttpResultWrapper(
                code = 400,
                serverCode = ResponseCodes.SERVICE_RUN_SUCCESS,
                data = null,
                networkError = true
            )
        }

        // 检测到token过期且当前存在用户信息时，跳转到首页并提示登录过期
        if (result.isTokenExpired()) {
            // The expiry check also runs on the IOException fallback, but its code 400 cannot
            // match, so only HTTP 401 or server code 90001 reaches this point; without an
            // application instance there is no user state, and the result is returned unchanged.
            val application = ShadduckApp.instance ?: return result
            val userInfo =
                application.userInfo.value
            if (userInfo?.data != null) {
                // The home page is opened with the login-expired flag before the stored session is
                // cleared, as the old stack does; the user info the home then resets to is empty,
                // so later refusals redirect no more.
                val intent = Intent(application, PhoneHomepageActivity::class.java)
                    .putExtra("key_login_expired", true)
                CommonUtil.startActivitySafely(application, intent)
                AppConfig.clearLoginInfo()
            }
        }
        return result
    }

    /**
     * Posts one file as the form part "file", after params as text fields, to url without the auth
     * headers used by executeRequest, and returns the data as a string.
     */
    @JvmStatic
    fun uploadFile(
        params: Map<String, String>, file: File, url: String, mediaType: MediaType
    ): HttpResultWrapper<String> {
        val builder = MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
            params.forEach { (key, value) -> addFormDataPart(key, value) }
            val requestFile = file.asRequestBody(mediaType)
            addPart(
                MultipartBody.Part.createFormData("file", file.getName(), requestFile)
            )
        }
        val httpRequest = Request.Builder().apply {
            url(url)
            method("POST", builder.build())
        }.build()

        return try {
            val resp = client.newCall(httpRequest).execute()
            val responseBody = resp.body?.string()
            Logger.debug("HttpUtils", "Upload file response: %s", responseBody)
            // A non-2xx reply is not parsed; its code still fails isNetworkSuccess, so
            // isBusinessSuccess stays false whatever serverCode holds.
            val (serverCode, data) = if (resp.isSuccessful) {
                parseResponse(responseBody.orEmpty())
            } else {
                Pair(ResponseCodes.SERVICE_RUN_SUCCESS, null)
            }
            // No data, or data that asStringOrNull cannot read as a string, gives an empty string,
            // so data is never null in this result.
            HttpResultWrapper(
                code = resp.code,
                serverCode = serverCode,
                data = data?.let { it.asStringOrNull() }.orEmpty(),
                networkError = false
            )
        } catch (e: IOException) {
            // An IOException yields code 400, server code 99999 (the same code parseResponse uses
            // when status is missing) and empty data.
            Logger.error("HttpUtils", "Failed to upload file", e)
            HttpResultWrapper(
                code = 400,
                serverCode = 99999,
                data = "",
                networkError = true
            )
        }
    }

    /**
     * 忽略JSON解析异常，解析失败时按空对象处理
     */
    fun parseResponse(string: String): Pair<Long, JsonElement?> {
        // When parsing yields no object through asJsonObjectOrNull, or throws, an empty object
        // stands in, so the lookups below never fail.
        val jsonBody = try {
            JsonParser.parseString(string)?.asJsonObjectOrNull() ?: JsonObject()
        } catch (e: JsonParseException) {
            Logger.error("HttpUtils", "Invalid Json response: $string")
            JsonObject()
        }
        // Example: {"status":7,"data":null} gives (7, null), and a body without a readable status
        // gives 99999; a JSON null in data becomes Kotlin null, so parsers see a single absent
        // form.
        val serverCode = jsonBody["status"]?.asLongOrNull() ?: 99999L
        val data = jsonBody["data"]?.let { if (it.isJsonNull) null else it }
        return Pair(serverCode, data)
    }
}
