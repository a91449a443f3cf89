package app.rtc.events;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.cyvofen.shadduck.utils.Logger;

import app.jump2.CommonConfigs;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * The thread that owns the RTC engine. ShadduckApp starts it and waits for isStarted; every engine
 * call made from another thread is posted to this thread and runs in order. shutdown ends the
 * thread's loop, after which the caller joins it.
 */
public class LiveRtcManager extends Thread {

    private static final String TAG = "LiveRtcManager";

    private final Context context;

    /**
     * The current channel and local uid.
     */
    public final RtcRepository repository = new RtcRepository();

    /**
     * The listeners that receive the engine's events.
     */
    public final RtcPreferences preferences = new RtcPreferences();

    /**
     * Created when the thread starts, with the Agora app id stored by AppIdJsonCallback. Null when
     * no app id is stored or the engine cannot be created.
     */
    public volatile RtcEngine rtcEngine;

    private volatile Handler handler;

    private volatile boolean started;

    public LiveRtcManager(Context context) {
        super("LiveRtcManager");
        this.context = context;
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper());
        try {
            ensureEngine();
        } catch (RuntimeException e) {
            // The thread still reports started, so ShadduckApp's wait ends; engine calls then do
            // nothing.
            Logger.error(TAG, "Cannot set up the RTC engine: %s", e);
        }
        started = true;
        Looper.loop();
        started = false;
    }

    private RtcEngine ensureEngine() {
        if (rtcEngine == null) {
            String appId = CommonConfigs.getAgoraId();
            try {
                rtcEngine = RtcEngine.create(context, appId, preferences.rtcEventHandler);
            } catch (Exception e) {
                Logger.error(TAG, "Cannot create the RTC engine: %s", e);
                return null;
            }
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            rtcEngine.enableVideo();
            rtcEngine.enableAudioVolumeIndication(200, 3, false);
        }
        return rtcEngine;
    }

    /**
     * Runs the work on this thread: at once when called on it, otherwise posted.
     */
    private void onWorker(Runnable work) {
        Handler h = handler;
        if (Thread.currentThread() == this || h == null) {
            work.run();
        } else {
            h.post(work);
        }
    }

    public final void configEngine(final int role, final int videoProfile) {
        onWorker(new Runnable() {
            @Override
            public void run() {
                RtcEngine engine = ensureEngine();
                if (engine == null) {
                    return;
                }
                engine.setVideoProfile(videoProfile, false);
                engine.setClientRole(role);
                Logger.debug(TAG, "configEngine %s %s", role, videoProfile);
            }
        });
    }

    /**
     * Starts or stops the local preview; starting shows it in view under uid.
     */
    public final void preview(final boolean start, final SurfaceView view, final int uid) {
        onWorker(new Runnable() {
            @Override
            public void run() {
                RtcEngine engine = ensureEngine();
                if (engine == null) {
                    return;
                }
                if (start) {
                    engine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                    engine.startPreview();
                } else {
                    engine.stopPreview();
                }
            }
        });
    }

    public final void joinChannel(final String channel, final int uid) {
        onWorker(new Runnable() {
            @Override
            public void run() {
                RtcEngine engine = ensureEngine();
                if (engine == null) {
                    return;
                }
                engine.joinChannel(null, channel, "", uid);
                repository.channelName = channel;
                Logger.debug(TAG, "joinChannel %s %s", channel, uid);
            }
        });
    }

    public final void leaveChannel(final String channel) {
        onWorker(new Runnable() {
            @Override
            public void run() {
                RtcEngine engine = rtcEngine;
                if (engine != null) {
                    engine.leaveChannel();
                }
                repository.reset();
                Logger.debug(TAG, "leaveChannel %s", channel);
            }
        });
    }

    /**
     * Ends the thread's loop once the work posted before it has run.
     */
    public final void shutdown() {
        Handler h = handler;
        if (h == null) {
            return;
        }
        h.post(new Runnable() {
            @Override
            public void run() {
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    looper.quit();
                }
            }
        });
    }
}
