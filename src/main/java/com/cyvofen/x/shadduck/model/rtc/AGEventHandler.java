/*
 * Declares the subset of RTC engine callbacks that MyEngineEventHandler forwards to each
 * registered listener, with the arguments it got from the engine.
 */
package com.cyvofen.x.shadduck.model.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

public interface AGEventHandler {

	void onFirstRemoteVideoDecoded(final int uid, final int width, final int height, final int elapsed);

	void onJoinChannelSuccess(final String channel, final int uid, final int elapsed);

	void onUserOffline(final int uid, final int reason);

	void onUserJoined(final int uid, final int elapsed);

	/**
	 * The same speakers array reference is passed to every listener in turn.
	 */
	void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers, final int totalVolume);

	void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

	void onRemoteVideoStats(final IRtcEngineEventHandler.RemoteVideoStats stats);

	void onRemoteAudioStats(final IRtcEngineEventHandler.RemoteAudioStats stats);

}
