package app.message.ui

import app.http.HttpResultWrapper

class RecordLoadHandler<T>(
    private val pager: RecordPagingSource<T>,
    private val isRefresh: Boolean
) : Function2<Int, HttpResultWrapper<List<T>>, Unit> {

    override fun invoke(total: Int, value: HttpResultWrapper<List<T>>) {
        // Page counter and total advance only on business success.
        if (value.isBusinessSuccess()) {
            pager.currentPage++
            pager.totalCount = total
        }

        // Load-more appends the new page to the rows already held, and a failed one keeps them;
        // a refresh posts the result as is, replacing the list.
        if (!isRefresh) {
            val allLoaded = ArrayList<T>()
            pager.liveResult.value?.data?.let {
                allLoaded.addAll(it)
            }
            if (value.isBusinessSuccess()) value.data?.let {
                allLoaded.addAll(it)
            }

            pager.liveResult.postValue(
                HttpResultWrapper(
                    value.code,
                    value.serverCode,
                    allLoaded,
                    value.networkError
                )
            )
        } else {
            pager.liveResult.postValue(value)
        }
    }

}
