/*
 * Loads pending measure requests and publishes them through the measureRequest LiveData.
 * refreshMeasureRequest launches in viewModelScope. The network call runs on Dispatchers.Default,
 * and the result is assigned back in the launching coroutine. Before any refresh, observers see a
 * success wrapper holding an empty list.
 */
package com.cyvofen.x.shadduck.courses

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.IParser
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import com.cyvofen.x.shadduck.utils.asJsonArrayOrNull
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeasureRequestViewModel : ViewModel() {
    /**
     * The initial value lets observers render an empty state before the first load.
     */
    val measureRequest = MutableLiveData(
        HttpResultWrapper(200, ResponseCodes.SERVICE_RUN_SUCCESS, emptyList<MeasureRequest>(), false)
    )

    fun refreshMeasureRequest() {
        viewModelScope.launch {
            // Each call starts a separate load. If calls overlap, the one that finishes last sets
            // the final value.
            measureRequest.value = loadMeasureRequest()
        }
    }

    private suspend fun loadMeasureRequest(): HttpResultWrapper<List<MeasureRequest>> {
        // Moves the blocking request off the launching dispatcher.
        return withContext(Dispatchers.Default) {
            val requestParam = RequestParam.getMeasureRequest()
            HttpUtils.requestFromBCZ(requestParam, object : IParser<List<MeasureRequest>> {
                override fun parse(obj: JsonElement?): List<MeasureRequest> {
                    // If obj is null or asJsonArrayOrNull gives null, the parser returns an empty
                    // list instead of failing.
                    val data: List<MeasureRequest>? = obj?.asJsonArrayOrNull()?.let {
                        // The TypeToken keeps the generic element type, so Gson builds
                        // MeasureRequest items rather than plain maps.
                        Gson().fromJson(
                            it.toString(),
                            object : TypeToken<List<MeasureRequest>>() {}.type
                        )
                    }
                    return data ?: emptyList()
                }
            }, "MeasureRequest")
        }
    }

}
