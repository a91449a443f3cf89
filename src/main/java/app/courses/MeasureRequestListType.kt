/*
 * Captures the generic type List<MeasureRequest> so Gson can deserialize a JSON array into it.
 */
package app.courses

import com.google.gson.reflect.TypeToken

class MeasureRequestListType : TypeToken<List<MeasureRequest>>() {
}
