/*
 * Merges a fetched comment list into the cached record with the given id, then hands the result to
 * notify; nothing happens once the scope is cancelled.
 */
package growth

import app.http.HttpResultWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

private suspend fun CoroutineScope.notifyRecordSuspend(result: HttpResultWrapper<List<Comment>>,
                                                   recordViewModel: RecordViewModel,
                                                   notify: (HttpResultWrapper<List<Comment>>) -> Unit,
                                                   recordId: Long) {
    if (!isActive) {
        return
    }
    // Failures skip the merge but still reach notify unchanged.
    if (result.isBusinessSuccess()) {
        recordViewModel.records.value?.data?.firstOrNull {
            it.recordId == recordId
        }?.apply {
            comments = result.data
        }
    }
    notify(result)
}
