/*
 * On a throttled tap, opens the course guide in the in-app web page. The URL is passed under
 * key_pass_url with courseGuide inserted as the src query value, and the page is started through
 * CommonUtil.startActivitySafely.
 */
package app.courses

import android.content.Intent
import android.view.View
import app.model.ClassLesson
import app.jump2.CommonUtil
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.user_h5.UserH5Page

class OpenCourseInfoClickListener(
        private val fragment: CourseInfoFragment,
        private val course: ClassLesson
) : ThrottledClickListener() {

    override fun onSafeClick(v: View) {
        val activity = fragment.context
        val intent = Intent(fragment.context, UserH5Page::class.java).apply {
            putExtra(
                    "key_pass_url",
                    "https://kids.example/studentclass/#/info_display?type=0&src=${course.courseGuide}"
            )
        }
        CommonUtil.startActivitySafely(activity, intent)
    }
}
