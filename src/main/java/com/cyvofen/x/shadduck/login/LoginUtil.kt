/*
 * Logs a user in or binds an account using a phone captcha, a WeChat auth code or a token. Each
 * function runs on Dispatchers.Default and sends one request through HttpUtils.requestFromBCZ with
 * an inline IParser. Most parsers write the returned JSON into LoginPersistence as they run, so
 * stored user info can change before the caller checks the result. After a successful login or
 * bind, loadUserInfo fetches and stores the profile, and binds the device token when
 * LoginPersistence.shouldBindToken() says so. Results pair a value with a message that is empty on
 * success, and a userId of -1 marks a missing id.
 */
package com.cyvofen.x.shadduck.login

import android.text.TextUtils
import com.cyvofen.x.shadduck.R
import app.model.UserInfo2
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.IParser
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.asJsonObjectOrNull
import com.cyvofen.x.shadduck.utils.asLongOrNull
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

const val TAG = "LoginUtil"
const val KEY_LOGIN_EXPIRED = "key_login_expired"

/**
 * @param authCode WeChat auth code
 * @return the user info if login successful, otherwise null if failed.(according to returned userId==-1)
 */
suspend fun loginWeChat(authCode: String): Pair<UserInfo2?, String> = withContext(Dispatchers.Default) {
    val loginWeChatReq = RequestParam.loginWeChat(authCode)

    val resp: HttpResultWrapper<Long> = HttpUtils.requestFromBCZ<Long>(
            loginWeChatReq,
            object : IParser<Long> {
                override fun parse(obj: JsonElement?): Long {
                    // A missing body, a non-object body or an absent userId all parse to -1, so a
                    // failed lookup shows up as -1 rather than as null data.
                    val data = obj?.asJsonObjectOrNull() ?: JsonObject()
                    return data["userId"]?.asLongOrNull() ?: -1
                }
            },
            TAG)
    val userId: Long? = resp.data

    // A null userId passes this check and reaches loadUserInfo as -1.
    if (!resp.isSuccessful || (userId != null && userId == -1.toLong())) {
        return@withContext null to ResourceUtil.getString(R.string.login_error_get_user_failed) + " 错误码=" + resp.serverCode
    }

    // loadUserInfo stores the profile that getUserInfo reads back below.
    val userInfoResp = loadUserInfo(userId ?: -1)
    if (!userInfoResp.isSuccessful) {
        return@withContext null to "获取用户信息失败"
    }

    //login successful, get user info
    val userInfoBean = LoginPersistence.getUserInfo()
    // A stored profile with no phone clears the stored user info and access token. The local
    // userInfoBean was read before the clearing, so it can still be returned below, for example
    // when phone is empty and userId is 42.
    if (userInfoBean?.phone.isNullOrEmpty()) {
        LoginPersistence.putUserInfo("")
        LoginPersistence.putAccessToken("")
    }
    return@withContext if (userInfoBean == null || userInfoBean.userId == -1.toLong()) {
        null to "获取用户信息失败"
    } else {
        userInfoBean to ""
    }
}

/**
 * @return the first item indicating login state, the pair's second item contains the error message
 * if the first item is false, otherwise it is empty.
 */
internal suspend fun loginPhone(phoneNum: String, captcha: String): Pair<Boolean, String> = withContext(Dispatchers.Default) {
        val r = RequestParam.loginPhone(phoneNum, captcha)
        // The parser stores obj2 before it checks userId, so even "{}" or a body without userId
        // overwrites the stored user info.
        val resp = HttpUtils.requestFromBCZ(r, object : IParser<Pair<Boolean, String>> {
                override fun parse(obj: JsonElement?): Pair<Boolean, String> {
                    val obj2 = obj?.asJsonObjectOrNull() ?: JsonObject()
                    LoginPersistence.putUserInfo(obj2.toString())
                    // Elvis binds tighter than ==, so this reads as (userId ?: -1L) == -1L.
                    return if (obj2["userId"]?.asLongOrNull() ?: -1L == -1.toLong()) {
                        val errMsg = ResourceUtil.getString(R.string.login_error_get_user_failed)
                        LogHelper.w(TAG, "No userId found in data %s", obj)
                        false to errMsg
                    } else {
                        true to ""
                    }
                }
        }, TAG)
        // The profile reload runs only when the parser found a userId. Its result is ignored, so a
        // failed reload does not change what loginPhone returns.
        if (resp.isSuccessful && resp.data?.first == true) {
            loadUserInfo(LoginPersistence.getUserId())
        }

        if (!resp.isSuccessful) {
            // Server code 20714 gets a captcha-specific message. Every other failure code is
            // appended to the message.
            return@withContext if (resp.serverCode == 20714L) {
                false to "登录失败，验证码错误"
            } else {
                false to "登录失败，网络错误, 错误码=" + resp.serverCode
            }
        } else {
            // A successful response that parsed to null data is still reported as a failure.
            return@withContext resp.data ?: (false to "登录失败, 网络错误, 错误码=" + resp.serverCode)
        }
}

