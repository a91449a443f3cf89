package app.order.bean

import com.google.gson.annotations.SerializedName

/**
 * 签署协议bean
 *
 * @property version 协议版本
 * @property url 协议Url链接
 * @property orderId 订单ID
 */
data class ContractBean(
    @SerializedName("contractVersion")
    val version: String,
    @SerializedName("contractUrl")
    val url: String,
    @SerializedName("orderId")
    val orderId: Long,
)
