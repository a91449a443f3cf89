/*
 * Uploads the media attached to a growth record and then submits the record, reporting progress to
 * the fragment as it goes. For each media item, run compresses the file (the upload helper for
 * images, an ffmpeg re-encode for video), asks the server where to upload it, uploads it, and
 * collects a JSON descriptor. It then appends files that were already uploaded and posts the
 * record with all descriptors. Progress is a share of medias.size * 3 + 1 steps, sent through
 * GrowthRecordAddFragment.updateItem. On any failed step it shows a message, cancels the given
 * scope and returns; on success it runs RecordSubmitSuccess on the main thread.
 */
package growth

import androidx.lifecycle.lifecycleScope
import app.config.AppConfig
import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import com.cyvofen.shadduck.growth.GrowthRecordAddActivity
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.FileUtil
import com.cyvofen.shadduck.utils.Logger
import com.bilibili.boxing.model.entity.BaseMedia
import com.bilibili.boxing.model.entity.impl.ImageMedia
import com.bilibili.boxing.model.entity.impl.VideoMedia
import com.google.gson.JsonObject
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConfirmRecordCoroutine(
    private val fragment: GrowthRecordAddFragment
) {
    
    /**
     * Does all work in order and is itself the one that cancels the caller's scope on failure, so
     * a cancelled scope afterwards means the record was not submitted.
     */
    suspend fun run(scope: CoroutineScope) {
        val userId = AppConfig.getUserId().toString()
        val uploadHelper = MediaUploadHelper()
        if (!scope.isActive) return
        val userRecordSubmit = fragment.data
        val uploadFiles = ArrayList<JsonObject>()
        val medias = userRecordSubmit.media
        val STEPS_PER_ITEM = 3
        // Each media item has three steps (compress, get upload url, upload), plus one final step
        val PROGREE_TOTAL_STEPS = medias.size * STEPS_PER_ITEM + 1
        
        // Upload media files
        for (i in medias.indices) {
            // Cancellation is only checked between items, so a cancel during one item's compress
            // or upload takes effect at the next item.
            if (!scope.isActive) return
            val startTime = System.currentTimeMillis()
            
            val baseMedia: BaseMedia = medias[i]
            // Can stay null only if the image compressor returns null, because video failures fall
            // back to the original file instead.
            var _compressedFile: File? = null
            
            if (baseMedia is ImageMedia) {
                val compressedFile = uploadHelper.compress(File(baseMedia.path))
                _compressedFile = compressedFile
            } else {
                val width = baseMedia.width.toInt()
                val height = baseMedia.height.toInt()
                var maxLength = 1080
                var divisor = 1
                
                if (0 != width && 0 != height) {
                    if (width >= height) {
                        maxLength = width
                    } else {
                        maxLength = height
                    }
                    
                    // Integer division of the longer side by 1080 gives the downscale factor. For
                    // example, 1920x1080 gives 1 and keeps the size, while 3840x2160 gives 3 and
                    // the scale filter produces 1280x720. When a dimension is zero, the divisor
                    // stays 1.
                    divisor = maxLength / 1080
                    if (divisor < 1) {
                        divisor = 1
                    }
                }
                
                // The timestamped output goes in the download dir and is deleted at the end of the
                // item once it has been uploaded.
                val name = System.currentTimeMillis().toString() + ".mp4"
                val outputFile = FileUtil.getChildFile(FileUtil.getDownloadDir(), name)
                // Re-encodes at a 1500000 bit rate with the veryfast preset, dividing both sides
                // by the same divisor so the aspect ratio is kept.
                val commands = RxFFmpegCommandList()
                    .append("-i")
                    .append(baseMedia.path)
                    .append("-b").append(1500000.toString())
                    .append("-vf").append("scale=iw/$divisor:ih/$divisor")
                    .append("-preset").append("veryfast")
                    .append(outputFile.absolutePath)
                    .build()
                Logger.debug("RecordEditFragment", "cmd: ${commands.contentToString()}")
                
                try {
                    var ffmpegError: String? = null
                    RxFFmpegInvoke.getInstance().runCommand(commands, object : RxFFmpegInvoke.IFFmpegListener {
                        override fun onProgress(progress: Int, progressTime: Long) {
                            // Each progress callback launches its UI update in the fragment's
                            // lifecycleScope instead of touching the fragment directly from the
                            // listener.
                            fragment.lifecycleScope.launch {
                                // Treats ffmpeg's percentage as a fraction of this item's first
                                // step. For example, with two items there are 7 steps, so item 1
                                // at 50 percent gives current 3.5 and total progress 50.
                                val current = i * STEPS_PER_ITEM + progress / 100.0f
                                val totalProgress = (current * 100 / PROGREE_TOTAL_STEPS).toInt()
                                GrowthRecordAddFragment.updateItem(fragment, totalProgress, "正在压缩...")
                            }
                        }
                        
                        override fun onCancel() {
                            ffmpegError = "Video compression cancelled"
                        }
                        
                        override fun onError(message: String) {
                            ffmpegError = message
                        }
                        
                        override fun onFinish() {
                        }
                    })
                    // An error or cancel recorded by the listener is rethrown here, so the catch
                    // below handles it like any other compression failure.
                    ffmpegError?.let { throw IllegalStateException(it) }
                    _compressedFile = outputFile
                } catch (e: Exception) {
                    val tag = "RecordEditFragment"
                    val msg = "Failed to compress video"
                    Logger.error(tag, msg, e)
                    // Falls back to uploading the original, uncompressed video instead of failing
                    // the whole record.
                    _compressedFile = File(baseMedia.path)
                }
            }
            
            if (null == _compressedFile) {
                GrowthRecordAddFragment.updateContent(fragment, "文件压缩失败")
                scope.cancel()
                return
            }
            
            val stopTime = System.currentTimeMillis()
            val compressTime = stopTime - startTime
            val startTime2 = System.currentTimeMillis()
            
            // Update progress after compression step completes
            val compressionProgress = (i * STEPS_PER_ITEM + 1) * 100 / PROGREE_TOTAL_STEPS
            GrowthRecordAddFragment.updateItem(fragment, compressionProgress, "正在上传...")
            
            // Get upload URL
            val contentType = baseMedia.type.value
            // A failed request returns an empty map, and a null body also becomes one. Both then
            // fail the host check below and end with the same message.
            val uploadUrlInfo = run {
                val url = String.format("%s%s?userId=%s&contentType=%s", ApiConfig.baseUrl, 
                                       "/api/yzy/grow-footprint/upload-url/get", userId, contentType)
                val request = ApiRequest(HttpUtils.HttpMethod.GET, url, null)
                val wrapper = HttpUtils.executeRequest(request, uploadHelper.config, "MediaUploadHelper")
                
                if (!wrapper.isBusinessSuccess()) {
                    Logger.error("MediaUploadHelper", "Failed to get upload url for media with http status: ${wrapper.code} and server code: ${wrapper.serverCode}")
                    emptyMap<String, Any>()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    (wrapper.data as Map<String, Any>?) ?: emptyMap()
                }
            }
            
            val host = uploadUrlInfo["host"] as String? ?: ""
            if (host.isEmpty()) {
                GrowthRecordAddFragment.updateContent(fragment, "图片/视频上传失败, 图片路径错误")
                scope.cancel()
                return
            }
            
            val endTime2 = System.currentTimeMillis()
            val getUrlTime = endTime2 - startTime2
            val startTime3 = System.currentTimeMillis()
            
            // Update progress after getting upload URL
            val getUrlProgress = (i * STEPS_PER_ITEM + 2) * 100 / PROGREE_TOTAL_STEPS
            GrowthRecordAddFragment.updateItem(fragment, getUrlProgress, "正在上传...")
            
            // Upload file
            if (!uploadHelper.upload(_compressedFile, host, contentType, uploadUrlInfo)) {
                GrowthRecordAddFragment.updateContent(fragment, "图片/视频上传失败")
                scope.cancel()
                return
            }
            
            val stopTime2 = System.currentTimeMillis()
            val uploadTime = stopTime2 - startTime3
            
            // Update progress after upload completes
            val uploadProgress = (i * STEPS_PER_ITEM + 3) * 100 / PROGREE_TOTAL_STEPS
            GrowthRecordAddFragment.updateItem(fragment, uploadProgress, "正在上传...")
            
            // Add to upload files
            val fileJson = JsonObject().apply {
                addProperty("fileName", uploadUrlInfo["key"] as String?)
                addProperty("contentType", contentType)
                addProperty("width", baseMedia.width)
                addProperty("height", baseMedia.height)
                // Only video items get a duration; image descriptors omit it.
                if (baseMedia is VideoMedia) {
                    addProperty("duration", baseMedia.durationInMillis)
                }
            }
            uploadFiles.add(fileJson)
            
            // Log upload event
            val fileName = uploadUrlInfo["key"] as String? ?: ""
            val eventAttr = mutableMapOf<String, Any>(
                "fileName" to fileName,
                "fileType" to if (baseMedia is ImageMedia) "image" else "video",
                "fileBytes" to _compressedFile.length(),
                "videoDuration" to if (baseMedia is VideoMedia) baseMedia.durationInMillis else 0L,
                "compressTime" to compressTime,
                "getUploadUrlTime" to getUrlTime,
                "uploadTime" to uploadTime
            )
            // Records the compressed size and the three step timings for every item, images
            // included, under the same event name.
            CyaStatsHelper.logEvent("videoUploadTime", eventAttr, CyaStatsHelper.EventType.CUSTOM)
            
            // Delete temporary compressed file
            if (File(baseMedia.path) != _compressedFile) {
                FileUtil.deleteFile(_compressedFile)
            }
        }
        
        // Add pre-uploaded files
        if (fragment.data.files.isNotEmpty()) {
            // Previously uploaded files are added after the new uploads, and each one always
            // carries a duration.
            for (file in fragment.data.files) {
                val fileJson = JsonObject().apply {
                    addProperty("fileName", file.fileName)
                    addProperty("contentType", file.contentType)
                    addProperty("width", file.widthValue)
                    addProperty("height", file.heightValue)
                    addProperty("duration", file.duration)
                }
                uploadFiles.add(fileJson)
            }
        }
        
        // Submit record
        val passId = (fragment.activity as? GrowthRecordAddActivity)?.passId ?: -1L
        val submitRecord = try {
            val submitReq = ApiRequest.forRecordSubmit(
                userId.toLong(),
                passId,
                fragment.data,
                uploadFiles
            )
            HttpUtils.executeRequest<Any>(submitReq, null, "MediaUploadHelper")
        } catch (e: Exception) {
            Logger.error("MediaUploadHelper", "Error submit growth record", e)
            // An exception while building or sending the request becomes a failed wrapper with
            // fixed codes, so it takes the same error path as a rejected submit.
            HttpResultWrapper<Any>(400, 99999L, false, true)
        }
        
        if (submitRecord.isBusinessSuccess()) {
            // The success handler runs on the main dispatcher, whatever thread run was called on.
            withContext(Dispatchers.Main) {
                RecordSubmitSuccess(fragment)()
            }
        } else {
            // Shows both the HTTP code and the server code, so that different failures can be told
            // apart.
            GrowthRecordAddFragment.updateContent(fragment, "code ${submitRecord.code}-${submitRecord.serverCode}")
            scope.cancel()
        }
    }
}
