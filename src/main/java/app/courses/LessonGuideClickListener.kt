/*
 * On a click, updates the lesson's progress in the background, opens its course guide in an in-app
 * web page, and logs a click event; the page opens without waiting for the progress update.
 */
package app.courses

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.jump2.CommonUtil
import app.model.ClassLesson
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import kotlinx.coroutines.launch

class LessonGuideClickListener(
    val fragment: CourseInfoFragment,
    val lesson: ClassLesson
): ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        // Launched in the fragment's lifecycle scope, so the update is cancelled if the fragment
        // is destroyed before it finishes.
        fragment.lifecycleScope.launch {
            UpdateProgressCoroutine(
                lesson,
                5,
                fragment
            ).run()
        }
        val context = fragment.context
        // The lesson's courseGuide value becomes the src query parameter of the page address.
        val mUri = "https://prekids.example/studentclass/#/info_display?type=0&src=${lesson.courseGuide}"
        val jumpIntent = Intent(
            fragment.context,
            UserH5Page::class.java
        ).apply {
            putExtra(
                "key_pass_url",
                mUri
            )
        }
        CommonUtil.startActivitySafely(context, jumpIntent)
        // The lesson id is logged as a string and tagged as a click action.
        CyaStatsHelper.logEvent(
            "clickCourseGuide",
            HashMap(mapOf("lessonId" to "${lesson.lessonId}")),
            VideoHeatmapStats.HeatmapAction.CLICK.toEventType()
        )
    }
}