/**
 * @return the first item indicating bind state, the pair's second item contains the error message
 * if the first item is false, otherwise it is empty.
 */
internal suspend fun bindPhone(phoneNum: String, captcha: String, userId: Long): Pair<Boolean, String> = withContext(Dispatchers.Default) {
    val bindPhoneRequest = RequestParam.bindPhone(phoneNum, captcha, userId)
    val resp: HttpResultWrapper<Pair<Boolean, String>> = HttpUtils.requestFromBCZ(bindPhoneRequest,
            object : IParser<Pair<Boolean, String>> {
                override fun parse(obj: JsonElement?): Pair<Boolean, String> {
                    val data = obj?.asJsonObjectOrNull() ?: JsonObject()
                    // As in loginPhone, the body is stored before the userId check.
                    LoginPersistence.putUserInfo(data.toString())
                    val userId = data["userId"]?.asLongOrNull() ?: -1L
                    if (userId == -1.toLong()) {
                        LogHelper.w(TAG, "No userId found in data part %s", obj)
                        return false to "绑定手机失败啦"
                    } else {
                        return true to ""
                    }
                }
            },
            TAG
    )

    // The reload uses the userId now held by LoginPersistence, not the userId parameter.
    if (resp.isSuccessful && resp.data?.first == true) {
        loadUserInfo(LoginPersistence.getUserId())
    }

    if (!resp.isSuccessful) {
        return@withContext if (resp.serverCode == 20714L) {
            false to "绑定失败，验证码错误"
        } else {
            false to "绑定失败，网络错误, 错误码=" + resp.serverCode
        }
    } else {
        return@withContext resp.data ?: (false to "绑定失败，网络错误, 错误码=" + resp.serverCode)
    }
}

/**
 * Load user info after login success.
 *
 * @param userId the user whose info is loaded
 */
internal suspend fun loadUserInfo(userId: Long): HttpResultWrapper<UserInfo2> = withContext(Dispatchers.Default) {
    val userInfoRequest = RequestParam.getUserInfo(userId)
    val resp = HttpUtils.requestFromBCZ(userInfoRequest,
            object : IParser<UserInfo2> {
                override fun parse(obj: JsonElement?): UserInfo2 {
                    val data = obj?.asJsonObjectOrNull() ?: JsonObject()
                    // Gson maps the object field by field, so an empty body gives a UserInfo2 with
                    // unset fields.
                    val user = Gson().fromJson(data.toString(), UserInfo2::class.java)

                    val currentUserInfo = LoginPersistence.getUserInfo()
                    // only baby nick name save the old nick name, if you need other properties, just add in
                    if (currentUserInfo != null && currentUserInfo.baby != null) {
                        if (user.baby == null || TextUtils.isEmpty(user.baby.nickName)) {
                            user.baby = currentUserInfo.baby
                            LoginPersistence.putUserInfo(Gson().toJson(user))
                        } else {
                            LoginPersistence.putUserInfo(data.toString())
                        }
                    } else {
                        LoginPersistence.putUserInfo(data.toString())
                    }
                    return user
                }
            },
            TAG
    )

    // Token binding runs whether or not the profile request succeeded, and it uses the stored
    // userId instead of the parameter.
    if (LoginPersistence.shouldBindToken()) {
        val deviceToken = LoginPersistence.getDeviceToken()
        val userId = LoginPersistence.getUserId()

        val bound = bindToken(userId, deviceToken)
        // The last bound token is recorded only when bindToken reports success.
        if (bound) {
            LoginPersistence.setLastBoundToken(deviceToken)
        }
    }

    // The caller gets the profile response, not the outcome of the token bind.
    return@withContext resp
}

