/*
 * Loads the current user's coupons and publishes the result through LiveData. loadCoupon runs in
 * viewModelScope: the request and JSON parsing run on the IO dispatcher, and the result wrapper is
 * then set on the main thread, where observers of coupons receive it. The property is exposed as
 * read-only LiveData but holds a MutableLiveData that only loadCoupon writes. Each call starts its
 * own request, so overlapping calls each post a result.
 */
package app.coupon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvofen.shadduck.utils.Logger
import com.google.gson.Gson
import com.google.gson.JsonElement
import app.config.AppConfig
import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import app.http.JsonResponseParser
import app.pay.util.asJsonArrayOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CouponViewModel : ViewModel() {

    val coupons: LiveData<HttpResultWrapper<List<CouponBean>>> = MutableLiveData()
    fun loadCoupon() {
        viewModelScope.launch {
            val rsp = withContext(Dispatchers.IO) {
                // Turns the response payload into beans; a missing or non-array payload gives an
                // empty list.
                val parser = object : JsonResponseParser<List<CouponBean>> {
                    override fun parse(element: JsonElement?): List<CouponBean> {
                        val items = mutableListOf<CouponBean>()
                        val gson = Gson()

                        element?.asJsonArrayOrNull()?.forEach { item ->
                            val bean = gson.fromJson(item.toString(), CouponBean::class.java)
                            // A bean whose id is 0, because the key was absent or zero, is logged
                            // and skipped, so the list holds only non-zero ids.
                            if (bean.couponId == 0) {
                                Logger.warn(TAG, "Invalid coupon list item %s", item)
                            } else {
                                items.add(bean)
                            }
                        }
                        return items
                    }
                }

                val userId = AppConfig.getUserId()
                // For user id 42 the URL is the base URL followed by
                // /api/yzy/order/coupons?userId=42, sent as a GET with no body.
                HttpUtils.executeRequest(
                    ApiRequest(
                        HttpUtils.HttpMethod.GET,
                        String.format(
                            "%s%s?userId=%s",
                            ApiConfig.baseUrl,
                            "/api/yzy/order/coupons",
                            userId
                        ),
                        null
                    ),
                    parser,
                    TAG
                )
            }

            withContext(Dispatchers.Main) {
                // The cast recovers the mutable type behind the read-only property; setting value
                // directly is allowed here because this block runs on Main.
                val coupons = coupons as? MutableLiveData<HttpResultWrapper<List<CouponBean>>>
                coupons?.value = rsp
            }
        }
    }

    companion object {
        private const val TAG = "CouponViewModel "
    }
}
