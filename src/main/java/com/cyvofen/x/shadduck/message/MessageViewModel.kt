/*
 * Holds the message screens' state as LiveData, backed by one paging source for each of three
 * message types plus two flat lists: the subscription settings and the unread summary. Each
 * network call runs on Dispatchers.Default through HttpUtils.requestFromBCZ, and its result
 * wrapper is posted to LiveData. Mutating calls (subscribe toggle, read all, read one) send a
 * request first. Only if it succeeds do they switch to Main and patch the cached list in place by
 * copying the changed items, without reloading from the server. getSourceByType maps an integer
 * message type to its source, and unknown types are ignored.
 */
package com.cyvofen.x.shadduck.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.IParser
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.asJsonArrayOrNull
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessageViewModel: ViewModel() {
    companion object {
        const val TAG = "MessageViewModel"
    }

    /**
     * Each source is given this ViewModel, and its data LiveData and hasMore flag are re-exposed
     * below as read-only views.
     */
    private val _importantHintPageSource = ImportantHintSource(this)
    val importHintMessageList: LiveData<HttpResultWrapper<List<ImportantHintMessageItem>>> = _importantHintPageSource.data
    val importantHintMessageHasMore: Boolean get() = _importantHintPageSource.hasMore

    private val _notificationMessageSource = ActivityNotificationSource(this)
    val notificationMessageList: LiveData<HttpResultWrapper<List<ActivityNotificationMessageItem>>> = _notificationMessageSource.data
    val notificationMessageHasMore: Boolean get() = _notificationMessageSource.hasMore

    private val _growthRecordMessageSource = GrowthRecordSource(this)
    val growthRecordMessageList: LiveData<HttpResultWrapper<List<GrowthRecordMessageItem>>> = _growthRecordMessageSource.data
    val growthRecordMessageHashMore: Boolean get() = _growthRecordMessageSource.hasMore

    private val _messageSubscribeList = MutableLiveData<HttpResultWrapper<List<MessageSubscribe>>>()
    val messageSubscribeList: LiveData<HttpResultWrapper<List<MessageSubscribe>>> = _messageSubscribeList

    private val _messageList = MutableLiveData<HttpResultWrapper<List<MessageListItem>>>()
    val messageList: LiveData<HttpResultWrapper<List<MessageListItem>>> = _messageList


    /**
     * reset is passed to the source unchanged; a msgType with no matching source makes this a
     * silent no-op.
     */
    fun loadMessage(reset: Boolean, msgType: Int) {
        getSourceByType(msgType)?.load(reset)
    }

    fun loadSubscribe() {
        // The request runs off the main thread, which is why the result is delivered with
        // postValue rather than setValue.
        viewModelScope.launch (Dispatchers.Default) {
            val param = RequestParam.getMessageSubscribe(LoginPersistence.getUserId(), MessageType.getListIds())
            val res = HttpUtils.requestFromBCZ(param, parser = object : IParser<List<MessageSubscribe>>{
                override fun parse(obj: JsonElement?): List<MessageSubscribe> {
                    // A null or non-array payload parses to an empty list instead of an error.
                    if (obj == null) {
                        return emptyList()
                    }

                    val array = obj.asJsonArrayOrNull() ?: return emptyList()

                    // Malformed JSON is logged and swallowed, so observers receive an empty list
                    // inside the wrapper.
                    return try {
                        Gson().fromJson(array, object : TypeToken<List<MessageSubscribe>>() {}.type)
                    } catch (error: Exception) {
                        LogHelper.w(TAG, "Failed to parse message config data $obj", error)
                        emptyList()
                    }
                }
            }, logTag = TAG)

            _messageSubscribeList.postValue(res)
        }
    }

    fun updateSubscribe(msgTypeId: Int, subscribe: Boolean, cb: (Boolean) -> Unit) {
        viewModelScope.launch (Dispatchers.Default) {
            val userId = LoginPersistence.getUserId()
            val param = RequestParam.updateMessageSubscribe(userId, msgTypeId, subscribe)
            val ret = HttpUtils.requestFromBCZ(param, parser = null, logTag = TAG)
            // The callback and the cache patch run on Main, and only while the coroutine is still
            // active, so nothing is delivered after the scope is cancelled.
            withContext(Dispatchers.Main) {
                if (isActive) {
                    cb(ret.isSuccessful)
                    if (ret.isSuccessful) {
                        // With no cached subscription list there is nothing to patch, but the
                        // callback has already been told the result.
                        val lastData = _messageSubscribeList.value ?: return@withContext
                        var modified = false
                        val newData = lastData.data?.map {
                            // Only items whose flag actually differs are copied. For example, with
                            // cached [{3, false}, {5, true}], updateSubscribe(3, true) copies item
                            // 3 and posts; updateSubscribe(5, true) changes nothing and posts
                            // nothing.
                            if (it.msgTypeId == msgTypeId && it.subscribe != subscribe) {
                                modified = true
                                it.copy(subscribe = subscribe)
                            } else {
                                it
                            }
                        }
                        if (modified) {
                            // The wrapper is rebuilt with the old code, serverCode and
                            // networkError so observers see the same status with new data. Because
                            // postValue is used even on Main, the new value is dispatched later,
                            // not at once.
                            _messageSubscribeList.postValue(HttpResultWrapper(lastData.code, lastData.serverCode, newData, lastData.networkError))
                        }
                    }
                }
            }
        }
    }

    /**
     * The callback fires before the local patch, and the patch is skipped when the request fails.
     */
    fun readAll(msgType: Int, cb: (Boolean) -> Unit) {
        viewModelScope.launch (Dispatchers.Default) {
            val userId = LoginPersistence.getUserId()
            val param = RequestParam.readAllMessage(userId, msgType)
            val ret = HttpUtils.requestFromBCZ(param, parser = null, logTag = TAG)
            withContext(Dispatchers.Main) {
                if (isActive) {
                    cb(ret.isSuccessful)
                    if (ret.isSuccessful) {
                        onReadAll(msgType)
                    }
                }
            }

        }
    }

    /**
     * Only important-hint and activity-notification lists are patched; a growth-record source
     * matches neither branch and stays unchanged. Every item with msgStatus 0 is copied with
     * msgStatus 1.
     */
    private fun onReadAll(msgType: Int) {
        val source = getSourceByType(msgType) ?: return
        if (source is ImportantHintSource) {
            val lastInfo = source.data.value ?: return
            var modified = false
            val newList = lastInfo.data?.map {
                if (it.msgStatus == 0) {
                    modified = true
                    it.copy(msgStatus = 1)
                } else {
                    it
                }
            }
            if (modified) {
                source.data.postValue(HttpResultWrapper(lastInfo.code, lastInfo.serverCode, newList, lastInfo.networkError))
            }
        } else if (source is ActivityNotificationSource){
            val lastInfo = source.data.value ?: return
            var modified = false
            val newList = lastInfo.data?.map {
                if (it.msgStatus == 0) {
                    modified = true
                    it.copy(msgStatus = 1)
                } else {
                    it
                }
            }
            if (modified) {
                source.data.postValue(HttpResultWrapper(lastInfo.code, lastInfo.serverCode, newList, lastInfo.networkError))
            }
        }
    }

    /**
     * There is no callback here, so a failed request leaves the cached list untouched with no
     * signal to the caller.
     */
    fun readSingle(msgId: Long, msgType: Int) {
        viewModelScope.launch (Dispatchers.Default) {
            val param = RequestParam.setMessageRead(msgId)
            val ret = HttpUtils.requestFromBCZ(param, parser = null, logTag = TAG)
            withContext(Dispatchers.Main) {
                if (isActive) {
                    if (ret.isSuccessful) {
                        onSingleRead(msgId, msgType)
                    }
                }
            }
        }
    }

    private fun onSingleRead(msgId: Long, msgType: Int ) {
        val source = getSourceByType(msgType) ?: return
        if (source is ImportantHintSource) {
            val lastInfo = source.data.value ?: return
            var modified = false
            val newList = lastInfo.data?.map {
                // Only the one item with this msgId is changed, and only if its status is still 0.
                // For example, readSingle(7, type) on [{7, 0}, {8, 0}] yields [{7, 1}, {8, 0}]; a
                // second call for 7 posts nothing.
                if (it.msgId == msgId && it.msgStatus == 0) {
                    modified = true
                    it.copy(msgStatus = 1)
                } else {
                    it
                }
            }
            if (modified) {
                source.data.postValue(HttpResultWrapper(lastInfo.code, lastInfo.serverCode, newList, lastInfo.networkError))
            }
        } else if (source is ActivityNotificationSource) {
            val lastInfo = source.data.value ?: return
            var modified = false
            val newList = lastInfo.data?.map {
                if (it.msgId == msgId && it.msgStatus == 0) {
                    modified = true
                    it.copy(msgStatus = 1)
                } else {
                    it
                }
            }
            if (modified) {
                source.data.postValue(HttpResultWrapper(lastInfo.code, lastInfo.serverCode, newList, lastInfo.networkError))

            }
        }
    }

    /**
     * The star-projected return type is why the read handlers need is-checks before they can reach
     * typed item fields.
     */
    private fun getSourceByType(msgType: Int): PagingSource<*>? {
        return when {
            msgType == MessageType.IMPORTANT_HINT.id -> _importantHintPageSource
            msgType == MessageType.ACTIVITY_NOTIFICATION.id -> _notificationMessageSource
            msgType == MessageType.GROWTH_RECORD.id -> _growthRecordMessageSource
            else -> null
        }
    }

    fun loadMessageList() {
        viewModelScope.launch(Dispatchers.Default) {
            // The unread summary is requested for every id from MessageType.getListIds.
            val param = RequestParam.getUnreadMessageList(MessageType.getListIds())
            val res = HttpUtils.requestFromBCZ(param, parser = object : IParser<List<MessageListItem>>{
                override fun parse(obj: JsonElement?): List<MessageListItem> {
                    if (obj == null) {
                        return emptyList()
                    }

                    val array = obj.asJsonArrayOrNull() ?: return emptyList()

                    val list: List<MessageListItem> = try {
                        Gson().fromJson(array, object : TypeToken<List<MessageListItem>>() {}.type)
                    } catch (error: Exception) {
                        LogHelper.w(TAG, "Invalid message list data, $array", error)
                        emptyList()
                    }

                    // Items whose type is comment-like are gathered so they can be shown as a
                    // single combined entry; ids that fromId cannot map are kept as they are.
                    val commentLikeList = mutableListOf<MessageListItem>()
                    list.forEach { item ->
                        val msgType = MessageType.fromId(item.id)
                        if (msgType != null && msgType.isCommentLike) {
                            commentLikeList.add(item)
                        }
                    }

                    val newList = list.toMutableList()
                    // The comment-like items are removed from their original positions, and one
                    // CommentLikeMessageListItem holding them is appended at the end. For example,
                    // [A, B, C] where B and C are comment-like becomes [A, CommentLike([B, C])];
                    // if none are comment-like, the list is returned as parsed.
                    newList.removeAll(commentLikeList)
                    if (commentLikeList.isNotEmpty()) {
                        newList.add(CommentLikeMessageListItem(commentLikeList))
                    }

                    return newList
                }

            }, logTag = TAG)

            _messageList.postValue(res)
        }
    }

}
