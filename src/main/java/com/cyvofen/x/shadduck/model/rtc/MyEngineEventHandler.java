/*
 * Bridges the engine's single callback object to any number of AGEventHandler listeners.
 * mRtcEventHandler is the IRtcEngineEventHandler instance; for the eight callbacks AGEventHandler
 * declares, it loops over the registered listeners and forwards the arguments unchanged. State
 * changes, errors and warnings are only logged.
 */
package com.cyvofen.x.shadduck.model.rtc;

import com.cyvofen.x.shadduck.utils.LogHelper;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.ConcurrentHashMap;

public class MyEngineEventHandler {

	private static final String TAG = "RTCEvent";

	/**
	 * Used as a concurrent set: the keys are the listeners and the 0 value carries no meaning.
	 * Adding the same handler twice keeps one entry, and a null handler makes put throw
	 * NullPointerException.
	 */
	private final ConcurrentHashMap<AGEventHandler, Integer> mEventHandlerList = new ConcurrentHashMap<>();

	public void addEventHandler(AGEventHandler handler) {
		this.mEventHandlerList.put(handler, 0);
	}

	public void removeEventHandler(AGEventHandler handler) {
		this.mEventHandlerList.remove(handler);
	}

	public final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
		// Empty override: the first local frame is not passed on to listeners.
		@Override
		public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
		}

		@Override
		public void onFirstRemoteVideoDecoded(final int uid, final int width, final int height, final int elapsed) {
			// The key-set iterator is weakly consistent, so adding or removing a listener during
			// this loop throws no ConcurrentModificationException, and that listener may or may
			// not be called; call order is unspecified.
			for (AGEventHandler handler : mEventHandlerList.keySet()) {
				handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
			}
		}

		@Override
		public void onJoinChannelSuccess(final String channel, final int uid, final int elapsed) {
			for (AGEventHandler handler : mEventHandlerList.keySet()) {
				handler.onJoinChannelSuccess(channel, uid, elapsed);
			}
		}

		@Override
		public void onUserOffline(final int uid, final int reason) {
			for (AGEventHandler handler : mEventHandlerList.keySet()) {
				handler.onUserOffline(uid, reason);
			}
		}

		@Override
		public void onUserJoined(final int uid, final int elapsed) {
			for (AGEventHandler handler : mEventHandlerList.keySet()) {
				handler.onUserJoined(uid, elapsed);
			}
		}

		@Override
		public void onAudioVolumeIndication(final AudioVolumeInfo[] speakers, final int totalVolume) {
			super.onAudioVolumeIndication(speakers, totalVolume);
			for (AGEventHandler handler : mEventHandlerList.keySet()) {
				handler.onAudioVolumeIndication(speakers, totalVolume);
			}
		}

		@Override
		public void onRtcStats(RtcStats stats) {
			super.onRtcStats(stats);
			for (AGEventHandler handler : mEventHandlerList.keySet()) {
				handler.onRtcStats(stats);
			}
		}

		@Override
		public void onRemoteAudioStats(RemoteAudioStats stats) {
			super.onRemoteAudioStats(stats);
			for (AGEventHandler handler : mEventHandlerList.keySet()) {
				handler.onRemoteAudioStats(stats);
			}
		}

		@Override
		public void onRemoteVideoStats(RemoteVideoStats stats) {
			super.onRemoteVideoStats(stats);
			for (AGEventHandler handler : mEventHandlerList.keySet()) {
				handler.onRemoteVideoStats(stats);
			}
		}

		// Audio and video state changes are only logged at debug level, since AGEventHandler has
		// no matching method.
		@Override
		public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
			super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
			LogHelper.d(TAG, "Remote Audio State Changed: uid=%s, state=%s, reason=%s, elapsed=%s",
					uid, state, reason, elapsed);
		}

		@Override
		public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
			super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
			LogHelper.d(TAG, "Remote Video State Changed: uid=%s, state=%s, reason=%s, elapsed=%s",
					uid, state, reason, elapsed);
		}

		@Override
		public void onError(int err) {
			super.onError(err);
			LogHelper.e(TAG, "onError: %s", err);
		}

		// Unlike onError, this does not call super; the warning is only logged.
		@Override
		public void onWarning(int warn) {
			LogHelper.w(TAG, "onWarning: %s", warn);
		}
	};

}
