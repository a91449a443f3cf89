/*
 * Logs a fixed set of RTC engine callbacks at info level under one shared tag, after first handing
 * each one to the inherited implementation with its arguments unchanged. Each override has the
 * same two steps: the super call, then one Logger.info line built from a string template of the
 * callback's arguments. No state is kept and nothing is returned, so the only ordering comes from
 * the order in which the engine fires callbacks. Because the class is open, a subclass that
 * overrides a callback keeps the log line only if it calls super.
 */
package app.rtc.events

import com.cyvofen.shadduck.utils.Logger
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.models.UserInfo

/**
 * Passes every RTC engine callback to the superclass and logs it under the "AgoraLog" tag.
 */
open class AgoraEventHandler : IRtcEngineEventHandler() {
    /**
     * The super call comes before logging in every override, so anything the inherited handler
     * does runs before the message is written.
     */
    override fun onActiveSpeaker(uid: Int) {
        super.onActiveSpeaker(uid)

        // The tag literal is repeated in every override rather than held in a constant, so
        // renaming it means editing each call or the log lines will split across two tags.
        Logger.info("AgoraLog", "onActiveSpeaker: uid:$uid")
    }

    override fun onAudioRouteChanged(routing: Int) {
        super.onAudioRouteChanged(routing)

        // The routing value is written as its raw integer with no mapping to a name, so reading
        // the log requires the engine's own constant table.
        Logger.info("AgoraLog", "onAudioRouteChanged: routing:$routing")
    }

    override fun onCameraReady() {
        super.onCameraReady()

        Logger.info("AgoraLog", "onCameraReady")
    }

    override fun onChannelMediaRelayEvent(code: Int) {
        super.onChannelMediaRelayEvent(code)

        Logger.info("AgoraLog", "onChannelMediaRelayEvent: code:$code")
    }

    override fun onChannelMediaRelayStateChanged(state: Int, code: Int) {
        super.onChannelMediaRelayStateChanged(state, code)

        // State and code are logged as raw integers in the order the engine passes them. For
        // example, state 2 with code 0 appears as "state:2, code:0".
        Logger.info("AgoraLog", "onChannelMediaRelayStateChanged: state:$state, code:$code")
    }

    override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
        super.onClientRoleChanged(oldRole, newRole)

