/*
 * Gson model of one coupon entry; SerializedName maps JSON keys onto differently named fields,
 * such as bczCouponId to couponId. equals, hashCode and toString all use the same six fields,
 * including the private couponType and jumpUrl. Two beans are equal only when every mapped value
 * matches.
 */
package app.coupon

import com.google.gson.annotations.SerializedName

class CouponBean {
    /**
     * Stays 0 when the key is absent; CouponViewModel drops beans whose id is 0.
     */
    @SerializedName("bczCouponId")
    val couponId: Int = 0


    @SerializedName("denominationDesc")
    val denomination: String? = null

    @SerializedName("desc")
    val desc: String? = null


    @SerializedName("enableAmount")
    val enableAmount: Int = 0

    @SerializedName("type")
    private val couponType: Int = 0


    @SerializedName("jumpUrl")
    lateinit var jumpUrl : String
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CouponBean) return false

        if (couponId != other.couponId) return false
        if (denomination != other.denomination) return false
        if (couponType != other.couponType) return false
        if (enableAmount != other.enableAmount) return false
        if (desc != other.desc) return false
        if (jumpUrl != other.jumpUrl) return false

        return true
    }

    /**
     * Hashes the fields that equals compares, multiplying by 31 at each step and counting null
     * strings as 0, so equal beans get equal hashes.
     */
    override fun hashCode(): Int {
        var result = couponId
        result = 31 * result + (denomination?.hashCode() ?: 0)
        result = 31 * result + couponType
        result = 31 * result + enableAmount
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + jumpUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "CouponBean(id=$couponId, denomination=$denomination, couponType=$couponType, " +
                "enableAmount=$enableAmount, desc=$desc, jumpUrl=$jumpUrl)"
    }
}
