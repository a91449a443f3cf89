/*
 * Runs blocking OkHttp calls against the backend and turns each JSON reply of the form {status,
 * data} into an HttpResultWrapper. requestFromBCZ dispatches to the GET or POST helper. Both
 * helpers attach the cached access token, store any refreshed token the server sends back, split
 * the reply with parseServerStatusAndData and hand the data element to the caller's IParser. When
 * a result signals that authentication is needed, the stored login is cleared and the home screen
 * is opened with a login-expired flag. downLoadSimpleFile and uploadFileMultipart use the same
 * shared client but report through a listener or a String-typed wrapper.
 */
package com.cyvofen.x.shadduck.model.net

import android.content.Intent
import android.os.Build
import androidx.annotation.WorkerThread
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.x.shadduck.login.AccessTokenHolder
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.utils.CommonUtil
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.ManifestUtil
import com.cyvofen.x.shadduck.utils.asJsonObjectOrNull
import com.cyvofen.x.shadduck.utils.asLongOrNull
import com.cyvofen.x.shadduck.utils.asStringOrNull
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import okhttp3.CacheControl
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
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

object HttpUtils {

    private val TAG = "HttpUtils"
    /**
     * One shared client with 10-second connect and read timeouts, and a certificate pin for the
     * cyvofen.com host only; other hosts are not pinned.
     */
    private val sClientInstance: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .certificatePinner(CertificatePinner.Builder()
                    .add("cyvofen.com", "sha256/KuiPVX2uO1UwCCCdKgWsV7bk6TOduEEqqNdtrzES8RE=")
                    .build())
            .build()

    /**
     * Callbacks for downLoadSimpleFile. onProgress runs after each written chunk with the
     * Content-Length (-1 when unknown) and the bytes so far; returning false stops the download,
     * which then ends in onFailed unless the count already matches. onFailed also covers non-2xx
     * replies and any exception.
     */
    interface OkHttp2ResultListener {
        fun onProgress(total: Long, cur: Long): Boolean
        fun onFailed()
        fun onSuccess(filePath: String)
    }

    /**
     * GET goes to doSimpleHttpGet. POST sends RequestParam.requestBody as a JSON body and
     * MULTIPART_POST sends multipartPostParam as form fields, both through doSimpleHttpPost.
     */
    enum class RequestType {
        GET,
        POST,
        MULTIPART_POST
    }

    /**
     * Builds the User-Agent as shadduck/<versionName> (build:<versionCode>; Android <SDK_INT>); on
     * SDK 33, for example, it ends in "Android 33)".
     */
    private fun forgeUA(): String{
        return "shadduck/${ManifestUtil.getVersionName()} (build:${ManifestUtil.getVersionCodeLong()}; Android "+ Build.VERSION.SDK_INT +")"
    }

    /**
     * Blocks on the network, so it must run off the main thread. Every type other than GET goes to
     * doSimpleHttpPost, which then splits POST from MULTIPART_POST; callerName only appears in the
     * debug log.
     */
    @WorkerThread
    @JvmStatic
    fun <T>requestFromBCZ(param: RequestParam, parser: IParser<T>?, callerName: String): HttpResultWrapper<T> {
        val ret = if (param.requestType == RequestType.GET){
            doSimpleHttpGet(param, parser, callerName)
        } else {
            doSimpleHttpPost(param, parser, callerName)
        }
        // On HTTP 401 or server code 90001 the saved login is wiped and PhoneHomepageActivity
        // starts with key_login_expired set to true. The caller still receives the original
        // result, and nothing happens here when ShadduckApp.instance is null.
        if (ret.authenticationNeeded()) {
            val app = ShadduckApp.instance
            if (app != null) {
                LoginPersistence.clearPref()
                if (app.resources.getBoolean(R.bool.isTablet)) {
                    val intent = Intent(app, PhoneHomepageActivity::class.java) // the pad home screen is not part of this app
                    intent.putExtra("key_login_expired", true)
                    CommonUtil.startActivity(app, intent)
                } else {
                    val intent = Intent(app, PhoneHomepageActivity::class.java)
                    intent.putExtra("key_login_expired", true)
                    CommonUtil.startActivity(app, intent)
                }
                HttpResultWrapper<T>(200, ResponseCodes.SERVICE_RUN_SUCCESS, null)
            }
        }
        return ret
    }

