/*
 * Holds a Gson-mapped shipping address. Each property is bound to a JSON key by @SerializedName,
 * so consignee, region and regionId map to receiveName, area and areaId. Every parameter has a
 * default, so keys missing from JSON keep those defaults.
 */
package app.order.bean

import com.google.gson.annotations.SerializedName

/**
 * SaveAddressLambda sends id and bczAddressId only when id is not negative.
 */
data class AddressBean(
    @SerializedName("id")
    var id: Long = 0L, // 地址id
    @SerializedName("userId")
    var userId: String? = null,
    @SerializedName("street")
    var street: String? = null,
    @SerializedName("country")
    var country: String? = null,
    @SerializedName("province")
    var province: String? = null, // 省
    @SerializedName("provinceId")
    var provinceId: Int = -1, // 省
    @SerializedName("city")
    var city: String? = null, // 市
    @SerializedName("cityId")
    var cityId: Int = -1, // 市
    @SerializedName("area")
    var region: String? = null, // 区/县
    @SerializedName("areaId")
    var regionId: Int = -1, // 区/县
    @SerializedName("parcel")
    var parcel: String? = null,
    @SerializedName("building")
    var building: String? = null, // 楼号
    @SerializedName("room")
    var room: String? = null, // 门牌号
    @SerializedName("detail")
    var detail: String? = null, // 详细的地址信息
    @SerializedName("receiveName")
    var consignee: String? = null, // 收货人
    @SerializedName("receivePhone")
    var receivePhone: String? = null, // 收货电话
    @SerializedName("bczAddressId")
    var bczAddressId: Long = 0,
) {
}
