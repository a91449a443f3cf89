/*
 * Holds one measure request deserialized by Gson from the desc, courseType and url keys. Equality
 * and hashing use all three fields. courseType is private and is exposed only through isTrial.
 */
package app.courses

import com.google.gson.annotations.SerializedName

class MeasureRequest(
    @SerializedName("desc")
    val desc: String,
    @SerializedName("courseType")
    private val courseType: String,
    @SerializedName("url")
    val url: String,
) {

    /**
     * Exact, case-sensitive match, so "Trial" returns false.
     */
    fun isTrial() = courseType == "trial"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeasureRequest) return false

        if (desc != other.desc) return false
        if (courseType != other.courseType) return false
        if (url != other.url) return false

        return true
    }

    /**
     * Uses the same three fields as equals with the usual 31 multiplier, so equal objects give
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = desc.hashCode()
        result = 31 * result + courseType.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "MeasureRequest(desc=$desc, courseType=$courseType, url=$url)"
    }

}
