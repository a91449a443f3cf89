/*
 * Fetches a user's class list of one ClassType on a background thread and reports it through
 * GetClassListCallback. doInBackground first requests the server time and stores it on
 * ShadduckApp.instance as lastTimestamp. It then requests the class list with ClassListParser. The
 * succeed flag it records decides in onPostExecute whether onSucceed or onFailed runs, and a
 * cancelled task calls neither.
 */
package com.cyvofen.x.shadduck.model.tasks

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.homepagePhone.CommonSharedViewModel
import com.cyvofen.x.shadduck.model.bean.ClassListBean
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.IParser
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.asJsonArrayOrNull
import com.cyvofen.x.shadduck.utils.asLongOrNull
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

class GetClassListTask(
    private val userId: Long,
    private val type: CommonSharedViewModel.ClassType,
    private val callback: GetClassListCallback
) : BaseAsyncTask<Void, List<ClassListBean>, List<ClassListBean>>() {

    interface GetClassListCallback {
        fun onSucceed(classData: List<ClassListBean>?)
        fun onFailed(failedReason: String)
    }

    private var succeed = false
    /**
     * Resolved once when the task is constructed; every failure reports this same text.
     */
    private val failReason: String = ResourceUtil.getString(R.string.error_getting_class_list)

    override fun doInBackground(vararg voids: Void): List<ClassListBean> {
        val serverTime = RequestParam.getServerTime()
        // The wrapper of the server-time request is not read, so its outcome never affects the
        // class-list result.
        HttpUtils.requestFromBCZ(
            serverTime,
            object : IParser<Any?> {
                // When no long is read, the value is only logged and lastTimestamp is left
                // unchanged; either way null is returned.
                override fun parse(obj: JsonElement?): Any? {
                    val time = obj?.asLongOrNull()
                    if (time != null) {
                        ShadduckApp.instance?.lastTimestamp = time
                        return null
                    }
                    LogHelper.w("CommonSharedViewModel", "Invalid server time $obj")
                    return null
                }
            },
            "CommonSharedViewModel"
        )
        val request = RequestParam.getClassList(userId, type.type)
        val classListTaskWrapper =
            HttpUtils.requestFromBCZ(request, ClassListParser(type), "GetClassListTask")
        succeed = classListTaskWrapper.isSuccessful
        // A successful wrapper with null data throws NullPointerException. A failed one yields an
        // empty list, and succeed stays false so onFailed runs.
        return if (classListTaskWrapper.isSuccessful) (classListTaskWrapper.data
            ?: throw NullPointerException()) else ArrayList()
    }

    override fun onPostExecute(res: List<ClassListBean>) {
        super.onPostExecute(res)
        if (isCancelled) {
            return
        }
        if (!succeed) {
            callback.onFailed(failReason)
        } else {
            callback.onSucceed(res)
        }
    }

    class ClassListParser(val type: CommonSharedViewModel.ClassType) :
        IParser<List<ClassListBean>?> {

        /**
         * A missing or non-array payload gives an empty list, as does any Gson or mapping
         * exception, which is logged with the raw payload. Each bean's pending is set to true only
         * for ClassType.PENDING and to false otherwise.
         */
        override fun parse(obj: JsonElement?): List<ClassListBean>? {
            val data = obj?.asJsonArrayOrNull() ?: return ArrayList()
            return try {
                val gson = Gson()
                val beans: List<ClassListBean> = gson.fromJson(
                    data, object : TypeToken<List<ClassListBean?>?>() {}.type
                )
                val pending = type == CommonSharedViewModel.ClassType.PENDING
                for (bean: ClassListBean in beans) {
                    bean.pending = pending
                }
                beans
            } catch (e: Exception) {
                LogHelper.w(TAG, "Class List data corruption: $obj")
                ArrayList()
            }
        }
    }

    companion object {

        private const val TAG = "GetClassListTask"
    }
}
