/*
 * A throttled click handler that dismisses loading and reloads the record list for the current
 * record's user and baby.
 */
package growth

import android.view.View
import app.ui.banner.ThrottledClickListener

internal class RefreshClickListener(private val fragment: RecordListFragment) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        fragment.dismissLoading()

        // If the current record or baby is null, -1 is passed for that id.
        fragment.recordViewModel.loadRecordList(fragment.currentRecord?.userId ?: -1L, fragment.currentBaby?.babyId ?: -1L)
    }
}
