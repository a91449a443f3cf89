/*
 * Holds the message screen's state as LiveData and fills it from HTTP calls launched on the IO
 * dispatcher in viewModelScope. Five paging sources are built with this view model and expose
 * their liveResult here. getModule maps a MessageType id to one of them, and requestList drives
 * its paging. loadMessageList and loadSubscribeStatus parse JSON arrays into lists and post them
 * wrapped in HttpResultWrapper. readAll and readSingle call read endpoints, then switch to the
 * main thread to mark items already held in the important-hint and activity-notification sources
 * as read (msgStatus 0 becomes 1), posting only when something changed.
 */
package app.message.ui

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import app.http.JsonResponseParser
import app.pay.util.asJsonArrayOrNull
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.x.shadduck.message.MessageType
import com.google.gson.Gson
import com.google.gson.JsonElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessageViewModel : ViewModel() {

    /**
     * Maps a message type id to a flag. Among the methods shown, only readAll writes it, changing
     * a true entry to false.
     */
    val subscribeStatusMap = MutableLiveData<Map<Int, Boolean>>()

    val importantHint = ImportantHintSource(this)
    val importantHintList = importantHint.liveResult

    val activityNotification = ActivityNotificationSource(this)
    val activityNotificationList = activityNotification.liveResult

    val growthRecord = GrowthRecordSource(this)
    val growthRecordList = growthRecord.liveResult

    val themeCamp = ThemeCampLikeSource(this)
    val themeCampList = themeCamp.liveResult

    /**
     * Same source class as themeCamp, told apart only by the MessageType.BOX argument.
     */
    val box = ThemeCampLikeSource(this, MessageType.BOX)
    val boxList = box.liveResult

    /**
     * Mutable holders are written with postValue from IO coroutines, and callers observe them
     * through the read-only LiveData views.
     */
    val subscribeStatus = MutableLiveData<HttpResultWrapper<List<MessageSubscribe>>>()
    val subscribeStatusLive: LiveData<HttpResultWrapper<List<MessageSubscribe>>> = subscribeStatus
    val messageList = MutableLiveData<HttpResultWrapper<List<MessageItem>>>()
    val messageListLive: LiveData<HttpResultWrapper<List<MessageItem>>> = messageList

    /**
     * Any id outside these five types gives null, so requestList, readAll and readSingle then skip
     * the source-specific work.
     */
    fun getModule(type: Int): RecordPagingSource<*>? {
        return when (type){
            MessageType.IMPORTANT_HINT.id -> importantHint
            MessageType.ACTIVITY_NOTIFICATION.id -> activityNotification
            MessageType.GROWTH_RECORD.id -> growthRecord
            MessageType.THEME_CAMP.id -> themeCamp
            MessageType.BOX.id -> box
            else -> null
        }
    }

    /**
     * A refresh resets the source to page 1 before loading. Otherwise it loads whatever
     * currentPage holds, together with a handler that is given the refresh flag.
     */
    fun requestList(refresh: Boolean, type: Int) {
        getModule(type)?.let {
            if (refresh) it.currentPage = 1
            // getModule returns a star-projected source, which cannot accept the handler. The
            // unchecked cast to Any? makes load callable.
            @Suppress("UNCHECKED_CAST")
            val source = it as RecordPagingSource<Any?>
            source.load(source.currentPage, source.pageSize, RecordLoadHandler(source, refresh))
        }
    }

    fun loadMessageList() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = HttpUtils.executeRequest(
                ApiRequest.forMessageTypes(MessageType.getListIds()),
                object : JsonResponseParser<List<MessageItem>> {
                    override fun parse(element: JsonElement?): List<MessageItem> {
                        var res: List<MessageItem>? = null
                        element?.let { e ->
                            e.asJsonArrayOrNull()?.let {
                                // A malformed array is logged and treated as an empty list, so the
                                // request still posts a result.
                                val m = try {
                                    Gson().fromJson<List<MessageItem>>(it, MessageItemListTypeToken().type)
                                } catch (e: Exception) {
                                    Logger.error("MessageViewModel", "Invalid message list data, $it", e)
                                    emptyList<MessageItem>()
                                }
                                // 评论类消息归为一组
                                val groupList = m.filter { item ->
                                    MessageType.fromId(item.msgType)?.isCommentLike == true
                                }.sortedWith(ValueDescComparator<MessageItem>())
                                // Comment-like items are removed from the flat list and added back
                                // as one MessageGroup at the end. For example, [A comment, B
                                // other, C comment] becomes [B, MessageGroup(A, C ordered by
                                // ValueDescComparator)].
                                val tmpList: MutableList<MessageItem> = m.toMutableList()
                                // removeAll drops every element equal to an element of groupList.
                                tmpList.removeAll(groupList)
                                if (groupList.isNotEmpty()) {
                                    tmpList.add(MessageGroup(groupList))
                                }
                                res = tmpList
                            }
                        }
                        // A null element or a non-array body gives an empty list.
                        return res ?: emptyList<MessageItem>()
                    }
                },
                "MessageViewModel"
            )
            messageList.postValue(result)
        }
    }

    fun loadSubscribeStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            // The user id is read each time the call runs, not cached in the view model.
            val userId = AppConfig.getUserId()
            val msgIds = MessageType.getListIds()
            // The ids are joined with commas, so ids 1, 2 and 3 produce msgTypeIds=1,2,3 in the
            // query.
            val result = HttpUtils.executeRequest(
                ApiRequest(
                    HttpUtils.HttpMethod.GET,
                    String.format(
                        "%s%s?userId=%s&msgTypeIds=%s",
                        ApiConfig.baseUrl,
                        "/api/yzy/msg/getSubscribeStatus",
                        userId,
                        TextUtils.join(",", msgIds)
                    ),
                    null
                ),
                object : JsonResponseParser<List<MessageSubscribe>> {
                    override fun parse(element: JsonElement?): List<MessageSubscribe> {
                        var res: List<MessageSubscribe>? = null
                        if (element != null) {
                            element.asJsonArrayOrNull()?.let {
                                try {
                                    res = Gson().fromJson(
                                        it,
                                        MessageListType().type
                                    )
                                } catch (e: Exception) {
                                    Logger.error("MessageViewModel", "Failed to parse message config data $element", e)
                                    // On a parse failure the result is an empty list instead of a
                                    // missing one.
                                    res = emptyList()
                                }
                            }
                        }
                        // A null or non-array element also gives an empty list.
                        return res ?: emptyList<MessageSubscribe>()
                    }
                },
                "MessageViewModel"
            )
            subscribeStatus.postValue(result)
        }
    }

    /**
     * The callback runs on the main thread with the business-success flag before the local state
     * is updated. It is skipped if the scope was cancelled.
     */
    fun readAll(type: Int, callback: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val userId = AppConfig.getUserId()
            // No parser is passed, so only the success status of the response is used.
            val result = HttpUtils.executeRequest<Any>(
                ApiRequest(
                    HttpUtils.HttpMethod.GET,
                    String.format(
                        "%s%s?userId=%s&typeId=%s",
                        ApiConfig.baseUrl,
                        "/api/yzy/msg/readAll",
                        userId,
                        type
                    ),
                    null
                ),
                null,
                "MessageViewModel"
            )
            // The callback and the LiveData.value reads happen on the main thread.
            withContext(Dispatchers.Main) {
                // If the ViewModel scope was cancelled while the request ran, neither the callback
                // nor the updates run.
                if (isActive) {
                    callback(result.isBusinessSuccess())
                    if (result.isBusinessSuccess()) {
                        // Only a type currently mapped to true is changed. The map is copied, the
                        // copy is updated and posted, and the original map is left untouched. A
                        // null map, a missing key or a false value posts nothing.
                        subscribeStatusMap.value?.takeIf { map ->
                            map.containsKey(type) && map[type] == true
                        }?.toMutableMap()?.let { map ->
                            map[type] = false
                            subscribeStatusMap.postValue(map)
                        }

                        // 刷新消息列表
                        getModule(type)?.let { module ->
                            when (module) {
                                is ImportantHintSource -> {
                                    // This one-element array is a flag that the map lambda sets
                                    // when it changes any item.
                                    val isChanged = BooleanArray(1) { false }
                                    module.liveResult.value?.let {
                                        // Every unread item (msgStatus 0) is replaced by a copy
                                        // with msgStatus 1. Null data becomes an empty list.
                                        val newData = it.data?.map { item ->
                                            if (item.msgStatus == 0) {
                                                isChanged[0] = true
                                                item.copy(msgStatus = 1)
                                            } else item
                                        } ?: emptyList()
                                        // 有变化时才设值
                                        if (isChanged[0]) {
                                            // The new wrapper keeps code, serverCode and
                                            // networkError and replaces only the data.
                                            module.liveResult.postValue(HttpResultWrapper(it.code, it.serverCode, newData, it.networkError))
                                        }
                                    }
                                }

                                is ActivityNotificationSource -> {
                                    // Same update as the important-hint branch. The growth record,
                                    // theme camp and box sources have no branch, so their data
                                    // stays as it is.
                                    val isChanged = BooleanArray(1) { false }
                                    module.liveResult.value?.let {
                                        val newData = it.data?.map { item ->
                                            if (item.msgStatus == 0) {
                                                isChanged[0] = true
                                                item.copy(msgStatus = 1)
                                            } else item
                                        } ?: emptyList()
                                        // 有变化时才设值
                                        if (isChanged[0]) {
                                            module.liveResult.postValue(HttpResultWrapper(it.code, it.serverCode, newData, it.networkError))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike readAll, this method has no callback and does not touch subscribeStatusMap. It only
     * updates local data after a successful response.
     */
    fun readSingle(msgId: Long, type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = HttpUtils.executeRequest<Any>(
                ApiRequest(
                    HttpUtils.HttpMethod.GET,
                    String.format(
                        "%s%s?msgId=%s",
                        ApiConfig.baseUrl,
                        "/api/yzy/msg/readById",
                        msgId
                    ),
                    null
                ),
                null,
                "MessageViewModel"
            )
            withContext(Dispatchers.Main) {
                if (isActive && result.isBusinessSuccess()) {
                    getModule(type)?.let { module ->
                        when (module) {
                            is ImportantHintSource -> {
                                val isChanged = BooleanArray(1) { false }
                                module.liveResult.value?.let {
                                    val newData = it.data?.map { item ->
                                        if (item.msgId == msgId && item.msgStatus == 0) {
                                            isChanged[0] = true
                                            item.copy(msgStatus = 1)
                                        } else item
                                    } ?: emptyList()
                                    // 有变化时才设值
                                    if (isChanged[0]) {
                                        // Code, serverCode and networkError carry over unchanged,
                                        // and only the data list is replaced.
                                        module.liveResult.postValue(HttpResultWrapper(it.code, it.serverCode, newData, it.networkError))
                                    }
                                }
                            }

                            is ActivityNotificationSource -> {
                                // Same single-message update for activity notifications. Other
                                // source types are ignored.
                                val isChanged = BooleanArray(1) { false }
                                module.liveResult.value?.let {
                                    val newData = it.data?.map { item ->
                                        if (item.msgId == msgId && item.msgStatus == 0) {
                                            isChanged[0] = true
                                            item.copy(msgStatus = 1)
                                        } else item
                                    } ?: emptyList()
                                    // 有变化时才设值
                                    if (isChanged[0]) {
                                        module.liveResult.postValue(HttpResultWrapper(it.code, it.serverCode, newData, it.networkError))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
