/*
 * Lets Picasso load thumbnails of local video files. canHandleRequest accepts non-HTTP URIs whose
 * path ends in mp4, and load makes a frame bitmap with ThumbnailUtils, using the File-and-Size
 * call on Android Q and later and the path-based call before that.
 */
package com.cyvofen.x.shadduck.utils

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler
import java.io.File
import java.io.IOException

class LocalVideoRequestHandler : RequestHandler() {
    override fun canHandleRequest(data: Request): Boolean {
        val uri = data.uri
        return if (uri != null) {
            if (uri.scheme?.startsWith("http") != true && uri.path?.endsWith("mp4") == true) {
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    override fun load(data: Request, networkPolicy: Int): Result? {
        val video: Bitmap? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                ThumbnailUtils.createVideoThumbnail(File(data.uri.path ?: ""),
                    Size(1024, 786), null)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        } else {
            ThumbnailUtils.createVideoThumbnail(
                data.uri.path ?: "",
                MediaStore.Video.Thumbnails.FULL_SCREEN_KIND
            )
        }

        // If either branch gives no bitmap, the result is null; otherwise the bitmap is reported
        // as loaded from disk.
        return if (video != null) {
            Result(video, Picasso.LoadedFrom.DISK)
        } else {
            null
        }
    }
}
