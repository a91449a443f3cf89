/*
 * Holds one order record for Gson: each property is bound by @SerializedName to a JSON key of the
 * same name, so renaming a Kotlin property leaves the JSON keys unchanged.
 */
package com.cyvofen.x.shadduck.order

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; absent fields
 * keep these defaults, and addressId is -1 rather than 0.
 */
data class OrderBean(
        @SerializedName("orderId")
        var orderId: Long = 0,
        @SerializedName("orderStatus")
        var orderStatus: Int = 0,
        @SerializedName("createTime")
        var createTime: String? = null,
        @SerializedName("itemId")
        var itemId: Int = 0,
        @SerializedName("subItemId")
        var subItemId: Int = 0,
        @SerializedName("courseLength")
        var courseLength: Int = 0,
        @SerializedName("itemName")
        var itemName: String? = null,
        @SerializedName("itemDesc") var itemDesc: String? = null,
        @SerializedName("price")
        var price: Long = 0,
        @SerializedName("itemPrice")
        var itemPrice: Int = 0,
        @SerializedName("courseType")
        var courseType: String? = null,
        @SerializedName("addressId")
        var addressId: Long = -1
)
