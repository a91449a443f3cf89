/*
 * Loads course lessons and class material lists from the server on a background dispatcher and
 * publishes each result through its own LiveData. loadClass requests the current server time first
 * and stores it on the app instance. It then fetches the lessons, sorts them by begin time and
 * sets each lesson's checked flag from that stored time. loadClasses fetches material groups,
 * fills absent video lists and posts the result. Both run in viewModelScope, so they stop when the
 * ViewModel is cleared.
 */
package app.courses

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import app.http.HttpUtils.HttpMethod
import app.http.JsonResponseParser
import app.pay.util.asJsonArrayOrNull
import app.pay.util.asLongOrNull
import app.model.ClassLesson
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.shadduck.utils.Logger
import com.google.gson.Gson
import com.google.gson.JsonElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CourseViewModel : ViewModel() {
    /**
     * Set only by loadClass, on the main thread.
     */
    val courses = MutableLiveData<HttpResultWrapper<List<ClassLesson>>>()

    /**
     * Set only by loadClasses, through postValue from a background thread.
     */
    val classes = MutableLiveData<HttpResultWrapper<List<ClassItem>>>()

    fun loadClass(userId:Long,courseType:Int) {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                // Runs before the course request in the same coroutine, so on success the
                // serverTime read below is this response; the call's own result is discarded.
                HttpUtils.executeRequest(
                    ApiRequest(
                        HttpMethod.GET,
                        "${ApiConfig.baseUrl}/api/yzy/tool/time/current",
                        null
                    ),
                    object : JsonResponseParser<Unit?> {
                        override fun parse(json: JsonElement?): Unit? {
                            // Syncs the app clock with the server time
                            json?.asLongOrNull()?.let {
                                ShadduckApp.instance?.lastTimestamp = it.toLong()
                            } ?: Logger.error(TAG, "Invalid server time $json")
                            // The parser exists only for its side effect on lastTimestamp, so its
                            // value is unused.
                            return null
                        }
                    }, "CommonSharedViewModel"
                )
                val request = ApiRequest(
                    HttpMethod.GET, "${ApiConfig.baseUrl}/api/yzy/class/v2/courses"+"?userId=${userId}&courseType=$courseType",
                    null
                )
                val get = object : JsonResponseParser<List<ClassLesson>> {
                    override fun parse(json: JsonElement?): List<ClassLesson> {
                        // An unparseable body becomes an empty list; then firstNotPassIndex stays
                        // -1, which equals size - 1, so an empty list is returned.
                        val courseList: List<ClassLesson> = try {
                            Gson().fromJson<List<ClassLesson>>(
                                json,
                                CourseListType().type
                            )
                        } catch (e: Exception) {
                            Logger.error(TAG, "Error parsing courseByType data: $json")
                            emptyList()
                        }

                        var firstNotPassIndex = -1
                        // With no app instance the time is 0, so every lesson with a positive
                        // beginTime and entryState other than 1 becomes checked.
                        val serverTime = ShadduckApp.instance?.lastTimestamp ?: 0L
                        var matchedEntryState = false

                        val sortedList = courseList.sortedWith(ClassLesson.BeginTimeComparator())

                        for ((index, courseRecord) in sortedList.withIndex()) {
                            // A lesson is checked when it starts after the server time and its
                            // entryState is not 1.
                            courseRecord.checked = courseRecord.beginTime > serverTime &&
                                    courseRecord.entryState != 1
                            if (courseRecord.entryState == 1) {
                                matchedEntryState = true
                            }
                            if (!courseRecord.checked) {
                                // Each later unchecked lesson overwrites this, so it ends as the
                                // highest unchecked index.
                                firstNotPassIndex = index
                            }
                        }

                        // Returns unchanged if any lesson has entryState 1 or the last lesson is
                        // unchecked. Example: three lessons, the first two past and the third
                        // future, give index 1 against size - 1 = 2, so the third lesson is
                        // changed below.
                        if (matchedEntryState || firstNotPassIndex >= sortedList.size - 1) {
                            return sortedList
                        }

                        // Unchecks the next lesson and every following lesson on the same day
                        val nextLesson = sortedList[firstNotPassIndex + 1]
                        // If every lesson was checked, the index is -1 and this is the first
                        // lesson.
                        nextLesson.checked = false
                        // SimpleDateFormat uses the default time zone, so "same day" means the
                        // device's calendar day.
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                        val nextLessonDate = dateFormat.format(Date(nextLesson.beginTime))
                        // Relies on the begin-time sort: lessons at 09:00 and 14:00 on one day are
                        // both unchecked, and the first lesson on the next day ends the loop.
                        for (i in firstNotPassIndex + 2 until sortedList.size) {
                            val nextCheckedLesson = sortedList[i]
                            val lessonDate = dateFormat.format(Date(nextCheckedLesson.beginTime))
                            if (nextLessonDate != lessonDate) {
                                break
                            }
                            nextCheckedLesson.checked = false
                        }

                        return sortedList
                    }
                }
                val result = HttpUtils.executeRequest(request, get, TAG)
                // The result is assigned directly, which LiveData allows only on the main thread.
                withContext(Dispatchers.Main) {
                    courses.value = result
                }
            }
        }
    }

    /**
     * Loads the user's replay videos, grouped by class type, and posts them to classes. A missing
     * or unreadable list becomes an empty one.
     */
    fun loadClasses(userId: Long) {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                val request = ApiRequest(
                    HttpMethod.GET, "${ApiConfig.baseUrl}/api/yzy/class/v2/course/materials?userId=$userId",
                    null
                )
                val result = HttpUtils.executeRequest(request, object : JsonResponseParser<List<ClassItem>> {
                    override fun parse(json: JsonElement?): List<ClassItem> {
                        // A null or non-array body yields an empty list without calling Gson.
                        val array = json?.asJsonArrayOrNull() ?: return emptyList()
                        return try {
                            val data: List<ClassItem> = Gson().fromJson(array, ClassItemListType().type)
                            data.forEach {
                                // Gson sets fields by reflection, so videos can hold null after
                                // parsing even though its type is non-null.
                                @Suppress("SENSELESS_COMPARISON")
                                if (it.videos == null) {
                                    it.videos = emptyList()
                                }
                            }
                            data
                        } catch (e: Exception) {
                            Logger.error(TAG, "Error getting video list $e")
                            emptyList()
                        }
                    }
                }, TAG)
                // postValue is used because this still runs on Dispatchers.Default.
                classes.postValue(result)
            }
        }
    }

    companion object {
        private const val TAG = "CourseViewModel"
    }
}
