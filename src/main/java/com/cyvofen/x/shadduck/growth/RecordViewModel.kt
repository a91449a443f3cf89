/*
 * A ViewModel that fetches growth records, a baby list, single record details and share links, and
 * sends likes, comments and deletions, all through HttpUtils.requestFromBCZ. Requests run on
 * Dispatchers.Default, and results come back through LiveData or through callbacks on the main
 * thread. Callbacks run only while the coroutine is still active. The record list is paged: each
 * successful loadRecordList call appends the next page to a copy of the current list, advances
 * currentPageIndex and re-sorts the list. hasMore compares the loaded size with the server total.
 * Comment-changing calls share commentListParser and notify, which patch the matching record in
 * place.
 */
package com.cyvofen.x.shadduck.growth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.IParser
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.asIntOrNull
import com.cyvofen.x.shadduck.utils.asJsonObjectOrNull
import com.cyvofen.x.shadduck.utils.asStringOrNull
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecordViewModel : ViewModel() {
    companion object {
        const val TAG = "RecordViewModel"
    }

    /**
     * Keyed by babyId. loadRecordList cancels every entry before it starts, so this map tracks at
     * most the latest list load, and a job removes itself when it finishes.
     */
    private val jobMap = mutableMapOf<Long, Job>()
    val recordList = MutableLiveData<HttpResultWrapper<MutableList<GrowthRecord>>>()
    val babyList = MutableLiveData<HttpResultWrapper<List<BabyItem>>>()
    /**
     * Starts at Integer.MAX_VALUE, and falls back to it when a response has no "total", so hasMore
     * stays true until a real total arrives.
     */
    private var totalRecord = MutableLiveData<Int>(Integer.MAX_VALUE)
    /**
     * One-based page number. It advances only after a successful page load and is reset to 1 by
     * resetToFirstPage.
     */
    private var currentPageIndex = 1
    private val pageSize = 10

    /**
     * Shared by addLike, cancelLike, addComment and deleteComment, whose responses carry the
     * record's updated comment list. Malformed JSON is logged and yields an empty list.
     */
    private val commentListParser = object : IParser<List<ItemComment>> {
        override fun parse(obj: JsonElement?): List<ItemComment> {
            val commentList: List<ItemComment> =
                try {
                    Gson().fromJson(obj, object : TypeToken<List<ItemComment>>() {}.type)
                } catch (e: JsonSyntaxException) {
                    LogHelper.w(TAG, "Invalid commentList", e)
                    emptyList()
                }
            return commentList
        }
    }

    /**
     * True while the loaded count differs from the server total. For example, with total 23, pages
     * of 10, 10 and 3 give 23 == 23, so it becomes false. With no list loaded yet, null != total
     * gives true.
     */
    val hasMore: Boolean
        get() = recordList.value?.data?.size != totalRecord.value

    /**
     * 更新当前记录的评论列表.
     */
    fun updateCommentList(recordId: Long, commentList: List<ItemComment>) {
        // Does nothing until a record list has been published.
        val wrapper = recordList.value ?: return

        var needUpdate = false

        // Builds a new list in which only the matching record is replaced by a copy carrying the
        // new comments. The old record objects are left unchanged, and observers receive a new
        // list instance.
        val list = wrapper.data?.map { record ->
            if (record.id == recordId) {
                needUpdate = true
                GrowthRecord().also {
                    it.copyFrom(record)
                    it.commentList = commentList
                }
            } else {
                record
            }
        } ?: emptyList()

        // Skips the emission when no record has this id.
        if (!needUpdate) {
            return
        }

        // Keeps the old wrapper's codes and networkError, so only the data changes.
        recordList.value = HttpResultWrapper(
            wrapper.code,
            wrapper.serverCode,
            list.toMutableList(),
            wrapper.networkError
        )
    }

    /**
     * Fetches one record's detail and hands the result, success or failure, to cb on the main
     * thread.
     */
    fun loadSingleRecord(recordId: Long, babyId: Long, cb: (HttpResultWrapper<GrowthRecord?>) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            val params = RequestParam.queryGrowthRecordDetail(recordId)
            val result = HttpUtils.requestFromBCZ(
                params,
                object : IParser<GrowthRecord?> {
                    override fun parse(obj: JsonElement?): GrowthRecord? {
                        obj?.asJsonObjectOrNull()?.let {
                            val record = Gson().fromJson<GrowthRecord>(it, GrowthRecord::class.java)
                            // Makes let yield null, so a null Gson result falls through to return
                            // null below.
                            record ?: return@let null
                            // Gson fills fields directly, so this self-assignment is what passes
                            // the value through the property's setter.
                            record.timeInMillis = record.timeInMillis
                            record.remoteMedias.forEach { media ->
                                media.babyId = babyId
                            }
                            return record
                        }
                        return null
                    }
                },
                TAG
            )
            withContext(Dispatchers.Main) {
                if (isActive) {
                    cb(result)
                }
            }
        }
    }

    /**
     * Loads the next page, or page 1 when resetToFirstPage is true, and publishes the merged,
     * sorted list to recordList.
     */
    fun loadRecordList(userId: Long, babyId: Long, resetToFirstPage: Boolean = false) {
        /* 取消之前的任务 */
        val iter = jobMap.entries.iterator()
        while (iter.hasNext()) {
            iter.next().value.cancel()
        }
        // Clearing empties the map, so the current job has to be added again further down.
        jobMap.clear()      // clear 之后里面已经没有东西了，需要重新添加当前任务。

        val job = viewModelScope.launch {
            // On reset it starts empty. Otherwise it copies the current list, so the new page is
            // added without mutating the list observers already hold.
            val ret = if (resetToFirstPage) ArrayList<GrowthRecord>() else ArrayList(recordList.value?.data ?: emptyList())
            if (resetToFirstPage) {
                currentPageIndex = 1
            }

            // A -1 id skips the request and posts the current list with a success code. The page
            // index is not advanced.
            if (userId == -1L || babyId == -1L) {
                // 如果参数错误，就直接返回
                recordList.postValue(HttpResultWrapper(200, ResponseCodes.SERVICE_RUN_SUCCESS, ret, false))
                jobMap.remove(babyId)
                return@launch
            }

            withContext(Dispatchers.Default) {
                val paramList = RequestParam.getGrowthRecordList(userId, babyId, currentPageIndex, pageSize)

                val result = HttpUtils.requestFromBCZ(
                    paramList,
                    object : IParser<List<GrowthRecord>> {
                        override fun parse(obj: JsonElement?): List<GrowthRecord> {
                            val jo = obj?.asJsonObjectOrNull() ?: return emptyList()

                            // postValue is used because this parser runs off the main thread.
                            val total = jo["total"]?.asIntOrNull() ?: Int.MAX_VALUE
                            totalRecord.postValue(total)

                            // Any parsing exception gives an empty page, and so does a null
                            // result, for example when "records" is absent.
                            val records: List<GrowthRecord>? = try {
                                Gson().fromJson(jo["records"], object : TypeToken<List<GrowthRecord>>() {}.type)
                            } catch (ex: Exception) {
                                LogHelper.w(TAG, "Error getting growth record list", ex)
                                emptyList()
                            }

                            return records ?: emptyList()
                        }
                    },
                    TAG
                )

                // On failure the page index stays the same, so the next call retries that page.
                // The unchanged list is still published below with the failing code.
                if (result.isSuccessful) {
                    val new = result.data ?: emptyList()
                    new.forEach {
                        it.timeInMillis = it.timeInMillis
                        it.remoteMedias.forEach { media ->
                            media.babyId = babyId
                        }
                    }
                    ret.addAll(new)

                    withContext(Dispatchers.Main) {
                        // Advanced on the main thread, the same thread that reads and resets it at
                        // the top of the job.
                        currentPageIndex++
                    }
                }

                // Sorts the whole merged list, so earlier pages and the new page end up in one
                // order, whatever order the server returned them in.
                ret.sortWith(GrowthRecord.descendingComparator)
                // 如果还在活跃状态，发送消息。
                withContext(Dispatchers.Main) {
                    // A load cancelled by a newer call does not overwrite recordList.
                    if (isActive) {
                        recordList.value = HttpResultWrapper(result.code, result.serverCode, ret, false)
                    }
                    jobMap.remove(babyId)
                }
            }
        }
        jobMap.put(babyId, job)
    }

    /**
     * Publishes to babyList and, if given, also calls cb on the main thread.
     */
    fun loadBabyList(userId: Long, cb: ((HttpResultWrapper<List<BabyItem>>) -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.Default) {
            val paramList = RequestParam.getBabyList(userId)
            val res = HttpUtils.requestFromBCZ(
                paramList,
                object : IParser<List<BabyItem>> {
                    override fun parse(obj: JsonElement?): List<BabyItem> {
                        obj ?: return emptyList()
                        // A non-array payload, a parsing exception or a null Gson result all give
                        // an empty list.
                        val array = if (obj.isJsonArray) obj.asJsonArray else return emptyList()
                        val babies = try {
                            Gson().fromJson<List<BabyItem>>(array, object : TypeToken<List<BabyItem>>(){}.type)
                        } catch (ex: Exception) {
                            LogHelper.w(TAG, "Failed to get baby list", ex)
                            return emptyList()
                        } ?: return emptyList()

                        return babies
                    }
                },
                TAG
            )
            babyList.postValue(res)

            cb?.let {
                withContext(Dispatchers.Main) {
                    if (isActive) {
                        it(res)
                    }
                }
            }
        }
    }

    /**
     * Sends no parser, because only success or failure matters here.
     */
    fun deleteRecord(record: GrowthRecord, userId: Long, callback: ((Boolean) -> Unit)?) {
        viewModelScope.launch(Dispatchers.Default) {
            val params = RequestParam.deleteGrowthRecord(record.id, userId)
            val result = HttpUtils.requestFromBCZ(params, null, TAG)
            if (result.isSuccessful) {
                withContext(Dispatchers.Main) {
                    // On success the callback runs before the list is changed.
                    callback?.invoke(true)
                    recordList.value?.data?.let {
                        // Removes the record from the published list in place, then reassigns the
                        // same value so observers are notified. On failure the list is left
                        // untouched.
                        it.remove(record)
                        recordList.value = recordList.value
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    callback?.invoke(false)
                }
            }
        }
    }

    /**
     * The server answers with the record's updated comment list, which notify applies.
     */
    fun addLike(recordId: Long, userId: Long, cb: (HttpResultWrapper<List<ItemComment>>) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            val params = RequestParam.growthRecordAddLike(recordId, userId)
            val res = HttpUtils.requestFromBCZ(
                params,
                commentListParser,
                TAG
            )
            notify(recordId, res, cb)
        }

    }

    /**
     * Works like addLike, with the like removed.
     */
    fun cancelLike(recordId: Long, userId: Long, cb: (HttpResultWrapper<List<ItemComment>>) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            val params = RequestParam.growthRecordCancelLike(recordId, userId)
            val res = HttpUtils.requestFromBCZ(
                params,
                commentListParser,
                TAG
            )
            notify(recordId, res, cb)
        }
    }

    /**
     * Posts content as a new comment, then applies the returned list through notify.
     */
    fun addComment(recordId: Long, userId: Long, content: String, cb: (HttpResultWrapper<List<ItemComment>>) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            val params = RequestParam.growthRecordAddComment(recordId, userId, content)
            val res = HttpUtils.requestFromBCZ(
                params,
                commentListParser,
                TAG
            )
            notify(recordId, res, cb)
        }
    }

    /**
     * Finds the affected record through comment.recordId, because no record id is passed in.
     */
    fun deleteComment(comment: ItemComment, userId: Long, cb: (HttpResultWrapper<List<ItemComment>>) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            val params = RequestParam.growthRecordDeleteComment(userId, comment)
            val res = HttpUtils.requestFromBCZ(
                params,
                commentListParser,
                TAG
            )
            notify(comment.recordId, res, cb)
        }
    }

    fun getShareLink(recordId: Long, userId: Long, cb: (HttpResultWrapper<String>) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            val paramList = RequestParam.growthRecordGetShareLink(recordId, userId)

            val res = HttpUtils.requestFromBCZ(
                paramList,
                object : IParser<String> {
                    // Anything that is not a JSON string becomes "".
                    override fun parse(obj: JsonElement?): String {
                        return obj?.asStringOrNull()
                            ?: return ""
                    }
                },
                TAG
            )

            withContext(Dispatchers.Main) {
                if (isActive) {
                    cb(res)
                }
            }
        }
    }

    /**
     * Runs on the main thread. On success it sets commentList on the matching record object,
     * without reassigning recordList.value, so recordList observers are not triggered;
     * updateCommentList is the path that emits.
     */
    private suspend fun notify(
        recordId: Long,
        res: HttpResultWrapper<List<ItemComment>>,
        cb: (HttpResultWrapper<List<ItemComment>>) -> Unit
    ) {
        withContext(Dispatchers.Main) {
            if (isActive) {
                if (res.isSuccessful) {
                    recordList.value?.data?.firstOrNull { record -> record.id == recordId }?.apply {
                        commentList = res.data
                    }
                }
                // cb runs whether or not the request succeeded, as long as the coroutine is
                // active.
                cb(res)
            }
        }
    }
}
