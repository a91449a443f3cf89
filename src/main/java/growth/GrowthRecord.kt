/*
 * Models one growth record card. It uses Gson field names for server data and implements
 * Parcelable to travel between Android components. Each new instance gets a negative local bid
 * from a shared counter, while the server id lives in recordId. Assigning fileTime also rebuilds
 * the display text in dateText. The companion builds download and cover URLs for the current user
 * and provides a newest-first comparator.
 */
package growth

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.config.AppConfig
import app.http.ApiConfig
import com.bilibili.boxing.model.entity.BaseMedia
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

class GrowthRecord() : Parcelable {

    @SerializedName("cardType")
    var cardType: Int = 0

    /**
     * Declared without an initializer; the init block assigns it from idCounter during
     * construction.
     */
    @SerializedName("bid")
    var bid: String

    /**
     * Stays -1 until a server id is assigned.
     */
    @SerializedName("id")
    var recordId: Long = -1

    @SerializedName("comments")
    var comments: List<Comment>? = null

    @SerializedName("remark")
    var remark: String = ""

    /**
     * Has no SerializedName, so Gson maps it by the field name media.
     */
    var media: MutableList<BaseMedia> = ArrayList()

    /**
     * 后台服务器视频存放
     */
    @SerializedName("files")
    var files: MutableList<RemoteGrowthRecordFile> = ArrayList()

    /**
     * A derived value: only the fileTime setter, parcel reading and copyFrom (through that setter)
     * write it.
     */
    var dateText: String = ""

    @SerializedName("fileTime")
    var fileTime:Long = 0
        set(value) {
            field = value
            // The pattern yyyy年MM月dd日 puts the year in the first four characters. When that year
            // matches the current one, substring(5) drops it along with the 年 after it, leaving
            // only month and day. The initial value 0 does not run this setter, so dateText stays
            // empty until fileTime is assigned.
            dateText = defaultRecordDateFormat.format(value)
            // 获取当前系统日期
            // 获取当前年份
            val currentYear = defaultRecordDateFormat.format(System.currentTimeMillis())
                    .substring(0, 4)
            // 获取记录的年份
            val compareYear = dateText.substring(0,4)
            if (currentYear == compareYear) {
                // 去除年份
                dateText = dateText.substring(5)
            }
        }

    @SerializedName("monthAge")
    var monthAge: String = ""

    @SerializedName("latitude")
    var latitude: Double = 0.0

    @SerializedName("longitude")
    var longitude: Double = 0.0

    @SerializedName("updateTime")
    var updateTime: String = ""

    @SerializedName("strUserId")
    var strUserId: String = "-1"

    @SerializedName("nickname")
    var nickname: String = ""

    @SerializedName("roleName")
    var roleName: String = ""

    @SerializedName("avatar")
    var avatar: String = ""

    /**
     * Returns the part of updateTime before its first space; an empty updateTime gives an empty
     * string.
     */
    val year: String get() = this.updateTime.run {
        if(length > 0) substring(0, indexOf(' ')) else ""
    }

    companion object {
        /**
         * Shared by all instances. Each construction takes the next value, so bids run -1, -2, -3
         * and never repeat within a process.
         */
        private val idCounter: AtomicLong = AtomicLong(0)

        @SuppressLint("SimpleDateFormat")
        private var defaultRecordDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)

        /**
         * Builds the URL from the base URL, the endpoint path and a query holding the current user
         * id from AppConfig, the filename and the baby id. The values are inserted exactly as
         * given.
         */
        fun buildDownloadUrl(filename: String, babyId: Long): String {
            val userId = AppConfig.getUserId().toString()
            return String.format(
                "%s%s?userId=%s&fileName=%s&babyId=%s",
                ApiConfig.baseUrl,
                "/api/yzy/grow-footprint/download-url/get",
                userId,
                filename,
                babyId
            )
        }

        /**
         * Follows the same pattern as buildDownloadUrl, without the babyId parameter.
         */
        fun buildCoverUrl(filename: String): String {
            val userId = AppConfig.getUserId().toString()
            return String.format(
                "%s%s?userId=%s&fileName=%s",
                ApiConfig.baseUrl,
                "/api/yzy/grow-footprint/video-cover/get",
                userId,
                filename
            )
        }

        /**
         * Newest first: a larger fileTime sorts earlier. Within the same dateText, the
         * greater updateTime string sorts earlier, and equal updateTime strings compare equal.
         * A null compares equal to anything.
         */
        val recordComparator = Comparator<GrowthRecord?> {  a,b ->
            if(a == null || b==null) return@Comparator 0
            // dateText only reaches day precision, so records shown on the same day are ordered by
            // comparing updateTime as plain strings, whatever their fileTime.
            if(a.dateText == b.dateText) {
                return@Comparator b.updateTime.compareTo(a.updateTime)
            }

            // This branch never returns 0, so records with different dateText but equal fileTime
            // put a before b.
            return@Comparator if(b.fileTime!! > a.fileTime!!) 1 else -1
        }

