package com.cyvofen.x.shadduck.model.tasks

import com.cyvofen.x.shadduck.model.bean.UserInfoBean

/**
 * Receives the result of a user-info fetch. onFailed gets a user-facing message.
 */
interface GetUserInfoCallback {
    fun onSucceed(bean: UserInfoBean?)
    fun onFailed(failReason: String?)
}
