/*
 * Shows submit progress on both bars and the status label, and does nothing once the fragment's
 * binding is gone.
 */
package growth


/**
 * 记录提交状态变化进度更新
 */
class RecordProgressUpdate(
    private val fragment: GrowthRecordAddFragment,
    private val progress: Int,
    private val text: String
) : () -> Unit {
    override operator fun invoke() {
        val binding = fragment.binding ?: return
        binding.progressTwo.progress = progress
        binding.progressOne.progress = progress
        binding.labelOne.text = text
    }
}
