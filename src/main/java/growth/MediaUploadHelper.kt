package growth

import app.config.AppConfig
import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpUtils
import app.http.JsonResponseParser
import app.pay.util.asJsonObjectOrNull
import app.pay.util.asStringOrNull
import com.bilibili.boxing.utils.ImageCompressor
import com.cyvofen.shadduck.utils.FileUtil
import com.cyvofen.shadduck.utils.Logger
import com.google.gson.JsonElement
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType

/**
 * Compresses and uploads the media of a growth record or a task post to the OSS host that
 * upload-url/get returns.
 */
class MediaUploadHelper {
    companion object {
        const val TAG = "MediaUploadHelper"
    }

    private val compressor = ImageCompressor(FileUtil.getDownloadDir())

    /**
     * Compress an image file to ~1M; null when compression fails.
     */
    suspend fun compress(input: File): File? = try {
        withContext(Dispatchers.IO) {
            compressor.compress(input, 1024 * 1024L)
        }
    } catch (e: Exception) {
        Logger.warn(TAG, "Failed to compress image $input", e)
        null
    }

    /**
     * Reads upload-url/get's data into the form fields the upload expects, plus "host". A missing
     * field becomes "", and a non-object body gives an empty map.
     */
    val config = object : JsonResponseParser<Map<String, Any>> {
        override fun parse(json: JsonElement?): Map<String, Any> {
            return json?.asJsonObjectOrNull()?.let { obj ->
                mutableMapOf<String, Any>().apply {
                    put("key", obj.get("key")?.asStringOrNull() ?: "")
                    put("OSSAccessKeyId", obj.get("accessid")?.asStringOrNull() ?: "")
                    put("Signature", obj.get("signature")?.asStringOrNull() ?: "")
                    put("policy", obj.get("policy")?.asStringOrNull() ?: "")
                    put("host", obj.get("host")?.asStringOrNull() ?: "")
                    // The user id is read from the nested metaInfos object.
                    val userIdVal = obj.get("metaInfos")?.asJsonObjectOrNull()?.let {
                        it.get("userId")?.asStringOrNull() ?: ""
                    } ?: ""
                    put("x-oss-meta-userId", userIdVal)
                }
            } ?: emptyMap()
        }
    }

    /**
     * The upload policy ([config]) for a file of [contentType] whose key starts with [dir]; empty
     * when the request fails.
     */
    fun uploadMediaFile(dir: String, contentType: String): Map<String, Any> {
        val url = "${ApiConfig.baseUrl}/api/yzy/grow-footprint/upload-url/get?userId=${AppConfig.getUserId()}&contentType=$contentType&dir=$dir"
        val result = HttpUtils.executeRequest(ApiRequest(HttpUtils.HttpMethod.GET, url, null), config, TAG)
        return if (result.isBusinessSuccess()) result.data ?: emptyMap() else emptyMap()
    }

    /**
     * Uploads [file] to [host] with the form fields of [param].
     * An exception counts as a failed upload.
     */
    fun upload(file: File, host: String, contentType: String, param: Map<String, Any>): Boolean {
        return try {
            val finalParam = mutableMapOf<String, String>()
            param.forEach { (key, value) -> finalParam[key] = value.toString() }
            finalParam["x-oss-content-type"] = contentType
            finalParam["success_action_status"] = "200"
            HttpUtils.uploadFile(finalParam, file, host, contentType.toMediaType()).isNetworkSuccess()
        } catch (e: Exception) {
            Logger.warn(TAG, "Failed to upload media", e)
            false
        }
    }
}
