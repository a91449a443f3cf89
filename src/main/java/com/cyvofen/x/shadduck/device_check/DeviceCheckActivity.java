/*
 * Runs a landscape test screen with a ViewPager of pages for the speaker, the microphone, the
 * camera and a result. onCreate wires the buttons and starts RefreshAppIdTask. When the permission
 * result for request 16 grants everything, addFragments calls init and then adds the four pages.
 * init configures the RTC engine, starts a local preview and joins a channel named by testId.
 * deviceReady holds one flag per device, and updateDeviceStatus turns these into icon states and a
 * summary on the result page. onDestroy releases the channel, the preview and the volume handler.
 */
package com.cyvofen.x.shadduck.device_check;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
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
import com.cyvofen.shadduck.utils.Logger;
import com.cyvofen.shadduck.utils.TaskExecutor;
import com.cyvofen.shadduck.utils.UiUtils;

import dialog.ExitClickListener;

import app.devicecheck.AudioCheckFragment;
import app.devicecheck.CameraCheckFragment;
import app.devicecheck.ActivityCallback;
import app.devicecheck.BackClickListener;
import app.devicecheck.ConfirmClickListener;
import app.devicecheck.ForwardClickListener;
import app.devicecheck.MicrophoneCheckFragment;
import app.devicecheck.PagesAdapter;
import app.devicecheck.PromptFragment;
import app.devicecheck.TouchBlocker;

import app.jump.BaseShadduckActivity;

import app.jump2.ResUtils;

import app.rtc.events.LiveActivityHost;

import app.task.RefreshAppIdTask;

import com.cyvofen.x.shadduck.model.ConstantApp;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.UUID;

public class DeviceCheckActivity extends BaseShadduckActivity {

  static {
    INITIAL_STATE = 0;
  }

  public static final int INITIAL_STATE;

  public ViewPager viewPager;

  public ImageView speakerIcon;
  public ImageView micIcon;
  public ImageView cameraIcon;

  public TextView actionButton;
  public TextView hintText;

  public AudioCheckFragment speakerFragment;
  public MicrophoneCheckFragment microphoneFragment;
  public CameraCheckFragment cameraFragment;
  public PromptFragment resultFragment;

  public PagesAdapter pagerAdapter;

  /**
   * A timestamp plus a random UUID gives each screen instance its own channel name, which init
   * joins.
   */
  public final String testId = "test_" + System.currentTimeMillis() + UUID.randomUUID();

  public SurfaceView renderView;

  public String primaryTitle = ResUtils.getString(R.string.device_check_first_step_hint);
  public String primaryHint = ResUtils.getString(R.string.device_check_second_button_text);
  public String secondaryHint = ResUtils.getString(R.string.device_check_third_step_hint);
  public String secondaryTitle = ResUtils.getString(R.string.device_check_test_failure_redo);

