/*
 * Runs a guided device check for speaker, microphone and camera in a landscape screen with a
 * four-page pager. onCreate builds the views, shows a loading dialog and starts InitTask on the
 * shared executor, with DeviceCheckCallback receiving its result. When request code 16 comes back
 * with every permission granted, startChecks sets up the RTC engine, joins a per-instance test
 * channel, registers the volume listener and fills the pager. The volume listener draws the
 * microphone level bars, and refreshStatus turns the three flags in deviceStates into icons and a
 * result title. onDestroy leaves the channel, stops the preview and unregisters the listener.
 */
package com.cyvofen.x.shadduck.deviceCheck;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.utils.DialogUtils;
import com.cyvofen.x.shadduck.utils.ExecutorUtils;
import com.cyvofen.x.shadduck.utils.LogUtils;

import d1.BackDialogListener;

import d2.VolumeCallback;

import f2.InitTask;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import j2.BaseActivity;

import java.util.UUID;

import l1.BackButtonListener;
import l1.CameraCheckFragment;
import l1.DeviceCheckCallback;
import l1.DeviceCheckPagerAdapter;
import l1.MicCheckFragment;
import l1.NextButtonListener;
import l1.PrevButtonListener;
import l1.ResultCheckFragment;
import l1.SpeakerCheckFragment;
import l1.TouchBlocker;

import o2.ResourceUtils;

import y1.AgoraProfiles;

/**
 * 3 个检查：扬声器、麦克风、摄像头。
 */

public class DeviceCheckActivity extends BaseActivity {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Built from "test_", the current time in milliseconds and a random UUID, so every activity
     * instance gets its own channel name.
     */
    public final String sessionChannel = androidx.activity.a_2.a("test_").append(System.currentTimeMillis()).append(UUID.randomUUID()).toString();

    public ViewPager pager;
    public DeviceCheckPagerAdapter pagerAdapter;

    public ImageView speakerIcon;
    public ImageView micIcon;
    public ImageView cameraIcon;

    public View micArea;
    public View cameraArea;

    public TextView nextButton;
    public TextView prevButton;

    /**
     * All four texts are read once when the instance is built; updateButtonTexts picks between
     * them by page.
     */
    public String hintSpeakerText = ResourceUtils.getString(R.string.speaker_exists_test);
    public String hintMicText = ResourceUtils.getString(R.string.microphone_test);
    public String hintAllText = ResourceUtils.getString(R.string.title_start_live);
    public String hintCheckText = ResourceUtils.getString(R.string.test_and_enter);

    public SurfaceView rendererView;
    public SpeakerCheckFragment speakerFragment;
    public MicCheckFragment micFragment;
    public CameraCheckFragment cameraFragment;
    public ResultCheckFragment resultFragment;

