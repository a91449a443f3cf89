/*
 * Shows a delete outcome as a message, but only while the fragment is still visible.
 */
package growth

internal class DeleteResultHandler(private val fragment: RecordListFragment) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (fragment.isVisible) {
            val message = if (success) "删除成功" else "网络崩溃了~"
            fragment.showMessage(message)
        }
    }
}
