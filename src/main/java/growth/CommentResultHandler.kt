/*
 * Handles the result of a comment request on the record detail screen. It always dismisses the
 * dialog first. On a business failure it shows a toast and passes null to updateComments.
 * Otherwise it logs a growComment click event with the user and record ids, then shows the
 * returned comments.
 */
package growth

import android.app.Activity
import app.http.HttpResultWrapper
import com.cyvofen.shadduck.growth.RecordDetailActivity
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.UiUtils

internal class CommentResultHandler(
    private val activity: RecordDetailActivity,
    private val userId: Long,
    private val growRecordId: Long
) : (HttpResultWrapper<*>) -> Unit {
    override fun invoke(list: HttpResultWrapper<*>) {
        UiUtils.dismissDialog(activity)
        if (!list.isBusinessSuccess()) {
            UiUtils.showToastCentered(activity, "网络崩溃了~")
            activity.updateComments(null)
        } else {
            CyaStatsHelper.logEvent(
                "growComment",
                mutableMapOf("userId" to userId, "id" to growRecordId),
                CyaStatsHelper.EventType.CLICK)
            // A null payload becomes an empty list, so this handler passes null only on failure.
            activity.updateComments(list.data as List<Comment>? ?: emptyList())
            activity.setResult(Activity.RESULT_OK)
        }
    }
}
