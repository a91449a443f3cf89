package app.courses

import android.content.Intent
import android.view.View
import app.jump2.CommonUtil
import app.model.ClassLesson
import app.ui.banner.ThrottledClickListener
import app.ui.binding.ProfileItemBinding
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import com.cyvofen.x.shadduck.courses.CourseDetailActivity
import com.google.gson.Gson

/**
 * One lesson card of the course list. A tap on a locked lesson (checked) only shows a toast;
 * otherwise the lesson opens in CourseDetailActivity with this list's course type.
 */
class CourseCardViewHolder(
    private val binding: ProfileItemBinding,
    private val courseType: Int,
    itemView: View
) : BaseListViewHolder(itemView) {

    /**
     * Set in bind. The click listener reads it at click time, so a recycled holder opens the
     * lesson it shows now.
     */
    private var lesson: ClassLesson? = null

    private val onClickListener = object : ThrottledClickListener() {
        override fun onSafeClick(v: View) {
            val lesson = lesson ?: return
            CyaStatsHelper.logEvent(
                "clickClassItem",
                HashMap(mapOf("lessonId" to lesson.lessonId.toString())),
                VideoHeatmapStats.HeatmapAction.CLICK.toEventType()
            )
            if (lesson.checked) {
                UiUtils.showToastCentered(v.context, "别着急，您还有课程没有上哦")
                return
            }
            val intent = Intent(v.context, CourseDetailActivity::class.java)
            intent.putExtra("key_pass_data", Gson().toJson(lesson))
            intent.putExtra("key_pass_type", courseType)
            CommonUtil.startActivitySafely(v.context, intent)
        }
    }

    fun bind(lesson: ClassLesson, index: Int, lessons: List<ClassLesson>) {
        this.lesson = lesson
        binding.setItem(lesson)
        binding.executePendingBindings()
        binding.root.setOnClickListener(onClickListener)
    }
}
