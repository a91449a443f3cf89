/*
 * Holds one pending measure request; isTrial checks courseType against "trial".
 */
package com.cyvofen.x.shadduck.courses

data class MeasureRequest(
    val desc: String,
    val courseType: String,
    val url: String,
) {
    fun isTrial(): Boolean {
        return courseType == "trial"
    }
}
