/*
 * Gson model holding a contract's version and URL, plus an order id.
 */
package com.cyvofen.x.shadduck.order

import com.google.gson.annotations.SerializedName

data class ContractBean(
		@SerializedName("contractVersion") val version: String,
		@SerializedName("contractUrl") val url: String,
		@SerializedName("orderId") val orderId: Long = 0
)
