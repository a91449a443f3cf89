/*
 * Runs a landscape live-classroom screen. onCreate reads class details from the launching intent,
 * starts a once-per-second class timer, configures the RTC engine and local preview, and logs into
 * the RTM client under a random account. Each channel message is parsed as JSON after a 3-second
 * delay and dispatched by msgType to update participants, the timer, awards or the video layout.
 * RTC engine callbacks hand their work to the UI thread through runOnUiThread tasks. onDestroy
 * undoes this setup: it reports leaving, leaves both channels, clears the listeners, cancels
 * queued message tasks, releases participant views and stops both timers.
 */
package com.cyvofen.shadduck.live;

import app.jump.BaseShadduckActivity;
import classroom.ClassTimer;
import classroom.ClassTimerTask;
import com.cyvofen.x.shadduck.model.ConstantApp;
import app.jump2.AppHandlerHolder;
import app.jump2.AppVersionInfo;
import app.jump2.CommonConfigs;
import app.jump2.DebugFlags;
import app.jump2.ResUtils;
import app.config.AppConfig;
import core.MessageFactory;
import dialog.ExitConfirmListener;
import json.JsonUtils;
import messaging.ClassInfoHandler;
import app.messaging.LeaveChannelCallback;
import app.messaging.LoggingChannelListener;
import app.messaging.LoginCallback;
import app.messaging.MessageManager;
import app.rtc.events.LiveActivityHost;
import app.rtc.events.ArrangeUser;
import rtc.RtcEventListener;
import app.task.ReportAttendanceTask;
import app.live.ui.CallbackRunnable;
import app.live.ui.ExitClickListener;
import app.live.ui.JoinChannelTask;
import app.live.ui.NetworkIconUpdater;
import app.live.ui.NetworkStatsUpdater;
import app.live.ui.RemoteVideoDecodedTask;
import app.live.ui.RtmLoginCallback;
import app.live.ui.UserEventTask;
import app.live.ui.UserViewHolder;
import app.live.ui.VideoStateListener;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ShadduckApp;
import com.cyvofen.x.shadduck.utils.ActivityCodes;
import com.cyvofen.shadduck.utils.CyaStatsHelper;
import com.cyvofen.shadduck.utils.Logger;
import com.cyvofen.shadduck.utils.TaskExecutor;
import com.cyvofen.shadduck.utils.UiUtils;
import com.cyvofen.shadduck.utils.VideoHeatmapStats;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public class LiveActivity extends BaseShadduckActivity {
    /**
     * If the intent's "C_Role" extra equals this value, including when the extra is absent,
     * onCreate throws after the timer has started.
     */
    public static final int DEFAULT_ROLE = 0;

    /**
     * Keyed by uid and holding the local user plus every message sender seen so far. Its values
     * are what rosterView.arrange lays out.
     */
    @SuppressLint("UseSparseArrays")
    public final Map<Long, ArrangeUser> participants = new HashMap<>();
    /**
     * Starts with uid 0, which is the key it is stored under in participants and the int uid used
     * for the local video canvas.
     */
    public ArrangeUser localUser = new ArrangeUser(0L);

    public String channelName;
    public String nickname;
    public long startTime;
    public long courseId;

    public ViewGroup rootView;
    public ConstraintLayout videoContainer;
    public LiveSurfaceHolder videoSwitcher;
    public TextView teacherLabel;
    public ImageView teacherIcon;
    public TextView titleText;
    public TextView timerText;

    public RelativeLayout overlayLayout;

    public TextView videoStatsText;
    public TextView audioStatsText;
    public TextView networkStatsText;
    public ImageView networkIcon;

    public ClassArrangeManager rosterView = new ClassArrangeManager(new ArrangeActivityCallback());

    public String title;

    public RtmChannelListener channelListener;
    public MessageManager.MessageSendListener messageSendCallback;

    public ClassTimer classTimer;
    /**
     * Posted on the app-wide handler to fire twenty minutes after the class end time. It marks the
     * timer over and refreshes it; the null check covers a run without a timer.
     */
    public final Runnable classEndTask = new Runnable() {
        @Override
        public void run() {
            if (classTimer != null) {
                classTimer.classOver = true;
                classTimer.update();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back always goes through the confirmation dialog rather than closing at once.
        confirmExit(true);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Keep-screen-on is set here and toggled again in onPause and onResume.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Without the app's background thread the classroom cannot start. It returns before the
        // layout is inflated, so every view field stays null.
        if (ShadduckApp.instance.getBackgroundThread() == null) {
            UiUtils.showToastCentered(this, "教室初始化失败，请退出重试");
            finish();
            return;
        }

        setContentView(R.layout.activity_live);

        rootView = findViewById(R.id.root_layout);
        videoContainer = findViewById(com.google.android.material.R.id.container);

        teacherIcon = findViewById(R.id.teacher_icon);
        teacherLabel = findViewById(R.id.teacher_label);

        overlayLayout = findViewById(R.id.overlay_layout);
        videoStatsText = findViewById(R.id.video_stats_text);
        audioStatsText = findViewById(R.id.audio_stats_text);
        networkStatsText = findViewById(R.id.network_stats_text);
        titleText = findViewById(androidx.loader.R.id.title);
        timerText = findViewById(R.id.timer_text);
        networkIcon = findViewById(R.id.network_icon);

        findViewById(R.id.exit_button).setOnClickListener(new ExitClickListener(this));

        // Tints the right panel's background with colorPrimaryDark using SRC_ATOP, but only when
        // the panel has a background drawable.
        View panel = findViewById(R.id.right_panel);
        Drawable bg = panel.getBackground();
        if (bg != null) {
            bg.setColorFilter(ResUtils.getColor2(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
        }

        videoSwitcher = new LiveSurfaceHolder(findViewById(R.id.container_1), findViewById(R.id.container_2), new VideoStateListener(this, 0));

        // Send results are only logged on success; failures are ignored.
        messageSendCallback = new MessageManager.MessageSendListener() {
            @Override
            public void onSendSucceeded(RtmMessage rtmMessage) {
                Logger.debug("LiveActivity", "消息发送成功" + rtmMessage.getText());
            }

            @Override
            public void onSendFailed(ErrorInfo errorInfo) {
            }
        };
        channelListener = new LoggingChannelListener() {
            @Override
            public void onMessageReceived(final RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {

                // Messages are consumed after a fixed delay of 3 seconds.
                final Runnable task = new Runnable() {
                    // Each message becomes its own runnable posted on rootView. pendingMessages
                    // tracks it so that onDestroy can cancel it if it has not yet run.
                    public void run() {
                        Logger.debug("LiveActivity", rtmMessage.getText() + participants.toString());
                        LiveActivity activity = LiveActivity.this;
                        String text = rtmMessage.getText();
                        // Empty text, or an activity that is finishing or destroyed, skips
                        // processing. The task is still removed from pendingMessages below.
                        if (!TextUtils.isEmpty(text) && !activity.isFinishing() && !activity.isDestroyed()) {
                            Logger.debug("MessageConsumer", text);
                            JsonObject json;
                            // Unparseable text, or a root that is not an object, falls back to an
                            // empty object. Every field then takes its default and the switch
                            // reaches its default branch.
                            try {
                                JsonElement root = JsonParser.parseString(text);
                                if (root == null) {
                                    json = null;
                                } else {
                                    json = JsonUtils.optJsonObject(root);
                                }
                                if (json == null) {
                                    json = new JsonObject();
                                }
                            } catch (JsonParseException e) {
                                Logger.error("MessageConsumer", "Invalid message content: " + text);
                                json = new JsonObject();
                            }

                            // Each field is read through the JsonUtils opt helpers. A missing or
                            // wrongly typed field falls back to "" for strings and 0 for ids, so
                            // the message handling continues.
                            JsonElement msgTypeElement = json.get("msgType");
                            String msgType;
                            if (msgTypeElement == null || (msgType = JsonUtils.optString(msgTypeElement)) == null) {
                                msgType = "";
                            }

                            JsonElement senderElement = json.get("sender");
                            Long senderValue;
                            long senderId;
                            if (senderElement != null && (senderValue = JsonUtils.optLong(senderElement)) != null) {
                                senderId = senderValue;
                            } else {
                                senderId = 0L;
                            }

                            JsonElement nicknameElement = json.get("nickname");
                            String senderNickname;
                            if (nicknameElement == null || (senderNickname = JsonUtils.optString(nicknameElement)) == null) {
                                senderNickname = "";
                            }

                            long operatedId = 0L;
                            JsonElement operatedElement = json.get("operatedId");
                            if (operatedElement != null) {
                                Long operatedValue = JsonUtils.optLong(operatedElement);
                                if (operatedValue != null) {
                                    operatedId = operatedValue;
                                }
                            }

                            String role = "";
                            JsonElement roleElement = json.get("role");
                            if (roleElement != null) {
                                String roleValue = JsonUtils.optString(roleElement);
                                if (roleValue != null) {
                                    role = roleValue;
                                }
                            }

                            // Every processed message creates or updates a participant entry. A
                            // message without a sender resolves to id 0, the key localUser was
                            // stored under in onCreate.
                            ArrangeUser sender = activity.participants.get(senderId);
                            if (sender == null) {
                                sender = new ArrangeUser(senderId);
                                activity.participants.put(senderId, sender);
                            }
                            // The nickname and its on-screen label are rewritten only when the
                            // value actually changed.
                            if (!TextUtils.equals(sender.nickname, senderNickname)) {
                                sender.nickname = senderNickname;
                                UserViewHolder holder = sender.holder;
                                if (holder != null) {
                                    holder.nameText.setText(senderNickname);
                                }
                            }

                            switch (msgType) {
                                // Setting classOver and calling update lets the timer recompute
                                // its state and display.
                                case "MSG_TEACHER_COMMAND_CLASS_OVER": {
                                    ClassTimer timer = activity.classTimer;
                                    timer.classOver = true;
                                    timer.update();
                                    break;
                                }
                                // The "data" array is passed to ClassInfoHandler, or an empty
                                // array if it is missing or not an array. Exceptions are caught so
                                // the task still reaches its removal from pendingMessages.
                                case "MSG_CLASS_INFO":
                                    try {
                                        JsonArray array = null;
                                        JsonElement data = json.get("data");
                                        if (data != null) {
                                            array = JsonUtils.optJsonArray(data);
                                        }
                                        ClassInfoHandler.handle(array == null ? new JsonArray() : array, activity);
                                    } catch (Exception e) {
                                        Logger.error("MessageConsumer", "Invalid class info msg %s", json, e);
                                    }
                                    break;
                                // The full and normal video commands both go through
                                // switchVideoLayout, which ignores a request for the current
                                // state.
                                case "MSG_TEACHER_COMMAND_FULL_VIDEO":
                                    activity.switchVideoLayout(true);
                                    break;
                                // A teacher role marks the sender as teacher, hides the teacher
                                // placeholder icon and label, and rearranges the roster. A
                                // teacherAssistant role gets a reply announcing the local user as
                                // "student" with its uid and nickname.
                                case "MSG_ROLE":
                                    if (TextUtils.equals(role, "teacher")) {
                                        ArrangeUser teacher = activity.participants.get(senderId);
                                        if (teacher == null) {
                                            teacher = new ArrangeUser(senderId);
                                            activity.participants.put(senderId, teacher);
                                        }
                                        teacher.isTeacher = true;
                                        activity.teacherIcon.setVisibility(View.GONE);
                                        activity.teacherLabel.setVisibility(View.GONE);
                                        activity.rosterView.arrange(activity.participants.values());
                                    } else if (TextUtils.equals(role, "teacherAssistant")) {
                                        MessageManager.InstanceHolder.instance.sendText(
                                                MessageFactory.roleMessage("student", activity.localUser.uid, activity.nickname));
                                    }
                                    break;
                                case "MSG_TEACHER_COMMAND_NORMAL_VIDEO":
                                    activity.switchVideoLayout(false);
                                    break;
                                // The award target is localUser when operatedId matches its uid,
                                // and otherwise a participants lookup; unknown ids are ignored.
                                // For example, awardCount 2 becomes 3, the score shows 3, and the
                                // award animation is made visible and played.
                                case "MSG_TEACHER_COMMAND_AWARD": {
                                    ArrangeUser target;
                                    if (operatedId == activity.localUser.uid) {
                                        target = activity.localUser;
                                    } else {
                                        target = activity.participants.get(operatedId);
                                    }
                                    if (target != null) {
                                        int count = ++target.awardCount;
                                        UserViewHolder holder = target.holder;
                                        if (holder != null) {
                                            holder.setScore(count);
                                        }
                                        UserViewHolder awardHolder = target.holder;
                                        if (awardHolder != null) {
                                            awardHolder.awardAnimation.setVisibility(View.VISIBLE);
                                            awardHolder.awardAnimation.playAnimation();
                                        }
                                    }
                                    break;
                                }
                                // Marks the class as begun and refreshes the timer.
                                case "MSG_TRACHER_COMMAND_CLASS_BEGIN": {
                                    ClassTimer timer = activity.classTimer;
                                    timer.classBegun = true;
                                    timer.update();
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                        // Runs whether or not the message was processed, so each finished task
                        // leaves the map.
                        pendingMessages.remove(this);
                    }
                };
                // Registered before posting so that onDestroy can remove the callback from
                // rootView if it is still waiting.
                pendingMessages.put(task, "");
                rootView.postDelayed(task, 3000L);
            }
        };

        // Both listeners are registered in the manager's maps. onDestroy clears those maps
        // entirely, not just these entries.
        MessageManager manager = MessageManager.InstanceHolder.instance;
        manager.sendListeners.put(messageSendCallback, 0);
        manager.channelListeners.put(channelListener, 0);

        // Times appear to be in seconds, since the end time is multiplied by 1000 below. courseId
        // defaults to -1, and onDestroy reports leaving only when it is positive and the channel
        // name is non-empty.
        title = getIntent().getStringExtra("key_title");
        startTime = getIntent().getLongExtra("key_start_time", 0L);
        String key_avatar = getIntent().getStringExtra("key_avatar");
        courseId = getIntent().getLongExtra("key_course_id", -1L);
        final long uid = AppConfig.getUserId();

        channelName = getIntent().getStringExtra("ecCHANNEL");
        nickname = getIntent().getStringExtra("ecNickname");

        Logger.debug("LiveActivity", "Entering live with roomName: #%s# and nickname: #%s#", channelName, nickname);
        Logger.debug("LiveActivity", "UserId: %s, courseId: %s, AppVersion: %s", uid, courseId, AppVersionInfo.getVersionName());

        // Reports attendance on the pool executor with flag true here; onDestroy sends the same
        // task with false.
        TaskExecutor.SingletonHolder.INSTANCE.poolExecutor.submit(new ReportAttendanceTask(courseId, channelName, true));

        titleText.setText(title);
        timerText.setText("00:00");

        // update runs once before scheduling so the timer has state from startTime before the
        // first tick.
        final ClassTimer timer = new ClassTimer();
        timer.listener = new VideoStateListener(this, 1);
        timer.startTime = startTime;
        timer.update();
        classTimer = timer;

        // Any previous Timer is cancelled before a new one ticks every 1000 ms from now, reporting
        // through a listener built with code 2.
        final VideoStateListener listener = new VideoStateListener(this, 2);
        if (timer.timer != null) {
            timer.timer.cancel();
        }
        timer.timer = new Timer();
        timer.timer.scheduleAtFixedRate(new ClassTimerTask(timer, listener), 0L, 1000L);

        int role = getIntent().getIntExtra("C_Role", DEFAULT_ROLE);
        // The RTC handler is registered before the role check, so the throwing branch still leaves
        // it registered for onDestroy to remove.
        getPreferences().handlers.put(rtcEventHandler, 0);
        if (role == DEFAULT_ROLE) {
            throw new RuntimeException("Should not reach here");
        } else {
            // The saved profile index falls back to 0 when it is past the end. For example, with 5
            // profiles an index of 7 uses profiles[0].
            int idx = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_profile_index", 0);
            int[] profiles = ConstantApp.VIDEO_PROFILES;
            if (idx > profiles.length - 1) {
                idx = 0;
            }

            int vp = profiles[idx];
            getAppComponent().configEngine(role, vp);

            // These engine parameters are raw JSON strings. The low-bit-rate stream is 160x120 at
            // 15 fps and bitRate 130, and dual-stream mode lets setRemoteVideoQuality choose
            // between the streams.
            getRtcEngine().setParameters("{\"che.audio.live_for_comm\":true}");
            getRtcEngine().setParameters("{\"che.video.fecMethod\":2}");
            getRtcEngine().setParameters("{\"che.video.lowBitRateStreamParameter\":{\"width\":160,\"height\":120,\"frameRate\":15,\"bitRate\":130}}");
            getRtcEngine().enableDualStreamMode(true);
        }

        // The local preview uses localUser's uid cast to int. setZOrderMediaOverlay places this
        // surface above the other video surfaces.
        int uid1 = (int) localUser.uid;
        final SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
        surface.setZOrderMediaOverlay(true);
        localUser.attachView(this, surface, videoContainer);
        localUser.setSpeaking(false);
        localUser.isLocal = true;
        UserViewHolder localHolder = localUser.holder;
        if (localHolder != null) {
            localHolder.localBadge.setVisibility(View.VISIBLE);
        }

        // Adding the local user lets the roster arrangement include its own view.
        participants.put(localUser.uid, localUser);

        getRtcEngine().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid1));
        getAppComponent().preview(true, surface, uid1);
        rosterView.arrange(participants.values());

        Logger.debug("LiveActivity", "Trying to init RTM system with roomName: %s", channelName);
        // Each entry logs in with a fresh random UUID account. A missing client reports failure to
        // the login callback at once with code -1.
        String channel = channelName;
        String account = UUID.randomUUID().toString();
        RtmLoginCallback loginCallback = new RtmLoginCallback(this);
        RtmClient client = manager.getClient();
        if (client == null) {
            loginCallback.onFailure(new ErrorInfo(-1, ResUtils.getString(R.string.rtm_client_unavailable)));
        } else {
            client.login(null, String.valueOf(account), new LoginCallback(manager, account, channel, loginCallback));
        }

        // The stats text views appear only under force-debug; the RTC stats callbacks also return
        // early otherwise.
        videoStatsText.setVisibility(DebugFlags.isForceDebug() ? View.VISIBLE : View.GONE);
        audioStatsText.setVisibility(DebugFlags.isForceDebug() ? View.VISIBLE : View.GONE);
        networkStatsText.setVisibility(DebugFlags.isForceDebug() ? View.VISIBLE : View.GONE);

        Logger.debug("LiveActivity", "Agora Id used: %s", CommonConfigs.getAgoraId());

        // The end task is scheduled for endTime plus 20 minutes. For example, with endTime
        // 1,000,000 s the due time is 1,001,200,000 ms; at a current time of 1,000,600,000 ms the
        // delay is 600,000 ms. It is skipped with an error log unless endTime is later than
        // startTime.
        long endTime = getIntent().getLongExtra("key_end_time", 0L);
        if (endTime > startTime) {
            long delayToEnd = endTime * 1000L + TimeUnit.MINUTES.toMillis(20L) - (System.currentTimeMillis() + 0L);
            Logger.debug("LiveActivity", "serverTimeSecDiff: %s, dueTime: %s", 0L, delayToEnd);

            AppHandlerHolder.Instance.INSTANCE.handler.postDelayed(classEndTask, delayToEnd);
        } else {
            Logger.error("LiveActivity", "Invalid class startTime: %s, endTime: %s", startTime, endTime);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logs the classroom-exit event with empty parameters and the LEAVE event type.
        VideoHeatmapStats.HeatmapAction kind = VideoHeatmapStats.HeatmapAction.LEAVE;
        HashMap<String, Object> params = new HashMap<>();
        CyaStatsHelper.INSTANCE.logEvent("exitStudentClassroom", params, kind.toEventType());

        // The logger is flushed except in force-debug mode.
        if (!DebugFlags.isForceDebug()) {
            Logger.flush();
        }

        if (courseId > 0 && !TextUtils.isEmpty(channelName)) {
            TaskExecutor.SingletonHolder.INSTANCE.poolExecutor.submit(new ReportAttendanceTask(courseId, channelName, false));
        }

        // Releases in order: leave the RTC channel, stop the preview, unregister the RTC handler,
        // leave or log out of RTM, clear the listeners, cancel queued messages, release
        // participant views, then the app. The first exception is logged and skips the rest of
        // this block.
        try {
            getAppComponent().leaveChannel(getRepository().channelName);
            getAppComponent().preview(false, null, 0);
            getPreferences().handlers.remove(rtcEventHandler);
            MessageManager manager = MessageManager.InstanceHolder.instance;
            RtmChannel channel = manager.channel;
            // A joined RTM channel is left, released and cleared from the manager; without one the
            // manager logs out instead.
            if (channel != null) {
                channel.leave(new LeaveChannelCallback(manager));
                channel.release();
                manager.channel = null;
            } else {
                manager.logout();
            }
            manager.sendListeners.clear();
            manager.channelListeners.clear();
            for (Runnable task : pendingMessages.keySet()) {
                rootView.removeCallbacks(task);
            }
            pendingMessages.clear();

            for (ArrangeUser user : participants.values()) {
                user.release();
            }
            ShadduckApp.instance.release();

        } catch (Exception e) {
            Logger.error("LiveActivity", "Error release agora resources", e);
        }

        // do not forget to stop timer.
        AppHandlerHolder.Instance.INSTANCE.handler.removeCallbacks(classEndTask);

        // Cancels the one-second ticker and drops it so it cannot be reused.
        if (classTimer != null) {
            if (classTimer.timer != null) {
                classTimer.timer.cancel();
            }
            classTimer.timer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The screen may turn off while paused; onResume restores the flag.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The uid is cast to int for the engine. type picks which of the dual streams enabled in
     * onCreate to receive.
     */
    public void setRemoteVideoQuality(long uid, int type) {
        getRtcEngine().setRemoteVideoStreamType((int) uid, type);
    }

    /**
     * true shows the confirmation dialog handled by ExitConfirmListener. false finishes at once
     * with RESULT_FINISHED if the timer reached FINISHED, otherwise RESULT_CANCELED; this path
     * needs classTimer to be set.
     */
    public final void confirmExit(boolean needsConfirm) {
        if (needsConfirm) {
            UiUtils.showAlertDialog(
                    this,
                    null,
                    ResUtils.getString(R.string.quit_live_confirmation),
                    ResUtils.getString(R.string.quit_live_button_title),
                    new ExitConfirmListener(this),
                    ResUtils.getString(R.string.alert_dialog_negative_btn),
                    null,
                    true
            );
        } else {
            setResult(classTimer.state == ClassTimer.State.FINISHED ? ActivityCodes.RESULT_FINISHED : RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Weak keys let an entry disappear once nothing else, such as rootView's queue, holds its
     * task.
     */
    public Map<Runnable, String> pendingMessages = new WeakHashMap<>(); // This should be a Set.

    /**
     * The class's RTC event listener: an RtcEventListener that knows this activity.
     */
    public class RtcEventHandler extends LiveActivityHost {
        /**
         * Sets the inherited activity field so that the UI tasks given this handler can reach the
         * activity.
         */
        public RtcEventHandler() {
            this.activity = LiveActivity.this;
        }
    }

    /**
     * The roster's listener: ClassArrangeManager reaches this activity through it.
     */
    public class ArrangeActivityCallback implements ClassArrangeManager.ArrangeListener {
        public final LiveActivity activity = LiveActivity.this;
    }

    /**
     * Holds this activity for BackClickListener, which closes it.
     */
    public class LiveActivityOwner {
        public final LiveActivity activity = LiveActivity.this;
    }

    @UiThread
    public void switchVideoLayout(boolean toFull) {
        LiveSurfaceHolder holder = videoSwitcher;

        if (holder.active == toFull) {
            return;
        }

        if (holder.surfaceView == null || holder.surfaceView.getVisibility() != View.VISIBLE) {
            return;
        }

        // active is flipped before the move, so the early returns below leave it changed without
        // any view being moved.
        holder.active = toFull;

        ViewGroup target = null;
        if (toFull) {
            target = holder.host;
        } else {
            target = holder.overlay;
        }

        if (target != null) {
            // If the target already has a SurfaceView as its first child, nothing moves and the
            // callback is not called.
            if (!(target.getChildCount() > 0 && target.getChildAt(0) instanceof SurfaceView)) {
                ViewGroup from = null;
                if (toFull) {
                    from = holder.overlay;
                } else {
                    from = holder.host;
                }

                if (from == null || from.getChildCount() == 0) {
                    return;
                }

                View first = from.getChildAt(0);
                if (!(first instanceof SurfaceView)) {
                    return;
                }

                from.removeView(first);

                // The target is hidden while the view is added and then shown again.
                target.setVisibility(View.INVISIBLE);
                target.addView(first);
                target.setVisibility(View.VISIBLE);

                // The callback receives the new active state; the surface flag is true here
                // because the surface was checked for null above.
                if (holder.callback != null) {
                    holder.callback.onVideoStateChanged(
                            holder.active,
                            holder.surfaceView != null
                    );
                }
            }
        }
    }

    /**
     * Registered with the preferences' handlers in onCreate and removed in onDestroy. Join and
     * offline events share UserEventTask, with 1 for joined and 0 for offline.
     */
    public RtcEventListener rtcEventHandler = new RtcEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            runOnUiThread(new JoinChannelTask(this, channel, uid, elapsed));
        }

        @Override
        public void onRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            runOnUiThread(new RemoteVideoDecodedTask(this, uid, width, height, elapsed));
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            runOnUiThread(new UserEventTask(this, uid, elapsed, 1));
        }

        @Override
        public void onUserOffline(int uid, int elapsed) {
            runOnUiThread(new UserEventTask(this, uid, elapsed, 0));
        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
            runOnUiThread(new CallbackRunnable(this, speakers, totalVolume));
        }

        @Override
        public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
            // Slots 3 to 5 hold video values and slots 0 to 2 audio values. Each format given to
            // NetworkStatsUpdater has two placeholders for the audio and video figure of one
            // metric.
            if (!DebugFlags.isForceDebug() || stats == null) return;

            this.stats[3] = String.format("视频延迟: %s", stats.delay);
            this.stats[4] = String.format("视频码率: %s", stats.receivedBitrate);
            this.stats[5] = String.format("视频: %s", stats.packetLossRate);

            runOnUiThread(new NetworkStatsUpdater(this, "丢包率: %s | %s", "网络抖动: %s | %s", "网络延迟: %s | %s"));
        }

        @Override
        public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
            if (!DebugFlags.isForceDebug() || stats == null) return;

            this.stats[0] = String.format("音频: %s", stats.networkTransportDelay);
            this.stats[1] = String.format("音频: %s", stats.jitterBufferDelay);
            this.stats[2] = String.format("音频: %s", stats.audioLossRate);

            runOnUiThread(new NetworkStatsUpdater(this, "丢包率: %s | %s", "网络抖动: %s | %s", "网络延迟: %s | %s"));
        }

        @Override
        public void onConnectionLost() {
            runOnUiThread(new androidx.constraintlayout.helper.widget.DeferredAction(this));
        }

        @Override
        public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
            // Unlike the remote stats, this is not gated on debug mode. Uplink and downlink loss
            // and last-mile delay are logged on every report and passed to NetworkIconUpdater.
            int upPckLoss = stats.txPacketLossRate;
            int downPckLoss = stats.rxPacketLossRate;
            int delay = stats.lastmileDelay;
            Logger.debug("LiveActivity", "RTCStats: upPckLoss: %s, downPckLoss: %s, delay: %s", upPckLoss, downPckLoss, delay);
            runOnUiThread(new NetworkIconUpdater(this, upPckLoss, downPckLoss, delay));
        }
    };
}
