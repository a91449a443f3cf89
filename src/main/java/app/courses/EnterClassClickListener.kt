/*
 * Handles a throttled tap on the enter-class button. It disables the status text, logs a click
 * event with the lesson id, then asks the device panel from the host context to enter the class
 * inside the fragment's lifecycle scope. Success posts a LiveDataObserver with 1 onto the status
 * text and failure posts one with 0. The trailing lambda refreshes the course manager.
 */
package app.courses

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.model.ClassLesson
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import kotlinx.coroutines.launch

class EnterClassClickListener(
        private val fragment: CourseInfoFragment,
        private val course: ClassLesson
) : ThrottledClickListener() {

    override fun onSafeClick(v: View) {
        val binding = fragment.binding
        // The button is disabled at once so a second tap cannot start another enter; binding must
        // be non-null here or this throws.
        binding!!.statusText.isEnabled = false
        CyaStatsHelper.logEvent(
                "clickBtnEnter",
                HashMap(mapOf("lessonId" to course.lessonId.toString())),
                VideoHeatmapStats.HeatmapAction.CLICK.toEventType()
        )
        fragment.lifecycleScope.launch {
            val context = fragment.context
            // If the context does not implement CategoryClickListener, devicePanel is null and no
            // enter is attempted.
            val devicePanel = (context as? CategoryClickListener)?.devicePanel()
            devicePanel?.enterClass(course, object : CategoryClickListener.EnterCallback {
                override fun onSuccess() {
                    // If the view is already gone, binding is null and nothing is posted.
                    fragment.binding?.statusText?.post(LiveDataObserver(fragment, 1))
                }

                override fun onFailure() {
                    fragment.binding?.statusText?.post(LiveDataObserver(fragment, 0))
                }
            }) { fragment.courseManagerRef.get()?.refresh() }
        }
    }
}
