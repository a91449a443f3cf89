/*
 * Posts a lesson's new progress to the server, then stores it on the lesson and redraws the
 * fragment's buttons. run must be called from a coroutine. The request runs on
 * Dispatchers.Default, and the local update happens only after executeRequest returns.
 */
package app.courses

import app.config.AppConfig
import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpUtils
import app.model.ClassLesson
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateProgressCoroutine(
        private val course: ClassLesson,
        private val progress: Int,
        private val fragment: CourseInfoFragment,
) {

    suspend fun run() {
        // The Default dispatcher keeps the request off the caller's thread, which is often the
        // main thread.
        withContext(Dispatchers.Default) {
            HttpUtils.executeRequest<Any>(
                    ApiRequest(
                            HttpUtils.HttpMethod.POST,
                            String.format("%s%s", ApiConfig.baseUrl, "/api/yzy/class/course/progress/add"),
                            JsonObject().apply {
                                // The body carries userId, lessonId and progress as JSON
                                // properties; progress 80 is sent as the number 80.
                                this@apply.addProperty("userId", AppConfig.getUserId())
                                this@apply.addProperty("lessonId", course.lessonId)
                                this@apply.addProperty("progress", progress)
                            }.toString()
                    ),
                    null,
                    "ClassOnGoingFragment"
            )
            // The local course is updated and rebound only after the request returns, and on the
            // main thread because bindButtons touches views.
            withContext(Dispatchers.Main) {
                // The model keeps progress as text, so 80 becomes "80" before the buttons are
                // rebound from it.
                course.progress = progress.toString()
                fragment.bindButtons(course)
            }
        }
    }
}
