/*
 * Data for one relative row, with a display form of the last visit and permission labels.
 */
package com.cyvofen.x.shadduck.growth.relative

import java.util.Calendar

import kotlin.ranges.coerceAtLeast

data class RelativeItem(val userId: Long, val avatar: String?, var roleName: String?,
                        val visitCount: Int, val lastVisit: String?, val phone: String?,
                        var permission: Int) {

    /**
     * Computed on each read: cut at the last colon, then drop the year prefix if it is the current
     * year, so Y-M-D h:m:s shows as M-D h:m.
     */
    val lastVisitDisplay: String
        get() {
            var display = lastVisit ?: ""
            val i = display.lastIndexOf(':')
            if (i != -1) {
                display = display.substring(0, i)
            }

            // Drop the year prefix when it is the current year
            val curYear = Calendar.getInstance().get(Calendar.YEAR).toString()
            // If there is no dash, -1 becomes 0, visitYear is empty and nothing is dropped.
            val firstDelimiterIndex = display.indexOf('-').coerceAtLeast(0)
            val visitYear = display.substring(0, firstDelimiterIndex)
            if (visitYear.isNotEmpty() && curYear == visitYear) {
                display = display.substring(firstDelimiterIndex + 1)
            }
            return display
        }

    companion object {
        const val PERMISSION_VIEW = 1

        const val PERMISSION_NORMAL = 2

        const val PERMISSION_ADMIN = 3

        /**
         * PERMISSION_VIEW and any unknown value get the else label.
         */
        fun getPermissionText(permission: Int): String {
            return when (permission) {
                PERMISSION_ADMIN -> "管理员"
                PERMISSION_NORMAL -> "添加记录"
                else -> "仅查看"
            }
        }
    }
}
