/*
 * Delivers a loaded comment list to the record detail activity. After dismissing the dialog, a
 * failure shows a toast and passes null.
 */
package growth

import android.app.Activity
import app.http.HttpResultWrapper
import com.cyvofen.shadduck.growth.RecordDetailActivity
import com.cyvofen.shadduck.utils.UiUtils

internal class LoadResultHandler(private val activity: RecordDetailActivity) : (HttpResultWrapper<*>) -> Unit {
    override fun invoke(list: HttpResultWrapper<*>) {
        UiUtils.dismissDialog(activity)
        if (!list.isBusinessSuccess()) {
            UiUtils.showToastCentered(activity, "网络崩溃了~")
            activity.updateComments(null)
        } else {
            // On success, a null payload becomes an empty list, and the activity result is set to
            // OK.
            activity.updateComments(list.data as List<Comment>? ?: emptyList())
            activity.setResult(Activity.RESULT_OK)
        }
    }
}
