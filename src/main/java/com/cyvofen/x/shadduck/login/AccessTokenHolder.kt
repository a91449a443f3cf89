/*
 * Shared in-memory access token, which the login activity resets to empty when destroyed.
 */
package com.cyvofen.x.shadduck.login

/**
 * accessToken管理类
 */
object AccessTokenHolder {

    var accessToken: String = ""

}
