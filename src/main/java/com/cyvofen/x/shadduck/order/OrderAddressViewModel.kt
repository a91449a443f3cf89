/*
 * Fetches a user's orders and addresses in one request and, only when orders come back, fetches
 * the contracts for those orders and then the latest contract. Results are published through
 * LiveData with postValue from Dispatchers.Default. addContract depends on this order: it does
 * nothing until latestContract has been posted, and it updates contractMap only after a contract
 * lookup has posted a map.
 */
package com.cyvofen.x.shadduck.order

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.IParser
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.asJsonArrayOrNull
import com.cyvofen.x.shadduck.utils.asJsonObjectOrNull
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderAddressViewModel : ViewModel() {

    /**
     * Holds the order list, but the contract steps may also post an error result here with empty
     * or null data.
     */
    val order = MutableLiveData<HttpResultWrapper<List<OrderBean>>>()
    val address = MutableLiveData<HttpResultWrapper<List<AddressBean>>>()
    /**
     * Keyed by order id; addContract mutates and re-sets this same map instance.
     */
    val contractMap = MutableLiveData<MutableMap<Long, ContractBean>>()
    /**
     * Posted only when the latest-contract request succeeds with a non-null body.
     */
    val latestContract = MutableLiveData<ContractBean>()

    fun loadOrderAndAddress(userId: Long) {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                val wrapper = HttpUtils.requestFromBCZ(RequestParam.getOrders(userId), object : IParser<Pair<List<OrderBean>, List<AddressBean>>> {
                    override fun parse(obj: JsonElement?): Pair<List<OrderBean>, List<AddressBean>> {
                        // A missing or non-object body becomes an empty object, so both lists come
                        // out empty instead of throwing.
                        val jsonObject = obj?.asJsonObjectOrNull() ?: JsonObject()
                        val orders = jsonObject.get("orders")?.asJsonArrayOrNull() ?: JsonArray()
                        val orderList = mutableListOf<OrderBean>()
                        val gson = Gson()
                        for (i in 0 until orders.size()) {
                            // Each element is turned back into a JSON string and parsed on its own
                            // into an OrderBean.
                            orderList.add(gson.fromJson(orders[i].toString(), OrderBean::class.java))
                        }

                        val address = jsonObject.get("address")?.asJsonArrayOrNull() ?: JsonArray()
                        val addressList = mutableListOf<AddressBean>()
                        for (i in 0 until address.size()) {
                            addressList.add(gson.fromJson(address[i].toString(), AddressBean::class.java))
                        }
                        return orderList to addressList
                    }

                }, TAG)

                // Null data, for example from a failed request, yields an empty list and skips
                // both contract requests.
                val orders = wrapper.data?.first.orEmpty()
                if (orders.isNotEmpty()) {
                    // The user id comes from LoginPersistence here, not from the userId argument.
                    val contractWrapper = HttpUtils.requestFromBCZ(RequestParam.getCurrentContract(LoginPersistence.getUserId(), orders), object : IParser<List<ContractBean>> {
                        override fun parse(obj: JsonElement?): List<ContractBean> {
                            if (obj == null) {
                                return emptyList()
                            }
                            // A parse failure is logged and yields an empty list, so the request
                            // can still succeed with an empty contract map.
                            return try {
                                Gson().fromJson<List<ContractBean>>(obj, object : TypeToken<List<ContractBean>>() {}.type)
                            } catch (e: Exception) {
                                LogHelper.w(TAG, "Error getting contract list")
                                emptyList()
                            }
                        }
                    }, TAG)

                    // On failure, order gets an empty list with the failure's codes, and the early
                    // return means neither the order list nor the addresses are posted.
                    if (!contractWrapper.isSuccessful) {
                        order.postValue(HttpResultWrapper(contractWrapper.code, contractWrapper.serverCode, emptyList(), contractWrapper.networkError))
                        return@withContext
                    }

                    val caches = mutableMapOf<Long, ContractBean>()
                    contractWrapper.data?.forEach {
                        // If two contracts share an orderId, the later one in the list replaces
                        // the earlier one.
                        caches[it.orderId] = it
                    }
                    contractMap.postValue(caches)

                    val latestContractWrapper = HttpUtils.requestFromBCZ(RequestParam.getLatestContract(), object : IParser<ContractBean?> {
                        override fun parse(obj: JsonElement?): ContractBean? {
                            return try {
                                Gson().fromJson(obj, ContractBean::class.java)
                            } catch (e: Exception) {
                                LogHelper.w(TAG, "Error getting latest contract", e)
                                null
                            }
                        }
                    }, TAG)

                    // A success with an unparseable body counts as a failure here, so an error
                    // result is posted to order instead.
                    if (latestContractWrapper.isSuccessful && latestContractWrapper.data != null) {
                        latestContract.postValue(latestContractWrapper.data)
                    } else {
                        order.postValue(HttpResultWrapper(latestContractWrapper.code, latestContractWrapper.serverCode, null, latestContractWrapper.networkError))
                    }
                }
                // Reached when there are no orders, after both contract requests, or after the
                // latest-contract request fails.
                order.postValue(HttpResultWrapper(wrapper.code, wrapper.serverCode, orders, wrapper.networkError))
                address.postValue(HttpResultWrapper(wrapper.code, wrapper.serverCode, wrapper.data?.second.orEmpty(), wrapper.networkError))
            }
        }
    }

    fun addContract(orderId: Long) {
        // Without a latest contract there is no version to send, so the call returns before
        // launching any work.
        val targetContract = latestContract.value?: return
        viewModelScope.launch(Dispatchers.Default) {
            // No parser is passed, so only success matters. For example, if targetContract.version
            // is 3, the add request carries version 3 for orderId.
            val wrapper = HttpUtils.requestFromBCZ<Any>(RequestParam.addContract(LoginPersistence.getUserId(),
                orderId, targetContract.version), null, TAG)

            if (wrapper.isSuccessful) {
                // This is null until a contract lookup has been posted, so a successful add then
                // leaves the map untouched. Otherwise the same map instance is mutated on the main
                // thread and set again.
                withContext(Dispatchers.Main) {
                    contractMap.value?.let {
                        it[orderId] = targetContract
                        contractMap.value = it
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Used as the log tag and passed along with each request.
         */
        const val TAG = "OrderViewModel"
    }
}