    /**
     * Only the entry with uid 0 is used, and bars are redrawn at most once per 500 ms. Example:
     * volume 85 gives level 85/20-1 = 3, so bars 0 to 3 get the first image and bars 4 to 7 the
     * second. A volume below 20 gives level -1, so every bar gets the second image.
     */
    public VolumeCallback volumeListener = new VolumeCallback() {
        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
            DeviceCheckActivity activity = DeviceCheckActivity.this;
            int bar = 0;
            for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
                if (speaker.uid == 0) {
                    // 更新频率会太密集
                    long now = System.currentTimeMillis();
                    if (now - activity.lastVolumeUpdate > 500L) {
                        MicCheckFragment mic = activity.micFragment;
                        int volume = speaker.volume;
                        LogUtils.d("MicrophoneCheckFragment", "onVolume change: new %s, max %s", volume, totalVolume);
                        // highest lit bar, one bar per 20 volume units
                        int level = volume / 20 - 1;
                        for (; bar < 8; bar++) {
                            mic.volumeBars[bar].setImageResource(bar <= level ? 2131165536 : 2131165535);
                        }
                        // The timestamp only moves when the bars are actually redrawn, so skipped
                        // callbacks don't push back the next redraw.
                        activity.lastVolumeUpdate = now;
                        return;
                    }
                }
            }
        }
    };

    /**
     * Starts at creation time, so the first redraw can come only after more than 500 ms have
     * passed.
     */
    public long lastVolumeUpdate = System.currentTimeMillis();

    /**
     * Index 0 is the speaker, 1 the microphone and 2 the camera, as refreshStatus reads them; all
     * three start false.
     */
    public boolean[] deviceStates = new boolean[3];

    public String[] requiredPermissions = new String[] {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Goes through the private helper so the superclass back behaviour runs, skipping this class's
     * confirmation dialog.
     */
    public static void onBackButtonClicked(DeviceCheckActivity activity, View view) {
        activity.callSuperOnBackPressed();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_check);

        ConstraintLayout rootLayout = (ConstraintLayout) findViewById(R.id.headset_root);
        pager = (ViewPager) findViewById(R.id.viewpager);

        speakerIcon = (ImageView) findViewById(R.id.iv_speaker);
        micIcon = (ImageView) findViewById(R.id.iv_micphone);
        cameraIcon = (ImageView) findViewById(R.id.iv_camera);

        micArea = findViewById(R.id.area_micphone);
        cameraArea = findViewById(R.id.area_camera);
        
        nextButton = (TextView) findViewById(R.id.tv_continue);
        prevButton = (TextView) findViewById(R.id.tv_last);

        findViewById(R.id.iv_back).setOnClickListener(new BackButtonListener(this));

        nextButton.setOnClickListener(new NextButtonListener(this));
        prevButton.setOnClickListener(new PrevButtonListener(this));

        // The adapter starts with no fragments; startChecks adds the pages later.
        pagerAdapter = new DeviceCheckPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        pager.setOnTouchListener(TouchBlocker.c);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The loading dialog is shown before the background task starts. The task's outcome goes
        // to DeviceCheckCallback, which holds this activity.
        DialogUtils.showLoading(this, ResourceUtils.getString(R.string.checking_device));
        AsyncTask<Void, Void, Boolean> task = new InitTask(new DeviceCheckCallback(this));
        // reading this field makes sure ExecutorUtils is initialized
        int threadCount = ExecutorUtils.THREAD_COUNT;
        task.executeOnExecutor(ExecutorUtils.Holder.INSTANCE.executor);
    }

    public final void init() {
        int profIdx = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_profile_index", 0);
        // Only an index beyond the last entry is reset. For example, with 5 profiles a stored 7
        // becomes 0.
        profIdx = profIdx > AgoraProfiles.PROFILES.length - 1 ? 0 : profIdx;
        final int profile = AgoraProfiles.PROFILES[profIdx];
        worker().configEngine(1, profile);

        // These engine parameters and dual-stream mode are set before the preview starts and the
        // channel is joined.
        rtcEngine().setParameters("{\"che.audio.live_for_comm\":true}");
        rtcEngine().setParameters("{\"che.video.moreFecSchemeEnable\":true}");
        rtcEngine().setParameters("{\"che.video.lowBitRateStreamParameter\":{\"width\":640,\"height\":480,\"frameRate\":30,\"bitRate\":750}}");
        rtcEngine().enableDualStreamMode(true);

        rendererView = RtcEngine.CreateRendererView(this);
        // The listener is registered before joining, so volume reports from the channel can reach
        // it.
        eventHandler().handlers.put(volumeListener, 0);

        worker().preview(true, rendererView, 0);
        // Joins sessionChannel with uid 0.
        worker().joinChannel(sessionChannel, 0);
    }

    @Override
    public void onBackPressed() {
        // Page 3 is the result page. On every other page a confirmation dialog is shown instead of
        // leaving, with BackDialogListener attached to the first button text.
        if (pager.getCurrentItem() != 3) {
            DialogUtils.showConfirmDialog(this, null, ResourceUtils.getString(R.string.device_check_back_hint), ResourceUtils.getString(R.string.btn_continue), new BackDialogListener(this), ResourceUtils.getString(R.string.btn_quit), null, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(@NonNull Bundle outState) {
        LogUtils.d("DeviceCheckActivity", "dummy onSaveInstance");
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        LogUtils.d("DeviceCheckActivity", "dummy onRestoreInstance");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // Releasing the engine is wrapped so that any failure is logged instead of escaping
        // onDestroy. Note that it leaves config().channel.
        try {
            worker().leaveChannel(config().channel);
            worker().preview(false, null, 0);
            eventHandler().handlers.remove(volumeListener);
        } catch (Exception e) {
            LogUtils.e("DeviceCheckActivity", "Error release agora resource", e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults is ignored entirely. A grant value of 0 is PERMISSION_GRANTED. For
        // {0, -1, 0} the loop stops at the second entry, then a toast is shown and the activity
        // finishes.
        if (requestCode == 16 && grantResults.length > 0) {
            boolean result = true;
            for(int grantResult:grantResults) {
                if(grantResult == 0) result = true;
                else result = false;
                if(!result) break;
            }
            if(result){
                startChecks();
            } else {
                DialogUtils.showToast(this, R.string.please_open_permission);
                finish();
            }
        }
    }

    public final void startChecks() {
        // The engine, renderer view and volume listener are set up before any page exists.
        init();

        speakerFragment = new SpeakerCheckFragment();
        micFragment = new MicCheckFragment();
        cameraFragment = new CameraCheckFragment();
        resultFragment = new ResultCheckFragment();

        // The order of adding fixes the page indexes: 0 speaker, 1 microphone, 2 camera, 3 result.
        // onBackPressed and updateButtonTexts both rely on this.
        pagerAdapter.fragments.add(speakerFragment);
        pagerAdapter.fragments.add(micFragment);
        pagerAdapter.fragments.add(cameraFragment);
        pagerAdapter.fragments.add(resultFragment);

        // Without this call the ViewPager would not show the newly added fragments.
        pagerAdapter.notifyDataSetChanged();
    }

    public final void updateButtonTexts(int page) {
        // the last page (result) gets its own button texts
        String prevText = page != 3 ? hintSpeakerText : hintCheckText;
        String nextText = page != 3 ? hintMicText : hintAllText;
        prevButton.setText(prevText);
        nextButton.setText(nextText);
    }

    /**
     * resultFragment is only set by startChecks, so this has to run after it.
     */
    public final void refreshStatus() {
        boolean allReady = deviceStates[0] && deviceStates[1] && deviceStates[2];

        speakerIcon.setImageResource(deviceStates[0] ? R.drawable.icon_his_yixuan : R.drawable.icon_his_yincang);
        micIcon.setImageResource(deviceStates[1] ? R.drawable.icon_his_yixuan : R.drawable.icon_his_yincang);
        cameraIcon.setImageResource(deviceStates[2] ? R.drawable.icon_his_yixuan : R.drawable.icon_his_yincang);

        String title;
        if (allReady) {
            title = ResourceUtils.getString(R.string.check_ready_please_start_live);
        } else {
            // Names of devices that failed are joined with commas, with splitLetter keeping a
            // comma from coming first. Example: states {true, false, false} give "麦克风,摄像头", which
            // is put into the format string.
            StringBuilder builder = new StringBuilder();
            boolean splitLetter = false;

            final String[] names = new String[] {"扬声器", "麦克风", "摄像头"};
            for (int i = 0; i < 3; i ++) {
                if (!deviceStates[i]) {
                    if (splitLetter) {
                        builder.append(",");
                    }
                    builder.append(names[i]);
                    splitLetter = true;
                }
            }

            title = String.format(ResourceUtils.getString(R.string.please_check_please_see_referenceline), builder.toString());
        }

        resultFragment.showResult(title, allReady);
    }

    /**
     * Private, so outside code reaches it through the static onBackButtonClicked.
     */
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }

}
