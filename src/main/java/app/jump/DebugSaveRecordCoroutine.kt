/*
 * Saves a debug lesson record that began ten seconds ago and ends one hour from now. The room
 * number and title both come from the phone field, and the lesson id is -1.
 */
package app.jump

import androidx.lifecycle.lifecycleScope
import app.model.ClassLesson
import com.cyvofen.x.shadduck.ui.activity.DebugActivity
import kotlinx.coroutines.launch

suspend fun debugSaveRecordCoroutine(activity: DebugActivity) {
    val eventHandler = activity.eventHandler
    ClassLesson().let { lesson ->
        lesson.beginTime = System.currentTimeMillis() - 10 * 1000
        lesson.endTime = System.currentTimeMillis() + 60 * 60 * 1000
        lesson.roomNo = activity.binding.phoneEdit.text.toString()
        lesson.title = lesson.roomNo
        lesson.lessonId = -1
        eventHandler.saveRecord(lesson, null, null)
    }
}

/**
 * Starts debugSaveRecordCoroutine in the activity's lifecycleScope, so it is cancelled when the
 * activity is destroyed.
 */
fun launchDebugSaveRecord(activity: DebugActivity) {
    // A failure inside saveRecord ends only this launched coroutine.
    activity.lifecycleScope.launch { debugSaveRecordCoroutine(activity) }
}
