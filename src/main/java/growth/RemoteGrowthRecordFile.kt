/*
 * Describes a server-side growth-record media file so the boxing media picker can show it like
 * local media. Fields are read from a Parcel in the constructor and written back in the same order
 * by writeToParcel. The isVideo flag derived from contentType decides both the path returned and
 * the media type reported.
 */
package growth

import android.os.Parcel
import android.os.Parcelable
import com.bilibili.boxing.model.entity.BaseMedia
import com.google.gson.annotations.SerializedName
import java.util.Locale

class RemoteGrowthRecordFile(parcel: Parcel): BaseMedia() {
    /**
     * Property initializers run top to bottom, so this read order must match the write order in
     * writeToParcel.
     */
    @SerializedName("fileName")
    val fileName: String = parcel.readString() ?: ""

    @SerializedName("targetUrl")
    val targetUrl: String = parcel.readString() ?: ""

    /**
     * A null string in the parcel becomes empty, so contentType is not null after parcel
     * construction.
     */
    @SerializedName("contentType")
    val contentType: String? = parcel.readString() ?: ""

    @SerializedName("width")
    val widthValue: Float = parcel.readFloat()

    @SerializedName("height")
    val heightValue: Float = parcel.readFloat()

    @SerializedName("duration")
    val duration: Long = parcel.readLong()

    /**
     * Not parcelled and left out of equals and hashCode; getPath passes it to buildDownloadUrl for
     * images.
     */
    var localIndex : Long = -1

    val isVideo: Boolean
        get() {
            // Case-insensitive match: video/MP4 gives true, while image/jpeg or a null type gives
            // false.
            val ct = contentType?.lowercase(Locale.CHINA) ?: return false
            return ct.contains("video")
        }

    override fun getHeight(): Double {
        return heightValue.toDouble()
    }

    override fun getWidth(): Double {
        return widthValue.toDouble()
    }

    /**
     * Videos resolve to a cover image URL, other files to a download URL built from the file name
     * and localIndex.
     */
    override fun getPath(): String {
        return if (isVideo) {
            GrowthRecord.buildCoverUrl(fileName)
        } else {
            GrowthRecord.buildDownloadUrl(fileName,localIndex)
        }
    }

    override fun getType(): TYPE {
        return if (isVideo) {
            TYPE.VIDEO
        } else {
            TYPE.IMAGE
        }
    }

    override fun getDateModified(): Long {
        return Long.MAX_VALUE
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(targetUrl)
        parcel.writeString(contentType)
        parcel.writeFloat(widthValue)
        parcel.writeFloat(heightValue)
        parcel.writeLong(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoteGrowthRecordFile) return false

        if (fileName != other.fileName) return false
        if (targetUrl != other.targetUrl) return false
        if (contentType != other.contentType) return false
        // Float compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, matching
        // Float.hashCode below.
        if (widthValue.compareTo(other.widthValue) != 0) return false
        if (heightValue.compareTo(other.heightValue) != 0) return false
        if (duration != other.duration) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fileName.hashCode()
        result = 31 * result + targetUrl.hashCode()
        result = 31 * result + (contentType?.hashCode() ?: 0)
        result = 31 * result + widthValue.hashCode()
        result = 31 * result + heightValue.hashCode()
        result = 31 * result + duration.hashCode()
        return result
    }

    override fun toString(): String {
        return "RemoteGrowthRecordFile(fileName=$fileName, targetUrl=$targetUrl, contentType=$contentType, width=$widthValue, height=$heightValue, duration=$duration)"
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Parcelable looks it up.
         */
        @JvmField
        @Suppress("DEPRECATION")
        val CREATOR = object : Parcelable.Creator<RemoteGrowthRecordFile> {
            override fun createFromParcel(parcel: Parcel): RemoteGrowthRecordFile {
                return RemoteGrowthRecordFile(parcel)
            }

            override fun newArray(size: Int): Array<RemoteGrowthRecordFile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
