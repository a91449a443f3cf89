package app.courses

import android.app.Activity
import android.content.Intent
import app.model.ClassLesson
import com.cyvofen.shadduck.live.LiveActivity

/**
 * Created by a screen with itself at construction (before its onCreate has run).
 */
class DebugRepository(val activity: Activity) {

    /**
     * Enters the live class of [lesson] as a student, as the course cards do. A null nickname or
     * avatar is sent as the card's defaults.
     */
    fun saveRecord(lesson: ClassLesson, nickname: String?, avatar: String?) {
        val intent = Intent(activity, LiveActivity::class.java)
        intent.putExtra("C_Role", 1)
        intent.putExtra("ecCHANNEL", lesson.roomNo)
        intent.putExtra("ecNickname", nickname ?: "匿名宝宝")
        intent.putExtra("key_title", lesson.title)
        // Start and end times are in milliseconds and are passed on in seconds.
        intent.putExtra("key_start_time", lesson.beginTime / 1000)
        intent.putExtra("key_end_time", lesson.endTime / 1000)
        intent.putExtra("key_course_id", lesson.lessonId)
        intent.putExtra("key_avatar", avatar ?: "")
        activity.startActivity(intent)
    }
}
