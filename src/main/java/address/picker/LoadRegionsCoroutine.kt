/*
 * Fetches the child address entries of a parent id from the regions endpoint and returns them as
 * name-and-id pairs, or an empty list when the call fails or carries no data.
 */
package address.picker

import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpUtils
import app.http.JsonResponseParser
import app.pay.util.asIntOrNull
import app.pay.util.asJsonArrayOrNull
import app.pay.util.asJsonObjectOrNull
import app.pay.util.asStringOrNull
import com.google.gson.JsonArray
import com.google.gson.JsonElement

suspend fun loadRegions(
    id: Int
): List<Pair<String, Int>> {
    // The URL is baseUrl, then the path, then the id query, so id 12 gives baseUrl followed by
    // /api/yzy/address/regions?id=12.
    val result = HttpUtils.executeRequest(
        ApiRequest(
            HttpUtils.HttpMethod.GET,
            String.format("%s%s?id=%s", ApiConfig.baseUrl, "/api/yzy/address/regions", id),
            null
        ),
        object : JsonResponseParser<List<Pair<String, Int>>> {
            override fun parse(data: JsonElement?): List<Pair<String, Int>> {
                val result = mutableListOf<Pair<String, Int>>()
                // When data is null or asJsonArrayOrNull gives null, the loop runs over an empty
                // array and the result stays empty.
                val arr = data?.asJsonArrayOrNull() ?: JsonArray()
                for (item in arr) {
                    // Items that are not objects are skipped; a missing name becomes an empty
                    // string and a missing id becomes 0.
                    val obj = item?.asJsonObjectOrNull() ?: continue
                    result.add(
                        Pair(
                            obj["name"]?.asStringOrNull().orEmpty(),
                            obj["id"]?.asIntOrNull() ?: 0
                        )
                    )
                }
                return result
            }
        },
        "ModifyAddressActivity"
    )
    return if (result.isBusinessSuccess()) {
        result.data ?: ArrayList()
    } else {
        ArrayList()
    }
}
