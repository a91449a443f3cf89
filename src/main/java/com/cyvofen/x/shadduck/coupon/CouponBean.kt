package com.cyvofen.x.shadduck.coupon

import com.google.gson.annotations.SerializedName

/**
 * 优惠券
 */
data class CouponBean(
    @SerializedName("bczCouponId")
    val id: Int,
    @SerializedName("denominationDesc")
    val denomination: String,
    /**
     * TYPE_DISCOUNT or TYPE_MINUS
     */
    @SerializedName("type")
    val couponType: Int,
    /**
     * 可用的标准
     */
    @SerializedName("enableAmount")
    val enableAmount: Int,
    /**
     * 优惠券的描述
     */
    @SerializedName("desc")
    val desc: String,
    /**
     * 优惠券使用的跳转
     */
    @SerializedName("jumpUrl")
    val jumpUrl: String
)
