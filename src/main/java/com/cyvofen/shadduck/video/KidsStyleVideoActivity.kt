/*
 * Runs a landscape player for an album of videos passed in as JSON, with two play types: 0 shows
 * video on a texture surface and 1 plays audio only, backed by a background service. onCreate
 * parses the intent extras, wires click listeners, builds the gesture controller around an
 * IjkPlayer and then selects the starting episode. Selecting an episode goes through the adapter's
 * selection listener into playCurrentVideo. The lock, expand and play-type flags are shared state:
 * each change goes through updatePlayControls, updateControlsLayout or applyPlayTypeLayout, which
 * rebuild constraints and visibilities. Delayed hide tasks on mainHandler are cancelled before
 * each repost and again when the activity is destroyed.
 */
package com.cyvofen.shadduck.video

import android.content.Intent
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import com.cyvofen.shadduck.utils.UiUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.album.HomeViewModel
import app.album.VideoItem
import anim.SimpleTransitionListener
import clicks.DividerClickListener
import app.ui.binding.VideoPlayerBinding
import app.video.gesture.VideoGestureController
import app.jump2.ImageLoader
import app.jump2.ResUtils
import app.video.listeners.ButtonTouchHighlight
import app.video.listeners.CastToTvClick
import app.video.listeners.CloseClick
import app.video.listeners.ControlsAutoHideClick
import app.video.listeners.DeviceListViewHelper
import app.video.listeners.EpisodeDiffCallback
import app.video.listeners.EpisodeListAdapter
import app.video.listeners.FavoriteClick
import app.video.listeners.KidsStyleDelayedAction
import app.video.listeners.NextVideoClick
import app.video.listeners.PauseToggleClick
import app.video.listeners.PlayModeClick
import app.video.listeners.PlaybackActionsListener
import app.video.listeners.KidsStylePlaybackListener
import app.video.listeners.PlaybackStartClick
import app.video.listeners.PlayerEventListener
import app.video.listeners.PreviousVideoClick
import app.video.listeners.KidsStyleProjectionDeviceListener
import app.video.listeners.AudioOnlyToggleClick
import app.video.listeners.VideoSelectListener
import app.video.listeners.VideoSurfaceListener
import touch.LockLongClickListener
import java.util.concurrent.TimeUnit

