/*
 * Turns the reply's data element, possibly null, into a typed result.
 */
package com.cyvofen.x.shadduck.model.net

import com.google.gson.JsonElement
import org.json.JSONException

interface IParser<T> {
    @Throws(JSONException::class)
    fun parse(obj: JsonElement?): T
}
