/*
 * Drives the on-screen controls of a cast session through the Lelink SDK. The current device and
 * url are held here, and play starts the SDK only when both are set and the overlay is visible, so
 * callers show it first. ScreencastHandler turns SDK messages into title, play icon and progress
 * updates. The buttons send pause, resume, seek and stop to the SDK and loop-mode requests to
 * ScreencastCallback. Device discovery goes to the DevicePanelBase, and episode choice goes to the
 * optional PlaylistPanel.
 */
package com.cyvofen.shadduck.video

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import com.cyvofen.x.shadduck.R
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.UiUtils as ToastUtil
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

import app.ui.banner.ThrottledClickListener
import app.pay.util.formatDuration

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class ScreencastController(
        val root: View,
        var loopMode: BaseVideoActivity.PlayMode,
        val deviceListManager: DevicePanelBase,
        val playlistPanel: PlaylistPanel?,
        val callback: ScreencastCallback,
) {
    private var device: LelinkServiceInfo? = null
    private var url: String? = null
    /**
     * Set from the progress message's arg1 total and reset to 0 by play; while it is 0, drags on
     * the seek bar do nothing.
     */
    var durationMillis: Long = 0
    /**
     * Changed only by play and by play-status messages; the play icon uses it to choose between
     * pause and resume.
     */
    var playing: Boolean = false

    val playIcon: ImageView = root.findViewById(R.id.screencastPlayIcon)
    val timePassed: TextView = root.findViewById(R.id.screencastTimePassed)
    val progressBar: SeekBar = root.findViewById(R.id.screencastProgress)
    val duration: TextView = root.findViewById(R.id.screencastDuration)
    val loopButton: ImageView = root.findViewById(R.id.screencastBtnLoop)
    private val more: ImageView = root.findViewById(R.id.screencastBtnList)
    val title: TextView = root.findViewById(R.id.screencastTitle)
    val subtitle: TextView = root.findViewById(R.id.screencastSubtitle)
    private val switchDevice: TextView = root.findViewById(R.id.switchDevice)
    private val stopScreencast: TextView = root.findViewById(R.id.quitScreencast)

    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread, so the
     * controller must be built on the thread that updates these views.
     */
    val handler = ScreencastHandler(this)

    fun isVisible(): Boolean {
        return root.visibility == View.VISIBLE
    }

    /**
     * Only shows the overlay; the caller registers the play listener and starts playback.
     */
    fun show() {
        root.visibility = View.VISIBLE
    }

    /**
     * Resetting the duration and the playing flag blocks seeks and offers resume until the SDK
     * reports on the new session. A call made while the overlay is hidden changes nothing on the
     * device.
     */
    fun play() {
        device?.let { currentDevice ->
            url?.let { currentUrl ->
                durationMillis = 0
                playing = false
                if(isVisible()) {
                    LelinkSourceSDK.getInstance().startPlayMediaImmed(currentDevice, currentUrl, 102, false)
                }
            }
        }
    }

    fun setDevice(newDevice: LelinkServiceInfo?) {
        val oldDevice = device
        // The same device does nothing, so repeated selections do not restart playback; null
        // clears the subtitle, and play then does nothing.
        if(oldDevice == newDevice) {
            return
        }
        device = newDevice
        subtitle.text = newDevice?.name
        play()
    }

    fun setUrl(newUrl: String?) {
        val oldUrl = url
        if(oldUrl == newUrl) {
            return
        }
        // A null url is ignored and the previous url stays, so it can still be replayed.
        if(newUrl != null) {
            url = newUrl
            play()
        }
    }

    class ScreencastHandler(controller: ScreencastController): Handler() {
        /**
         * The weak reference lets the controller be collected while messages are pending; messages
         * that arrive after that are dropped.
         */
        val controllerRef: WeakReference<ScreencastController> = WeakReference(controller)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // 播放状态变化
                0 -> {
                    controllerRef.get()?.apply {
                        when (msg.arg1) {
                            2 -> {
                                title.text = "投屏结束"
                            }

                            0 -> {
                                title.text = "正在投屏中"
                                playIcon.setImageResource(R.drawable.ic_yzy_pause_24dp)
                                playing = true
                            }

                            1 -> {
                                playIcon.setImageResource(R.drawable.ic_yzy_play_24dp)
                                playing = false
                            }

                            // In list-loop mode the next url is fetched from the callback first,
                            // and setUrl plays a new one; otherwise the same url plays again.
                            3 -> {
                                // If the callback returns the same url, setUrl returns early and
                                // url still equals oldUrl, so the check below replays it.
                                val oldUrl = url
                                if(loopMode == BaseVideoActivity.PlayMode.LIST_LOOP) {
                                    setUrl(callback.getUrl())
                                }

                                if(url == oldUrl) {
                                    play()
                                }
                            }

                            else -> {
                                Logger.warn("SimpleScreencastManager", "Unknown screencast status: ${msg.arg1}")
                            }
                        }
                    }
                }

                // 播放进度：arg1 为总时长，arg2 为当前位置（秒）
                2 -> {
                    controllerRef.get()?.apply {
                        val tag = msg.arg1.toLong()
                        val current = msg.arg2.toLong()
                        timePassed.text =
                                formatDuration(current, TimeUnit.SECONDS)
                        duration.text =
                                formatDuration(tag, TimeUnit.SECONDS)
                        // Progress is a percentage: arg1 200 and arg2 50 give 25; a total of 0
                        // shows 0 and avoids dividing by zero.
                        progressBar.progress =
                                if (tag == 0L) 0 else (current * 100 / tag).toInt()
                        durationMillis = tag
                    }
                }

                // 标题更新
                1 -> {
                    controllerRef.get()?.apply {
                        val data: Bundle? = msg.data
                        val dataStr = data?.getString("data") ?: ""
                        title.text = dataStr
                    }
                }
            }
        }
    }

    init {
        timePassed.visibility = View.INVISIBLE
        progressBar.visibility = View.INVISIBLE
        duration.visibility = View.INVISIBLE

        // 拦截点击，避免传到下层视图
        root.setOnClickListener { }

        switchDevice.setOnClickListener(object : ThrottledClickListener(){
            override fun onSafeClick(v: View) {
                deviceListManager.beginDiscovery()
            }
        })

        stopScreencast.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                // The overlay is hidden before the SDK is stopped, so later play calls are skipped
                // by the visibility check.
                callback.stop()
                deviceListManager.selectedDevice = null
                root.visibility = View.GONE
                LelinkSourceSDK.getInstance().stopPlay()
                LelinkSourceSDK.getInstance().setPlayListener(null)
            }
        })

        loopButton.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                // The callback picks the next mode, and the controller stores it, so the handling
                // of status 3 follows it.
                loopMode = callback.getLoopMode()
                ToastUtil.showSuccessToast(root.context, loopMode.msg)
                loopButton.setImageResource(loopMode.res)
            }
        })

        more.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                playlistPanel?.show()
            }
        })
        // Without a playlist panel, the list button is removed from the layout.
        more.visibility = if(playlistPanel == null) View.GONE else View.VISIBLE

        playIcon.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                if(playing) {
                    LelinkSourceSDK.getInstance().pause()
                } else {
                    LelinkSourceSDK.getInstance().resume()
                }
            }
        })

        progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // fromUser leaves out the handler's own progress updates, so only drags seek; with
                // a total of 200 and progress 40, the seek target is 80.
                if(durationMillis != 0L && fromUser) {
                    val realPosition = durationMillis * progress / 100
                    LelinkSourceSDK.getInstance().seekTo(realPosition.toInt())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * stop runs when the user quits casting, getLoopMode returns the mode to switch to, and getUrl
     * supplies the next url in list-loop mode.
     */
    interface ScreencastCallback {
        fun stop()
        fun getLoopMode(): BaseVideoActivity.PlayMode
        fun getUrl(): String
    }
}
