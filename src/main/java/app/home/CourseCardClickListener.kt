/*
 * Opens the destination for a tapped course card, choosing the screen from the card's type, and
 * logs a click event afterwards.
 */
package app.home

import android.content.Intent
import android.view.View
import app.jump2.CommonUtil
import app.jump2.UrlBuilder
import app.model.CourseItem
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.x.shadduck.courses.CoursesActivity
import com.cyvofen.x.shadduck.homepagePhone.BoxActivity
import com.cyvofen.x.shadduck.user_h5.UserH5Page

class CourseCardClickListener(private val card: CourseItem) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        val context = v?.context ?: return

        // Type 1 opens the course list, 2 a web page, 3 and 4 the box (3 as trial).
        if (card.type() == 1) {
            val intent = Intent(context, CoursesActivity::class.java)
            intent.putExtra("course_type", card.courseType())
            CommonUtil.startActivitySafely(context, intent)
        } else if (card.type() == 2) {
            val intent = Intent(context, UserH5Page::class.java)
            // The raw card url goes through UrlBuilder.buildUrl before the web page receives it.
            intent.putExtra("key_pass_url", UrlBuilder.buildUrl(card.url()))
            CommonUtil.startActivitySafely(context, intent)
        } else if (card.type() == 3 || card.type() == 4) {
            val intent = Intent(context, BoxActivity::class.java)
            // Type 3 puts true here and type 4 false, so both open the same box screen in
            // different modes.
            intent.putExtra("key_is_trial", card.type() == 3)
            intent.putExtra("key_module_id", card.moduleId())
            CommonUtil.startActivitySafely(context, intent)
        }

        // Runs for every type, so a card whose type is none of 1 to 4 opens nothing but is still
        // counted as clicked.
        CyaStatsHelper.logEvent("clickCardItem", mapOf("courseType" to card.courseType().toString(), "courseName" to card.courseName()), CyaStatsHelper.EventType.CLICK)
    }
}
