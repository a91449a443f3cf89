/*
 * Converts Gson JsonElement values to Kotlin types without throwing: each extension checks the
 * element's shape and returns null when it does not fit. The numeric and boolean helpers call
 * Gson's own conversion inside a try block, log the element through LogHelper under TAG if it
 * fails, and then return null, so callers only need a null check. The object and array helpers
 * never log.
 */
package com.cyvofen.x.shadduck.utils

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.math.BigDecimal
import java.math.BigInteger

private const val TAG = "GsonHelper"

/**
 * An element that is already an object is returned as it is. A string primitive is parsed again
 * and again, so text holding an object that was serialized once or several times still yields the
 * object. A parse error, or a result that is neither an object nor a string, gives null.
 */
fun JsonElement.asJsonObjectOrNull(): JsonObject? {
    if (this.isJsonObject) {
        return this.asJsonObject
    } else {
        var element: JsonElement = this
        // Unwraps JSON objects that were serialized into (possibly nested) strings
        while (element.isJsonPrimitive && (element as JsonPrimitive).isString) {
            val parsed = try {
                JsonParser.parseString(element.asString)
            } catch (e: Exception) {
                return null
            }
            // A string whose parse result equals itself would otherwise be parsed forever; the
            // break ends the loop and the function returns null.
            if (parsed == element) {
                break
            }
            // Example: the string {"a":1} becomes an object on the first pass, while a doubly
            // encoded value first parses to that inner string and becomes an object on the second
            // pass.
            element = parsed
            if (element.isJsonObject) {
                return element.asJsonObject
            }
        }
    }
    return null
}

/**
 * Unlike asJsonObjectOrNull, a string holding serialized array text is not parsed and gives null.
 */
fun JsonElement.asJsonArrayOrNull(): JsonArray? {
    if (this.isJsonArray) {
        return this.asJsonArray
    }
    return null
}

fun JsonElement.asBigDecimalOrNull(): BigDecimal? {
    if (this.isJsonPrimitive) {
        try {
            return this.asBigDecimal
        } catch (e: Exception) {
            LogHelper.w(TAG, "Error parsing JsonElement as BigDecimal: %s", this)
        }
    }
    return null
}

fun JsonElement.asBigIntegerOrNull(): BigInteger? {
    if (this.isJsonPrimitive) {
        try {
            return this.asBigInteger
        } catch (e: Exception) {
            LogHelper.w(TAG, "Error parsing JsonElement as BigInteger: %s", this)
        }
    }
    return null
}

fun JsonElement.asBooleanOrNull(): Boolean? {
    if (this.isJsonPrimitive) {
        try {
            return this.asBoolean
        } catch (e: Exception) {
            LogHelper.w(TAG, "Error parsing JsonElement as Boolean: %s", this)
        }
    }
    return null
}

fun JsonElement.asByteOrNull(): Byte? {
    if (this.isJsonPrimitive) {
        try {
            return this.asByte
        } catch (e: Exception) {
            LogHelper.w(TAG, "Error parsing JsonElement as Byte: %s", this)
        }
    }
    return null
}

fun JsonElement.asDoubleOrNull(): Double? {
    if (this.isJsonPrimitive) {
        try {
            return this.asDouble
        } catch (e: Exception) {
            LogHelper.w(TAG, "Error parsing JsonElement as Byte: %s", this)
        }
    }
    return null
}

fun JsonElement.asFloatOrNull(): Float? {
    if (this.isJsonPrimitive) {
        try {
            return this.asFloat
        } catch (e: Exception) {
            LogHelper.w(TAG, "Error parsing JsonElement as Float: %s", this)
        }
    }
    return null
}

/**
 * A string such as "x" or "1.5" makes Gson throw NumberFormatException, which is caught here, so
 * the function returns null.
 */
fun JsonElement.asIntOrNull(): Int? {
    if (this.isJsonPrimitive) {
        try {
            return this.asInt
        } catch (e: Exception) {
            LogHelper.w(TAG, "Error parsing JsonElement as Float: %s", this)
        }
    }
    return null
}

fun JsonElement.asLongOrNull(): Long? {
    if (this.isJsonPrimitive) {
        try {
            return this.asLong
        } catch (e: Exception) {
            LogHelper.w(TAG, "Error parsing JsonElement as Long: %s", this)
        }
    }
    return null
}

fun JsonElement.asNumberOrNull(): Number? {
    if (this.isJsonPrimitive) {
        try {
            return this.asNumber
        } catch (e: Exception) {
            LogHelper.w(TAG, "Error parsing JsonElement as Number: %s", this)
        }
    }
    return null
}

fun JsonElement.asShortOrNull(): Short? {
    if (this.isJsonPrimitive) {
        try {
            return this.asShort
        } catch (e: Exception) {
            LogHelper.w(TAG, "Error parsing JsonElement as Short: %s", this)
        }
    }
    return null
}

/**
 * There is no try block because a primitive always has a text form; numbers and booleans come back
 * as text, e.g. true becomes "true".
 */
fun JsonElement.asStringOrNull(): String? {
    if (this.isJsonPrimitive) {
        return this.asString
    }
    return null
}
