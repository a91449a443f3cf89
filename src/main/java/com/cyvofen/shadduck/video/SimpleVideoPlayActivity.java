/*
 * Plays a list of videos, passed as JSON in the intent, one at a time on a TextureView. onCreate
 * reads the display flags and the list, builds a VideoGestureController around an IjkPlayer, wires
 * the playlist and cast panels, then loads the selected item. Player events return through
 * playerListener: prepare hides the loading bar, starts playback if the activity is resumed and
 * schedules the controls to hide. Completion advances or replays according to playMode, and size
 * or rotation events rebuild the TextureView matrix in updateTransform. loadCurrentVideo resets
 * the shared size and rotation fields for each item.
 */
package com.cyvofen.shadduck.video;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.loader.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvofen.shadduck.utils.Logger;
import com.cyvofen.x.shadduck.ui.activity.BaseActivity;
import com.cyvofen.shadduck.utils.UiUtils;
import com.cyvofen.shadduck.utils.VideoHeatmapStats;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.jump2.CommonConfigs;
import app.jump2.ImageLoader;
import app.jump2.ResUtils;
import app.video.listeners.PlayerCallback;
import app.video.gesture.GestureState;
import app.video.gesture.MediaPlayerListener;
import app.video.gesture.VideoGestureController;
import app.video.listeners.BackClickListener;
import app.video.listeners.CloseClickListener;
import app.video.listeners.EpisodeSelectListener;
import app.video.listeners.HideControlsClickListener;
import app.video.listeners.PlaybackProgressListener;
import app.video.listeners.ProjectionDeviceListener;
import app.video.listeners.ResetClickListener;
import app.video.listeners.ShowControlsClickListener;
import app.video.listeners.ToggleControlsClickListener;
import app.model.VideoItem;

