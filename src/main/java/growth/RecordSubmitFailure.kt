/*
 * Runs when a growth record submit fails. It resets the second progress bar, closes the dialog and
 * shows an error toast, then cancels and closes the add-record screen and logs a failed submit
 * event.
 */
package growth

import android.app.Activity
import com.cyvofen.shadduck.growth.GrowthRecordAddActivity
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import com.bilibili.boxing.model.entity.BaseMedia

/**
 * 记录提交失败回调函数
 */
class RecordSubmitFailure(private val fragment: GrowthRecordAddFragment, private val message: String) : () -> Unit {
    override operator fun invoke() {
        val binding = fragment.binding ?: return
        val context = fragment.context
        
        // 重置进度
        binding.progressTwo.progress = 0
        
        UiUtils.dismissDialog(context)
        // A negative recordId means a new record, so the toast reads as a publish failure;
        // otherwise it reads as a save failure.
        UiUtils.showToastCentered(context, "${if (fragment.data.recordId < 0L) "发布" else "保存"}失败: $message")
        
        if (context is GrowthRecordAddActivity) {
            context.setResult(Activity.RESULT_CANCELED)
            context.finish()
        }
        
        // 埋点
        val mediaType = if (fragment.data.media.firstOrNull()?.type == BaseMedia.TYPE.VIDEO) "video" else "image"
        CyaStatsHelper.logEvent(
            "growNewSubmit",
            HashMap(
                mapOf(
                    "success" to "false",
                    "contentType" to mediaType,
                    "fileNum" to fragment.data.media.size.toString()
                )
            ),
            VideoHeatmapStats.HeatmapAction.CLICK.toEventType()
        )
    }
}
