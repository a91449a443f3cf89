/*
 * Compresses and uploads picked images and videos one at a time, then passes their upload records
 * to the publish host. Each item moves through compression, fetching an upload policy and the
 * upload itself, with progress pushed to the fragment after each stage. Any failure deletes the
 * temporary file, saves a draft through the host, cancels the given scope and stops. Publish
 * therefore runs only when every item gets through.
 */
package app.publish

import androidx.lifecycle.lifecycleScope
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.FileUtil
import com.cyvofen.shadduck.utils.Logger
import com.bilibili.boxing.model.entity.BaseMedia
import com.bilibili.boxing.model.entity.impl.ImageMedia
import com.bilibili.boxing.model.entity.impl.VideoMedia
import com.google.gson.JsonObject
import growth.MediaUploadHelper
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.io.File
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class UploadMediaCoroutine(
    private val mediaList: List<BaseMedia>,
    private val callback: PublishFragment.PublishHost,
    private val fragment: PublishFragment
) {

    /**
     * Scope activity is checked before starting and before each item. An empty list skips the loop
     * and publishes with no records.
     */
    suspend fun uploadAll(scope: CoroutineScope) {
        val mediaUploader = MediaUploadHelper()
        if (!scope.isActive) {
            return
        }
        //完成后返回的json
        val uploadedFBMediaFiles: ArrayList<JsonObject> = ArrayList()
        // Each item owns three progress slots plus one extra, so the loop never reaches 100. With
        // two items total is 7, and the second item reports 57, 71 and 85.
        val total = mediaList.size * 3 + 1
        for (i in mediaList.indices) {
            if (!scope.isActive) {
                return
            }
            val compressStart = System.currentTimeMillis()
            // 压缩
            val compressedMediaFile = if (mediaList[i] is ImageMedia) {
                mediaUploader.compress(File(mediaList[i].path))
            } else {
                var scale: Int
                val srcWidth = mediaList[i].width.toInt()
                val srcHeight = mediaList[i].height.toInt()
                // The longer side is divided by 1080 with integer division, never below 1. A
                // 3840x2160 video gets scale 3 and encodes at 1280x720, while 1920x1080 and
                // smaller keep 1, as do zero dimensions.
                scale = if (srcWidth == 0 || srcHeight == 0) {
                    1
                } else {
                    (max(srcWidth, srcHeight) / 1080).coerceAtLeast(1)
                }
                val outFile = FileUtil.getChildFile(FileUtil.getDownloadDir(), "${System.currentTimeMillis()}.mp4")
                // Re-encodes at a 1.5 Mbit/s bitrate with the scale filter and the veryfast
                // preset.
                val cmd = RxFFmpegCommandList()
                    .append("-i")
                    .append(mediaList[i].path)
                    .append("-b")
                    .append((1500 * 1000).toString())
                    .append("-vf")
                    .append("scale=iw/$scale:ih/$scale")
                    .append("-preset")
                    .append("veryfast")
                    .append(outFile.absolutePath)
                    .build()

                Logger.debug(TAG, "cmd: $cmd")

                try {
                    val listener = VideoCompressListener(fragment, i, total)
                    RxFFmpegInvoke.getInstance()
                        .runCommand(cmd, listener)
                    // Reading the flag here relies on runCommand returning after the listener's
                    // callbacks have run. On a reported error or an exception, the source file is
                    // uploaded uncompressed.
                    if (listener.failed) {
                        Logger.debug(TAG, "Video compression reported an error")
                        FileUtil.deleteFile(outFile)
                        File(mediaList[i].path)
                    } else {
                        outFile
                    }
                } catch (e: Exception) {
                    Logger.error(TAG, "Failed to compress video", e)
                    File(mediaList[i].path)
                }
            }

            // A null compress result aborts the whole batch, so nothing more is uploaded or
            // published.
            if (compressedMediaFile == null) {
                callback.saveDraft("文件压缩失败")
                scope.cancel()
                return
            }
            val compressEndAndUploadStart = System.currentTimeMillis()
            val compressTime = compressEndAndUploadStart - compressStart

            fragment.updateProgress((i * 3 + 1) * 100 / total, "正在上传...")
            val type: String = mediaList[i].type.value
            //获取文件上传策略
            val uploadInfo = mediaUploader.uploadMediaFile("c/activity/theme-camp/", type)
            // A missing host entry casts to null and becomes an empty string, which takes the
            // failure path below.
            var host = (uploadInfo.get("host") as String?) ?: ""
            if (host.isEmpty()) {
                // uploadInfo has no host because it's not able to retrieve
                // fileInfo from server
                if (File(mediaList[i].path) != compressedMediaFile) FileUtil.deleteFile(compressedMediaFile)
                callback.saveDraft("图片/视频上传失败, 图片路径错误")
                scope.cancel()
                return
            }

            val uploadEnd = System.currentTimeMillis()
            val getUploadUrlTime = uploadEnd - compressEndAndUploadStart

            fragment.updateProgress((i * 3 + 2) * 100 / total, "正在上传...")
            val uploadResult: Boolean = mediaUploader.upload(compressedMediaFile, host, type, uploadInfo)
            if (!uploadResult) {
                // File equality compares path names, so the source media is never deleted when
                // compression fell back to it.
                if (File(mediaList[i].path) != compressedMediaFile) FileUtil.deleteFile(compressedMediaFile)
                callback.saveDraft("图片/视频上传失败")
                scope.cancel()
                return
            }

            val uploadedTime = System.currentTimeMillis()
            val uploadTime = uploadedTime - uploadEnd

            fragment.updateProgress((i * 3 + 3) * 100 / total, "正在上传...")

            //将上传的fileName放入数组中
            val jsonObject = JsonObject()
            // A null key is stored as a JSON null. Duration is added only for videos.
            val fileName: String? = uploadInfo.get("key") as String?
            jsonObject.addProperty("fileName", fileName)
            jsonObject.addProperty("contentType", mediaList[i].type.value)
            jsonObject.addProperty("width", mediaList[i].width.toDouble())
            jsonObject.addProperty("height", mediaList[i].height.toDouble())
            if (mediaList[i] is VideoMedia) {
                jsonObject.addProperty("duration", (mediaList[i] as VideoMedia).durationInMillis)
            }
            uploadedFBMediaFiles.add(jsonObject)

            CyaStatsHelper.logEvent(
                "videoUploadTime",
                mapOf(
                    "fileName" to (fileName ?: ""),
                    "fileType" to if (mediaList[i] is ImageMedia) "image" else "video",
                    "fileBytes" to compressedMediaFile.length(),
                    "videoDuration" to (if (mediaList[i] is VideoMedia) (mediaList[i] as VideoMedia).durationInMillis else 0L),
                    "compressTime" to compressTime,
                    "getUploadUrlTime" to getUploadUrlTime,
                    "uploadTime" to uploadTime
                ),
                CyaStatsHelper.EventType.CUSTOM
            )

            // 删除压缩文件
            if (File(mediaList[i].path) != compressedMediaFile) {
                // Deletion waits until after the event above, because compressedMediaFile.length()
                // needs the file to still exist.
                FileUtil.deleteFile(compressedMediaFile)
            }

        }
        // 提交
        val postDesc: String = fragment.contentEdit.text.toString()
        // Success goes through callback, the same host that receives drafts.
        callback.publish(postDesc, uploadedFBMediaFiles)
    }

    /**
     * Maps one video's FFmpeg progress into that item's first slot and reports errors to uploadAll
     * through the failed flag, which each video gets fresh.
     */
    class VideoCompressListener(
        private val fragment: PublishFragment,
        private val index: Int,
        private val total: Int
    ) : RxFFmpegInvoke.IFFmpegListener {
        var failed = false

        override fun onFinish() {
            // do nothing
        }

        /**
         * lifecycleScope dispatches to the main thread and drops updates once the fragment is
         * destroyed.
         */
        override fun onProgress(progress: Int, progressTime: Long) {
            fragment.lifecycleScope.launch {
                // 一视频占用3个坑
                val per = ((index * 3) + progress / 100f) * 100 / total
                val percent = per.toInt()
                fragment.updateProgress(percent, "正在压缩...")
            }
        }

        override fun onCancel() {
            // do nothing
        }

        override fun onError(message: String?) {
            failed = true
        }
    }

    companion object {
        private const val TAG = "RecordEditFragment"
    }
}
