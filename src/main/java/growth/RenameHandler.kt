/*
 * Receives a new name, dismisses loading, and asks babyViewModel to update the relative info;
 * BabyRelationResultHandler handles the outcome.
 */
package growth

import app.growth.relative.RelativeItem

internal class RenameHandler(
    private val fragment: RecordListFragment,
    private val userId: Long,
    private val recordId: Long,
    private val sourceType: RelativeItem
) : (String) -> Unit {
    override fun invoke(newName: String) {
        fragment.dismissLoading()

        val viewModel = fragment.babyViewModel
        // userId fills both of the first two arguments, and the permission comes from the given
        // RelativeItem.
        viewModel.updateRelativeInfo(userId, userId, recordId, newName, sourceType.permission, BabyRelationResultHandler(fragment, userId, recordId))
    }
}