    @JvmStatic
    private fun <T> doSimpleHttpGet(param: RequestParam, parser: IParser<T>?, callerName: String): HttpResultWrapper<T> {
        // Only IOException (timeouts, connection and certificate-pinning failures) is caught;
        // other exceptions, including parser errors other than JSONException, reach the caller.
        try {
            // The in-memory token is read first; when it is empty, the persisted token is loaded
            // and cached in AccessTokenHolder, so later calls skip the storage read.
            var accessToken = AccessTokenHolder.accessToken
            if(accessToken.isEmpty()) {
                AccessTokenHolder.accessToken = LoginPersistence.getAccessToken()
                accessToken = AccessTokenHolder.accessToken
            }
            val request = Request.Builder().url(param.url)
                    .header("User-Agent", forgeUA())
                    .header("X-AUTH-TOKEN", accessToken)
                    .header("X-CLIENT-TYPE", "Android")
                    .header("X-CLIENT-VERSION", ManifestUtil.getVersionName()).build()
            // execute() blocks until the response arrives; string() on the next line reads the
            // whole body into memory and closes it.
            val response = sClientInstance.newCall(request).execute()
            val responseStr = response.body?.string() ?: ""
            // A 2xx reply may carry a rotated token in x-auth-token. A non-empty value replaces
            // both the cached and the persisted token, while an absent header leaves them
            // unchanged.
            if (response.isSuccessful) {
                val newToken = response.header("x-auth-token", "")?:""
                if (newToken.isNotEmpty()) {
                    AccessTokenHolder.accessToken = newToken
                    LoginPersistence.putAccessToken(newToken)
                }
            }
            LogHelper.d(TAG, "Http get: url %s, result code %s, result body %s, caller %s", param.url, response.code, responseStr, callerName)
            // The HTTP code is not checked before parsing, so a non-2xx reply is still split by
            // its status field; the wrapper's isSuccessful rejects it later by its code.
            val (serverCode, data) = parseServerStatusAndData(responseStr)
            if(serverCode != ResponseCodes.SERVICE_RUN_SUCCESS) {
                return HttpResultWrapper(code = response.code, serverCode = serverCode, data = null)
            } else {
                var dataWrapper: T? = null
                // With no parser, or when the parser throws JSONException, the wrapper still
                // reports success but carries null data, so callers must null-check data even when
                // isSuccessful is true.
                if(parser != null) {
                    try {
                        dataWrapper = parser.parse(data)
                    } catch (e: JSONException) {
                        LogHelper.w(TAG, "Server response data corrupted %s", response.body, e)
                    }

                }
                return HttpResultWrapper(response.code, serverCode, data = dataWrapper)
            }
        } catch (e: IOException) {
            LogHelper.w(TAG, "http request failed %s", param.url, e)
            // Network failures come back as code 400 with networkError set, which makes
            // isSuccessful and isHttpSuccessful false whatever the server code.
            return HttpResultWrapper(400, ResponseCodes.SERVICE_RUN_SUCCESS, data = null, networkError = true)
        }
    }

