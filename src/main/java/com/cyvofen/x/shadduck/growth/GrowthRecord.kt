/*
 * Models one growth-footprint card, filled by Gson from the server's field names and carried
 * between Android components as a Parcelable. The private-set display string time is filled by the
 * timeInMillis setter, or restored directly by readFromParcel. The companion's
 * descendingComparator sorts records on time, updateTime and timeInMillis. CREATOR reads fields in
 * exactly the order writeToParcel writes them, so the two must change together. The companion also
 * builds download and video-cover URLs from a file name and the user id that LoginPersistence
 * returns at call time.
 */
package com.cyvofen.x.shadduck.growth

import android.os.Parcel
import android.os.Parcelable
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.bilibili.boxing.model.entity.BaseMedia
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

class GrowthRecord() : Parcelable{

    companion object {
        const val INVALID_ID = Long.MIN_VALUE

        /**
         * Shared counter behind the default bid: each new record takes the next negative value,
         * -1, then -2 and so on. Records built locally therefore get distinct bids within the
         * process until a parsed, parcelled or copied value replaces them.
         */
        private val sNext = AtomicLong(0)

        const val CARD_TYPE_NORMAL = 0
        const val CARD_TYPE_MEASURE = 1

        const val INVALID_COORDINATE = 0.0

        /**
         * Joins the base address, path and query into one string; the user id is read from
         * LoginPersistence on each call, so the result follows whoever is logged in at that
         * moment.
         */
        fun getRemoteMediaSourceUrl(filename: String, babyId: Long): String {
            return String.format("%s%s?userId=%s&fileName=%s&babyId=%s",
                    "https://growth-api.example", "/api/yzy/grow-footprint/download-url/get",
                    "${LoginPersistence.getUserId()}",
                    filename, babyId)
        }

        /**
         * Built the same way as getRemoteMediaSourceUrl, but without the babyId parameter.
         */
        fun getVideoCover(filename: String): String {
            return String.format("%s%s?userId=%s&fileName=%s", "https://growth-api.example",
                    "/api/yzy/grow-footprint/video-cover/get", "${LoginPersistence.getUserId()}", filename)
        }


        /**
         * Shared by every record's timeInMillis setter. That setter reads the year as the first
         * four characters and cuts the first five, so a replacement pattern must start with a
         * four-digit year followed by exactly one separator character.
         */
        var defaultRecordDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)

