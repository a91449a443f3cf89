/*
 * Gson model of a delivery address. The SerializedName tags bind fields to JSON keys, and some
 * Kotlin names differ from their keys: "area" fills region, "areaId" fills regionId and
 * "receiveName" fills consignee.
 */
package com.cyvofen.x.shadduck.order

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Keys missing
 * from the JSON then keep 0, -1 or null.
 */
data class AddressBean(
        @field:SerializedName("id") var id: Long = 0,
        @field:SerializedName("userId") var userId: String? = null,
        @field:SerializedName("street") var street: String? = null,
        @field:SerializedName("country") var country: String? = null,
        @field:SerializedName("province") var province: String? = null,
        @field:SerializedName("provinceId") var provinceId: Int = -1,
        @field:SerializedName("city") var city: String? = null,
        @field:SerializedName("cityId") var cityId: Int = -1,
        @field:SerializedName("area") var region: String? = null,
        @field:SerializedName("areaId") var regionId: Int = -1,
        @field:SerializedName("parcel") var parcel: String? = null,
        @field:SerializedName("building") var building: String? = null,
        @field:SerializedName("room") var room: String? = null,
        @field:SerializedName("detail") var detail: String? = null,
        @field:SerializedName("receiveName") var consignee: String? = null,
        @field:SerializedName("receivePhone") var receivePhone: String? = null,
        @field:SerializedName("bczAddressId") var bczAddressId: Long = 0
)
