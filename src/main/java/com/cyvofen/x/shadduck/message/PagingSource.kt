/*
 * Holds a paged list in LiveData: subclasses fetch one page through the abstract load, and
 * load(reset) either posts the first page as-is or appends the next page to the items already
 * posted.
 */
package com.cyvofen.x.shadduck.message

import androidx.lifecycle.MutableLiveData
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper

/**
 * 分页数据源
 */
abstract class PagingSource<T>(private val pageSize: Int = 10, protected val viewModel: MessageViewModel) {

    //分页数据加载，子类实现，结果通过cb回调
    protected abstract fun load(currentPage: Int, pageSize: Int, cb: (Int, HttpResultWrapper<List<T>>) -> Unit)

    private var totalSize = Int.MAX_VALUE

    private var currentPage = 1

    internal val data = MutableLiveData<HttpResultWrapper<List<T>>>()

    /**
     * True while the loaded items are fewer than the total from the last successful page; before
     * any success the total is Int.MAX_VALUE, so this is true.
     */
    internal val hasMore: Boolean
        get() = (data.value?.data?.size ?: 0) < totalSize

    /**
     * @param reset 是否重置数据源，只加载首页数据
     */
    fun load(reset: Boolean) {
        if (reset) {
            currentPage = 1
        }
        load(currentPage, pageSize) { totalSize, response ->
            if (response.isSuccessful) {
                currentPage++
                this.totalSize = totalSize
            }
            if (!reset) {
                val list = arrayListOf<T>().apply {
                    data.value?.data?.let { addAll(it) }
                    // A failed page appends nothing but still reposts the old items along with its
                    // error code.
                    if (response.isSuccessful) response.data?.let { addAll(it) }
                }
                data.postValue(HttpResultWrapper(response.code,
                    response.serverCode, list, response.networkError))
            } else {
                data.postValue(response)
            }
        }
    }

    companion object {
        const val TYPE_DATA = 1
        const val TYPE_FOOTER = 2
    }
}
