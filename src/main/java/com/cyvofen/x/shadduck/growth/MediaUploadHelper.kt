/*
 * Holds the network steps for posting a growth record with media: compressing an image on the IO
 * dispatcher, fetching upload fields for a user, sending a file as a multipart form, and
 * submitting the record with a list of file JSON objects. compressImage, uploadFile and
 * submitRecord catch exceptions, log them and return null, false or an error wrapper.
 * getUploadUrlAndFilename returns an empty map when the response is unsuccessful, so callers must
 * check every result before going on.
 */
package com.cyvofen.x.shadduck.growth

import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.IParser
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.utils.FileUtil
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.asJsonObjectOrNull
import com.cyvofen.x.shadduck.utils.asStringOrNull
import com.bilibili.boxing.utils.ImageCompressor
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.File
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType

class MediaUploadHelper {
    companion object {
        const val TAG = "MediaUploadHelper"
    }

    private val compressor = ImageCompressor(FileUtil.getDownloadCacheDir())

    /**
     * Compress an image file to ~1M
     */
    suspend fun compressImage(input: File): File? = try {
        withContext(Dispatchers.IO) {
            // The target is 1024 * 1024 = 1,048,576 bytes; any exception from compressing gives
            // null.
            compressor.compress(input, 1024 * 1024L)
        }
    } catch (e: Exception) {
        LogHelper.w("RecordEditFragment", "Failed to compress image $input", e)
        null
    }

    fun getUploadUrlAndFilename(contentType: String, userId: String): Map<String, String> {

        val requestParam = RequestParam.getUploadImageUrl(userId, contentType)

        val result = HttpUtils.requestFromBCZ(requestParam, object : IParser<Map<String, String>> {
            override fun parse(obj: JsonElement?): Map<String, String> {
                // A null or non-object body gives an empty map; otherwise all six keys are
                // present, and any missing field becomes an empty string.
                return obj?.asJsonObjectOrNull()?.let { jobj ->
                    mutableMapOf<String, String>().apply {
                        put("key", jobj.get("key")?.asStringOrNull() ?: "")
                        put("OSSAccessKeyId", jobj.get("accessid")?.asStringOrNull() ?: "")
                        put("Signature", jobj.get("signature")?.asStringOrNull() ?: "")
                        put("policy", jobj.get("policy")?.asStringOrNull() ?: "")
                        put("host", jobj.get("host")?.asStringOrNull() ?: "")

                        // Taken from the nested metaInfos object; a missing metaInfos or userId
                        // gives an empty string.
                        val userIdVal = jobj.get("metaInfos")?.asJsonObjectOrNull()?.let {
                            it.get("userId")?.asStringOrNull() ?: ""
                        } ?: ""
                        put("x-oss-meta-userId", userIdVal)
                    }
                } ?: emptyMap()
            }
        }, TAG)

        // A failed request and an unparseable body both end as an empty map, so callers cannot
        // tell them apart.
        return if (result.isSuccessful) {
            result.data ?: emptyMap()
        } else {
            LogHelper.w(TAG, "Failed to get upload url for media with http status: ${result.code} and server code: ${result.serverCode}")
            emptyMap()
        }
    }

    /**
     * 上传混合类型的资源
     *
     * @param compressedFile 本地要上传的文件文件
     * @param uploadUrl 上传使用的url
     * @param contentType 图片的类型，例如："image/jpeg"
     * @param param 上传参数map
     * @return 是否上传成功
     */
    fun uploadFile(compressedFile: File, uploadUrl: String, contentType: String, param: Map<String, String>): Boolean {
        val response: HttpResultWrapper<String>? = try {
            // toMutableMap copies param, so the caller's map is left unchanged; the two added
            // fields overwrite any entries with the same names.
            val finalParam = param.toMutableMap().apply {
                put("x-oss-content-type", contentType)
                put("success_action_status", "200")
            }
            // toMediaType throws on a malformed content type; that exception is caught below, so
            // the result is false.
            HttpUtils.uploadFileMultipart(finalParam, compressedFile, uploadUrl, contentType.toMediaType())
        } catch (e: Exception) {
            LogHelper.w(TAG, "Failed to upload media", e)
            null
        }
        // Only the HTTP status decides success; a null response from a caught exception gives
        // false.
        return response?.isHttpSuccessful ?: false
    }

    fun submitRecord(userId: Long, babyId: Long, record: GrowthRecord, fileList: List<JsonObject>): HttpResultWrapper<Any> {
        val response: HttpResultWrapper<Any> = try {
            val param = RequestParam.submitGrowthRecord(userId, babyId, record, fileList)
            HttpUtils.requestFromBCZ(param, null, TAG)
        } catch (e: Exception) {
            LogHelper.w(TAG, "Error submit growth record", e)
            // A thrown exception becomes a wrapper built from HTTP_BAD_REQUEST and 99999, so
            // callers always get a result, not an exception.
            HttpResultWrapper(HttpURLConnection.HTTP_BAD_REQUEST,  99999L, false, true)
        }
        return response
    }

}