  public LiveActivityHost volumeListener = new LiveActivityHost() {
    @Override
    public void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers, final int totalVolume) {
      // Only the entry with uid 0 is used, and the method returns after the first redraw, so at
      // most one redraw happens per callback.
      final int uid = 0;

      for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
        if (speaker.uid != uid) continue;
        long now = System.currentTimeMillis();
        // Limits redraws to one every 500 ms. lastVolumeUpdate starts at construction time, so
        // nothing is drawn in the first half second.
        if (now - lastVolumeUpdate > 500) {
          MicrophoneCheckFragment fragment = microphoneFragment;
          int volume = speaker.volume;
          Logger.info("MicrophoneCheckFragment", "onVolume change: new %s, max %s", volume, totalVolume);
          // bars up to this index show as lit, the rest as dimmed
          int lastLitBar = volume / 20 - 1;
          // Each 20 units of volume lights one bar. Volume 100 gives 100/20-1 = 4, so bars 0 to 4
          // are lit and bars 5 to 7 are dimmed. Below 20 gives -1, and no bar is lit; 180 and up
          // lights all eight. dots must hold at least eight views.
          for (int bar = 0; bar < 8; bar++) {
            fragment.dots[bar].setImageResource(bar <= lastLitBar ? 2131165463 : 2131165462);
          }
          lastVolumeUpdate = now;
          return;
        }
      }
    }
  };

  /**
   * Read and written only by volumeListener, to time its limit on redraws.
   */
  public long lastVolumeUpdate = System.currentTimeMillis();

  /**
   * Indexes 0, 1 and 2 are the speaker, the microphone and the camera, as updateDeviceStatus reads
   * them; all start false.
   */
  public boolean[] deviceReady = new boolean[2 + 1];

  public String[] requiredPermissions = new String[] {
      Manifest.permission.RECORD_AUDIO,
      Manifest.permission.CAMERA,
      Manifest.permission.WRITE_EXTERNAL_STORAGE
  };

  // Leaves the screen without asking for confirmation.
  public static void onBackClicked(DeviceCheckActivity activity, View view) {
    // A static method cannot call super, so it goes through superOnBackPressed, which skips the
    // dialog in this class's onBackPressed.
    activity.superOnBackPressed();
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_device_check);

    ConstraintLayout contentPanel = findViewById(R.id.panel_content);
    viewPager = findViewById(R.id.viewpager);

    speakerIcon = findViewById(R.id.icon_speaker);
    micIcon = findViewById(R.id.icon_mic);
    cameraIcon = findViewById(R.id.icon_camera);

    findViewById(R.id.text_back);
    findViewById(R.id.text_forward);

    actionButton = findViewById(R.id.action_button);
    hintText = findViewById(R.id.hint);

    findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
    actionButton.setOnClickListener(new ForwardClickListener(this));
    hintText.setOnClickListener(new ConfirmClickListener(this));

    pagerAdapter = new PagesAdapter(getSupportFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    viewPager.setOnTouchListener(TouchBlocker.INSTANCE);

    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    // The pages are not added here; addFragments adds them once the permission result grants
    // everything.
    UiUtils.showLoading(this, ResUtils.getString(R.string.common_loading));
    ActivityCallback actcb = new ActivityCallback(this);
    new RefreshAppIdTask(actcb).executeOnExecutor(TaskExecutor.SingletonHolder.INSTANCE.poolExecutor);
  }

  @Override
  public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
    // super is not called, so view hierarchy state from the bundle is not restored.
    Logger.info("DeviceCheckActivity", "dummy onRestoreInstance");
  }

  @SuppressLint("MissingSuperCall")
  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    // super is not called, so no view or fragment state goes into the bundle.
    Logger.info("DeviceCheckActivity", "dummy onSaveInstance");
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
      @NonNull final int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // An empty result array, as when the request is interrupted, is ignored and the screen stays
    // open.
    if (requestCode == 16 && grantResults.length > 0) {
      boolean allPermissionGranted = true;
      for (int result : grantResults) {
        // Each result overwrites the flag, and the loop stops at the first denial, so the flag
        // ends true only if every permission was granted.
        allPermissionGranted = (result == PackageManager.PERMISSION_GRANTED);
        if (!allPermissionGranted) break;
      }

      if (allPermissionGranted) {
        addFragments();
      } else {
        // user not authorized current app use camera and audio, just finish activity.
        UiUtils.showToastCentered(this, R.string.no_enough_permission_to_call);
        finish();
      }
    }
  }

  public final void init() {
    final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
    final int profileIndex = pref.getInt("pref_profile_index", 0);
    // A stored index past the last profile falls back to profile 0.
    final int profile = ConstantApp.VIDEO_PROFILES[profileIndex > ConstantApp.VIDEO_PROFILES.length - 1 ? 0 : profileIndex];

    getAppComponent().configEngine(1, profile);
    getRtcEngine().setParameters("{\"che.audio.live_for_comm\":true}");
    getRtcEngine().setParameters("{\"che.video.moreFecSchemeEnable\":true}");
    // These parameters set the low stream that enableDualStreamMode below turns on: 640x480 at 30
    // frames per second with bit rate 750.
    getRtcEngine().setParameters("{\"che.video.lowBitRateStreamParameter\":{\"width\":640,\"height\":480,\"frameRate\":30,\"bitRate\":750}}");

    getRtcEngine().enableDualStreamMode(true);

    renderView = RtcEngine.CreateRendererView(this);

    // onDestroy removes this same listener instance from the handlers map.
    getPreferences().handlers.put(volumeListener, 0);
    getAppComponent().preview(true, renderView, 0);
    getAppComponent().joinChannel(testId, 0);
  }

  @Override
  public void onBackPressed() {
    // Page 3 is the result page, the fourth one added in addFragments. On any earlier page, back
    // asks for confirmation in a dialog whose quit action is ExitClickListener.
    if (viewPager.getCurrentItem() != 3) {
      UiUtils.showAlertDialog(this,
          null,
          ResUtils.getString(R.string.quit_device_check),
          ResUtils.getString(R.string.common_quit),
          new ExitClickListener(this),
          ResUtils.getString(R.string.common_cancel),
          null,
          true);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Release runs after super, inside a try, so a failing engine call is logged instead of
    // crashing destroy; a throw skips the steps after it.
    try {
      getAppComponent().leaveChannel(getRepository().channelName);
      getAppComponent().preview(false, null, 0);
      getPreferences().handlers.remove(volumeListener);
    } catch (Exception e) {
      Logger.error("DeviceCheckActivity", "Error release agora resource", e);
    }
  }


  public final void updateDeviceStatus() {
    boolean allOk = deviceReady[0] && deviceReady[1] && deviceReady[2];
    speakerIcon.setImageResource(deviceReady[0] ? R.drawable.ic_lv_dot_active : R.drawable.ic_lv_dot_inactive);
    micIcon.setImageResource(deviceReady[1] ? R.drawable.ic_lv_dot_active : R.drawable.ic_lv_dot_inactive);
    cameraIcon.setImageResource(deviceReady[2] ? R.drawable.ic_lv_dot_active : R.drawable.ic_lv_dot_inactive);

    String typeText;
    if (allOk) {
      typeText = ResUtils.getString(R.string.device_not_abnormal);
    } else {
      StringBuilder sb = new StringBuilder();
      // The names follow the deviceReady index order.
      final String[] countries = new String[]{"扬声器", "麦克风", "摄像头"};
      boolean placeholder = false;
      for (int i = 0; i < 3; i++) {
        if (!deviceReady[i]) {
          // The flag puts a comma before every name but the first. With only index 0 ready, the
          // result is the second and third names joined by one comma.
          if (placeholder) {
            sb.append(",");
          }
          placeholder = true;
          sb.append(countries[i]);
        }
      }
      // The joined names fill the placeholder in the device_abnormal string.
      typeText = String.format(ResUtils.getString(R.string.device_abnormal), sb.toString());
    }
    // resultFragment is only set in addFragments, so this must not run before it.
    resultFragment.updateStatus(typeText, allOk);
  }

  public final void addFragments() {
    init();

    speakerFragment = new AudioCheckFragment();
    microphoneFragment = new MicrophoneCheckFragment();
    cameraFragment = new CameraCheckFragment();
    resultFragment = new PromptFragment();

    // The order of these adds fixes the page indexes 0 to 3; onBackPressed relies on index 3 being
    // the result page.
    pagerAdapter.fragments.add(speakerFragment);
    pagerAdapter.fragments.add(microphoneFragment);
    pagerAdapter.fragments.add(cameraFragment);
    pagerAdapter.fragments.add(resultFragment);

    // Without this call, the ViewPager does not show the newly added pages.
    pagerAdapter.notifyDataSetChanged();
  }

  public final void updateStepText(final int step) {
    // Step 3 switches both texts to the secondary pair, and every other step uses the primary
    // pair; the title goes to hintText and the hint goes to actionButton.
    String title = step != 3 ? primaryTitle : secondaryTitle;
    String hint  = step != 3 ? primaryHint : secondaryHint;
    hintText.setText(title);
    actionButton.setText(hint);
  }

  private void superOnBackPressed() {
    // Runs the base back handling directly, bypassing the confirmation in this class's
    // onBackPressed.
    super.onBackPressed();
  }
}
