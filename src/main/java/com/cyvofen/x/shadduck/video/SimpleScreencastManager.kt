/*
 * Drives the cast-control panel inside root: it starts media on a Lelink receiver, relays the
 * SDK's player events back to the views, and forwards the panel's buttons to SDK calls or to the
 * owner's Callback. show() registers a player listener and then calls reset(). reset() starts
 * currentVideo's url on currentDevice only when both are set and the panel is visible, and
 * changing either property also goes through reset(). Listener events become Messages handled by
 * ScreencastHandler, which updates the title, play icon, timer and seek bar, while isPlaying and
 * currentDuration are shared with the click and seek handlers. dismiss() stops playback and clears
 * the listener.
 */
package com.cyvofen.x.shadduck.video

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.model.bean.VideoBean
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.TimeUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import com.hpplay.sdk.source.api.ILelinkPlayerListener
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * loopMode is only the starting mode; later values come from callback.onModeChange() when the loop
 * button is tapped.
 */
class SimpleScreencastManager (private val root: View,
                               private var loopMode: SimpleVideoPlayActivity.LoopMode,
                               val deviceListManager: SimpleDeviceListManager,
                               val videoListManager: SimpleVideoListSlider,
                               val callback: Callback) {

    /**
     * onScreencastCompletion supplies the next video when list looping, onModeChange returns the
     * new loop mode after a tap, and onFinishScreencast runs when the user quits.
     */
    interface Callback {

        fun onScreencastCompletion(): VideoBean?
        fun onFinishScreencast()
        fun onModeChange(): SimpleVideoPlayActivity.LoopMode
    }

    companion object {
        private const val TAG = "SimpleScreencastManager"
    }

    private val playIcon: ImageView = root.findViewById(R.id.screencastPlayIcon)

    private val timePassed: TextView = root.findViewById(R.id.screencastTimePassed)

    private val progress: SeekBar = root.findViewById(R.id.screencastProgress)

    private val videoDuration: TextView = root.findViewById(R.id.screencastDuration)

    private val btnLoop: ImageView = root.findViewById(R.id.screencastBtnLoop)

    private val btnList: ImageView = root.findViewById(R.id.screencastBtnList)

    private val screencastTitle: TextView = root.findViewById(R.id.screencastTitle)
    private val screencastSubtitle: TextView = root.findViewById(R.id.screencastSubtitle)

    private val switchDevice: TextView = root.findViewById(R.id.switchDevice)
    private val quitScreencast: TextView = root.findViewById(R.id.quitScreencast)

    /**
     * Built with the no-argument Handler constructor, so messages run on the Looper of the thread
     * that created the manager, and every view update from SDK callbacks goes through it.
     */
    private val handler: ScreencastHandler = ScreencastHandler(this)

    var currentDevice: LelinkServiceInfo? = null
    set(value) {
        if (field == value) {
            return
        }

        field = value
        screencastSubtitle.text = value?.name

        reset()

    }

    var currentVideo: VideoBean? = null
    set(value) {
        // Null is ignored and the old video stays, so a null or identical next video in the
        // completion branch leaves currentVideo unchanged and needs an explicit restart there.
        if (field == value || value == null) {
            return
        }

        field = value
        reset()
    }

    /**
     * Duration from the latest position update; 0 means none has arrived since reset(), and
     * seeking is blocked while it is 0.
     */
    private var currentDuration: Long = 0

    /**
     * Changed only by START and PAUSE events, so the play button toggles from the receiver's
     * reported state, not from its own taps.
     */
    private var isPlaying = false

    init {
        // Hidden at construction; INVISIBLE keeps their layout space.
        progress.visibility = View.INVISIBLE
        timePassed.visibility = View.INVISIBLE
        videoDuration.visibility = View.INVISIBLE

        // Consumes taps on the panel background so they do not reach views underneath.
        root.setOnClickListener {
            // just consume the click
        }

        switchDevice.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                deviceListManager.show()
            }
        })

        quitScreencast.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                // The owner is told first, then the device selection is cleared, and dismiss()
                // stops playback and unregisters the listener.
                callback.onFinishScreencast()
                deviceListManager.currentDevice = null
                dismiss()
            }
        })

        btnLoop.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                // The owner picks the next mode; this copy is what onPlayStatChange reads on
                // completion.
                loopMode = callback.onModeChange()

                UiUtils.showVideoStatusChangedToast(root.context, loopMode.msg)
                btnLoop.setImageResource(loopMode.res)
            }
        })

        btnList.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                videoListManager.show()
            }
        })

        playIcon.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {

                // Only sends the command; the icon and isPlaying change once the SDK reports
                // onPause or onStart.
                if (isPlaying) {
                    LelinkSourceSDK.getInstance().pause()
                } else {
                    LelinkSourceSDK.getInstance().resume()
                }
            }
        })

        progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                // fromUser filters out the progress set in onPositionUpdate, which would otherwise
                // seek the stream again on every update.
                if (currentDuration == 0L || !fromUser) {
                    return
                }

                // Reads progress as a percentage of currentDuration, the inverse of
                // onPositionUpdate: progress 25 with duration 240 seeks to 60.
                val currentPosition = currentDuration * progress / 100
                LelinkSourceSDK.getInstance().seekTo(currentPosition.toInt())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

    }

    fun isShowing() = root.visibility == View.VISIBLE

    fun show() {
        root.visibility = View.VISIBLE

        // The listener is set before reset() starts playback so the first start event is caught;
        // each callback only posts a Message and touches no views.
        LelinkSourceSDK.getInstance().setPlayListener(object : ILelinkPlayerListener {
            override fun onLoading() {}

            override fun onInfo(type: Int, extra: Int) {}

            override fun onInfo(p0: Int, p1: String?) {}

            override fun onPause() {
                handler.sendMessage(Message.obtain().also {
                    it.what = ScreencastHandler.TYPE_PLAY
                    it.arg1 = ScreencastHandler.PLAY_STAT_PAUSE })
            }

            override fun onSeekComplete(p0: Int) {}

            override fun onVolumeChanged(p0: Float) {}

            override fun onCompletion() {
                handler.sendMessage(Message.obtain().also {
                    it.what = ScreencastHandler.TYPE_PLAY
                    it.arg1 = ScreencastHandler.PLAY_STAT_COMPLETION })
            }

            override fun onStop() {
                handler.sendMessage(Message.obtain().also {
                    it.what = ScreencastHandler.TYPE_PLAY
                    it.arg1 = ScreencastHandler.PLAY_STAT_STOP })
            }

            override fun onStart() {
                handler.sendMessage(Message.obtain().also {
                    it.what = ScreencastHandler.TYPE_PLAY
                    it.arg1 = ScreencastHandler.PLAY_STAT_START })
            }

            override fun onError(errType: Int, errCode: Int) {
                // Several codes share one message and any unlisted code gets the generic failure
                // text; the raw type and code go only to the log.
                val errText = when(errCode) {
                    210003 -> "视频格式不支持"
                    210004 -> "设备断开连接"
                    210011 -> "设备断开连接"
                    210012 -> "设备断开连接"
                    210013 -> "设备断开连接"
                    else -> "投屏失败"
                }

                LogHelper.w(TAG, "Error screen cast: what $errType, extra $errCode")

                // The text travels in the Bundle under key data, which handleMessage reads back.
                handler.sendMessage(Message.obtain().also {
                    it.what = ScreencastHandler.TYPE_ERROR
                    it.data = Bundle().also {
                        it.putString("data", errText)
                    }
                })
            }

            override fun onPositionUpdate(duration: Long, position: Long) {
                // Both longs are narrowed into arg1 and arg2 and widened again in handleMessage.
                handler.sendMessage(Message.obtain().also {
                    it.what = ScreencastHandler.TYPE_POSITION
                    it.arg1 = duration.toInt()
                    it.arg2 = position.toInt()
                })
            }

        })

        reset()
    }

    fun dismiss() {
        root.visibility = View.GONE

        LelinkSourceSDK.getInstance().stopPlay()
        // Dropping the listener stops later SDK events from reaching the hidden panel.
        LelinkSourceSDK.getInstance().setPlayListener(null)
    }

    /**
     * Holds the manager weakly so queued messages do not keep it alive; messages that arrive after
     * it is collected are dropped.
     */
    private class ScreencastHandler(manager: SimpleScreencastManager) : Handler(){

        companion object {
            const val TYPE_PLAY = 0
            const val TYPE_ERROR = 1
            const val TYPE_POSITION = 2

            const val PLAY_STAT_START = 0
            const val PLAY_STAT_PAUSE = 1
            const val PLAY_STAT_STOP = 2
            const val PLAY_STAT_COMPLETION = 3
        }

        private val managerRef: WeakReference<SimpleScreencastManager> = WeakReference(manager)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what) {
                TYPE_PLAY -> managerRef.get()?.onPlayStatChange(msg.arg1)
                // A missing text becomes an empty title.
                TYPE_ERROR -> managerRef.get()?.onError(msg.data?.getString("data") ?: "")
                TYPE_POSITION -> managerRef.get()?.onPositionUpdate(msg.arg1.toLong(), msg.arg2.toLong())
            }
        }
    }

    private fun onPlayStatChange(status: Int) {
        when (status) {
            ScreencastHandler.PLAY_STAT_START -> {
                screencastTitle.text = "正在投屏中"
                playIcon.setImageResource(R.drawable.ic_video_pause)
                isPlaying = true
            }

            ScreencastHandler.PLAY_STAT_PAUSE -> {
                playIcon.setImageResource(R.drawable.ic_video_play)
                isPlaying = false
            }

            // Only the title changes; isPlaying and the play icon keep their last state.
            ScreencastHandler.PLAY_STAT_STOP -> {
                screencastTitle.text = "投屏结束"
            }

            // NO_LOOP stops the receiver, LIST_LOOP asks the owner for the next video, and any
            // other mode replays the same video through reset().
            ScreencastHandler.PLAY_STAT_COMPLETION -> when (loopMode) {
                SimpleVideoPlayActivity.LoopMode.NO_LOOP -> LelinkSourceSDK.getInstance().stopPlay()
                SimpleVideoPlayActivity.LoopMode.LIST_LOOP -> {
                    val previousVideo = currentVideo
                    currentVideo = callback.onScreencastCompletion()
                    // The setter skips reset() when the owner returns the same video or null, so
                    // this restarts the current one instead of leaving the receiver idle.
                    if (currentVideo == previousVideo) {
                        reset()
                    }
                }
                else -> reset()
            }

            else -> {
            LogHelper.w(TAG, "Unknown screencast status: $status")
            }

        }
    }

    private fun onError(errText: String) {
        screencastTitle.text = errText
    }

    private fun onPositionUpdate(duration: Long, position: Long) {
        timePassed.text = TimeUtil.formatVideoTime(position, TimeUnit.SECONDS)
        videoDuration.text = TimeUtil.formatVideoTime(duration, TimeUnit.SECONDS)

        // Guards against division by zero; position 30 of duration 120 gives 25.
        progress.progress = if (duration == 0L) 0 else (position * 100 / duration).toInt()
        // Setting the bar here is not from the user, so the seek listener ignores it.
        currentDuration = duration
    }

    private fun reset() {
        // Needs both a device and a video; until then, setting either one only records it.
        if (currentDevice == null || currentVideo == null) {
            return
        }

        // Cleared so drags on the bar are ignored until the new stream reports its duration.
        currentDuration = 0
        isPlaying = false

        // While hidden nothing is sent, and show() calls reset() again so the pending video starts
        // then; a null url starts nothing.
        if (isShowing()) {
            currentVideo?.url?.let {
                LelinkSourceSDK.getInstance().startPlayMediaImmed(currentDevice,
                        it, 102, false)
            }
        }
    }
}
