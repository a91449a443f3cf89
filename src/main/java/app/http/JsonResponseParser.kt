/*
 * Converts the response's data element, possibly null, into the caller's type.
 */
package app.http

import com.google.gson.JsonElement

fun interface JsonResponseParser<out T> {
    fun parse(json: JsonElement?): T
}
