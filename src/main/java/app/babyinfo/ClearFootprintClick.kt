/*
 * Clears a baby's growth records after the user confirms. The click shows a loading dialog and
 * runs clearGrowthRecord on the IO dispatcher inside the view model's scope. The result callback
 * then dismisses that dialog and reports the outcome.
 */
package app.babyinfo

import android.view.View
import androidx.lifecycle.viewModelScope
import app.growth.relative.clearGrowthRecord
import app.model.UserInfo2
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.baby_info.PhoneBabyInfoActivity
import com.cyvofen.x.shadduck.utils.ActivityCodes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ClearFootprintClick(
    private val activity: PhoneBabyInfoActivity,
    private val profile: UserInfo2,
    private val babyId: Long,
) : ThrottledClickListener() {
    override fun onSafeClick(v: View?) {
        UiUtils.showLoading(activity, "")
        // The job belongs to the view model's scope rather than to the click, so it is tied to
        // that view model's lifetime.
        activity.viewModel.viewModelScope.launch(Dispatchers.IO) {
            clearGrowthRecord(profile.userId, babyId, ClearResultCallback(activity))
        }
    }

    private class ClearResultCallback(
        private val activity: PhoneBabyInfoActivity,
    ) : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            UiUtils.dismissDialog(activity)
            // On false the page stays open, so the user can try again.
            if (success) {
                UiUtils.showToastCentered(activity, "清空成功")

                // 成功后设置返回码并关闭页面
                activity.setResult(ActivityCodes.RESULT_DELETED)
                activity.finish()
            } else {
                UiUtils.showToastCentered(activity, "清空宝宝成长足迹失败")
            }
        }
    }
}