    /**
     * Uses the same token lookup, token rotation, status check and parser handling as
     * doSimpleHttpGet; only the request body differs by RequestType.
     */
    private fun <T>doSimpleHttpPost(param: RequestParam, parser: IParser<T>?, callerName: String): HttpResultWrapper<T>{
        try {
            var accessToken = AccessTokenHolder.accessToken
            if(accessToken.isEmpty()) {
                AccessTokenHolder.accessToken = LoginPersistence.getAccessToken()
                accessToken = AccessTokenHolder.accessToken
            }

            val response = if (param.requestType == RequestType.POST){
                val requestBody = param.requestBody
                // The requestBody string is sent as it is, labelled as UTF-8 JSON, with no
                // validation here.
                val mediaType = "application/json; charset=utf-8".toMediaType()
                val requestBody2 = requestBody.toRequestBody(mediaType)
                val request = Request.Builder().url(param.url)
                        .header("User-Agent", forgeUA())
                        .header("X-AUTH-TOKEN", accessToken)
                        .header("X-CLIENT-TYPE", "Android")
                        .header("X-CLIENT-VERSION", ManifestUtil.getVersionName())
                        .post(requestBody2)
                        .build()
                sClientInstance.newCall(request).execute()
            } else {
                // Each map entry becomes one form field in the map's iteration order. A null or
                // empty map adds none, and OkHttp's MultipartBody.Builder.build() then throws
                // IllegalStateException, which is not caught here.
                val multipartBodyBuilder = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                val iter = param.multipartPostParam?.entries?.iterator()
                while (iter?.hasNext() == true) {
                    val entry = iter.next()
                    val key = entry.key
                    val value = entry.value
                    multipartBodyBuilder.addFormDataPart(key, value)
                }
                // This request carries none of the User-Agent, X-AUTH-TOKEN or client headers that
                // the JSON POST sets.
                val request = Request.Builder().url(param.url).post(multipartBodyBuilder.build())
                        .build()
                sClientInstance.newCall(request).execute()
            }

            if (response.isSuccessful) {
                val newToken = response.header("x-auth-token", "")?:""
                if (newToken.isNotEmpty()) {
                    AccessTokenHolder.accessToken = newToken
                    LoginPersistence.putAccessToken(newToken)
                }
            }
            // Unlike the GET path, the body is read after the token update; string() buffers the
            // whole reply and closes the body.
            val responseStr = response.body?.string() ?: ""
            // The debug log holds the request body, the multipart fields and the full reply.
            LogHelper.d(TAG, "Http url %s, requestBody: %s, multipart body: %s, result code %s, result body %s, caller %s", param.url, param.requestBody, param.multipartPostParam, response.code, responseStr, callerName)
            val (serverCode, data) = parseServerStatusAndData(responseStr)
            if(serverCode != ResponseCodes.SERVICE_RUN_SUCCESS) {
                return HttpResultWrapper(response.code, serverCode, data = null)
            } else {
                var dataWrapper: T? = null
                if(parser != null) {
                    try {
                        dataWrapper = parser.parse(data)
                    } catch (e: JSONException) {
                        LogHelper.w(TAG, "Server response data corrupted %s", response.body, e)
                    }

                }
                return HttpResultWrapper(response.code, serverCode, data = dataWrapper)
            }
        } catch (e: IOException) {
            LogHelper.w(TAG, "http request failed %s", param.url, e)
            return HttpResultWrapper(400, ResponseCodes.SERVICE_RUN_SUCCESS, data = null, networkError = true)
        }

    }