import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class SimpleVideoPlayActivity extends BaseVideoActivity implements TextureView.SurfaceTextureListener {
    private static final String TAG = "SimpleVideoPlayActivity";
    public static final int DEFAULT_POSITION = 0;
    /**
     * Controls hide 4000 ms after they are shown or after a video is prepared.
     */
    public static final long HIDE_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(4);

    /// The current list to play.
    public List<VideoItem> videoList;

    /// The index in list of current video playing.
    public int currentIndex;

    /// The video view to display video.
    public TextureView textureView;

    public TextView durationView;

    public ProgressBar loadingBar;

    public ViewGroup topControls;

    public ViewGroup bottomControls;

    public TextView titleView;

    public SeekBar progressSeekBar;

    public TextView currentTimeView;

    public ImageView fullscreenButton;

    public ImageView playButton;

    public ImageView loopButton;

    public ImageView leboButton;

    public ImageView playlistButton;

    public PlaylistPanel playlistPanel;

    public CastPanel drawerPanel;

    public ScreencastController infoPanel;

    /**
     * toggleControls removes any pending copy before posting it again; onPrepared posts it without
     * removing.
     */
    public final Runnable hideControlsTask = new androidx.constraintlayout.helper.widget.DeferredAction(this);

    /// Video rotation angle  given by onInfo(what == MEDIA_INFO_VIDEO_ROTATION_CHANGED)
    public int rotation = 0;

    /// Size of the current video.
    public int videoWidth = 0;
    /**
     * A zero width or height means the size is not yet known, and updateTransform does nothing
     * until both are set.
     */
    public int videoHeight = 0;

    public long courseId;

    /**
     * Set in onResume and cleared in onPause. onPrepared starts playback only while it is true, so
     * a video that finishes preparing in the background stays paused.
     */
    private boolean isActivityResumed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // An orientation value of 1 selects portrait; any other value, including a missing extra,
        // selects landscape. The orientation is set before super.onCreate runs.
        if (getIntent().getIntExtra("key_pass_orientation", 0) == 1) {
            this.setOrientation(BaseActivity.ScreenOrientation.PORTRAIT);
        } else {
            this.setOrientation(ScreenOrientation.LANDSCAPE);
        }
        super.onCreate(savedInstanceState);

        setContentView(2131427405);

        titleView = findViewById(R.id.title);

        // Inflate views.
        ViewGroup control = findViewById(2131230891);
        textureView = findViewById(2131231839);
        topControls = findViewById(2131230918);
        bottomControls = findViewById(2131231945);
        progressSeekBar = findViewById(2131231657);
        currentTimeView = findViewById(2131231927);
        durationView = findViewById(2131231222);
        loadingBar = findViewById(2131230997);
        playButton = findViewById(2131231062);
        fullscreenButton = findViewById(2131231634);
        loopButton = findViewById(2131230963);
        leboButton = findViewById(2131230979);
        playlistButton = findViewById(2131230958);

        // This visibility depends only on the stored switch. The later assignment also requires
        // the intent flag, and that later one is the value that holds.
        leboButton.setVisibility(CommonConfigs.store.getBoolean("key_lebo_enabled", false)
                ? View.VISIBLE : View.GONE);

        textureView.setSurfaceTextureListener(this);
        textureView.setOnClickListener(new BackClickListener(this));
        playButton.setOnClickListener(new CloseClickListener(this));
        loopButton.setImageResource(playMode.res);
        loopButton.setOnClickListener(new NextVideoListener(this));
        playlistButton.setOnClickListener(new ResetClickListener(this));
        leboButton.setOnClickListener(new HideControlsClickListener(this));


        Intent intent = getIntent();
        // Each display flag defaults to true, so an intent without a given flag shows that
        // control.
        boolean hasList = intent.getBooleanExtra("key_pass_show_list", true);
        boolean hasLoop = intent.getBooleanExtra("key_pass_show_loop", true);
        boolean hasBo = intent.getBooleanExtra("key_pass_show_screencast", true);

        loopButton.setVisibility(hasLoop ? View.VISIBLE : View.GONE);
        leboButton.setVisibility(hasBo && CommonConfigs.store.getBoolean("key_lebo_enabled", false)
                ? View.VISIBLE : View.GONE);
        playlistButton.setVisibility(hasList ? View.VISIBLE : View.GONE);

        VideoHeatmapStats.SingletonHolder.INSTANCE.reset();

        final String json = getIntent().getStringExtra("key_pass_url");
        // With no list, the activity shows a centered toast and finishes before the player or
        // panels are built.
        if (json == null || json.isEmpty()) {
            Logger.warn(TAG, "No video data found in");
            UiUtils.showToastCentered(this, "没有找到视频资源");
            finish();
            return;
        }
        // The extra holds a JSON array that is parsed into VideoItem objects. A TypeToken is
        // needed because List<VideoItem> is generic.
        videoList = new Gson().fromJson(json, new TypeToken<List<VideoItem>>() {
        }.getType());
        if (videoList.isEmpty()) {
            Logger.warn(TAG, "No video data found in");
            UiUtils.showToastCentered(this, "没有找到视频资源");
            finish();
            return;
        }

        currentIndex = getIntent().getIntExtra("key_pass_idx", DEFAULT_POSITION);
        // An out-of-range index falls back to the first item; for example, index 5 with three
        // videos plays item 0.
        if (currentIndex < 0 || currentIndex >= videoList.size()) {
            currentIndex = 0;
        }

        // courseId is -1 when the intent carries no course id, and it is passed to the playback
        // reports unchanged.
        courseId = getIntent().getLongExtra("key_course_id", -1);

        // hasList is reused here for the show-title flag. When that flag is false, the title is
        // hidden but keeps its layout space.
        hasList = intent.getBooleanExtra("key_pass_show_title", true);
        if (hasList) {
            titleView.setText(videoList.get(currentIndex).getTitle());
        } else {
            titleView.setVisibility(View.INVISIBLE);
        }

        textureView.setKeepScreenOn(true);
        topControls.setEnabled(false);

        // The IjkPlayer reports its events to the controller's playerCallback. This wiring is done
        // before loadCurrentVideo, so no event is lost.
        player = new VideoGestureController(this);
        player.callback = new EpisodeSelectListener(this, 1);
        IjkPlayer ijkPlayer = new IjkPlayer(0L);
        player.videoPlayer = ijkPlayer;
        ijkPlayer.eventListener = player.playerCallback;

        player.bindControls(findViewById(2131231657), textureView, findViewById(2131231634));
        // The contains check keeps playerListener from being registered twice on the controller.
        if (!player.listeners.contains(playerListener)) {
            player.listeners.add(playerListener);
        }
        player.playbackListener = new PlaybackProgressListener(this);
        player.gestureState = new GestureState(player, this, player);

        // Set playlist panel
        playlistPanel = new PlaylistPanel(findViewById(2131232028),
                findViewById(2131232027), videoList, new EpisodeSelectListener(this, 0));
        // The panel highlights the item that is about to be loaded.
        playlistPanel.setSelectedIndex(currentIndex);

        // Set projection dialog
        View drawerView = findViewById(2131231183);
        ImageView exitDrawerButton = drawerView.findViewById(2131231187);
        View devicesView = drawerView.findViewById(2131231185);
        RecyclerView deviceList = drawerView.findViewById(2131231182);
        Animation animation = ImageLoader.createAnimation(-1);
        ProjectionDeviceListener deviceListener = new ProjectionDeviceListener(this);
        CastPanel castPanel = drawerPanel = new CastPanel(this, this, deviceListener, deviceList, drawerView, devicesView, exitDrawerButton, animation);
        deviceList.setAdapter(castPanel.new DeviceAdapter(true));
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        exitDrawerButton.setOnClickListener(new ShowControlsClickListener(this));
        drawerView.setOnClickListener(new ToggleControlsClickListener(this));

        infoPanel = new ScreencastController(findViewById(2131231730), playMode, drawerPanel, playlistPanel, new PlayerControlListener(this));
        // infoPanel receives the current URL here, and again on each list advance in onCompletion.
        infoPanel.setUrl(videoList.get(currentIndex).getUrl());

        // Loading runs last, after every listener and panel exists, because player events use
        // them.
        loadCurrentVideo();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports the current item's title under courseId, but only if the list was parsed.
        if (videoList != null && currentIndex < videoList.size()) {
            VideoHeatmapStats.SingletonHolder.INSTANCE.reportCoursePlayback(courseId, videoList.get(currentIndex).getTitle());
        }
        if (player != null) {
            // The controller is released only here; onPause just pauses it.
            player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isActivityResumed = false;
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isActivityResumed = true;
        // Playback resumes only while infoPanel is not showing, so it stays paused while that
        // panel is up.
        if (!infoPanel.isVisible() && player != null && !player.isPlaying()) {
            player.start();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // SRC_IN tints the spinner with the color resource while keeping its shape.
        loadingBar.getIndeterminateDrawable().setColorFilter(ResUtils.getColor2(2131034236), PorterDuff.Mode.SRC_IN);
    }

    /**
     * The surface is stored on the controller even before the player is ready, so it can be
     * attached later. It is pushed to the player at once only while surfaceEnabled is set.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        VideoGestureController controller = player;
        Surface surface = controller.surface = new Surface(surfaceTexture);
        BasePlayer videoPlayer = controller.videoPlayer;
        if (videoPlayer != null && controller.surfaceEnabled) {
            videoPlayer.setSurface(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The surface is detached from the player before the texture is released. Returning false
        // tells TextureView that the app releases the SurfaceTexture itself, which the previous
        // line does.
        player.setSurface(null);
        surfaceTexture.release();
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        // Ignore.
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // Ignore
    }

    public final PlayerCallback playerListener = new MediaPlayerListener() {
        @Override
        public void onPrepared(BasePlayer playerWrapper) {
            // Events that arrive while the activity is finishing are ignored, so views on a
            // closing screen are not touched.
            if (isFinishing()) {
                Logger.warn(TAG, "Received onPlayerPrepared when activity is finishing");
                return;
            }
            loadingBar.setVisibility(View.GONE);
            if (isActivityResumed) {
                player.start();
            }
            bottomControls.postDelayed(hideControlsTask, HIDE_DELAY_MILLIS);
        }

        @Override
        public void onCompletion(BasePlayer playerWrapper) {
            // Each finished item is reported before the index changes, so it is counted under its
            // own title.
            VideoHeatmapStats.SingletonHolder.INSTANCE.reportCoursePlayback(courseId, videoList.get(currentIndex).getTitle());

            if (playMode == BaseVideoActivity.PlayMode.LIST_LOOP) {
                // LIST_LOOP advances and wraps, for example from index 2 of 3 to 0. SINGLE_LOOP
                // keeps the index, so loadCurrentVideo replays the same item.
                currentIndex = (currentIndex + 1) % videoList.size();
                infoPanel.setUrl(videoList.get(currentIndex).getUrl());
                playlistPanel.setSelectedIndex(currentIndex);
            }
            loadCurrentVideo();
        }

        @Override
        public boolean onError(BasePlayer playerWrapper, int what, int extra) {
            UiUtils.showToastCentered(SimpleVideoPlayActivity.this, 2131690108);
            return false;
        }

        @Override
        public void onInfo(BasePlayer playerWrapper, int what, int extra) {
            // Every info event other than buffering start hides the loading bar, including the
            // rotation event below.
            loadingBar.setVisibility(what == MediaPlayer.MEDIA_INFO_BUFFERING_START ? View.VISIBLE : View.GONE);
            // For this code, extra is taken as the rotation angle in degrees, and the matrix is
            // rebuilt with it.
            if (what == 10001) {
                SimpleVideoPlayActivity.this.rotation = extra;
                updateTransform(SimpleVideoPlayActivity.this);
                return;
            }
            // On the first rendered frame, each dimension is read from the native player and
            // defaults to 0 if the player is not prepared or throws. Only a size with both values
            // nonzero is passed to onVideoSizeChanged.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                BasePlayer innerPlayer = player == null ? null : player.videoPlayer;
                if (innerPlayer == null) {
                    return;
                }
                // The cast relies on the controller holding the IjkPlayer created in onCreate.
                IjkPlayer ijkPlayer = (IjkPlayer) innerPlayer;
                int vWidth, vHeight;
                IjkMediaPlayer mediaPlayer = ijkPlayer.mediaPlayer;
                if (mediaPlayer != null && ijkPlayer.prepared) {
                    try {
                        vWidth = mediaPlayer.getVideoWidth();
                    } catch (Exception e) {
                        vWidth = 0;
                    }
                } else {
                    vWidth = 0;
                }
                mediaPlayer = ijkPlayer.mediaPlayer;
                vHeight = 0;
                if (mediaPlayer != null && ijkPlayer.prepared) {
                    try {
                        vHeight = mediaPlayer.getVideoHeight();
                    } catch (Exception e) {
                    }
                }
                if (vWidth != 0 && vHeight != 0) {
                    onVideoSizeChanged(innerPlayer, vWidth, vHeight);
                }
            }
        }

        @Override
        public void onVideoSizeChanged(BasePlayer playerWrapper, int width, int height) {
            // Only a changed size rebuilds the transform. loadCurrentVideo zeroes the fields, so
            // the first size reported for each item always counts.
            if (videoWidth != width || videoHeight != height) {
                videoWidth = width;
                videoHeight = height;
                updateTransform(SimpleVideoPlayActivity.this);
            }
        }
    };

    /**
     * Builds a matrix that fits the rotated video, centered, inside the screen. The screen rect is
     * rotated about its center to get the area the turned frame must fill, and the video is fitted
     * into that area with CENTER. The full view rect is then mapped onto the fitted rect and
     * rotated back. For example, with a 1920x1080 screen, a 1280x720 video and rotation 90: the
     * rotated area is 420..1500 by -420..1500, the video fits as 1080x607.5 at 236.25..843.75, and
     * the video appears as a 607.5x1080 frame centered on screen. With rotation 0 the result is
     * the identity matrix.
     */
    public static void updateTransform(SimpleVideoPlayActivity activity) {
        int videoWidth = activity.videoWidth;
        int videoHeight = activity.videoHeight;
        int rotation = activity.rotation;
        // With the size still unknown, the method returns without touching the view.
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        // The screen size is used as the view size, so the matrix fits when the TextureView covers
        // the whole screen.
        final int actualWidth = UiUtils.DisplayUtils.getScreenWidth();
        final int actualHeight = UiUtils.DisplayUtils.getScreenHeight();
        final Matrix matrix = new Matrix();
        RectF videoRect = new RectF(0, 0, videoWidth, videoHeight);
        RectF viewRect = new RectF(0, 0, actualWidth, actualHeight);
        RectF viewRectCopy = new RectF(viewRect);

        // Transform based on screen rotation
        matrix.postRotate(rotation, actualWidth / 2f, actualHeight / 2f);
        matrix.mapRect(viewRect);

        // Setup transformation matrix
        matrix.setRectToRect(videoRect, viewRect, Matrix.ScaleToFit.CENTER);
        matrix.mapRect(videoRect);
        matrix.setRectToRect(viewRectCopy, videoRect, Matrix.ScaleToFit.FILL);

        // Rotate compare
        matrix.postRotate(rotation, actualWidth / 2f, actualHeight / 2f);

        Matrix oldMatrix = new Matrix();
        activity.textureView.getTransform(oldMatrix);
        // setTransform is skipped when the matrix has not changed.
        if (!oldMatrix.equals(matrix)) {
            activity.textureView.setTransform(matrix);
        }
    }

    @Override
    public void setControlsVisibility(int visibility) {
        topControls.setVisibility(visibility);
        bottomControls.setVisibility(visibility);
        fullscreenButton.setVisibility(visibility);
    }

    public void toggleControls() {
        // The current state of bottomControls decides the direction for all three views, so they
        // toggle together.
        int newVisibility = bottomControls.getVisibility() == View.VISIBLE
                ? View.GONE
                : View.VISIBLE;

        // Cancelling the pending hide first stops an earlier timer from closing freshly shown
        // controls early.
        bottomControls.removeCallbacks(hideControlsTask);
        if (newVisibility == View.VISIBLE) {
            // Controls are becoming visible; schedule the new hide event.
            bottomControls.postDelayed(hideControlsTask, HIDE_DELAY_MILLIS);
        }

        setControlsVisibility(newVisibility);
    }

    public final void loadCurrentVideo() {
        // Size and rotation are zeroed so that the previous item's values are not reused, and
        // updateTransform waits for this item's own values.
        rotation = 0;
        videoWidth = 0;
        videoHeight = 0;
        loadingBar.setVisibility(View.VISIBLE);

        String uriVideo = videoList.get(currentIndex).getUrl();
        try {
            // If setting the source fails, the loading bar is hidden, a toast is shown and the
            // title keeps its old text.
            player.setDataSource(uriVideo);
        } catch (Exception e) {
            Logger.warn(TAG, "Failed to set data source %s to simple video display", uriVideo, e);
            loadingBar.setVisibility(View.GONE);
            UiUtils.showToastCentered(this, 2131689674);
            return;
        }

        // The title text is updated only while the title is visible; a hidden title stays hidden.
        if (titleView.getVisibility() == View.VISIBLE) {
            titleView.setText(videoList.get(currentIndex).getTitle());
        }
    }
}
