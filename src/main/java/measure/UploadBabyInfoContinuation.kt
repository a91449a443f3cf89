/*
 * Uploads baby details, then reloads the profile and refreshes both the view model's and the
 * app-wide user info. When the upload fails, the old userInfo data is reposted inside a wrapper
 * carrying the failure codes, so observers see the error and keep the data.
 */
package measure

import app.config.AppConfig
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import app.login.ui.loadUserInfo
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 上传宝宝信息
 */
suspend fun MeasureViewModel.uploadBabyInfo(
    nickname: String,
    gender: String,
    birthday: String,
    pretermWeeks: Int
) {
    // With no userId this returns before any upload.
    val userId = this.profile.value?.data?.userId ?: return
    withContext(Dispatchers.Default) {
        // The converter is null because only the success of the response is checked.
        val httpResult =
            HttpUtils.executeRequest<Any>(ApiRequest.updateBabyInfo(nickname, gender, birthday, null, pretermWeeks), null, "MeasureViewModel")

        // 上传宝宝信息失败，更新个人信息
        if (!httpResult.isBusinessSuccess()) {
            this@uploadBabyInfo.userInfo.postValue(HttpResultWrapper(httpResult.code, httpResult.serverCode, this@uploadBabyInfo.userInfo.value?.data, true))
            return@withContext
        }

        // Refetches the profile by userId and posts it whether or not the fetch succeeded.
        val profile = loadUserInfo(userId)
        this@uploadBabyInfo.userInfo.postValue(profile)
        if (profile.isBusinessSuccess()) {
            // The app-wide value is read from AppConfig, not from profile, and is published with a
            // fixed 200 and a success code.
            val userInfo = AppConfig.getUserInfo()
            ShadduckApp.instance?.userInfo?.postValue(HttpResultWrapper(200, ResponseCodes.SERVICE_RUN_SUCCESS, userInfo, false))
        }
    }
}
