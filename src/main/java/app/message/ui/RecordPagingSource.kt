/*
 * Base for paged message sources. It keeps page counters and the accumulated rows in LiveData, and
 * each subclass supplies the network load.
 */
package app.message.ui

import androidx.lifecycle.MutableLiveData
import app.http.HttpResultWrapper

abstract class RecordPagingSource<T>(val pageSize: Int = 10, val loader: MessageViewModel) {
    var totalCount = Int.MAX_VALUE
    var currentPage = 1
    val liveResult = MutableLiveData<HttpResultWrapper<List<T>>>()

    /**
     * totalCount starts at Int.MAX_VALUE, so this is true before any load. With 20 rows held and a
     * total of 20 it becomes false.
     */
    fun hasMore(): Boolean =
        (liveResult.value?.data?.size ?: 0) < totalCount

    abstract fun load(
        start: Int,
        count: Int,
        callback: (total: Int, value: HttpResultWrapper<List<T>>) -> Unit
    )

}