    /**
     * 下载文件并保存到指定文件
     * @param urlWithParams 下载文件请求url（带好请求参数）
     * @param downloadToPath 文件存储路径（完整路径包含文件名）
     */
    @WorkerThread
    @JvmStatic
    fun downLoadSimpleFile(urlWithParams: String, downloadToPath: String, listener: OkHttp2ResultListener?) {

        // Any exception, whether from execute(), file creation or the stream, ends in onFailed;
        // with a null listener every outcome is silent.
        try {
            val request = Request.Builder()
                    .url(urlWithParams).cacheControl(CacheControl.FORCE_NETWORK)
                    .build()
            // use closes the response on every exit, including the early return after a non-2xx
            // reply.
            sClientInstance.newCall(request).execute().use { response ->
            if(!response.isSuccessful){
                listener?.onFailed()
                return
            }
            val inputStream = response.body?.byteStream()
            // Reads in chunks of up to 5000 bytes while retIndex sums the bytes written; a
            // 12000-byte body read in full chunks goes 5000, 10000, 12000, then read returns -1.
            val buffer = ByteArray(5000)
            var curIndex = 0 // 每次计数接受的流长度
            var retIndex = 0
            // contentLength() is -1 when the server sends no length; 0 is used only when there is
            // no body.
            val totalLen = response.body?.contentLength()?:0
            val file = File(downloadToPath)
            // An existing file is deleted and recreated so writing starts empty. A failed delete
            // or create is only logged; FileOutputStream then truncates the file, or throws and
            // ends in onFailed.
            if(file.exists()){//如果文件已存在  那么先删除之前的同名文件
                if(!file.delete()){
                    LogHelper.w(TAG, "Delete download to file failed")
                }
            }
            if (!file.createNewFile()){
                LogHelper.w(TAG, "Error creating download to file, file already exists")
            }

            FileOutputStream(file).use { fos ->
            do{
                // A null stream gives 0 and ends the loop at once. At end of stream read returns
                // -1, and that negative curIndex is what the success check uses when the length is
                // unknown.
                curIndex = inputStream?.read(buffer) ?:0
                if(curIndex <= 0) break
                retIndex += curIndex
                // After each write, onProgress decides whether to read on; without a listener the
                // loop runs to end of stream.
                fos.write(buffer, 0, curIndex)

            }while(listener== null || listener.onProgress(totalLen, retIndex.toLong()))

            fos.close()
            }

            // Success only when the byte count equals the reported Content-Length or, where the
            // length is unknown (-1), when the stream ran to its end; so a cancelled or truncated
            // download reports onFailed.
            if (retIndex.toLong() == totalLen || (totalLen < 0 && curIndex < 0)){
                listener?.onSuccess(downloadToPath)
            }else{
                listener?.onFailed()
            }

            response.body?.close()
            }
        }catch (e:Exception){
            listener?.onFailed()
        }

    }

    /**
     * Blocks on execute(), so it must run off the main thread. The map entries go first as form
     * fields, then the file as a part named "file" with its own name and the given media type.
     */
    @JvmStatic
    fun uploadFileMultipart(param: Map<String, String>, file: File, url: String, mediaType: MediaType): HttpResultWrapper<String>{
        val builder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
        for ((key, value) in param) {
            builder.addFormDataPart(key, value)
        }
        builder.addFormDataPart("file",  file.name, file.asRequestBody(mediaType))
        val requestBody = builder.build()
        val request = Request.Builder().url(url).post(requestBody).build()

        return try {
            val response = sClientInstance.newCall(request).execute()
            val resStr = response.body?.string()
            LogHelper.d(TAG, "Upload file response: %s", resStr)
            // A non-2xx reply is not parsed: status becomes SERVICE_RUN_SUCCESS and data "". The
            // failure shows only through code, and isSuccessful is false because the code is
            // outside 200..299.
            val (status, data) = if (response.isSuccessful)
                parseServerStatusAndData(resStr ?: "")
            else
                Pair(ResponseCodes.SERVICE_RUN_SUCCESS, null)
            // data is the reply's data element through asStringOrNull, or "" when that gives null,
            // so data is never null in this result.
            HttpResultWrapper(
                    code = response.code,
                    serverCode = status,
                    data = data?.run { asStringOrNull() } ?: ""
            )
        } catch (e: IOException) {
            LogHelper.w(TAG, "Failed to upload file", e)
            // A network failure gives code 400, server code 99999 and empty data, with
            // networkError set.
            HttpResultWrapper(400, 99999, "",
                    networkError = true)
        }
    }

    /**
     * Splits a reply into its top-level status and data. A body that throws JsonParseException, or
     * yields no object, is treated as an empty object, so status falls back to 99999L and data to
     * null. A JSON null data also becomes null, so "{}" gives Pair(99999, null).
     */
    private fun parseServerStatusAndData(resp: String): Pair<Long, JsonElement?>{
        val parsedJson = try {
            JsonParser.parseString(resp)?.run { asJsonObjectOrNull() } ?: JsonObject()
        } catch (e: JsonParseException) {
            LogHelper.w(TAG, "Invalid Json response: $resp")
            JsonObject()
        }
        return Pair(
                parsedJson["status"]?.run { asLongOrNull() } ?: 99999L,
                parsedJson["data"]?.run {if (isJsonNull) null else this })
    }
}
