/*
 * Wraps a remote growth-record media file so the boxing media picker can treat it as a BaseMedia
 * and it can pass between Android components through a Parcel. Its type, display path and size all
 * come from the content type, file name and dimensions. babyId feeds image paths but is not
 * written to the parcel, so a copy read back from a Parcel has babyId -1 until it is set again.
 */
package com.cyvofen.x.shadduck.growth

import android.os.Parcel
import android.os.Parcelable

import com.bilibili.boxing.model.entity.BaseMedia

import java.util.Locale

data class RemoteGrowthRecordFile(
    val fileName: String,
    val targetUrl: String,
    val contentType: String,
    val width: Float,
    val height: Float,
    val duration: Long
) : BaseMedia() {

    var babyId = -1L
    /**
     * Reads the fields in the same order writeToParcel writes them. A null string is read back as
     * an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readLong()
    )

    fun isVideo(): Boolean {
        // The prefix test ignores case, so both "Video/mp4" and "video/mp4" count as video.
        return contentType.lowercase(Locale.CHINA).startsWith("video")
    }

    override fun getType(): TYPE {
        return if (isVideo()) {
            TYPE.VIDEO
        } else {
            TYPE.IMAGE
        }
    }

    override fun getPath(): String {
        return if (isVideo()) {
            // Videos show a cover image built from the file name. Images load from a URL built
            // from the file name and babyId.
            GrowthRecord.getVideoCover(fileName)
        } else {
            GrowthRecord.getRemoteMediaSourceUrl(fileName, babyId)
        }
    }

    override fun getWidth(): Double {
        return width.toDouble()
    }

    override fun getHeight(): Double {
        return height.toDouble()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(targetUrl)
        parcel.writeString(contentType)
        parcel.writeFloat(width)
        parcel.writeFloat(height)
        parcel.writeLong(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getDateModified(): Long {
        // Reports the largest possible modification time for every remote file.
        return Long.MAX_VALUE
    }

    companion object CREATOR : Parcelable.Creator<RemoteGrowthRecordFile> {
        override fun createFromParcel(parcel: Parcel): RemoteGrowthRecordFile {
            return RemoteGrowthRecordFile(parcel)
        }

        override fun newArray(size: Int): Array<RemoteGrowthRecordFile?> {
            return arrayOfNulls(size)
        }
    }
}
