/*
 * Sends the current user id, the order id and the contract version as a JSON POST to the
 * contract-add endpoint. On business success it stores the contract under the order id in the view
 * model's contractsById map and posts that map again so observers refresh.
 */
package app.order.bean

import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpUtils
import com.google.gson.JsonObject
import app.config.AppConfig

suspend fun addContract(orderId: Long, contract: ContractBean, viewModel: OrderAddressViewModel) {
    val userId = AppConfig.getUserId()
    val contractVersion = contract.version
    val jsonData = JsonObject().apply {
        addProperty("userId", userId)
        addProperty("orderId", orderId)
        addProperty("contractVersion", contractVersion)
    }
    val url = String.format("%s%s", ApiConfig.baseUrl, "/api/yzy/contract/add")
    val request = ApiRequest(HttpUtils.HttpMethod.POST, url, jsonData.toString())
    val result = HttpUtils.executeRequest<Void>(request, null, "OrderViewModel")
    if (result.isBusinessSuccess()) {
        // If contractsById holds no map yet, nothing is recorded even though the request
        // succeeded.
        val map = viewModel.contractsById.value as MutableMap<Long, ContractBean>?
        map?.let {
            map[orderId] = contract
            viewModel.contractsById.postValue(map)
        }
    }
}
