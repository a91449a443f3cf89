/*
 * Holds the user info, measure questionnaire and measure result as LiveData and fills them from
 * network requests run on Dispatchers.Default, posting each outcome with postValue. Each request
 * method first reads the user id from the locally held user info on the main thread, and quietly
 * returns if there is none, so user info must be present before anything can be fetched or
 * submitted. The local copy starts from the app-wide user info and can be refreshed from it, and a
 * successful baby info change writes back to both. The submit and query calls share one result
 * LiveData and one parser.
 */
package com.cyvofen.x.shadduck.measure

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.login.loadUserInfo
import com.cyvofen.x.shadduck.model.bean.UserInfoBean
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.IParser
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import com.cyvofen.x.shadduck.utils.LogHelper
import com.google.gson.Gson
import com.google.gson.JsonElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeasureViewModel : ViewModel() {
    companion object {
        const val TAG = "MeasureViewModel"
    }

    /**
     * Seeded once from the app-wide value; if the app instance or its value is null this starts
     * null, and only refreshUserInfo can fill it, since every other method needs a user id first.
     */
    private val localUserInfoData = MutableLiveData<HttpResultWrapper<UserInfoBean>?>(
        ShadduckApp.instance?.userInfo?.value
    )

    val userInfo: LiveData<HttpResultWrapper<UserInfoBean>?> = localUserInfoData

    private val measureQuestionnaireData = MutableLiveData<HttpResultWrapper<MeasureQuestionnaire>>()
    val measureQuestionnaire: LiveData<HttpResultWrapper<MeasureQuestionnaire>> = measureQuestionnaireData

    private val measureResultData = MutableLiveData<HttpResultWrapper<MeasureResult>>()
    val measureResult: LiveData<HttpResultWrapper<MeasureResult>> = measureResultData

    /**
     * Copies the app-wide value only when updateUserInfo reports true and a value exists, so a
     * failed update leaves the local data unchanged.
     */
    fun refreshUserInfo() {
        ShadduckApp.instance?.updateUserInfo {
            if (it) {
                ShadduckApp.instance?.userInfo?.value?.let { uinfo ->
                    localUserInfoData.postValue(uinfo)
                }
            }
        }
    }

    fun uploadBabyInfo(nickname: String, gender: String, birth: String, pretermWeek: Int) {
        viewModelScope.launch {
            val oldInfo = userInfo.value ?: return@launch
            val uid = oldInfo.data?.userId ?: return@launch
            withContext(Dispatchers.Default) {
                val requestParam =
                    RequestParam.changeBabyInfo(nickname, gender, birth, null, pretermWeek)
                // No parser is passed, so only the success flag of this call is used, never its
                // body.
                val result = HttpUtils.requestFromBCZ(requestParam, null, TAG)
                if (result.isSuccessful) {
                    // The reloaded wrapper is posted whether or not it succeeded, so observers of
                    // userInfo see the reload's own codes and data.
                    val updatedUserInfo = loadUserInfo(uid)
                    localUserInfoData.postValue(updatedUserInfo)
                    if (updatedUserInfo.isSuccessful) {
                        // The app-wide value is rebuilt from the persisted user info rather than
                        // from the reload, with a fixed code of 200 and the service success code.
                        val userInfo = LoginPersistence.getUserInfo()
                        ShadduckApp.instance?.userInfo?.postValue(
                            HttpResultWrapper(200, ResponseCodes.SERVICE_RUN_SUCCESS, userInfo, false)
                        )
                    }
                } else {
                    // Keep the cached user info but report the failed request's codes
                    localUserInfoData.postValue(
                        HttpResultWrapper(
                            result.code,
                            result.serverCode,
                            localUserInfoData.value?.data,
                            true
                        )
                    )
                }
            }
        }
    }

    fun fetchMeasureQuestionnaire() {
        viewModelScope.launch {
            val oldInfo = userInfo.value ?: return@launch
            val uid = oldInfo.data?.userId ?: return@launch
            withContext(Dispatchers.Default) {
                val requestParam = RequestParam.getMeasureQuestionnaire(uid)
                val result: HttpResultWrapper<MeasureQuestionnaire> = HttpUtils.requestFromBCZ(
                    requestParam,
                    object : IParser<MeasureQuestionnaire> {
                        // Returning null here leaves the wrapper with no data.
                        override fun parse(obj: JsonElement?): MeasureQuestionnaire? {
                            if (obj == null) return null
                            return try {
                                Gson().fromJson<MeasureQuestionnaire>(
                                    obj,
                                    MeasureQuestionnaire::class.java
                                )
                            } catch (e: Exception) {
                                // A malformed body is logged and becomes null data instead of
                                // throwing out of the coroutine.
                                LogHelper.w(TAG, "Error getting measure questionnaire", e)
                                null
                            }
                        }
                    },
                    TAG
                )

                measureQuestionnaireData.postValue(result)
            }
        }
    }

    /**
     * The optional callback gets the same wrapper that was posted to measureResult and runs on the
     * main thread, after the postValue call.
     */
    fun submitResult(testId: Long, answers: List<Answer>, cb: ((HttpResultWrapper<MeasureResult>) -> Unit)? = null) {
        viewModelScope.launch {
            val oldInfo = userInfo.value ?: return@launch
            val uid = oldInfo.data?.userId ?: return@launch
            withContext(Dispatchers.Default) {
                val requestParam = RequestParam.submitMeasureResult(uid, testId, answers)
                val result = HttpUtils.requestFromBCZ(requestParam, ResultParser, TAG)
                measureResultData.postValue(result)
                if (cb != null) {
                    withContext(Dispatchers.Main) {
                        cb.invoke(result)
                    }
                }
            }
        }
    }

    /**
     * Writes to the same LiveData as submitResult, so when both are in flight the later post is
     * the one observers keep.
     */
    fun fetchMeasureResult() {
        viewModelScope.launch {
            val oldInfo = userInfo.value ?: return@launch
            val uid = oldInfo.data?.userId ?: return@launch
            withContext(Dispatchers.Default) {
                val requestParam = RequestParam.queryMeasureResult(uid)
                val result = HttpUtils.requestFromBCZ(requestParam, ResultParser, TAG)
                measureResultData.postValue(result)
            }
        }
    }

    /**
     * One stateless parser shared by the submit and query calls; Gson returns null for a null
     * element, and any parse exception is logged and turned into null.
     */
    private object ResultParser : IParser<MeasureResult> {
        override fun parse(obj: JsonElement?): MeasureResult? {
            return try {
                Gson().fromJson<MeasureResult>(obj, MeasureResult::class.java)
            } catch (e: Exception) {
                LogHelper.w(TAG, "Error getting measure result", e)
                null
            }
        }
    }
}