internal suspend fun sendCaptcha(phoneNum: String): Boolean = withContext(Dispatchers.Default) {
    val r = RequestParam.sendCaptcha(phoneNum)
    // With no parser, only the success flag matters. The log tag differs from TAG.
    val resp = HttpUtils.requestFromBCZ<Any>(r, null, "PhoneLoginActivity")
    resp.isSuccessful
}

/**
 * Call api to bind weChat.
 *
 * @return a pair where the first represents whether bind is successful and second one as message.
 */
internal suspend fun bindWeChat(authCode: String, userId: Long): Pair<Boolean, String> = withContext(Dispatchers.Default) {
    val bindWeChatRequest = RequestParam.bindWechat(authCode, userId)
    val resp: HttpResultWrapper<Boolean> = HttpUtils.requestFromBCZ(
            bindWeChatRequest,
            object : IParser<Boolean> {
                // This parser stores whatever body arrives and always yields true, so success
                // depends only on resp.isSuccessful.
                override fun parse(obj: JsonElement?): Boolean {
                    val data = obj?.asJsonObjectOrNull() ?: JsonObject()
                    LoginPersistence.putUserInfo(data.toString())
                    return true
                }
            },
            TAG
    )

    return@withContext if (!resp.isSuccessful) {
        val errMsg: String = when {
            // Codes 10000 and 20707 get their own messages. Any other code is appended to a
            // generic bind failure message.
            resp.serverCode == 10000L -> { //网络错误
                "网络错误"
            }
            resp.serverCode == 20707L -> {
                "微信已经被绑定, 错误码=" + resp.serverCode
            }
            else -> {
                "绑定微信失败，错误码=" + resp.serverCode
            }
        }

        false to errMsg
    } else {
        // The profile reload result is ignored, and success is reported either way.
        loadUserInfo(LoginPersistence.getUserId())
        true to ""
    }
}

internal suspend fun loginUM(token: String): Pair<Boolean, String> = withContext(Dispatchers.Default) {
    val r = RequestParam.loginToken(token)
    val resp: HttpResultWrapper<Pair<Boolean, String>> = HttpUtils.requestFromBCZ(r,
            object : IParser<Pair<Boolean, String>> {
                override fun parse(obj: JsonElement?): Pair<Boolean, String> {
                    val obj2 = obj?.asJsonObjectOrNull() ?: JsonObject()
                    // Unlike loginPhone, the body is stored only after a userId is found.
                    return if (obj2["userId"]?.asLongOrNull() ?: -1L == -1.toLong()) {
                        val errMsg = ResourceUtil.getString(R.string.login_error_get_user_failed)
                        LogHelper.w(TAG, "No userId found in data %s", obj)
                        false to errMsg
                    } else {
                        LoginPersistence.putUserInfo(obj2.toString())
                        true to ""
                    }
                }
            },
            TAG)

    // A failed request, null data and a parsed false all return the same message.
    if (!resp.isSuccessful) {
        return@withContext false to "Server not ready"
    } else {
        val r = resp.data ?: return@withContext false to "Server not ready"
        if (!r.first) {
            return@withContext false to "Server not ready"
        }
        // The reload result is ignored here too.
        loadUserInfo(LoginPersistence.getUserId())
        return@withContext true to ""
    }
}

internal suspend fun bindToken(userId: Long, token: String): Boolean = withContext(Dispatchers.Default) {
    // Exceptions thrown while building or sending the request are caught. A fallback wrapper is
    // built from fixed values, and its isSuccessful becomes the result.
    val resp: HttpResultWrapper<Any> = try {
        val r = RequestParam.bindToken(userId, token)
        HttpUtils.requestFromBCZ(r, null, TAG)
    } catch (e: Exception) {
        LogHelper.w(TAG, "Failed to bind device token", e)
        HttpResultWrapper(400, 0L, null, true) // mock failed as http request not made
    }
    return@withContext resp.isSuccessful
}

internal suspend fun unbindToken(userId: Long, token: String): Boolean = withContext(Dispatchers.Default) {
    // Mirrors bindToken, using the unbind request.
    val resp: HttpResultWrapper<Any> = try {
        val r = RequestParam.unbindToken(userId, token)
        HttpUtils.requestFromBCZ(r, null, TAG)
    } catch (e: Exception) {
        LogHelper.w(TAG, "Failed to unbind device token", e)
        HttpResultWrapper(400, 0L, null, true) // mock failed as http request not made
    }
    return@withContext resp.isSuccessful
}
