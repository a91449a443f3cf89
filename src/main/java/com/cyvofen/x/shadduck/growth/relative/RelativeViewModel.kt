/*
 * Loads a baby's relatives and today's relative visits into LiveData, and sends
 * relative-management requests whose outcomes go to callbacks. Every method launches a coroutine
 * in viewModelScope on Dispatchers.Default, builds a RequestParam and calls
 * HttpUtils.requestFromBCZ, with or without an IParser for the body. The two loaders publish the
 * whole result wrapper with postValue. The action methods switch to Dispatchers.Main and call back
 * only while the coroutine is still active. Calls are independent coroutines, so their results can
 * arrive in any order.
 */
package com.cyvofen.x.shadduck.growth.relative

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.IParser
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.asJsonArrayOrNull
import com.cyvofen.x.shadduck.utils.asStringOrNull
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RelativeViewModel : ViewModel() {

    companion object {
        const val TAG = "RelativeViewModel"

        const val TYPE_RELATIVE = "type_relative"
        const val TYPE_VISIT = "type_visit"
    }

    /**
     * Each load replaces the previous value, so observers only see the latest wrapper. The public
     * relativeList exposes it read-only.
     */
    private val _relativeList = MutableLiveData<HttpResultWrapper<List<RelativeItem>>>()
    val relativeList: LiveData<HttpResultWrapper<List<RelativeItem>>> = _relativeList

    private val _relativeVisitToday = MutableLiveData<HttpResultWrapper<List<RelativeVisitToday>>>()
    val relativeVisitToday: LiveData<HttpResultWrapper<List<RelativeVisitToday>>> = _relativeVisitToday

    fun loadRelativeList(userId: Long, babyId: Long) {
        // The work runs off the main thread, which is why the result is published with postValue
        // instead of setValue.
        viewModelScope.launch(Dispatchers.Default) {
            val requestParam = RequestParam.growthRecordRelativeList(userId, babyId)
            val r = HttpUtils.requestFromBCZ(requestParam, object : IParser<List<RelativeItem>> {
                override fun parse(obj: JsonElement?): List<RelativeItem> {
                    // A missing body becomes an empty list rather than an error, so no data and no
                    // relatives look the same to observers.
                    if (obj == null) {
                        return emptyList()
                    }

                    // A body that is not a JSON array is also treated as an empty list.
                    val jsonArray = obj.asJsonArrayOrNull() ?: return emptyList()
                    // The TypeToken keeps the generic element type for Gson. A parse failure is
                    // logged and mapped to an empty list instead of escaping the parser.
                    return try {
                        Gson().fromJson<List<RelativeItem>>(jsonArray, object : TypeToken<List<RelativeItem>>(){}.type) ?: emptyList()
                    } catch (e: Exception) {
                        LogHelper.w(TAG, "Error getting relative list", e)
                        emptyList()
                    }
                }
            }, TAG)

            // If several posts happen before the main thread runs, LiveData delivers only the last
            // one.
            _relativeList.postValue(r)
        }
    }

    fun loadRelativeVisitToday(userId: Long, babyId: Long) {
        viewModelScope.launch(Dispatchers.Default) {
            val requestParam = RequestParam.growthRecordRelativeVisit(userId, babyId)
            val r = HttpUtils.requestFromBCZ(requestParam, object : IParser<List<RelativeVisitToday>> {
                // Same null, non-array and failure handling as the relative list parser, but for
                // RelativeVisitToday items.
                override fun parse(obj: JsonElement?): List<RelativeVisitToday> {
                    if (obj == null) {
                        return emptyList()
                    }

                    val jsonArray = obj.asJsonArrayOrNull() ?: return emptyList()
                    return try {
                        Gson().fromJson<List<RelativeVisitToday>>(jsonArray, object : TypeToken<List<RelativeVisitToday>>(){}.type) ?: emptyList()
                    } catch (e: Exception) {
                        LogHelper.w(TAG, "Error getting relative visit today", e)
                        emptyList()
                    }
                }
            }, TAG)

            _relativeVisitToday.postValue(r)
        }
    }

    fun unsubscribeBaby(userId: Long, babyId: Long, cb: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            val requestParam = RequestParam.unsubscribeBaby(userId, babyId)
            // No parser is passed, and only r.isSuccessful is read from the result.
            val r = HttpUtils.requestFromBCZ<Any>(requestParam, null, TAG)

            withContext(Dispatchers.Main) {
                // Skips the callback once viewModelScope is cancelled, for example after the
                // ViewModel is cleared.
                if (isActive) {
                    cb(r.isSuccessful)
                }
            }
        }
    }

    fun clearGrowthRecord(userId: Long, babyId: Long, cb: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            val requestParam = RequestParam.clearGrowthRecord(userId, babyId)
            val r = HttpUtils.requestFromBCZ<Any>(requestParam, null, TAG)

            withContext(Dispatchers.Main) {
                if (isActive) {
                    cb(r.isSuccessful)
                }
            }
        }
    }

    /**
     * roleName and permission go to the request unchanged. The callback receives only the success
     * flag.
     */
    fun updateRelativeInfo(
        userId: Long,
        targetUserId: Long,
        babyId: Long,
        roleName: String,
        permission: Int,
        cb: (Boolean) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            val requestParam = RequestParam.updateRelativeInfo(
                userId,
                targetUserId,
                babyId,
                roleName,
                permission
            )
            val r = HttpUtils.requestFromBCZ<Any>(requestParam, null, TAG)

            withContext(Dispatchers.Main) {
                if (isActive) {
                    cb(r.isSuccessful)
                }
            }
        }
    }

    /**
     * Both user ids are handed to RequestParam.removeRelative in this order, so swapping them
     * changes which user the request targets.
     */
    fun removeRelative(currentUserId: Long, targetUserId: Long, babyId: Long, cb: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            val requestParam = RequestParam.removeRelative(currentUserId, targetUserId, babyId)
            val r = HttpUtils.requestFromBCZ<Any>(requestParam, null, TAG)

            withContext(Dispatchers.Main) {
                if (isActive) {
                    cb(r.isSuccessful)
                }
            }
        }
    }

    fun getInviteLink(userId: Long, babyId: Long, cb: (HttpResultWrapper<String>) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            val requestParam = RequestParam.getInviteLink(userId, babyId)
            val r = HttpUtils.requestFromBCZ(requestParam, object : IParser<String> {
                override fun parse(obj: JsonElement?): String {
                    // A missing or non-string body becomes an empty string inside the wrapper
                    // instead of a parser failure.
                    return obj?.asStringOrNull() ?: ""
                }
            }, TAG)

            withContext(Dispatchers.Main) {
                if (isActive) {
                    // Unlike the other actions, the whole wrapper is passed, so the caller can
                    // read both the link and the failure details.
                    cb(r)
                }
            }
        }
    }

}
