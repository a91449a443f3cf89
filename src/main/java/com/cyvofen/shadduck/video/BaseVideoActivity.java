/*
 * Provides the base full-screen video screen. On create it keeps the screen on, hides the system
 * bars in sticky immersive mode and registers a headset-plug receiver, which pauses the gesture
 * controller held in player when a headset is unplugged. The receiver is unregistered on destroy.
 * The class also holds the loop mode that subclasses read, plus control hooks that do nothing
 * until overridden.
 */
package com.cyvofen.shadduck.video;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.cyvofen.x.shadduck.ui.activity.BaseActivity;

import app.jump2.BaseReceiver;
import app.video.gesture.VideoGestureController;
import app.video.listeners.SystemUiVisibilityListener;

public class BaseVideoActivity extends BaseActivity {
    public VideoGestureController player;

    /**
     * There are two loop modes, and each carries a message, a display name and two drawable
     * resource ids, res and kidsStyleRes.
     */
    public enum PlayMode {
        LIST_LOOP("已关闭单集循环", "列表循环", 2131165668, 2131165576),
        SINGLE_LOOP("已开启单集循环", "单曲循环", 2131165669, 2131165577);

        public final String msg;
        public final String modeName;
        public final int res, kidsStyleRes;

        PlayMode(String msg, String modeName, int res, int kidsStyleRes) {
            this.msg = msg;
            this.modeName = modeName;
            this.res = res;
            this.kidsStyleRes = kidsStyleRes;
        }

        /**
         * Toggles between the two modes, so two calls return the starting mode.
         */
        public PlayMode next() {
            return this == LIST_LOOP ? SINGLE_LOOP : LIST_LOOP;
        }
    }

    public PlayMode playMode = PlayMode.LIST_LOOP;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set settings of activity
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_FULLSCREEN);

        View view = getWindow().getDecorView();
        view.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(view));
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        // Marking the receiver as registered lets onDestroy unregister only what onCreate
        // registered.
        headsetReceiver.registered = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (headsetReceiver != null && headsetReceiver.registered) {
            unregisterReceiver(headsetReceiver);
            // Nulling the field after unregistering keeps the same receiver from being
            // unregistered a second time.
            headsetReceiver = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The same immersive flags are applied again whenever the window regains focus, which
            // restores full-screen if it was lost while the window lacked focus.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public BaseReceiver headsetReceiver = new BaseReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The headset-plug broadcast reports 0 for unplugged. A missing extra also defaults to
            // 0, so it is handled as an unplug.
            int state = intent.getIntExtra("state", 0);
            if (state == 0) {
                // player may still be null, for example before a subclass builds it. Pause
                // failures are only printed, so the broadcast never crashes the activity.
                if (player != null) {
                    try {
                        player.pause();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    public void setControlsVisibility(int visibility){}

    /**
     * A single tap on the video. No-op by default; subclasses show or hide their controls.
     */
    public void toggleControls(){}
}
