package com.cyvofen.x.shadduck.homepagePhone

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.album.jsonListParser
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import com.cyvofen.x.shadduck.model.bean.CardBean
import com.cyvofen.x.shadduck.model.bean.ClassListBean
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import com.cyvofen.x.shadduck.model.tasks.GetClassListTask
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Data shared by the older phone tab fragments of this package (scoped to their activity).
 * The class lists (pending: classes still to come; consumed: finished ones) are those of the old
 * stack's /api/yzy/class/courses, read by the pad homepage.ClassListActivity and loaded by
 * GetClassListTask.
 */
class CommonSharedViewModel : ViewModel() {

    /** Which class list a request asks for; type is the request's `type` parameter. */
    enum class ClassType(val type: Int) {
        PENDING(0),
        CONSUMED(1)
    }

    /** The user's course cards, with the request's result so a failed load can be shown. */
    val cardList = MutableLiveData<HttpResultWrapper<List<CardBean>>>()

    val pendingClassList = MutableLiveData<com.cyvofen.x.shadduck.model.net.HttpResultWrapper<List<ClassListBean>>>()

    val consumedClassList = MutableLiveData<com.cyvofen.x.shadduck.model.net.HttpResultWrapper<List<ClassListBean>>>()

    /** Asks the server for the course cards of userId. */
    fun loadCardList(userId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            cardList.postValue(
                HttpUtils.executeRequest(
                    ApiRequest.cardList(userId),
                    jsonListParser(object : TypeToken<List<CardBean>>() {}, "CommonSharedViewModel", "Invalid card list data"),
                    "CommonSharedViewModel"
                )
            )
        }
    }

    /**
     * Fetches the class list of the given type in the background and sets it on its LiveData; a
     * failed request sets an unsuccessful result without data.
     */
    fun loadClassList(userId: Long, type: ClassType) {
        val target = if (type == ClassType.PENDING) pendingClassList else consumedClassList
        GetClassListTask(userId, type, object : GetClassListTask.GetClassListCallback {
            override fun onSucceed(classData: List<ClassListBean>?) {
                target.value = com.cyvofen.x.shadduck.model.net.HttpResultWrapper(200, ResponseCodes.SERVICE_RUN_SUCCESS, classData ?: emptyList(), false)
            }

            override fun onFailed(failedReason: String) {
                target.value = com.cyvofen.x.shadduck.model.net.HttpResultWrapper(0, 0L, null, true)
            }
        }).executeParallel()
    }
}
