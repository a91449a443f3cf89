// Stand-in for Agora RTC's RtcEngine (io.agora.rtc), a real-time video service that needs its native
// library: joining a channel succeeds with a local uid, and video views are plain SurfaceViews that
// nothing draws into. Remote users, the microphone's volume and the network stats come only from a
// test, through the test hooks at the end.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

public class RtcEngine {

    private static RtcEngine instance;

    private IRtcEngineEventHandler handler;
    private final Handler callbackHandler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();

    private String channel;

    /** The remote users in the channel, as a test adds them. */
    private final Set<Integer> remoteUsers = new LinkedHashSet<>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * One engine per process, as with the real SDK: a second create returns the first engine, which
     * now reports to the new handler (and has no remote users).
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        if (instance == null) {
            instance = new RtcEngine(handler);
        }
        instance.handler = handler;
        instance.remoteUsers.clear();
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * Reports onJoinChannelSuccess on the main thread, then the remote users already in the
     * channel. A uid of 0 gets a random positive uid, as the service assigns one.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        channel = channelName;
        final String joined = channelName;
        final int uid = optionalUid != 0 ? optionalUid : 1 + random.nextInt(Integer.MAX_VALUE - 1);
        post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onJoinChannelSuccess(joined, uid, 0);
                }
            }
        });
        for (int remote : remoteUsers) {
            reportJoined(remote);
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        channel = null;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onLeaveChannel(stats);
                }
            }
        });
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int setRemoteRenderMode(int uid, int renderMode) {
        return 0;
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    private void reportJoined(final int uid) {
        post(new Runnable() {
            @Override
            public void run() {
                handler.onUserJoined(uid, 0);
                handler.onFirstRemoteVideoDecoded(uid, 640, 480, 0);
            }
        });
    }

    // ---- test hooks ----

    /** A remote user joins the channel: reported at once when joined, else on the next join. */
    public static void addRemoteUser(int uid) {
        if (instance.remoteUsers.add(uid) && instance.channel != null) {
            instance.reportJoined(uid);
        }
    }

    /** A remote user leaves the channel (onUserOffline, reason 0: quit). */
    public static void removeRemoteUser(final int uid) {
        if (instance.remoteUsers.remove(uid) && instance.channel != null) {
            instance.post(new Runnable() {
                @Override
                public void run() {
                    instance.handler.onUserOffline(uid, 0);
                }
            });
        }
    }

    /** The local microphone's volume (0-255), reported once as the local user's (uid 0) indication. */
    public static void reportLocalVolume(int volume) {
        final IRtcEngineEventHandler.AudioVolumeInfo info = new IRtcEngineEventHandler.AudioVolumeInfo();
        info.volume = volume;
        instance.post(new Runnable() {
            @Override
            public void run() {
                instance.handler.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{info}, info.volume);
            }
        });
    }

    /** The channel's stats: packet loss up and down (percent) and the last-mile delay (ms). */
    public static void reportStats(int txPacketLossRate, int rxPacketLossRate, int lastmileDelay) {
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.txPacketLossRate = txPacketLossRate;
        stats.rxPacketLossRate = rxPacketLossRate;
        stats.lastmileDelay = lastmileDelay;
        instance.post(new Runnable() {
            @Override
            public void run() {
                instance.handler.onRtcStats(stats);
            }
        });
    }

    private void post(Runnable task) {
        callbackHandler.post(task);
    }
}
