/*
 * Holds the measure-request result for observers and refreshes it by fetching off the main thread.
 */
package app.courses

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.http.HttpResultWrapper
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeasureRequestViewModel : ViewModel() {
    /**
     * Seeded with a success wrapper holding an empty list, so observers see an empty result before
     * the first fetch completes.
     */
    val measureRequestLiveData = MutableLiveData<HttpResultWrapper<List<MeasureRequest>?>>(
        HttpResultWrapper(200, ResponseCodes.SERVICE_RUN_SUCCESS, emptyList(), false)
    )

    fun refreshMeasureRequest() {
        // The fetch runs on IO, and the value is set after resuming in viewModelScope on the main
        // thread. Overlapping refreshes each set their own result.
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                MeasureRequestFetchCoroutine.fetch()
            }
            measureRequestLiveData.value = result
        }
    }
}
