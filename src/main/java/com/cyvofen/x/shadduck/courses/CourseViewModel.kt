/*
 * Fetches a user's classes and categorized videos on a background dispatcher and publishes each
 * wrapped result through its own LiveData. loadClass makes two requests in order: first the server
 * time, which it stores on the app instance, then the class list, whose parser reads that stored
 * time to decide which classes are locked. So the time sync must stay ahead of the class request.
 * loadVideo parses categories and fills in missing video lists.
 */
package com.cyvofen.x.shadduck.courses

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.model.bean.ClassListBean
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.IParser
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.asLongOrNull
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CourseViewModel : ViewModel() {
    /**
     * Set only on the main thread, after loadClass has sorted the classes and assigned their lock
     * flags.
     */
    val classList: MutableLiveData<HttpResultWrapper<List<ClassListBean>>> = MutableLiveData()
    val videoList: MutableLiveData<HttpResultWrapper<List<CategorizedVideoList>>> = MutableLiveData()

    fun loadClass(userId: Long, courseType: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                // Sync server time
                HttpUtils.requestFromBCZ(
                    RequestParam.getServerTime(),
                    object : IParser<Any> {
                        override fun parse(obj: JsonElement?): Any? {
                            val st = obj?.asLongOrNull()
                            // When the time can't be read as a long, the previously stored server
                            // time stays in place; the parser returns null because only this side
                            // effect is needed.
                            if (st == null) {
                                LogHelper.w(TAG, "Invalid server time $obj")
                            } else {
                                ShadduckApp.instance?.serverTimeInMillis = st
                            }
                            return null
                        }
                    },
                    "CommonSharedViewModel"
                )

                // Load class list for certain courseType
                val result = HttpUtils.requestFromBCZ(
                    RequestParam.getClassListByType(userId, courseType),
                    object : IParser<List<ClassListBean>> {

                        override fun parse(obj: JsonElement?): List<ClassListBean> {
                            var classList = try {
                                // A null body or a parse failure both yield an empty list, so the
                                // locking logic below runs harmlessly on nothing.
                                Gson().fromJson<List<ClassListBean>>(obj, object : TypeToken<List<ClassListBean>>() {}.type) ?: emptyList()
                            } catch (e: Exception) {
                                LogHelper.w(TAG, "Error parsing courseByType data: $obj")
                                emptyList()
                            }
                            // With no app instance, st is 0, so every class with a positive start
                            // time and a status other than 1 ends up locked.
                            val st = ShadduckApp.instance?.serverTimeInMillis ?: 0L

                            // Sorting by start time is required: the fold's index and the same-day
                            // scan both assume the classes are in chronological order.
                            classList = classList.sortedBy { it.startTime }
                            // Sets each class's lock flag as it goes. The pair holds whether any
                            // class has status 1, and the highest index of an unlocked class, or
                            // -1 if none. Example: past, past, future, future with no status 1
                            // gives (false, 1).
                            val is_finished = classList
                                .foldIndexed(false to -1) { index, acc, classBean ->
                                    classBean.isLocked = classBean.startTime > st && classBean.status != 1
                                    (acc.first || classBean.status == 1) to if (classBean.isLocked) acc.second else index
                                }
                            // Only runs when no class has status 1 and a class follows the last
                            // unlocked one. With (false, 1) and four classes, class 2 is unlocked,
                            // then class 3 if it is on the same day.
                            if (!is_finished.first && is_finished.second < classList.size - 1) {
                                // The next class is in the same day should also unlock
                                val next_class = classList[is_finished.second + 1]
                                next_class.isLocked = false
                                // Days are compared as formatted date strings in the default time
                                // zone; the loop stops at the first class on a different day.
                                val first_date = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(next_class.startTime))
                                for (i in is_finished.second + 2 until classList.size) {
                                    val cur = classList[i]
                                    val cur_date = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(cur.startTime))
                                    if (first_date == cur_date) {
                                        cur.isLocked = false
                                    } else {
                                        break
                                    }
                                }
                            }
                            return classList
                        }
                    },
                    TAG
                )
                // Switching to Main is needed because LiveData.value may only be assigned on the
                // main thread.
                withContext(Dispatchers.Main) {
                    classList.value = result
                }
            }
        }
    }

    fun loadVideo(userId: Long) {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                val wrapper = HttpUtils.requestFromBCZ(
                    RequestParam.getVideoListByType(userId),
                    object : IParser<List<CategorizedVideoList>> {

                        override fun parse(obj: JsonElement?): List<CategorizedVideoList> {
                            try {
                                // A null body is parsed as an empty array.
                                val data: MutableList<CategorizedVideoList> = Gson().fromJson(
                                    obj ?: JsonArray(),
                                    object : TypeToken<List<CategorizedVideoList>>() {}.type
                                )
                                // Replacing null video lists spares observers a null check.
                                data.forEach {
                                    if (it.videos == null) {
                                        it.videos = emptyList()
                                    }
                                }
                                return data
                            } catch (e: Exception) {
                                // Any parse error gives an empty list instead of failing the
                                // request.
                                LogHelper.w(TAG, "Error getting video list $e")
                                return emptyList()
                            }
                        }
                    },
                    TAG
                )
                // postValue hands the value to the main thread, so no dispatcher switch is needed
                // here.
                videoList.postValue(wrapper)
            }
        }
    }

    companion object {
        const val TAG = "CourseViewModel"
    }
}
