package app.rtc.events;

import com.cyvofen.shadduck.live.LiveActivity;

import io.agora.rtc.IRtcEngineEventHandler;

import rtc.RtcEventListener;

/**
 * An RtcEventListener that ignores every event; screens override the ones they show. A live
 * classroom's listener keeps its activity and the text of its last network stats.
 */
public abstract class LiveActivityHost implements RtcEventListener {

    /**
     * Null unless the listener belongs to a LiveActivity.
     */
    public LiveActivity activity;

    /**
     * Audio delay, jitter and loss (0-2), then video delay, bitrate and loss (3-5).
     */
    public final String[] stats = new String[6];

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
    }

    @Override
    public void onUserOffline(int uid, int reason) {
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
    }

    @Override
    public void onConnectionLost() {
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
    }
}