        // Both roles are printed, so a role change can be read from this single line without
        // pairing it with an earlier one.
        Logger.info("AgoraLog", "onClientRoleChanged: oldRole: $oldRole, newRole: $newRole")
    }

    override fun onConnectionBanned() {
        super.onConnectionBanned()

        Logger.info("AgoraLog", "onConnectionBanned")
    }

    override fun onConnectionInterrupted() {
        super.onConnectionInterrupted()

        Logger.info("AgoraLog", "onConnectionInterrupted")
    }

    override fun onConnectionLost() {
        super.onConnectionLost()

        Logger.info("AgoraLog", "onConnectionLost")
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        super.onConnectionStateChanged(state, reason)

        Logger.info("AgoraLog", "onConnectionStateChanged: state:$state, reason:$reason")
    }

    override fun onError(code: Int) {
        super.onError(code)

        // Errors are logged at the same info level as routine callbacks, so only the "onError:"
        // prefix, not the log level, separates them when filtering.
        Logger.info("AgoraLog", "onError: $code")
    }

    override fun onFirstLocalAudioFrame(elapsed: Int) {
        super.onFirstLocalAudioFrame(elapsed)

        Logger.info("AgoraLog", "onFirstLocalAudioFrame: elapsed:$elapsed")
    }

    override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {
        super.onFirstLocalVideoFrame(width, height, elapsed)

        Logger.info("AgoraLog", "onFirstLocalVideoFrame: width:$width, height:$height, elapsed:$elapsed")
    }

    override fun onFirstRemoteAudioDecoded(uid: Int, elapsed: Int) {
        super.onFirstRemoteAudioDecoded(uid, elapsed)

        Logger.info("AgoraLog", "onFirstRemoteAudioDecoded: uid:$uid, elapsed:$elapsed")
    }

    override fun onFirstRemoteAudioFrame(uid: Int, elapsed: Int) {
        super.onFirstRemoteAudioFrame(uid, elapsed)

        Logger.info("AgoraLog", "onFirstRemoteAudioFrame: uid:$uid, elapsed:$elapsed")
    }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        super.onFirstRemoteVideoDecoded(uid, width, height, elapsed)

        Logger.info("AgoraLog", "onFirstRemoteVideoDecoded: uid:$uid, width:$width, height:$height, elapsed: $elapsed")
    }

    override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
        super.onFirstRemoteVideoFrame(uid, width, height, elapsed)

        Logger.info("AgoraLog", "onFirstRemoteVideoFrame: uid:$uid, width:$width, height:$height, elapsed:$elapsed")
    }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        super.onJoinChannelSuccess(channel, uid, elapsed)

        // The channel is nullable. A string template turns null into the text "null" rather than
        // throwing, so a missing name still produces a complete line.
        Logger.info("AgoraLog", "onJoinChannelSuccess: channel:$channel, uid:$uid, elapsed:$elapsed")
    }

    override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?) {
        super.onLeaveChannel(stats)

        // The stats object is not included in the message, so leaving a channel logs only the
        // event name.
        Logger.info("AgoraLog", "onLeaveChannel")
    }

    override fun onLocalAudioStateChanged(state: Int, error: Int) {
        super.onLocalAudioStateChanged(state, error)

        Logger.info("AgoraLog", "onLocalAudioStateChanged: state:$state, error:$error")
    }

    override fun onLocalPublishFallbackToAudioOnly(isFallbackOrRecover: Boolean) {
        super.onLocalPublishFallbackToAudioOnly(isFallbackOrRecover)

        Logger.info("AgoraLog", "onLocalPublishFallbackToAudioOnly: $isFallbackOrRecover")
    }

    override fun onLocalUserRegistered(uid: Int, userAccount: String?) {
        super.onLocalUserRegistered(uid, userAccount)

        // A null userAccount is printed as "userAccount:null" through the template, with no
        // special handling.
        Logger.info("AgoraLog", "onLocalUserRegistered: uid:$uid, userAccount:$userAccount")
    }

    override fun onLocalVideoStat(sentBitrate: Int, sentFrameRate: Int) {
        super.onLocalVideoStat(sentBitrate, sentFrameRate)

        Logger.info("AgoraLog", "onLocalVideoStat: sentBitrate:$sentBitrate, sentFrameRate:$sentFrameRate")
    }

    override fun onLocalVideoStateChanged(state: Int, error: Int) {
        super.onLocalVideoStateChanged(state, error)

        Logger.info("AgoraLog", "onLocalVideoStateChanged: state:$state, error:$error")
    }

    override fun onMicrophoneEnabled(enabled: Boolean) {
        super.onMicrophoneEnabled(enabled)

        // The message uses the label "enable:" even though the parameter is named enabled, so a
        // search for "enabled:" finds the video callbacks but not this one.
        Logger.info("AgoraLog", "onMicrophoneEnabled: enable:$enabled")
    }

    override fun onNetworkTypeChanged(type: Int) {
        super.onNetworkTypeChanged(type)

        Logger.info("AgoraLog", "onNetworkTypeChanged: type:$type")
    }

    override fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        super.onRejoinChannelSuccess(channel, uid, elapsed)

        Logger.info("AgoraLog", "onRejoinChannelSuccess: channel:$channel, uid:$uid, elapsed:$elapsed")
    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        super.onRemoteAudioStateChanged(uid, state, reason, elapsed)

        Logger.info("AgoraLog", "onRemoteAudioStateChanged: uid:$uid, state:$state, reason:$reason, elapsed: $elapsed")
    }

    override fun onRemoteSubscribeFallbackToAudioOnly(uid: Int, isFallbackOrRecover: Boolean) {
        super.onRemoteSubscribeFallbackToAudioOnly(uid, isFallbackOrRecover)

        // The Boolean appears under the label "fallback", printed as true or false exactly as the
        // engine passed it.
        Logger.info("AgoraLog", "onRemoteSubscribeFallbackToAudioOnly: uid:$uid, fallback:$isFallbackOrRecover")
    }

    override fun onRemoteVideoStat(uid: Int, delay: Int, recvBitrate: Int, recvFrameRate: Int) {
        super.onRemoteVideoStat(uid, delay, recvBitrate, recvFrameRate)

        // Four integers are logged per call. Since this callback reports ongoing statistics, it
        // can produce many more lines than the state-change callbacks.
        Logger.info("AgoraLog", "onRemoteVideoStat: uid:$uid, delay:$delay, recvBitrate:$recvBitrate, recvFrameRate:$recvFrameRate")
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        super.onRemoteVideoStateChanged(uid, state, reason, elapsed)

        Logger.info("AgoraLog", "onRemoteVideoStateChanged: uid:$uid, state:$state, reason:$reason, elapsed:$elapsed")
    }

    override fun onRequestToken() {
        super.onRequestToken()

        Logger.info("AgoraLog", "onRequestToken")
    }

    override fun onTokenPrivilegeWillExpire(token: String?) {
        // The token argument is still forwarded unchanged to the superclass. Only the log message
        // leaves it out.
        super.onTokenPrivilegeWillExpire(token)

        // The token itself is a credential and is kept out of the log.
        Logger.info("AgoraLog", "onTokenPrivilegeWillExpire")
    }

    override fun onUserEnableLocalVideo(uid: Int, enabled: Boolean) {
        super.onUserEnableLocalVideo(uid, enabled)

        Logger.info("AgoraLog", "onUserEnableLocalVideo: uid:$uid, enabled:$enabled")
    }

    override fun onUserEnableVideo(uid: Int, enabled: Boolean) {
        super.onUserEnableVideo(uid, enabled)

        Logger.info("AgoraLog", "onUserEnableVideo: uid:$uid, enabled:$enabled")
    }

    override fun onUserInfoUpdated(uid: Int, userInfo: UserInfo?) {
        super.onUserInfoUpdated(uid, userInfo)

        // The safe call avoids a NullPointerException when userInfo is null. For example, uid 5
        // with a null userInfo logs "onUserInfoUpdated: uid:5, userAccount:null". Only the account
        // field is read, so other fields of UserInfo never reach the log.
        Logger.info("AgoraLog", "onUserInfoUpdated: uid:$uid, userAccount:${userInfo?.userAccount}")
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        super.onUserJoined(uid, elapsed)

        Logger.info("AgoraLog", "onUserJoined: uid:$uid, elapsed:$elapsed")
    }

    override fun onUserMuteAudio(uid: Int, muted: Boolean) {
        super.onUserMuteAudio(uid, muted)

        Logger.info("AgoraLog", "onUserMuteAudio: uid:$uid, muted:$muted")
    }

    override fun onUserMuteVideo(uid: Int, muted: Boolean) {
        super.onUserMuteVideo(uid, muted)

        Logger.info("AgoraLog", "onUserMuteVideo: uid:$uid, muted:$muted")
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        super.onUserOffline(uid, reason)

        // The reason is logged as a raw integer, so this line alone does not tell a user who left
        // apart from one who dropped.
        Logger.info("AgoraLog", "onUserOffline: uid:$uid, reason:$reason")
    }

    override fun onVideoSizeChanged(uid: Int, width: Int, height: Int, rotation: Int) {
        super.onVideoSizeChanged(uid, width, height, rotation)

        // Rotation is printed as received, next to width and height, so the line shows the
        // reported dimensions before any rotation is applied.
        Logger.info("AgoraLog", "onVideoSizeChanged: uid:$uid, width:$width, height:$height, rotation:$rotation")
    }

    override fun onVideoStopped() {
        super.onVideoStopped()

        Logger.info("AgoraLog", "onVideoStopped")
    }

    override fun onWarning(warn: Int) {
        super.onWarning(warn)

        // Warnings share the info level and the tag with everything else, so the "onWarning:"
        // prefix is the only way to pick them out.
        Logger.info("AgoraLog", "onWarning: $warn")
    }

}
