/*
 * Turns a JSON object response into a query string made of restTaskCount and contentId. A null
 * body or a body that is not an object yields an empty string.
 */
package growth

import app.pay.util.asIntOrNull
import app.pay.util.asJsonObjectOrNull
import app.pay.util.asLongOrNull
import app.http.JsonResponseParser
import com.google.gson.JsonElement

internal class RestTaskQueryParser : JsonResponseParser<String> {
    override fun parse(body: JsonElement?): String {
        val response = body?.asJsonObjectOrNull()

        return if (response != null) {
            // Missing fields default to 0; for example, {"restTaskCount":3} gives
            // restTaskCount=3&contentId=0.
            val num = response["restTaskCount"]?.asIntOrNull() ?: 0
            val contentId = response["contentId"]?.asLongOrNull() ?: 0L

            "restTaskCount=$num&contentId=$contentId"
        } else {
            ""
        }
    }
}
