/*
 * Builds the JSON text messages exchanged with the web page layer. Every forge function creates an
 * object with a "cmd" string naming the message and an "args" object carrying its fields, then
 * returns it serialized with toString. The constants hold command names, result keys shared by
 * several messages and error codes. The login messages read the user id and access token from
 * LoginPersistence at call time, so their contents follow the stored login state.
 */
package com.cyvofen.x.shadduck.utils

import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.google.gson.JsonObject
import app.jump2.DeviceInfo as UserInfoConstants

const val CMD_JS_LOGIN_RESULT = "cmd_login_result"
const val CMD_JS_SAVE_IMAGE_RESULT = "cmd_js_save_img_result"
const val CMD_DEVICE_INFO = "cmd_device_info"
const val CMD_PAY_RESULT = "cmd_js_pay_result"
const val CMD_LOGIN_STATE_CHANGE = "cmd_login_change"
const val CMD_PAGE_SHOW_STATUS = "cmd_page_show_status"
const val CMD_CAN_GO_BACK = "cmd_can_goback"
const val CMD_UNREAD_MSG_COUNT = "cmd_unread_msg_count"


const val CMD_OPEN_NEW_WEB = "cmd_open_new_webview"
const val CMD_LOGIN = "cmd_app_login"
const val CMD_SHARE_URL = "cmd_share_url"
const val CMD_TOGGLE_SHARE = "cmd_set_share_button"
const val CMD_SET_TITLE = "cmd_set_title"
const val CMD_SHARE_IMG_WECHAT = "cmd_share_img_wechat"
const val CMD_SAVE_IMG = "cmd_save_image"
const val CMD_SET_DEVICE_ORIENTATION = "cmd_set_device_orientation"
const val CMD_PAY = "cmd_app_pay"
const val CMD_WEBVIEW_NAVBAR_STYLE = "cmd_webview_style"
const val CMD_CLOSE_PAGE = "cmd_close_page"
const val CMD_OPEN_APP_PAGE = "cmd_open_app_page"
const val CMD_JUMP_TO_MINI_APP = "cmd_open_weapp"

const val CMD_H5_PAGE_LEAVE = "cmd_page_leave_evt"

const val CMD_LOGIN_RESULT = "cmd_js_login_result"

const val RESULT_STATUS = "isSuccess"
const val RESULT_FAIL_REASON = "failReason"
const val RESULT_USER_ID = "strUserId"

const val ERR_INVALID_ARGS = "ACTION_ARGS_INVALID"
const val ERR_ACTION_NOT_FOUND = "ACTION_NOT_FOUND"
const val ERR_TOO_FREQUENT = "ACTION_TOO_FREQUENT"

/**
 * These are the envelope keys used by every builder: {"cmd": <name>, "args": {...}}.
 */
const val TYPE_CMD = "cmd"
const val TYPE_ARGS = "args"

/**
 * The id is written as a JSON string, so 42 becomes "42". The command written is
 * cmd_js_login_result from CMD_LOGIN_RESULT, not the value of CMD_JS_LOGIN_RESULT.
 */
fun forgeUserLoginSucceedMsg(userId: Long, redirectUrl: String): String {
    val jsonObject = JsonObject()
    jsonObject.addProperty(TYPE_CMD, CMD_LOGIN_RESULT)

    val objArgs = JsonObject()
    objArgs.addProperty(RESULT_USER_ID, userId.toString())
    objArgs.addProperty("token", LoginPersistence.getAccessToken())
    objArgs.addProperty("redirectUrl", redirectUrl)

    jsonObject.add(TYPE_ARGS, objArgs)

    return jsonObject.toString()
}

fun forgeDeviceInfo(topBarHeight: Int): String {
    val jsonObject = JsonObject()
    jsonObject.addProperty(TYPE_CMD, CMD_DEVICE_INFO)

    val objArgs = JsonObject()
    objArgs.addProperty("topBarHeight", topBarHeight)
    // statusBarHeight is a fixed value, not a measured one; only topBarHeight comes from the
    // caller.
    objArgs.addProperty("statusBarHeight", 24)
    objArgs.addProperty("appVersion", ManifestUtil.getVersionName())
    objArgs.addProperty("deviceUUID", UserInfoConstants.device_id)

    jsonObject.add(TYPE_ARGS, objArgs)

    return jsonObject.toString()
}

fun forgeSaveImageResultMsg(succeed: Boolean): String {
    val jsonObject = JsonObject()
    jsonObject.addProperty(TYPE_CMD, CMD_JS_SAVE_IMAGE_RESULT)

    val objArgs = JsonObject()
    objArgs.addProperty(RESULT_STATUS, succeed)

    jsonObject.add(TYPE_ARGS, objArgs)

    return jsonObject.toString()
}

/**
 * Example: succeed=false with userCancel=true gives
 * {"cmd":"cmd_js_pay_result","args":{"isSuccess":false,"failReason":"USER_CANCEL"}}. With
 * succeed=true, failReason is left out and userCancel has no effect.
 */
fun forgePayResultMsg(succeed: Boolean, userCancel: Boolean = false): String {
    val jsonObject = JsonObject()
    jsonObject.addProperty(TYPE_CMD, CMD_PAY_RESULT)

    val objArgs = JsonObject()
    objArgs.addProperty(RESULT_STATUS, succeed)

    if (!succeed) {
        objArgs.addProperty(RESULT_FAIL_REASON, if (userCancel) "USER_CANCEL" else "PAY_FAIL")
    }

    jsonObject.add(TYPE_ARGS, objArgs)

    return jsonObject.toString()
}

fun forgeLoginStateChangeMsg(): String {
    val jsonObject = JsonObject()
    jsonObject.addProperty(TYPE_CMD, CMD_LOGIN_STATE_CHANGE)

    val objArgs = JsonObject()
    // A stored id of -1 means logged out, giving isLoggedIn false and an empty userId string; an
    // id of 42 gives true and "42".
    val userId = LoginPersistence.getUserId();
    objArgs.addProperty("isLoggedIn", LoginPersistence.getUserId() != -1L)
    objArgs.addProperty("userId", if (userId == -1L) "" else userId.toString())
    objArgs.addProperty("token", LoginPersistence.getAccessToken())

    jsonObject.add(TYPE_ARGS, objArgs)

    return jsonObject.toString()
}

/**
 * Unlike the login messages, userId is passed through as the caller gives it and is not read from
 * LoginPersistence.
 */
fun forgePageShowStatusMsg(show: Boolean, userId: String): String {
    val jsonObject = JsonObject()
    jsonObject.addProperty(TYPE_CMD, CMD_PAGE_SHOW_STATUS)

    val objArgs = JsonObject()
    objArgs.addProperty("appear", show)
    objArgs.addProperty("userId", userId)

    jsonObject.add(TYPE_ARGS, objArgs)

    return jsonObject.toString()
}

fun forgePageCanGoBackMsg(canGoBack: Boolean): String {
    val jsonObject = JsonObject()
    jsonObject.addProperty(TYPE_CMD, CMD_CAN_GO_BACK)

    val objArgs = JsonObject()
    objArgs.addProperty("canGoBack", canGoBack)

    jsonObject.add(TYPE_ARGS, objArgs)

    return jsonObject.toString()
}

fun forgeUnreadMsgCountChangeMsg(count: Int): String {
    val jsonObject = JsonObject()
    jsonObject.addProperty(TYPE_CMD, CMD_UNREAD_MSG_COUNT)

    val objArgs = JsonObject()
    objArgs.addProperty("count", count)

    jsonObject.add(TYPE_ARGS, objArgs)

    return jsonObject.toString()
}
