/*
 * Fetches the popup list from the server and stores it in CommonConfigs as a JSON array string,
 * which PopupHelper reads on its next call.
 */
package app.jump2

import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpUtils
import app.http.JsonResponseParser
import app.pay.util.asJsonArrayOrNull
import com.google.gson.JsonElement

object PopupDataLoader {

    suspend fun updatePopupData() {
        // The cache is cleared first, so a failed request leaves it empty, not stale.
        CommonConfigs.setPopupData("")
        val s =
            HttpUtils.executeRequest(
                ApiRequest(
                    HttpUtils.HttpMethod.GET, "%s%s".format(
                        ApiConfig.baseUrl, "/api/yzy/popup/list"
                    ), null
                ),
                PopupResponseParser(),
                "PopupHelper"
            )
        if (s.isBusinessSuccess()) {
            CommonConfigs.setPopupData(s.data ?: "")
        }

    }

    class PopupResponseParser:JsonResponseParser<String> {
            override fun parse(jsonElement: JsonElement?): String {
                // A null or non-array element gives an empty string.
                return jsonElement?.asJsonArrayOrNull()?.toString() ?: return ""
            }
        }
}
