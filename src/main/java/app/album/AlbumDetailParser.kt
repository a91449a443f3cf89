/*
 * Converts a JSON element into an Album with Gson, logging the error and returning null when
 * conversion throws.
 */
package app.album

import app.http.JsonResponseParser
import com.cyvofen.shadduck.utils.Logger
import com.google.gson.Gson
import com.google.gson.JsonElement

class AlbumDetailParser: JsonResponseParser<Album?> {
    override fun parse(jsonData: JsonElement?): Album? {
        return try {
            // A null element gives null from Gson rather than an exception.
            Gson().fromJson(jsonData, Album::class.java)
        } catch (e: Exception) {
            Logger.error("ContentCenterViewModel", "Failed to get album detail", e)
            null
        }
    }
}
