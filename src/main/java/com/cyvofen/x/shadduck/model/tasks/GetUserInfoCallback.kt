/*
 * Reports a user-info fetch result: the info, or a failure reason.
 */
package com.cyvofen.x.shadduck.model.tasks

import app.model.UserInfo2

interface GetUserInfoCallback {
    fun onSucceed(bean: UserInfo2?)
    fun onFailed(failReason: String?)
}
