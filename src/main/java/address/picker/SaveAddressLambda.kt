/*
 * Sends the edited address to the server's address save endpoint on a background dispatcher and
 * then closes the editing screen with a result. run reads the current user, builds a JSON body
 * from the AddressBean, and posts it through HttpUtils.executeRequest with a parser that pulls out
 * the returned id. It then switches to the main thread to set the activity result and finish. If
 * no user info is available, no request is made and the activity stays open.
 */
package address.picker

import android.app.Activity
import app.config.AppConfig
import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpUtils
import app.http.JsonResponseParser
import app.order.bean.AddressBean
import app.pay.util.asJsonObjectOrNull
import app.pay.util.asLongOrNull
import com.cyvofen.x.shadduck.address.ModifyAddressActivity
import com.cyvofen.x.shadduck.utils.ActivityCodes
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveAddressLambda(private val address: AddressBean, private val activity: ModifyAddressActivity) {

    /**
     * run must be called from a coroutine; it suspends until the request is done and the activity
     * has been told to finish.
     */
    suspend fun run() {
        withContext(Dispatchers.Default) {
            // Without user info the whole block exits at once, so neither setResult nor finish is
            // called.
            val userInfo = AppConfig.getUserInfo() ?: return@withContext
            val userId = userInfo.userId
            val bczUserId = userInfo.bczUserId

            val urlParas = JsonObject()
            urlParas.addProperty("userId", userId)
            urlParas.addProperty("receivePhone", address.receivePhone)
            urlParas.addProperty("receiveName", address.consignee)
            urlParas.addProperty("province", address.province)
            urlParas.addProperty("provinceId", address.provinceId)
            urlParas.addProperty("city", address.city)
            urlParas.addProperty("cityId", address.cityId)
            urlParas.addProperty("area", address.region)
            urlParas.addProperty("areaId", address.regionId)
            urlParas.addProperty("detail", address.detail)
            urlParas.addProperty("bczUserId", bczUserId)
            // Only a negative id leaves out id and bczAddressId. The bean's default id of 0 still
            // sends id 0 along with bczAddressId.
            if (address.id >= 0) {
                urlParas.addProperty("id", address.id)
                urlParas.addProperty("bczAddressId", address.bczAddressId)
            }
            val request = ApiRequest(
                HttpUtils.HttpMethod.POST,
                String.format("%s%s", ApiConfig.baseUrl, "/api/yzy/address/save"),
                urlParas.toString()
            )
            val addressId =
                HttpUtils.executeRequest(request, object : JsonResponseParser<Long> {
                    // The parser returns -1 when data is null, is not an object, has no "id", or
                    // holds an id that is not a long. For example, {"id": 42} gives 42.
                    override fun parse(data: JsonElement?): Long {
                        var addressId: Long = -1
                        if (data != null) {
                            val idObject = data.asJsonObjectOrNull()
                            if (idObject != null) {
                                val jsonElement = idObject["id"]
                                if (jsonElement != null) {
                                    addressId = jsonElement.asLongOrNull() ?: -1
                                }
                            }
                        }
                        return addressId
                    }
                }, "ModifyAddressActivity")
            // Both a non-success business response and a missing id (-1) count as failure. So a
            // success response without an id still reports RESULT_FAILED.
            if (!addressId.isBusinessSuccess() || addressId.data == -1L) {
                // setResult and finish are activity calls, so they run on Main rather than on the
                // Default dispatcher used for the request.
                withContext(Dispatchers.Main) {
                    activity.setResult(ActivityCodes.RESULT_FAILED)
                    activity.finish()
                }
                return@withContext
            }

            withContext(Dispatchers.Main) {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }

}
