package app.babyinfo

import android.app.Activity
import app.config.AppConfig
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import app.jump2.ResUtils
import app.login.ui.loadUserInfo
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.baby_info.PhoneBabyInfoActivity
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateBabyInfo(
    activity: PhoneBabyInfoActivity,
    nickname: String,
    gender: String,
    birthday: String,
    year: String,
    babyId: Long,
) {
    UiUtils.showLoading(activity, ResUtils.getString(2131689970))
    // Only the request runs on IO. The dialogs and finish stay on the caller's dispatcher, and
    // birthday is read when the request is built.
    var isSuccess = withContext(Dispatchers.IO) {
        HttpUtils.executeRequest<Any>(
            ApiRequest.updateBabyInfo(nickname, gender, birthday, year, -1),
            null,
            "PhoneBabyInfoActivity",
        ).isBusinessSuccess()
    }
    if (isSuccess) {
        // Reloads user info only after a successful update; a failed reload counts as overall
        // failure.
        isSuccess = loadUserInfo(babyId).isBusinessSuccess()
    }
    // 无论成功失败都关闭loading框
    UiUtils.dismissDialog(activity)
    // 执行请求失败或接口报错均提示错误，成功则设置返回码；最后都关闭页面
    if (isSuccess) {
        //更新一下缓存
        val shadduckApp = ShadduckApp.instance
        // userInfo observers receive an HTTP_OK wrapper holding AppConfig.getUserInfo(). This is
        // skipped if the app instance is null.
        shadduckApp?.userInfo?.postValue(
            HttpResultWrapper(
                HttpURLConnection.HTTP_OK,
                ResponseCodes.SERVICE_RUN_SUCCESS,
                AppConfig.getUserInfo(),
                false
            )
        )
        activity.setResult(Activity.RESULT_OK)
    } else {
        UiUtils.showToast(activity, 2131689679)
    }
    // The page closes on both outcomes, and failure leaves the default result.
    activity.finish()
}
