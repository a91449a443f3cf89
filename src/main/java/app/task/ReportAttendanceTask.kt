/*
 * Reports that a student entered or left a class room by sending a multipart POST to the
 * attendance endpoint. The request runs synchronously on whatever thread calls run. A failed
 * business result is only logged: nothing is retried or returned.
 */
package app.task

import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpUtils
import com.cyvofen.shadduck.utils.Logger
import app.config.AppConfig
import java.util.HashMap

class ReportAttendanceTask(
        private val courseId: Long,
        private val roomName: String,
        private val entering: Boolean
) : Runnable {
    override fun run() {
        val paramMap: MutableMap<String, String> = HashMap()
        paramMap["userId"] = "" + AppConfig.getUserId()
        paramMap["courseId"] = "" + courseId
        paramMap["roomNo"] = roomName
        // lessonId takes the same number as courseId, so a courseId of 42 sends both courseId=42
        // and lessonId=42.
        paramMap["lessonId"] = "" + courseId
        paramMap["event"] = if (entering) "ENTER" else "LEAVE"
        paramMap["role"] = "STUDENT"

        val r = ApiRequest(
                HttpUtils.HttpMethod.MULTIPART_POST,
                String.format("%s%s", ApiConfig.baseUrl, "/api/yzy/class/report/attendance"), null)
        r.params = paramMap

        val resp = HttpUtils.executeRequest<Any>(r, null,	 "ReportAttendanceTask")
        if (!resp.isBusinessSuccess()) {
            Logger.warn("ReportAttendanceTask", "Error reporting attendance")
        }
    }
}
