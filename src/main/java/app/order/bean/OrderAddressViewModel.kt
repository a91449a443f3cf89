/*
 * Loads a user's orders and saved addresses in one GET, then, if any orders came back, fetches the
 * contracts for those orders and the most recent contract, and publishes each result through
 * LiveData. All work runs in one coroutine on Dispatchers.Default, so every update goes through
 * postValue rather than setValue. The steps run in a fixed order: the orders response decides
 * whether the contract calls happen, and a failed contract-list call ends the run before the
 * orders or addresses are posted. Observers can therefore see only part of the results, depending
 * on which step fails.
 */
package app.order.bean

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import app.http.HttpUtils.HttpMethod
import app.http.JsonResponseParser
import app.pay.util.asJsonArrayOrNull
import app.pay.util.asJsonObjectOrNull
import com.cyvofen.shadduck.utils.Logger
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderAddressViewModel : ViewModel() {

    /**
     * Carries the parsed orders with the status of the orders request; a failed contract-list or
     * recent-contract call also posts here, with an empty list or null data and that call's
     * status.
     */
    val contractList: MutableLiveData<HttpResultWrapper<List<OrderBean>>?> = MutableLiveData()


    /**
     * Receives only the address half of the orders response, with that response's status.
     */
    val orderAndAddress: MutableLiveData<HttpResultWrapper<List<AddressBean>>?> = MutableLiveData()

    //合同协议
    val contractsById: MutableLiveData<Map<Long, ContractBean>> = MutableLiveData()

    //最近的合同
    val latestContract: MutableLiveData<ContractBean> = MutableLiveData()

    /**
     * Each call starts its own run; overlapping runs are not coordinated and may post to the same
     * fields in any order.
     */
    fun loadOrderAndAddress(userId: Long) {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                val response: HttpResultWrapper<Pair<List<OrderBean>, List<AddressBean>>?> =
                    HttpUtils.executeRequest(
                        ApiRequest(
                            HttpMethod.GET, String.format(
                                "%s%s?userId=%s",
                                ApiConfig.baseUrl,
                                "/api/yzy/order/user/query",
                                userId
                            ),
                            null
                        ), object : JsonResponseParser<Pair<List<OrderBean>, List<AddressBean>>> {
                            override fun parse(rootNode: JsonElement?): Pair<List<OrderBean>, List<AddressBean>> {
                                // When the root is null or asJsonObjectOrNull gives null, an empty
                                // object stands in, so the lookups below find no arrays and both
                                // lists come out empty.
                                val node = rootNode?.asJsonObjectOrNull() ?: JsonObject()
                                val ordersNode = node["orders"]?.asJsonArrayOrNull()
                                    ?: JsonArray()
                                val orders = ArrayList<OrderBean>()
                                val gson = Gson()
                                for (i in 0 until ordersNode.size()) {
                                    val element = ordersNode.get(i)
                                    // Each element is written back to a JSON string and parsed
                                    // again into an OrderBean; an element Gson cannot map throws
                                    // out of parse, since nothing here catches it.
                                    orders.add(gson.fromJson(element.toString(), OrderBean::class.java))
                                }
                                val addrNode =
                                    node["address"]?.asJsonArrayOrNull() ?: JsonArray()
                                val userAddressList = ArrayList<AddressBean>()
                                for (i in 0 until addrNode.size()) {
                                    val element = addrNode.get(i)
                                    userAddressList.add(
                                        gson.fromJson(
                                            element.toString(),
                                            AddressBean::class.java
                                        )
                                    )
                                }
                                return Pair(orders, userAddressList)
                            }
                        }, "OrderViewModel"
                    )

                // Null data counts as no orders, so the contract steps are skipped and an empty
                // list is posted at the end with the first request's status.
                val ordersSafe = response.data?.first ?: emptyList()

                if (ordersSafe.isNotEmpty()) {
                    // 构建合同列表请求参数
                    val user = AppConfig.getUserId()

                    // One item per order, e.g. two orders give
                    // [{"userId":u,"orderId":5,"createTime":"..."},{...}], sent as the raw POST
                    // body.
                    val billsArray = JsonArray()
                    ordersSafe.forEach { order ->
                        val obj = JsonObject()
                        obj.addProperty("userId", user)
                        obj.addProperty("orderId", order.orderId)
                        obj.addProperty("createTime", order.createTime)
                        billsArray.add(obj)
                    }

                    val billListResponse: HttpResultWrapper<List<ContractBean>?> =
                        HttpUtils.executeRequest(
                            ApiRequest(
                                HttpMethod.POST,
                                String.format("%s%s", ApiConfig.baseUrl, "/api/yzy/contract/list"),
                                billsArray.toString()
                            ), object : JsonResponseParser<List<ContractBean>> {
                                override fun parse(rootNode: JsonElement?): List<ContractBean> {
                                    // A null root gives an empty list, and a mapping exception is
                                    // logged and also gives an empty list, so a malformed body
                                    // looks the same as having no contracts.
                                    return try {
                                        if (rootNode == null) {
                                            emptyList()
                                        } else {
                                            Gson().fromJson(
                                                rootNode,
                                                OrderListTypeToken().type
                                            )
                                        }
                                    } catch (e: Exception) {
                                        Logger.error(
                                            "OrderViewModel",
                                            "Error getting contract list"
                                        )
                                        emptyList()
                                    }
                                }
                            }, "OrderViewModel"
                        )

                    // On a business failure the contract call's status is posted to contractList
                    // with an empty list, and return@withContext ends the run, so contractsById,
                    // latestContract, the orders and orderAndAddress are not updated by this run.
                    val billListResponseBusinessSuccess = billListResponse.isBusinessSuccess()
                    if (!billListResponseBusinessSuccess) {
                        contractList.postValue(
                            HttpResultWrapper(
                                billListResponse.code,
                                billListResponse.serverCode,
                                emptyList(),
                                billListResponse.networkError
                            )
                        )
                        return@withContext
                    }
                    // Keyed by orderId; when two contracts share an orderId, the later one in the
                    // response replaces the earlier, and null data posts an empty map.
                    val contractsMap = mutableMapOf<Long, ContractBean>()
                    billListResponse.data?.forEach { contract ->
                        contractsMap[contract.orderId] = contract
                    }
                    contractsById.postValue(contractsMap)
                    // Sent only after contractsById is posted, with no user or order parameters.
                    val getRecentResponse = HttpUtils.executeRequest(
                        ApiRequest(
                            HttpMethod.GET,
                            String.format("%s%s", ApiConfig.baseUrl, "/api/yzy/contract/get-recent"),
                            null
                        ),
                        object : JsonResponseParser<ContractBean?> {
                            override fun parse(rootNode: JsonElement?): ContractBean? {
                                return try {
                                    // A parse exception is logged and turned into null, which the
                                    // check below treats the same as a failed request.
                                    Gson().fromJson(rootNode, ContractBean::class.java)
                                } catch (e: Exception) {
                                    Logger.error("OrderViewModel", "Error getting latest contract", e)
                                    null
                                }
                            }
                        }, "OrderViewModel"
                    )
                    // Needs both a business success and a non-null contract; otherwise
                    // latestContract keeps its earlier value.
                    if (getRecentResponse.isBusinessSuccess() && getRecentResponse.data != null) {
                        latestContract.postValue(getRecentResponse.data)
                    } else {
                        // On failure, the networkError slot is taken from the response's networkError.
                        // contractList is posted again with the orders right after this, and
                        // postValue may deliver only the latest of posts made close together.
                        contractList.postValue(
                            HttpResultWrapper(
                                getRecentResponse.code,
                                getRecentResponse.serverCode,
                                null,
                                getRecentResponse.networkError
                            )
                        )
                    }
                }




                // Reached when there were no orders, or after both contract steps ran; posts the
                // orders with the status of the first request, even when the list is empty.
                contractList.postValue(
                    HttpResultWrapper(
                        response.code,
                        response.serverCode,
                        ordersSafe,
                        response.networkError
                    )
                )
                // Null data becomes an empty list here as well.
                val addressesSafe = response.data?.second ?: emptyList()
                orderAndAddress.postValue(
                    HttpResultWrapper(
                        response.code,
                        response.serverCode,
                        addressesSafe,
                        response.networkError
                    )
                )
            }
        }
    }
}
