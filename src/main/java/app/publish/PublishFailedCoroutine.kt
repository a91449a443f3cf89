/*
 * Ends the submit activity after a failed publish by dismissing its dialog, showing a centered
 * toast with the message, then finishing with a cancelled result.
 */
package app.publish

import android.app.Activity
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.themeCamp.TaskSubmitActivity

class PublishFailedCoroutine(
    private val activity: TaskSubmitActivity,
    private val message: String
) {

    fun run() {
        UiUtils.dismissDialog(activity)
        UiUtils.showToastCentered(activity, "发布失败: $message")
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

}
