/*
 * Sets both upload progress bars and the status text from one value, doing nothing once the
 * fragment's binding is null.
 */
package app.publish

class ProgressUpdateCoroutine(
    private val fragment: TaskEditFragment,
    private val progress: Int,
    private val text: String
) {

    fun run() {
        if (fragment.binding == null) {
            return
        }
        fragment.uploadProgress.progress = progress
        fragment.mainUploadProgress.progress = progress
        fragment.progressText.text = text
    }
}