class KidsStyleVideoActivity : BaseVideoActivity() {
    /**
     * Play type read from the intent: 0 is video mode and 1 is audio mode; other values are
     * ignored and leave it at 0.
     */
    var playType = 0
    lateinit var videoList: List<VideoItem>
    /**
     * Album id from the intent, -1 when absent; sent with every watch report and stats event.
     */
    var videoId = -1L
    /**
     * Index of the selected episode in videoList; -1 until the first selection, and readers guard
     * with a range check or getOrNull.
     */
    var currentIndex: Int = -1
    val videoAdapter = EpisodeListAdapter()
    lateinit var videoManager: VideoGestureController
    lateinit var screencastManager: ScreencastController
    lateinit var deviceListManager: DevicePanelBase
    /**
     * Source video size in pixels; while either value is 0, updateTextureTransform does nothing.
     */
    var videoWidth = 0
    var videoHeight = 0
    /**
     * True when the surface fills its container instead of sitting inset inside a frame; read by
     * updateControlsLayout.
     */
    var isExpanded = false
    var isLocked = false
    lateinit var binding: VideoPlayerBinding
    /**
     * Uptime in ms when the activity stopped with background audio allowed; 0 means nothing is
     * pending for onStart to report.
     */
    var backgroundTimestamp = 0L
    val viewModel: HomeViewModel by viewModels()
    /**
     * Posts the hide tasks; removeCallbacks matches them by instance, so the same Runnable fields
     * must be used to post and to cancel.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    override var orientation = BaseActivity.ScreenOrientation.LANDSCAPE

    /**
     * Makes the TextureView show the video aspect-fit and centered, because the view otherwise
     * stretches the frame to its own size. With fors true, or before the view has a size, it waits
     * for the next layout change and then runs once more with fors false. Example: video 1920x1080
     * in a 1000x1000 view fits to 1000x562.5 at top 218.75, so the final matrix scales y by 0.5625
     * and shifts it down by 218.75.
     */
    fun updateTextureTransform(fors: Boolean) {
        if (videoWidth != 0 && videoHeight != 0) {
            val texture = binding.videoTexture
            val textureWidth = texture.width
            val textureHeight = texture.height
            if ((textureWidth != 0 && textureHeight != 0) && !fors) {
                val matrix = Matrix()
                val videoRect = RectF(0.0f, 0.0f, videoWidth.toFloat(), videoHeight.toFloat())
                val viewRect = RectF(0.0f, 0.0f, textureWidth.toFloat(), textureHeight.toFloat())
                val viewRectCopy = RectF(viewRect)

                // NOTE: determine aspect fit for video
                with (matrix) {
                    // The matrix is still identity here, so viewRect keeps the full view bounds;
                    // the CENTER mapping then gives the fitted, centered rectangle.
                    mapRect(viewRect)
                    setRectToRect(videoRect, viewRect, Matrix.ScaleToFit.CENTER)
                    mapRect(videoRect)
                    // Maps the whole view onto the fitted rectangle, undoing the stretch the
                    // TextureView applies by default.
                    setRectToRect(viewRectCopy, videoRect, Matrix.ScaleToFit.FILL)
                }
                val transform = Matrix()
                texture.getTransform(transform)
                // Matrix compares by value, so the transform is set only when it changes, which
                // avoids needless redraws.
                if (transform != matrix) {
                    texture.apply { setTransform(matrix) }
                }

            } else {
                texture.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(p0: View, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int) {
                        // Removed first so the listener fires only once, and the recursive call
                        // with false cannot add another listener once a size is known.
                        p0.removeOnLayoutChangeListener(this)
                        updateTextureTransform(false)
                    }
                })
            }
        }
    }

    /**
     * Swaps the favorite button's top icon and label between its two states; called when an
     * episode is selected with that item's collected flag.
     */
    fun setFavoriteState(state: Boolean) {
        with(binding.volumeText) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(0,if (state) 2131165662 else 2131165661, 0, 0)
            text = if (state) "已收藏" else "收藏"
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The binding must be assigned before any other step, since every method below reads it.
        with(VideoPlayerBinding.inflate(layoutInflater)) {
            binding = this
            setContentView(rootView)
        }

        // resize the progress drawable and set the loading cover
        binding.progressSeekBar.progressDrawable?.let {
            // Keeps the drawable's width and sets its height to 7dp, so the track thickness no
            // longer follows the bar's own height; the padding is cleared for the same reason.
            it.setBounds(0,0, it.bounds.width(), UiUtils.DisplayUtils.dpToPx(this,7))
        }
        binding.progressSeekBar.setPadding(0,0,0,0)
        binding.playControl.setCoverRes(2131165336)
        binding.speedText.setOnClickListener(PlayModeClick(this))

        // action icons and triggers
        updateHeader()
        binding.totalTimeText.setOnClickListener(PlaybackStartClick(this))
        binding.volumeText.setOnClickListener(FavoriteClick(this))
        binding.prevIcon.setOnClickListener(PreviousVideoClick(this))
        binding.currentTimeText.setOnClickListener(CloseClick(this))
        binding.nextIcon.setOnClickListener(NextVideoClick(this))
        binding.backIcon.setOnClickListener(CastToTvClick(this))
        binding.videoTexture.setOnClickListener(ControlsAutoHideClick(this))
        binding.topView.setOnClickListener(AudioOnlyToggleClick(this))
        binding.lockIcon.setOnClickListener(PauseToggleClick(this))
        // lock icon touch and long-click handling
        binding.lockIcon.setOnTouchListener(ButtonTouchHighlight(this))
        binding.lockIcon.setOnLongClickListener(LockLongClickListener(this))

        // parse video data and update the episode list
        try {
            // A malformed JSON string lands in the catch; an empty list is rejected inside. Both
            // show a load-error toast, finish, and return from onCreate, so videoList is always
            // non-empty past this block.
            with(Gson().fromJson<List<VideoItem>>(intent.getStringExtra("key_pass_data"), object : TypeToken<List<VideoItem>>(){}.type)) {
                videoList = this
                if (videoList.isEmpty()) {
                    Logger.error(TAG, "Invalid empty video list")
                    UiUtils.showToast(this@KidsStyleVideoActivity,"视频列表加载错误")
                    finish()
                    // Since with is inline, this return leaves onCreate, not just the lambda.
                    return
                }
            }
        } catch (e: Exception) {
            Logger.error(TAG, "Invalid video data", e)
            UiUtils.showToast(this@KidsStyleVideoActivity,"视频列表加载错误")
            finish()
            return
        }
        videoId = intent.getLongExtra("key_pass_id", -1L)
        binding.labelText.text = intent.getStringExtra("key_pass_ext") ?: "默认专辑"
        // Shows the episode count made from videoList.size, for example 12 for a 12-item list.
        binding.episodeCountText.text = "共" + videoList.size + "集"

        // setup the play type used based on parent request
        with(intent.getIntExtra("key_pass_type", 0)) {
            // Since playType starts at 0, only a value of 1 changes anything here. The player does
            // not exist yet, so the later call to applyPlayTypeLayout is the one that configures
            // the surface, keep-in-background flag and service.
            if (this == 0 || this == 1) {
                if (playType != this && ::videoList.isInitialized) {
                    playType = this
                    applyPlayTypeLayout()
                }
            }
        }

        // load album cover image if not empty
        with (intent.getStringExtra("key_pass_url") ?: "") {
            // A missing or empty URL falls back to a fixed drawable instead of calling the image
            // loader.
            if (isNotEmpty()) {

                val spec = ImageLoader.with(this@KidsStyleVideoActivity).asDrawable().load(this)
                spec.into(binding.coverImage)
                
            }
            else {
                binding.coverImage.setImageResource(2131165336)
            }
        }

        // fill the episode list adapter
        with(videoAdapter) {
            // The diff is dispatched first, then the adapter's items are replaced with the parsed
            // list.
            DiffUtil.calculateDiff(EpisodeDiffCallback(this, videoList)).dispatchUpdatesTo(this)
            items.clear()
            items.addAll(videoList)
        }
        with(binding.episodeList) {
            adapter = videoAdapter
            layoutManager = LinearLayoutManager(this@KidsStyleVideoActivity)
        }

        // listener for episode clicks
        videoAdapter.selectionListener = object : VideoSelectListener {
            // Tapping the current episode again only resumes playback, unless the cast panel is
            // showing. Tapping another episode switches the index, favorite state and cast URL,
            // and plays locally only when not casting. The previous episode is then reported as
            // watched; on the first selection previous is -1, so nothing is reported.
            override fun onItemSelected(position: Int, item: VideoItem) {
                val previous = currentIndex
                if (previous == position) {
                    if (screencastManager.isVisible()) return
                    player!!.start()
                    return
                }
                if (previous != position) {
                    currentIndex = position
                    setFavoriteState(videoList[position].isCollected())
                    // The initialization check guards against a selection that arrives before the
                    // screencast controller is built; without it, a new index would be set but
                    // nothing would play.
                    if (this@KidsStyleVideoActivity::screencastManager.isInitialized) {
                        screencastManager.setUrl(videoList[currentIndex].getUrl())
                        if (!screencastManager.isVisible()) {
                            scheduleHideControls()
                            playCurrentVideo()
                        }
                    }
                }

                // report playback of the previously selected video
                if (previous >= 0 && previous < videoList.size) {
                    val v1 = videoList[previous]
                    VideoHeatmapStats.SingletonHolder.INSTANCE.reportWatchAlbumVideo(videoId, v1.getId())
                }
            }
        }

        // video player event listeners and controller config
        val eventListener = PlayerEventListener(this)
        videoManager = VideoGestureController(this)

        binding.videoTexture.surfaceTextureListener = VideoSurfaceListener(this)
        with(videoManager) {
            val ijkPlayer = IjkPlayer(0L)
            videoPlayer = ijkPlayer
            // The player reports to the controller's callback, and the controller then fans events
            // out to its listeners, including the activity's event listener added once below.
            ijkPlayer.eventListener = playerCallback
            bindControls(binding.progressSeekBar, null, binding.playControl, binding.closeIcon)
            if (!listeners.contains(eventListener)) {
                listeners.add(eventListener)
            }
            playbackListener = KidsStylePlaybackListener(this@KidsStyleVideoActivity)
        }
        // From here on, player is the gesture controller, which wraps the IjkPlayer as its
        // videoPlayer.
        player = videoManager

        // finally setup screencasting view configurations
        val deviceListener = KidsStyleProjectionDeviceListener(this)
        val listAnimation = ImageLoader.createAnimation(-1)
        val deviceListHelper = DeviceListViewHelper(this, listAnimation, deviceListener)
        // One helper is both the device-list manager handed to the screencast controller and the
        // source of the device list adapter.
        deviceListManager = deviceListHelper
        binding.moreList.adapter = deviceListHelper.DeviceAdapter(false)
        binding.moreList.layoutManager = LinearLayoutManager(this@KidsStyleVideoActivity)
        binding.divider.setOnClickListener(DividerClickListener(this))
        screencastManager = ScreencastController(
            findViewById<View>(R.id.screencastBg),
            playMode,
            deviceListManager,
            null,
            PlaybackActionsListener(this@KidsStyleVideoActivity)
        )
        // Selects the starting episode, which triggers the selection listener and starts playback;
        // an out-of-range index leaves currentIndex at -1 and nothing plays.
        with(intent.getIntExtra("key_pass_idx", 0)) {
            if (this >= 0 && this < videoList.size) {
                videoAdapter.selectPosition(this)
            }
        }
        // Runs again now that the player exists, so the surface, keep-in-background flag and
        // background service follow playType.
        applyPlayTypeLayout()
    }

    companion object {
        const val TAG = "KidsStyleVideoActivity"
        const val DEFAULT_INDEX = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending hide tasks so that none of them runs against a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null)
        player?.release()
        stopService(Intent(this, MediaBgService::class.java))

        // report playback of the current video
        if (!::videoList.isInitialized) return
        val item = videoList.getOrNull(currentIndex) ?: return
        VideoHeatmapStats.SingletonHolder.INSTANCE.reportWatchAlbumVideo(videoId, item.getId())
    }

    /**
     * Logs how long audio played while the activity was stopped, as uptime ms since onStop.
     * Example: stopped at 100000 and started at 160000 gives a time of 60000. The timestamp is
     * cleared in every case, so a stop is counted at most once.
     */
    override fun onStart() {
        super.onStart()

        // report how long audio played in background
        if (::videoList.isInitialized && currentIndex >= 0 && currentIndex < videoList.size) {
            val v = videoList[currentIndex]
            if (backgroundTimestamp != 0L) {
                CyaStatsHelper.logEvent("audioTimeInBackground", hashMapOf<String, Any>(
                    "videoId" to v.getId(),
                    "time" to (SystemClock.uptimeMillis()- backgroundTimestamp)
                ), CyaStatsHelper.EventType.EXPOSURE)
                backgroundTimestamp = 0L
            }
            return
        }
        backgroundTimestamp = 0L
    }

    /**
     * In video mode with a player, it pauses and returns without stamping a time, so onStart logs
     * nothing. Audio mode keeps playing and records the uptime at which background play began.
     */
    override fun onStop() {
        super.onStop()
        // pause the player in video mode
        if (playType == 0) {
            player?.let {
                it.pause()
                return
            }
        }
        // record the time background play started
        backgroundTimestamp = SystemClock.uptimeMillis()
    }

    /**
     * Switches the surface between filling one container (expanded, raised elevation) and sitting
     * inset by a dimension inside another frame, with an animated transition. The expanded flag is
     * captured once, so the transition-end callback acts on the state this call set, even if
     * isExpanded changes meanwhile.
     */
    fun updateControlsLayout() {
        val u = isExpanded
        with(ConstraintSet()) {
            clone(binding.controlPanel)
            if (u) {
                connect(R.id.surface_area, ConstraintSet.START, 2131231702, ConstraintSet.START, 0)
                connect(R.id.surface_area, ConstraintSet.END, 2131231702, ConstraintSet.END, 0)
                connect(R.id.surface_area, ConstraintSet.TOP, 2131231702, ConstraintSet.TOP, 0)
                connect(R.id.surface_area, ConstraintSet.BOTTOM, 2131231702, ConstraintSet.BOTTOM, 0)
                binding.surfaceFrame.elevation = ResUtils.getDimensionPixelOffset2(2131100118).toFloat()
            }

            else {

                // inset the surface inside its frame
                val dimen = ResUtils.getDimensionPixelOffset2(2131100136)
                connect(
                    R.id.surface_area,
                    ConstraintSet.START,
                    2131232031,
                    ConstraintSet.START,
                    dimen
                )
                connect(
                    R.id.surface_area,
                    ConstraintSet.END,
                    2131232031,
                    ConstraintSet.END,
                    dimen
                )
                connect(
                    R.id.surface_area,
                    ConstraintSet.TOP,
                    2131232031,
                    ConstraintSet.TOP,
                    dimen
                )
                connect(
                    R.id.surface_area,
                    ConstraintSet.BOTTOM,
                    2131232031,
                    ConstraintSet.BOTTOM,
                    dimen
                )
            }
            applyTo(binding.controlPanel)
        }

        with(AutoTransition()) {
            addListener(
                object : SimpleTransitionListener()
                {
                    override fun onTransitionEnd(transition: Transition) {
                        // HINT: only update texture transform when restores from previous expansion
                        if (!u) {
                            updateTextureTransform(false)
                            binding.surfaceFrame.elevation = 0.0F
                        }
                    }
                }
            )
            TransitionManager.beginDelayedTransition(binding.controlPanel, this)
            if (u) {
                binding.lockIcon.visibility = View.VISIBLE
                scheduleHideBar()
                // Expanding passes true, so the transform is refitted on the next layout change
                // that the new constraints cause.
                updateTextureTransform(true)
            } else {
                // Collapsing cancels the pending bar hide and hides the lock icon, so a late task
                // finds nothing to act on.
                mainHandler.removeCallbacks(hideBarTask)
                binding.lockIcon.visibility = View.GONE
            }
        }
    }

    /**
     * Applies isLocked to the controls. It locks the controller and seek bar and resumes playback
     * if a seek was pending or playback stopped. In video mode, locking hides the controls at once
     * and unlocking collapses the surface. In audio mode, the layout is rebuilt around the title.
     * Ends by logging a lock or unlock click with the current video id.
     */
    fun updatePlayControls() {
        val locked = isLocked
        // INVISIBLE rather than GONE keeps the back icon's space, so nearby views don't shift when
        // locking.
        binding.backIcon.visibility = if (locked) View.INVISIBLE else View.VISIBLE

        // update player's controller lock state
        if (::videoManager.isInitialized) {
            videoManager.let {
                it.controlsLocked = locked
                it.seekBar?.let { bar ->
                    bar.isEnabled = !locked
                }

                // HINT: start playback if it was pending or stopped
                if (it.seekPending || !it.videoPlayer.isPlaying()) {
                    it.start()
                    it.seekPending = false
                }
            }
        }

        // switch lock icon image and update player controls
        binding.lockIcon.setImageResource(if (locked) 2131165554 else 2131165553)
        if (playType == 0) {

            if (locked) {
                // Locking while expanded leaves the controls alone; otherwise the pending timer is
                // cancelled and the hide task runs now instead of after its delay.
                if (!isExpanded) {
                    mainHandler.removeCallbacks(this@KidsStyleVideoActivity.hideControlsTask)
                    hideControlsTask.run()
                }
            } else {
                mainHandler.removeCallbacks(this@KidsStyleVideoActivity.hideControlsTask)
                // Unlocking always returns to the collapsed layout.
                isExpanded = false
                updateControlsLayout()
            }
        }

        // audio mode: hide controls while locked
        else {
            val visibility = if (locked) View.GONE else View.VISIBLE
            listOf(
                binding.listBackground, binding.thumbImage, binding.coverImage, binding.currentTimeText,
                binding.nextIcon, binding.volumeText, binding.totalTimeText, binding.prevIcon, binding.topView,
                binding.speedText
            ).forEach { it.visibility = visibility }
            // While locked in audio mode, the lock icon is the only one of these controls left
            // visible, so the user can unlock.
            binding.lockIcon.visibility = if (locked) View.VISIBLE else View.GONE
            with(ConstraintSet()) {
                clone(binding.controlPanel)
                if (locked) {
                    connect(R.id.progress_spacing, ConstraintSet.END, 2131231702, ConstraintSet.END)
                    connect(R.id.progress_spacing, ConstraintSet.TOP, R.id.title, ConstraintSet.BOTTOM, 0)
                    connect(R.id.title, ConstraintSet.START, 2131231702, ConstraintSet.START)
                    connect(R.id.title, ConstraintSet.END, 2131231702, ConstraintSet.END)
                    // When locked, progress_spacing takes 70% of the height and the title is
                    // centered; unlocked, it drops back to 55%, with the title anchored after
                    // another view.
                    constrainPercentHeight(R.id.progress_spacing, 0.7f)
                }
                else {
                    connect(R.id.progress_spacing, ConstraintSet.TOP, R.id.title, ConstraintSet.BOTTOM, ResUtils.getDimensionPixelOffset2(2131100131))
                    connect(R.id.progress_spacing, ConstraintSet.END, 2131231633, ConstraintSet.START)
                    connect(R.id.title, ConstraintSet.START, 2131230931, ConstraintSet.END)
                    clear(R.id.title, ConstraintSet.END)
                    constrainPercentHeight(R.id.progress_spacing, 0.55f)
                }
                applyTo(binding.controlPanel)
            }
        }

        // stats: video control lock / unlock state
        with(videoList.getOrNull(currentIndex)) {
            // getOrNull covers currentIndex -1, which sends id -1.
            val desc = if (locked) "clickVideoBtnLock" else "clickVideoBtnUnlock"
            CyaStatsHelper.logEvent(desc, hashMapOf<String, Any>(
                    "id" to (this?.getId() ?: -1L))
                    , CyaStatsHelper.EventType.CLICK)
        }
    }

    /**
     * Shows the play mode's name and icon. SINGLE_LOOP always loops; any other mode loops only
     * when the album has exactly one item. For example, a 1-item list loops and a 3-item list does
     * not, so it can move to the next episode.
     */
    fun updateHeader() {
        binding.speedText.setText(playMode.modeName)
        with(binding.speedText) {
            setCompoundDrawablesWithIntrinsicBounds(0, playMode.kidsStyleRes, 0, 0)
        }

        // NOTE: always apply the correct playback loop setup
        val videoPlayer = player?.videoPlayer ?: return
        videoPlayer.setLooping(if (playMode != BaseVideoActivity.PlayMode.SINGLE_LOOP) (::videoList.isInitialized && videoList.size == 1) else true)
    }

    /**
     * Rebuilds the whole screen for playType: constraints, visibilities, colors and the adapter
     * mode, whether the surface renders, keep-in-background, and the background service. It is
     * called from onCreate before and after the player exists, so every player step is null-safe.
     */
    fun applyPlayTypeLayout() {
        binding.prevIcon.visibility = if (playType == 0) View.VISIBLE else View.GONE
        binding.totalTimeText.setText(if (playType == 0) 2131690104 else 2131690105)
        binding.totalTimeText.setCompoundDrawablesWithIntrinsicBounds(0, if (playType == 0) 2131165664 else 2131165665, 0, 0)

        val dpGroupWidth = UiUtils.DisplayUtils.dpToPx(this, 32)
        val dpSpacing = UiUtils.DisplayUtils.dpToPx(this, 12)
        val dpMargin = UiUtils.DisplayUtils.dpToPx(this, 16)
        val thumbMargin = UiUtils.DisplayUtils.dpToPx(this, 8)
        val coverMargin = UiUtils.DisplayUtils.dpToPx(this, 4)
        with(ConstraintSet()) {
            clone(binding.rootView)

            // reposition controls for the current play type
            if (playType == 0) {
                connect(2131231762, ConstraintSet.START, 2131230974, ConstraintSet.END, dpMargin)
                connect(2131231762, ConstraintSet.END, R.id.surface_area, ConstraintSet.END, dpSpacing)
                connect(2131231762, ConstraintSet.TOP, 2131230974, ConstraintSet.TOP, 0)
                connect(2131231136, ConstraintSet.START, 2131231762, ConstraintSet.START)
                connect(2131231136, ConstraintSet.BOTTOM, 2131230974, ConstraintSet.BOTTOM, 0)
                connect(2131230827, ConstraintSet.START, 2131231633, ConstraintSet.END, dpMargin)
                clear(2131230821, ConstraintSet.START)
                connect(2131230827, ConstraintSet.TOP, R.id.title, ConstraintSet.TOP, 0)
                connect(2131230827, ConstraintSet.BOTTOM, R.id.title, ConstraintSet.BOTTOM, 0)
                connect(2131230821, ConstraintSet.END, 2131231702, ConstraintSet.END, dpMargin)
                connect(2131230821, ConstraintSet.TOP, 2131230827, ConstraintSet.TOP, 0)
                connect(2131230821, ConstraintSet.BOTTOM, 2131230827, ConstraintSet.BOTTOM)
                connect(2131230944, ConstraintSet.START, 2131232031, ConstraintSet.START)
                connect(2131230936, ConstraintSet.END, 2131232031, ConstraintSet.END)
            }
            else {
                connect(2131231762, ConstraintSet.START, R.id.progress_spacing, ConstraintSet.START, dpGroupWidth)
                connect(2131231762, ConstraintSet.END, R.id.progress_spacing, ConstraintSet.END, dpGroupWidth)
                connect(2131231762, ConstraintSet.TOP, 2131231628, ConstraintSet.BOTTOM, coverMargin)
                connect(2131231136, ConstraintSet.BOTTOM, R.id.progress_spacing, ConstraintSet.BOTTOM, dpMargin)
                connect(2131230827, ConstraintSet.START, 2131230820, ConstraintSet.END, 0)
                connect(2131230827, ConstraintSet.END, 2131231702, ConstraintSet.END, dpMargin)
                connect(2131230827, ConstraintSet.TOP, 2131230820, ConstraintSet.TOP, 0)
                connect(2131230827, ConstraintSet.BOTTOM, 2131230821, ConstraintSet.TOP)
                connect(2131230821, ConstraintSet.START, 2131230827, ConstraintSet.START)
                connect(2131230821, ConstraintSet.END, 2131230827, ConstraintSet.END)
                connect(2131230821, ConstraintSet.TOP, 2131230827, ConstraintSet.BOTTOM, thumbMargin)
                connect(2131230821, ConstraintSet.BOTTOM, 2131230820, ConstraintSet.BOTTOM)
                connect(2131230944, ConstraintSet.START, R.id.progress_spacing, ConstraintSet.START)
                connect(2131230936, ConstraintSet.END, R.id.progress_spacing, ConstraintSet.END)
            }
            applyTo(binding.rootView)
        }

        // update pairs of video-only controls
        val expanded = (playType == 0)
        val vis = if (expanded) View.VISIBLE else View.GONE
        with(binding) {
            prevIcon.visibility = vis
            videoTexture.visibility = vis
            videoBackground.visibility = vis
            videoBorder.visibility = vis
        }
        // INVISIBLE in video mode keeps the mask's space in the layout while hiding it.
        binding.maskView.visibility = if (expanded) View.INVISIBLE else View.VISIBLE

        // update visibility for custom panels
        with(binding) {
            playControl.visibility = if (expanded) View.GONE else View.VISIBLE
            closeIcon.visibility = vis
            coverImage.visibility = if (expanded) View.GONE else View.VISIBLE
            thumbImage.visibility = if (expanded) View.GONE else View.VISIBLE
            binding.topOverlay.visibility = vis
            binding.bottomOverlay.visibility = vis
            binding.groupBlock.visibility = if (expanded) View.INVISIBLE else View.VISIBLE
        }

        // update widget colors by current mode
        val background = if (playType == 0) 2131034407 else 2131034378
        val color = ResUtils.getColor2(background)
        listOf(binding.sideText,binding.countdownText).forEach { it.setTextColor(color) }
        binding.shareIcon.setImageResource(if (playType == 0) 2131165551 else 2131165550)
        binding.progressSeekBar.thumb = ResUtils.getDrawable(if (playType == 0) 2131165796 else 2131165556)

        videoAdapter.let {
            val type = playType
            // Rebinds every row only when the mode really changes, so repeat calls cost nothing.
            if (it.mode != type) {
                it.mode = type
                it.notifyItemRangeChanged(0, it.itemCount)
            }
        }

        player?.let {
            val videoMode = (playType == 0)
            it.surfaceEnabled = videoMode
            it.surface?.also { surface ->
                val videoPlayer = it.videoPlayer
                // In audio mode the player gets a null surface, so it plays with nothing rendered;
                // video mode reattaches the existing surface.
                val surface1 = if (!videoMode) null else surface
                videoPlayer?.setSurface(surface1)
            }
        }

        // adjust controller auto-hiding timeout based on audio state
        if (playType == 0 && player?.isPlaying() == true) {
            scheduleHideControls()
        } else {
            mainHandler.removeCallbacks(hideControlsTask)
        }

        // keep the player alive in background for audio mode
        player?.let {
            val audioMode = (playType == 1)
            it.videoPlayer?.let { videoPlayer ->
                (videoPlayer as IjkPlayer).mediaPlayer?.setKeepInBackground(audioMode)
            }
        }

        val intent = Intent(this@KidsStyleVideoActivity, MediaBgService::class.java)
        if (playType == 1) {
            // From API 26, an app started in the background must use startForegroundService to
            // start a service that keeps running.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent)
            } else {
                startService(intent)
            }
        } else {
            // Video mode stops the service; onDestroy stops it as well.
            stopService(intent)
        }
    }

    /**
     * Restarts the 10-second timer for hiding the controls. The timer is posted only in video mode
     * while collapsed, and only when no player exists yet or it is playing; otherwise the pending
     * task is just cancelled.
     */
    fun scheduleHideControls() {
        mainHandler.removeCallbacks(hideControlsTask)
        if (playType == 0 && !isExpanded) {
            val current = player
            if (current == null || current.isPlaying()) {
                mainHandler.postDelayed(hideControlsTask, TimeUnit.SECONDS.toMillis(10))
            }
        }
    }

    /**
     * Property initializers run at construction, before onCreate, so both tasks exist whenever
     * they are posted or cancelled.
     */
    val hideControlsTask: Runnable = KidsStyleDelayedAction(this, 0)

    val hideBarTask: Runnable = KidsStyleDelayedAction(this, 1)

    /**
     * Restarts a 4-second hide for the bar, but only while locked in video mode; otherwise it just
     * cancels it.
     */
    fun scheduleHideBar() {
        mainHandler.removeCallbacks(hideBarTask)
        if (isLocked && playType == 0) {
            mainHandler.postDelayed(hideBarTask, TimeUnit.SECONDS.toMillis(4))
        }
    }

    /**
     * Loads the episode at currentIndex, which the caller must have set to a valid index first. It
     * shows a loading dialog, and if setting the data source throws, it dismisses the dialog,
     * shows a centered error toast and leaves the title unchanged.
     */
    fun playCurrentVideo() {
        UiUtils.showLoading(this, "")
        val s = videoList[currentIndex].getUrl()
        try {
            player!!.setDataSource(s)
        }
        catch (e: Exception) {
            Logger.error(TAG, "Failed to set data source %s to simple video display", s, e)
            UiUtils.dismissDialog(this)
            UiUtils.showToastCentered(this, 2131689674)
            return
        }
        // The title is updated only after the data source was accepted.
        with(binding.titleText) {
            text = videoList[currentIndex].name
        }
    }
}