        /**
         * Newest first. Records whose display time strings match are ordered by updateTime
         * compared as text, higher first; otherwise the larger timeInMillis comes first. A null on
         * either side counts as equal.
         */
        val descendingComparator = object : Comparator<GrowthRecord> {
            override fun compare(o1: GrowthRecord?, o2: GrowthRecord?): Int {
                if (o1 == null || o2 == null) {
                    return 0
                }

                if (o1.time == o2.time) {
                    return o2.updateTime.compareTo(o1.updateTime)
                } else {
                    return if (o2.timeInMillis > o1.timeInMillis) 1 else -1
                }
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<GrowthRecord> = object : Parcelable.Creator<GrowthRecord> {
            override fun createFromParcel(source: Parcel?): GrowthRecord? {
                return if (source != null) {
                    readFromParcel(source)
                } else GrowthRecord()
            }

            override fun newArray(size: Int): Array<GrowthRecord?> {
                return arrayOfNulls(size)
            }

            // Reads values in the same order writeToParcel writes them; any reorder on one side
            // shifts every later field. time is assigned directly because timeInMillis is not in
            // the parcel. Fields that are not written (type, roleName, commentList, timeInMillis)
            // keep their constructor defaults.
            private fun readFromParcel(source: Parcel): GrowthRecord {
                val record = GrowthRecord()
                record.bid = source.readString() ?: ""
                record.id = source.readLong()
                record.content = source.readString() ?: ""

                // A null array leaves the empty list created by the constructor in place.
                val localMedias: Array<out Parcelable>? =
                        source.readParcelableArray(GrowthRecord::class.java.classLoader)
                if (null != localMedias) {
                    record.localMedias = localMedias.toMutableList() as? MutableList<BaseMedia> ?: mutableListOf()
                }
                record.time = source.readString() ?: ""
                record.babyTime = source.readString() ?: ""
                record.latitude = source.readDouble()
                record.longitude = source.readDouble()
                record.updateTime = source.readString() ?: ""
                record.uploaderId = source.readString() ?: ""
                record.uploaderName = source.readString() ?: ""
                record.uploaderAvatarUrl = source.readString() ?: ""

                val remoteMedias: Array<out Parcelable>? =
                        source.readParcelableArray(GrowthRecord::class.java.classLoader)
                if (remoteMedias != null) {
                    record.remoteMedias = remoteMedias.toMutableList() as? MutableList<RemoteGrowthRecordFile> ?: mutableListOf()
                }
                return record
            }
        }
    }

    @SerializedName("bid")
    var bid = sNext.decrementAndGet().toString()

    @SerializedName("id")
    var id: Long = -1

    @SerializedName("remark")
    var content: String? = ""

    var localMedias: MutableList<BaseMedia>

    @SerializedName("files")
    var remoteMedias: MutableList<RemoteGrowthRecordFile>

    /**
     * Display date, with the year dropped for dates in the current year; written by the
     * timeInMillis setter or by readFromParcel.
     */
    var time: String = ""
        private set

    // Also updates the display time, dropping the year when it is the current one
    @SerializedName("fileTime")
    var timeInMillis: Long = 0
        set(value) {
            field = value
            time = defaultRecordDateFormat.format(field)
            // Both years are taken as the first four characters and compared as text. Example: a
            // timestamp from this year formats as four year digits, one marker, then month and
            // day, and substring(5) keeps only the month-day part. A timestamp from another year
            // keeps the full string.
            val todayYear = defaultRecordDateFormat.format(System.currentTimeMillis()).substring(0, 4)
            val timeYear = time.substring(0, 4)
            time = if (todayYear == timeYear) time.substring(5) else time
        }

    @SerializedName("monthAge")
    var babyTime: String = ""

    @SerializedName("updateTime")
    var updateTime: String = ""

    @SerializedName("strUserId")
    var uploaderId: String = "-1"

    @SerializedName("nickname")
    var uploaderName: String? = ""

    @SerializedName("roleName")
    var roleName: String? = ""

    @SerializedName("avatar")
    var uploaderAvatarUrl: String? = ""

    @SerializedName("cardType")
    var type: Int = 0

    @SerializedName("latitude")
    var latitude: Double = 0.toDouble()

    @SerializedName("longitude")
    var longitude: Double = 0.toDouble()

    @SerializedName("comments")
    var commentList: List<ItemComment>? = null

    /**
     * Returns the text before the first space of updateTime, or an empty string when updateTime is
     * empty.
     */
    val uploadTimeDisplay: String
        get() = if (updateTime.isNotEmpty()) updateTime.substring(0, updateTime.indexOf(' ')) else ""

    /**
     * localMedias and remoteMedias are declared without initializers, so each instance gets its
     * own fresh lists here.
     */
    init {
        localMedias = ArrayList()
        remoteMedias = ArrayList()
    }

    /**
     * Copies field by field into this instance. The two lists are cleared and refilled rather than
     * replaced, so anyone holding this record's list references sees the new contents, while the
     * media objects themselves are shared with source. Assigning timeInMillis runs its setter and
     * rebuilds time. roleName is left unchanged.
     */
    fun copyFrom(source: GrowthRecord) {
        this.id = source.id
        this.bid = source.bid
        this.content = source.content

        this.localMedias.clear()
        this.localMedias.addAll(source.localMedias)

        this.remoteMedias.clear()
        this.remoteMedias.addAll(source.remoteMedias)

        this.type = source.type
        this.timeInMillis = source.timeInMillis
        this.babyTime = source.babyTime
        this.updateTime = source.updateTime
        this.uploaderId = source.uploaderId
        this.uploaderName = source.uploaderName
        this.uploaderAvatarUrl = source.uploaderAvatarUrl
        this.commentList = source.commentList
        this.latitude = source.latitude
        this.longitude = source.longitude
    }

    /**
     * Nothing is written when dest is null.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        if (dest != null) {
            dest.writeString(bid)
            dest.writeLong(id)
            dest.writeString(content)
            dest.writeParcelableArray(localMedias.toTypedArray(), flags)
            dest.writeString(time)
            dest.writeString(babyTime)
            dest.writeDouble(latitude)
            dest.writeDouble(longitude)
            dest.writeString(updateTime)
            dest.writeString(uploaderId)
            dest.writeString(uploaderName)
            dest.writeString(uploaderAvatarUrl)
            dest.writeParcelableArray(remoteMedias.toTypedArray(), flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lists are compared by content, and both time and timeInMillis take part. type, roleName and
     * commentList are left out, and hashCode uses the same fields, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GrowthRecord

        if (bid != other.bid) return false
        if (id != other.id) return false
        if (content != other.content) return false
        if (localMedias != other.localMedias) return false
        if (remoteMedias != other.remoteMedias) return false
        if (time != other.time) return false
        if (timeInMillis != other.timeInMillis) return false
        if (babyTime != other.babyTime) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (updateTime != other.updateTime) return false
        if (uploaderId != other.uploaderId) return false
        if (uploaderName != other.uploaderName) return false
        if (uploaderAvatarUrl != other.uploaderAvatarUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bid.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + localMedias.hashCode()
        result = 31 * result + remoteMedias.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + timeInMillis.hashCode()
        result = 31 * result + babyTime.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + uploaderId.hashCode()
        result = 31 * result + (uploaderName?.hashCode() ?: 0)
        result = 31 * result + (uploaderAvatarUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GrowthRecord(bid='$bid', d='$id', content='$content')"
    }


}
