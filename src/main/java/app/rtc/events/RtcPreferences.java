/*
 * Relays RTC engine callbacks to a changing group of listeners. LiveRtcManager passes
 * rtcEventHandler to RtcEngine.create, so each event first reaches the AgoraEventHandler
 * superclass and then every key of handlers, in the map's unordered iteration.
 */
package app.rtc.events;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.ConcurrentHashMap;

import rtc.RtcEventListener;

/**
 * Forwards the engine's events from rtcEventHandler to every registered listener.
 */
public class RtcPreferences {

    /**
     * Used as a concurrent set (the value is ignored), so listeners may be added or removed during
     * a dispatch.
     */
    public final ConcurrentHashMap<RtcEventListener, Integer> handlers = new ConcurrentHashMap<>();

    /**
     * Logs every event (AgoraEventHandler) and passes the ones listeners take on to them.
     */
    public final IRtcEngineEventHandler rtcEventHandler = new AgoraEventHandler() {
        // The engine's first-decoded-frame callback reaches listeners as onRemoteVideoDecoded. The
        // super call comes before the loop, so the event is logged even when no listener is
        // registered.
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            // Iterating a ConcurrentHashMap keySet never throws ConcurrentModificationException; a
            // listener added or removed mid-loop may or may not receive this event.
            for (RtcEventListener listener : handlers.keySet()) {
                listener.onRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            for (RtcEventListener listener : handlers.keySet()) {
                listener.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            for (RtcEventListener listener : handlers.keySet()) {
                listener.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            for (RtcEventListener listener : handlers.keySet()) {
                listener.onUserOffline(uid, reason);
            }
        }

        // Every listener gets the same speakers array, so a change one listener makes is seen by
        // the listeners after it.
        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            for (RtcEventListener listener : handlers.keySet()) {
                listener.onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        // The stats object is shared the same way across all listeners.
        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            super.onRemoteVideoStats(stats);
            for (RtcEventListener listener : handlers.keySet()) {
                listener.onRemoteVideoStats(stats);
            }
        }

        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            super.onRemoteAudioStats(stats);
            for (RtcEventListener listener : handlers.keySet()) {
                listener.onRemoteAudioStats(stats);
            }
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            for (RtcEventListener listener : handlers.keySet()) {
                listener.onConnectionLost();
            }
        }

        // LiveActivityHost's default onRtcStats does nothing, so only listeners that override it
        // react here.
        @Override
        public void onRtcStats(RtcStats stats) {
            super.onRtcStats(stats);
            for (RtcEventListener listener : handlers.keySet()) {
                listener.onRtcStats(stats);
            }
        }
    };
}
