/*
 * Unfollows a baby after the user confirms. The click shows a loading dialog and calls
 * unsubscribeBaby on the IO dispatcher in the view model's scope, passing the stored id and the
 * babyId from growthRecord.
 */
package app.babyinfo

import android.view.View
import androidx.lifecycle.viewModelScope
import app.growth.relative.unsubscribeBaby
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.baby_info.PhoneBabyInfoActivity
import com.cyvofen.x.shadduck.utils.ActivityCodes
import growth.BabyItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class UnbindClick(
    private val activity: PhoneBabyInfoActivity,
    private val babyId: Long,
    private val growthRecord: BabyItem,
) : ThrottledClickListener() {

    override fun onSafeClick(v: View?) {
        UiUtils.showLoading(activity, "")
        activity.viewModel.viewModelScope.launch(Dispatchers.IO) {
            unsubscribeBaby(babyId, growthRecord.babyId, UnbindResultCallback(activity))
        }
    }

    private class UnbindResultCallback(
        private val activity: PhoneBabyInfoActivity,
    ) : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            // The loading dialog is closed on both outcomes. On failure, only a toast appears and
            // the page stays open.
            UiUtils.dismissDialog(activity)
            if (success) {
                UiUtils.showToastCentered(activity, "取关成功")

                // 成功后设置返回码并关闭页面
                activity.setResult(ActivityCodes.RESULT_DELETED)
                activity.finish()
            } else {
                UiUtils.showToastCentered(activity, "取关宝宝失败")
            }
        }
    }
}
