package app.babyinfo

import android.app.Activity
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.baby_info.PhoneBabyInfoActivity

internal class UpdateResultCallback(
    private val activity: PhoneBabyInfoActivity,
) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        // Failure dismisses the loading dialog and keeps the page. Only success returns RESULT_OK
        // and finishes.
        if (!isSuccess) {
            UiUtils.dismissDialog(activity)
            UiUtils.showToastCentered(activity, "更新与宝宝的关系失败啦~")
        } else {
            UiUtils.dismissDialog(activity)
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
