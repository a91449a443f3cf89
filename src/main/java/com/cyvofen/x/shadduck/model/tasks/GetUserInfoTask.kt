/*
 * Fetches one user's info in the background, persists it through LoginPersistence and reports it
 * to a GetUserInfoCallback. The parser runs inside doInBackground and merges the new info with the
 * stored info before saving. onPostExecute then picks onSucceed or onFailed from the succeed flag
 * set in doInBackground.
 */
package com.cyvofen.x.shadduck.model.tasks

import android.text.TextUtils
import app.model.UserInfo2
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.model.exception.UnKnownException
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.IParser
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.asJsonObjectOrNull
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class GetUserInfoTask(private val userId: Long, private val callback: GetUserInfoCallback) : BaseAsyncTask<Void, UserInfo2, UserInfo2>() {

    private val TAG = "GetUserInfoTask"

    var e: UnKnownException? = null
        get() = field

    private var succeed = false
    /**
     * Resolved at construction from a string resource; onFailed always receives this text.
     */
    private val failReason: String

    init {
        failReason = ResourceUtil.getString(R.string.error_getting_user_info)
        LogHelper.w(TAG, "Error getting user info", e)
    }

    protected override fun doInBackground(vararg longs: Void): UserInfo2 {
        val request = RequestParam.getUserInfo(userId)

        val userInfoWrapper =
            HttpUtils.requestFromBCZ(request, object : IParser<UserInfo2> {
                override fun parse(obj: JsonElement?): UserInfo2 {
                    // A missing or non-object payload becomes an empty object, so Gson builds a
                    // UserInfo2 with default fields.
                    val data = obj?.asJsonObjectOrNull() ?: JsonObject()
                    val gson = Gson()
                    val userInfo = gson.fromJson(data.toString(), UserInfo2::class.java)
                    val previousInfo = LoginPersistence.getUserInfo()

                    // A previously stored baby is kept when the new info has none or an empty
                    // nickName, and only then is the merged object re-serialised. Otherwise the
                    // raw payload string is stored. Example: a stored baby is present and the new
                    // baby's nickName is empty, so the stored baby is kept and the merged JSON is
                    // saved.
                    if (previousInfo != null && previousInfo.baby != null) {
                        if (userInfo.baby == null || TextUtils.isEmpty(userInfo.baby!!.nickName)) {
                            userInfo.baby = previousInfo.baby
                            LoginPersistence.putUserInfo(gson.toJson(userInfo))
                        } else {
                            LoginPersistence.putUserInfo(data.toString())
                        }
                    } else {
                        LoginPersistence.putUserInfo(data.toString())
                    }

                    return userInfo
                }

            }, "GetUserInfoTask")

        succeed = userInfoWrapper.isSuccessful
        // Success with null data throws NullPointerException. Failure returns a placeholder with
        // userId -1, which onFailed does not pass on.
        return if (userInfoWrapper.isSuccessful) userInfoWrapper.data
            ?: throw NullPointerException() else UserInfo2().apply {
            userId = -1
        }
    }

    override fun onPostExecute(userInfoBean: UserInfo2) {
        super.onPostExecute(userInfoBean)
        if (succeed) {
            callback.onSucceed(userInfoBean)
        } else {
            callback.onFailed(failReason)
        }
    }
}
