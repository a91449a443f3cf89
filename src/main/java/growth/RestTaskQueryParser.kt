package growth

import app.pay.util.PayJsonUtils
import app.http.JsonResponseParser
import com.google.gson.JsonElement

internal class RestTaskQueryParser : JsonResponseParser {
    override fun parse(body: JsonElement?): String {
        val response = body?.let { PayJsonUtils.asJsonObjectOrNull(it) }

        return if (response != null) {
            // Missing or non-numeric fields become 0; {"restTaskCount":3} gives
            // "restTaskCount=3&contentId=0". A non-object body gives an empty string.
            val num = response["restTaskCount"]?.let { PayJsonUtils.asIntOrNull(it) } ?: 0
            val contentId = response["contentId"]?.let { PayJsonUtils.asLongOrNull(it) } ?: 0L

            "restTaskCount=$num&contentId=$contentId"
        } else {
            ""
        }
    }
}
