/*
 * Data for one today's-visit row; lastVisitDisplay drops everything from the last colon, keeps the
 * year, and gives an empty string for a null lastVisit.
 */
package com.cyvofen.x.shadduck.growth.relative

data class RelativeVisitToday(val userId: Long, val avatar: String?, val roleName: String?,
                              val lastVisit: String?, val visitCount: Int) {
    val lastVisitDisplay: String
        get() {
            var display = (lastVisit ?: "")
            val i = display.lastIndexOf(':')
            if (i != -1) {
                display = display.substring(0, i)
            }
            return display
        }
}