        @JvmField
        @Suppress("UNCHECKED_CAST", "unused")
        val CREATOR = object: Parcelable.Creator<GrowthRecord> {
            // Reads fields in exactly the order writeToParcel writes them. cardType, fileTime and
            // comments are not in the parcel, so a restored record has 0, 0 and null for them.
            // dateText is read back directly, without going through the setter.
            override fun createFromParcel(`in`: Parcel?): GrowthRecord {
                // The constructor still runs init and uses up a counter value before bid is
                // overwritten.
                val parcel = GrowthRecord()
                `in`?.apply {
                    parcel.bid = readString() ?: ""
                    parcel.recordId = readLong()
                    parcel.remark = readString() ?: ""
                    // The array read back is cast to the element type without checks, and a null
                    // array becomes an empty list.
                    parcel.media = readParcelableArray(GrowthRecord::class.java.classLoader)?.toMutableList() as? MutableList<BaseMedia>
                            ?: ArrayList()
                    parcel.dateText = readString() ?: ""
                    parcel.monthAge = readString() ?: ""
                    parcel.latitude = readDouble()
                    parcel.longitude = readDouble()
                    parcel.updateTime = readString() ?: ""
                    parcel.strUserId = readString() ?: ""
                    parcel.nickname = readString() ?: ""
                    parcel.roleName = readString() ?: ""
                    parcel.avatar = readString() ?: ""
                    parcel.files = readParcelableArray(GrowthRecord::class.java.classLoader)?.toMutableList()
                            as? MutableList<RemoteGrowthRecordFile> ?: ArrayList()
                }
                return parcel
            }

            override fun newArray(count: Int): Array<GrowthRecord?> {
                return arrayOfNulls(count)
            }
        }
    }

    init {
        // Takes the next negative counter value; copyFrom and createFromParcel overwrite it
        // afterwards.
        this.bid = idCounter.decrementAndGet().toString()
    }


    /**
     * 从 [other] 复制字段
     */
    fun copyFrom(other: GrowthRecord) {
        // The lists are refilled in place, so this record keeps its own list objects while sharing
        // their elements. comments is shared by reference. dateText is not copied; assigning
        // fileTime recomputes it through the setter.
        recordId = other.recordId
        bid = other.bid
        remark = other.remark
        media.clear()
        media.addAll(other.media)
        files.clear()
        files.addAll(other.files)
        cardType = other.cardType
        fileTime = other.fileTime
        monthAge = other.monthAge
        updateTime = other.updateTime
        strUserId = other.strUserId
        nickname = other.nickname
        roleName = other.roleName
        avatar = other.avatar
        comments = other.comments
        latitude = other.latitude
        longitude = other.longitude
    }

    /**
     * Compares only the fields listed below. cardType, roleName and comments are left out, as in
     * hashCode, so records that differ only in those fields are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as GrowthRecord

        if (bid != other.bid) return false
        if (recordId != other.recordId) return false
        if (remark != other.remark) return false
        if (media != other.media) return false
        if (files != other.files) return false
        if (dateText != other.dateText) return false
        if (fileTime != other.fileTime) return false
        if (monthAge != other.monthAge) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (updateTime != other.updateTime) return false
        if (strUserId != other.strUserId) return false
        if (nickname != other.nickname) return false
        if (avatar != other.avatar) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bid.hashCode()
        // Folds the 64-bit value into 32 bits by XOR of its high and low halves, the same way
        // Long.hashCode does.
        result = 31 * result + (recordId xor (recordId ushr 32)).toInt()
        result = 31 * result + (remark?.hashCode() ?: 0)
        result = 31 * result + media.hashCode()
        result = 31 * result + files.hashCode()
        result = 31 * result + dateText.hashCode()
        result = 31 * result + (fileTime xor (fileTime ushr 32)).toInt()
        result = 31 * result + monthAge.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + strUserId.hashCode()
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GrowthRecord(bid='$bid', d='$recordId', content='$remark')"
    }

    @SuppressLint("WrongConstant")
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        // The write order must match createFromParcel field by field. A null dest writes nothing.
        dest?.apply {
            writeString(bid)
            writeLong(recordId)
            writeString(remark)
            writeParcelableArray(media.toTypedArray(), flags)
            writeString(dateText)
            writeString(monthAge)
            writeDouble(latitude)
            writeDouble(longitude)
            writeString(updateTime)
            writeString(strUserId)
            writeString(nickname)
            writeString(roleName)
            writeString(avatar)
            writeParcelableArray(files.toTypedArray(), flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
