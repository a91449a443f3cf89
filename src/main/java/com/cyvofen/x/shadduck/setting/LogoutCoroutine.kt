/*
 * Logs the user out from settings. It shows a loading dialog and skips the server call when there
 * is no user id or token. Otherwise it unbinds the token on the IO dispatcher, and on success
 * clears login info and closes settings with RESULT_OK.
 */
package com.cyvofen.x.shadduck.setting

import android.app.Activity
import com.cyvofen.shadduck.utils.UiUtils as ToastUtil
import app.config.AppConfig
import kotlinx.coroutines.withContext
import app.login.ui.unbindToken
import kotlinx.coroutines.Dispatchers

suspend fun logoutCoroutine(activity: PhoneSettingActivity) {
    ToastUtil.showLoading(activity, "")
    val userId = AppConfig.getUserId()
    val token = AppConfig.getToken()
    // A user id of -1 means there is nothing to unbind, so local state is cleared and settings
    // closes just as on a successful logout.
    if (userId == -1L) {
        ToastUtil.dismissDialog(activity)
        activity.setResult(Activity.RESULT_OK)
        AppConfig.clearLoginInfo()  // 清除登录信息
        activity.finish()
        return
    }
    if (token.isEmpty()) {
        ToastUtil.dismissDialog(activity)
        activity.setResult(Activity.RESULT_OK)
        AppConfig.clearLoginInfo()  // 清除登录信息
        activity.finish()
        return
    }
    // After the IO call, execution resumes on the caller's dispatcher, so the dialog and activity
    // calls below stay on that thread.
    val result = withContext(Dispatchers.IO) {
        unbindToken(userId, token)
    }
    ToastUtil.dismissDialog(activity)
    if (result){
        activity.setResult(Activity.RESULT_OK)
        AppConfig.clearLoginInfo()  // 清除登录信息
        activity.finish()
    } else {
        ToastUtil.showToastCentered(activity, "退出登录失败")
    }
}
