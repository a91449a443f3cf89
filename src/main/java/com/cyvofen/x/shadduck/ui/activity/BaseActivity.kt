/*
 * Base for the app's screens. It fixes text scale, sets a transparent status bar and the requested
 * orientation at creation, and ties event-bus registration and statistics to the lifecycle.
 * Subclasses steer it through statusBarDark, orientation and eventBusMode. onCreate reads all
 * three, so they must hold their final values before super.onCreate runs. With eventBusMode ALWAYS
 * the activity registers in onCreate and unregisters in onDestroy; with DURING_VISIBLE it
 * registers in onStart and unregisters in onStop. Each onStart and onStop logs an enter or leave
 * event named after the concrete class.
 */
package com.cyvofen.x.shadduck.ui.activity

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.cyvofen.x.shadduck.R
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import com.cyvofen.x.shadduck.model.eventbus.EventBusHelper
import com.gyf.immersionbar.ImmersionBar
import com.umeng.message.PushAgent
import app.jump2.DownloadHelper

open class BaseActivity : AppCompatActivity() {

    enum class ScreenOrientation {
        DEFAULT,            // based {@code R.bool.use_landscape_mode_as_default}
        PORTRAIT,
        LANDSCAPE
    }

    /**
     * Starts true, is cleared when the window detaches and is set again when it attaches, so it
     * follows window attachment rather than the lifecycle.
     */
    var attached = true

    protected var statusBarDark = true

    protected open var orientation = ScreenOrientation.DEFAULT

    protected open var eventBusMode = EventBusHelper.ActivityRegisterType.NEVER

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)

        // Sets fontScale to 1.0 on the incoming context's configuration and applies it as an
        // override, so the system font-size setting does not enlarge text. An override
        // configuration has to be applied here, before resources are first read.
        with(newBase?.resources) {
            with(this?.configuration) {
                if (this != null) {
                    fontScale = 1.0f
                    applyOverrideConfiguration(this)
                }
            }
        }
    }

    protected open fun applyRequestedOrientation() {
        val requested = when (orientation) {
            // Example: orientation DEFAULT with use_landscape_mode_as_default true gives
            // SCREEN_ORIENTATION_LANDSCAPE; PORTRAIT and LANDSCAPE ignore the resource.
            ScreenOrientation.DEFAULT -> if (resources.getBoolean(R.bool.use_landscape_mode_as_default)) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            ScreenOrientation.PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            ScreenOrientation.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        requestedOrientation = requested
    }

    /** Whether the screen is shown, between onStart and onStop. */
    fun getActivityVisible(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /** The transition into a screen this one starts, as app.jump2.CommonUtil applies it. */
    fun overrideStart() {
        overridePendingTransition(R.anim.slide_in_right, android.R.anim.fade_out)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this)
            .transparentStatusBar()
            /**
             * 默认代表为浅色背景
             */
            .statusBarDarkFont(statusBarDark)
            .init()

        if (eventBusMode == EventBusHelper.ActivityRegisterType.ALWAYS) {
            EventBusHelper.getEventBus().register(this)
        }

        applyRequestedOrientation()

        PushAgent.getInstance(this).onAppStart()
    }

    override fun onDestroy() {
        if (eventBusMode == EventBusHelper.ActivityRegisterType.ALWAYS) {
            val eb = EventBusHelper.getEventBus()
            // The isRegistered check keeps unregister from running for an object the bus does not
            // hold.
            if (eb.isRegistered(this)) {
                eb.unregister(this)
            }
        }

        // DownloadHelper holds these in shared fields, so destroying any BaseActivity cancels the
        // pending download and closes its progress dialog. The safe calls skip them when none
        // exists.
        DownloadHelper.downloader?.cancel(true)
        DownloadHelper.progressDialog?.dismiss()
        super.onDestroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    override fun onStart() {
        super.onStart()
        if (eventBusMode == EventBusHelper.ActivityRegisterType.DURING_VISIBLE) {
            EventBusHelper.getEventBus().register(this)
        }

        // simpleName is empty for anonymous classes, which then log nothing. For WelcomeActivity
        // the events are WelcomeActivity_start here and WelcomeActivity_end in onStop.
        val className = this.javaClass.simpleName
        if (!TextUtils.isEmpty(className)) {
            val eventName = "${className}_start"
            CyaStatsHelper.logEvent(
                eventName,
                HashMap<String, Any>(),
                VideoHeatmapStats.HeatmapAction.ENTER.toEventType()
            )
        }
    }

    override fun onStop() {
        super.onStop()

        UiUtils.dismissDialog(this)

        if (eventBusMode == EventBusHelper.ActivityRegisterType.DURING_VISIBLE) {
            EventBusHelper.getEventBus().run {
                if (isRegistered(this@BaseActivity)) {
                    unregister(this@BaseActivity)
                }
            }
        }

        val className = this.javaClass.simpleName
        if (!TextUtils.isEmpty(className)) {
            val eventName = "${className}_end"
            CyaStatsHelper.logEvent(
                eventName,
                HashMap<String, Any>(),
                VideoHeatmapStats.HeatmapAction.LEAVE.toEventType()
            )
        }
    }
}
