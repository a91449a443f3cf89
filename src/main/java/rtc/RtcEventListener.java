package rtc;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Receives the RTC engine's events through RtcPreferences; each method mirrors the engine
 * callback with the same arguments (onRemoteVideoDecoded is the engine's
 * onFirstRemoteVideoDecoded).
 */
public interface RtcEventListener {

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    void onConnectionLost();

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);
}
