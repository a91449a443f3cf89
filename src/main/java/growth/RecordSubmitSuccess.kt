/*
 * Runs when a growth record submit succeeds. It fills the second progress bar, closes the dialog
 * and shows a success toast, then returns RESULT_OK, closes the add-record screen and logs a
 * successful submit event.
 */
package growth

import android.app.Activity
import com.cyvofen.shadduck.growth.GrowthRecordAddActivity
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import com.bilibili.boxing.model.entity.BaseMedia

/**
 * 记录提交成功回调函数
 */
class RecordSubmitSuccess(private val fragment: GrowthRecordAddFragment) : () -> Unit {
    override operator fun invoke() {
        // Without a binding nothing runs, including the stats event.
        val binding = fragment.binding ?: return
        val context = fragment.context
        
        // 更新进度为100
        binding.progressTwo.progress = 100
        
        UiUtils.dismissDialog(context)
        UiUtils.showToastCentered(context, "${if (fragment.data.recordId < 0L) "发布" else "保存"}成功")
        
        // Only a GrowthRecordAddActivity host is given a result and finished; any other context
        // keeps its screen open.
        if (context is GrowthRecordAddActivity) {
            context.setResult(Activity.RESULT_OK)
            context.finish()
        }
        
        // 埋点
        val mediaType = if (fragment.data.media.firstOrNull()?.type == BaseMedia.TYPE.VIDEO) "video" else "image"
        CyaStatsHelper.logEvent(
            "growNewSubmit",
            HashMap(
                mapOf(
                    "success" to "true",
                    "contentType" to mediaType,
                    "fileNum" to fragment.data.media.size.toString()
                )
            ),
            VideoHeatmapStats.HeatmapAction.CLICK.toEventType()
        )
    }
}
