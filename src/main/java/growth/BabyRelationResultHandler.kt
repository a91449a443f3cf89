/*
 * Callback for updating the relation to a baby; while the fragment is visible, it calls
 * showMessage with empty text and then either reloads the baby and record lists or shows a failure
 * message.
 */
package growth

internal class BabyRelationResultHandler(
    private val fragment: RecordListFragment,
    private val userId: Long,
    private val recordId: Long
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (fragment.isVisible) {
            fragment.showMessage("")

            if (success) { //刷新与宝宝的关系
                fragment.recordViewModel.loadBabyList(userId)

                // Passing true here differs from RefreshClickListener, which uses the two-argument
                // form.
                fragment.recordViewModel.loadRecordList(userId, recordId, true)
            } else {
                fragment.showMessage("更新与宝宝的关系失败~")
            }
        }
    }
}
