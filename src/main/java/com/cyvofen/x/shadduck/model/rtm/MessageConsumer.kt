/*
 * Turns incoming RTM text messages into calls on a LiveActivity and keeps no state. consume parses
 * the text as a JSON object, reads msgType, sender, nickname, operatedId and role with defaults,
 * passes sender and nickname to nicknameMatch, then dispatches on msgType. MSG_CLASS_INFO goes
 * through calcClassInfo, which builds a UserItem list for onSyncClassInfo.
 */
package com.cyvofen.x.shadduck.model.rtm

import android.text.TextUtils
import com.cyvofen.x.shadduck.live.LiveActivity
import com.cyvofen.x.shadduck.model.rtc.UserItem
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.asBooleanOrNull
import com.cyvofen.x.shadduck.utils.asJsonArrayOrNull
import com.cyvofen.x.shadduck.utils.asJsonObjectOrNull
import com.cyvofen.x.shadduck.utils.asLongOrNull
import com.cyvofen.x.shadduck.utils.asStringOrNull
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import io.agora.rtm.RtmMessage

object MessageConsumer {

    private const val TAG = "MessageConsumer"

    @JvmStatic
    fun consume(message: RtmMessage, activity: LiveActivity) {
        val content = message.text
        if (TextUtils.isEmpty(content)) {
            return
        }

        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        LogHelper.d(TAG, content)

        // Malformed JSON or a non-object top level becomes an empty object, so every field below
        // takes its default and the empty msgType falls to the else branch.
        val json = try {
            JsonParser.parseString(content)?.asJsonObjectOrNull() ?: JsonObject()
        } catch (e: JsonParseException) {
            LogHelper.w(TAG, "Invalid message content: $content")
            JsonObject()
        }

        val msgType = json["msgType"]?.asStringOrNull() ?: ""

        val senderId = json["sender"]?.asLongOrNull() ?: 0L
        val senderNick = json["nickname"]?.asStringOrNull() ?: ""

        val uid = json["operatedId"]?.asLongOrNull() ?: 0L
        val role = json["role"]?.asStringOrNull() ?: ""

        // Runs for every parsed message, before dispatch and even for unknown types; with missing
        // fields it receives 0 and an empty nickname.
        activity.nicknameMatch(senderId, senderNick)

        when (msgType) {
            "MSG_CLASS_INFO" -> {
                // Any exception while building the list is logged, and no sync is sent for that
                // message.
                try {
                    calcClassInfo(json["data"]?.asJsonArrayOrNull() ?: JsonArray(), activity)
                } catch (e: Exception) {
                    LogHelper.w(TAG, "Invalid class info msg %s", json, e)
                }
            }
            "MSG_TEACHER_COMMAND_FULL_VIDEO" -> {
                activity.onSetFullscreen(true)
            }
            "MSG_TEACHER_COMMAND_NORMAL_VIDEO" -> {
                activity.onSetFullscreen(false)
            }
            "MSG_ROLE" -> {
                // Only the exact roles "teacher" and "teacherAssistant" act; any other role,
                // including the empty default, is ignored.
                if (TextUtils.equals(role, "teacher")) {
                    activity.setTeacher(senderId)
                } else if (TextUtils.equals(role, "teacherAssistant")) {
                    activity.onTAJoined()
                }
            }
            "MSG_TEACHER_COMMAND_AWARD" -> {
                // The award targets operatedId, not the sender; when it is absent this is 0.
                activity.onAward(uid)
            }
            "MSG_TEACHER_COMMAND_CLASS_OVER" -> {
                activity.onTeacherDismissClass()
            }
            "MSG_TRACHER_COMMAND_CLASS_BEGIN" -> {
                activity.onTeacherJoined()
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * 解析当前课程信息
     */
    private fun calcClassInfo(data: JsonArray, activity: LiveActivity) {
        val temp = mutableListOf<UserItem>()

        // Example: [{"id":7,"video":true}] gives UserItem(7) with muteVideo false, muteAudio true
        // and onStage false. A non-object element becomes id -1, fully muted and off stage. A
        // missing data array yields an empty list, which is still synced.
        for (elem in data) {
            val item = elem.asJsonObjectOrNull() ?: JsonObject()

            val id = item["id"]?.asLongOrNull() ?: -1L
            val info = UserItem(id)

            // "video" / "audio" flag that the stream is on, so mute is the inverse
            info.muteVideo = !(item["video"]?.asBooleanOrNull() ?: false)
            info.muteAudio = !(item["audio"]?.asBooleanOrNull() ?: false)
            info.onStage = item["onStage"]?.asBooleanOrNull() ?: false

            temp.add(info)
        }

        activity.onSyncClassInfo(temp)
    }
}
