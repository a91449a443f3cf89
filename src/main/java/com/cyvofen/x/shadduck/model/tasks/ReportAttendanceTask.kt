/*
 * Runnable that sends one attendance report for a course and room, as entry or exit according to
 * isEnter, with no parser. When the request is not successful it only logs a warning; nothing is
 * returned or retried.
 */
package com.cyvofen.x.shadduck.model.tasks

import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.utils.LogHelper

class ReportAttendanceTask(
    private val courseId: Long,
    private val roomName: String,
    private val isEnter: Boolean
) : Runnable {

    override fun run() {
        val request = RequestParam
            .reportAttendance(courseId, roomName, isEnter)
        val resultWrapper =
            HttpUtils.requestFromBCZ(request, null, "ReportAttendanceTask")

        if (!resultWrapper.isSuccessful) {
            LogHelper.w(TAG, "Error reporting attendance")
        }
    }

    companion object {

        private const val TAG = "ReportAttendanceTask"
    }
}
