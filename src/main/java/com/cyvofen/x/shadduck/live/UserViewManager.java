/*
 * Drives one tile: the constructor binds the tile's child views and installs a surface callback, a
 * layout listener and the award animation, and setters then update nickname, prize, mute icons,
 * volume, border and avatar. setAvatarUrl shows either a Picasso image or a looping BasePlayer
 * video on avatarVideo. The player draws to avatarSurfaceHolder, which the surface callbacks fill,
 * so whichever of surface and player appears first, the other attaches the display. The player's
 * size callback writes videoRatio, which the layout listener reads to resize avatarVideo. The
 * SurfaceView given to setSurfaceView fills the tile behind the other children and is removed
 * while a video avatar shows.
 */
package com.cyvofen.x.shadduck.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.model.video.BasePlayer;
import com.cyvofen.x.shadduck.model.video.BasePlayerCallBack;
import com.cyvofen.x.shadduck.ui.widget.RoundBorderConstraintLayout;
import com.cyvofen.x.shadduck.utils.CommonUtil;
import com.cyvofen.x.shadduck.utils.LogHelper;
import com.cyvofen.x.shadduck.utils.PicassoUtil;
import com.cyvofen.x.shadduck.utils.ResourceUtil;
import com.cyvofen.x.shadduck.utils.ThreadPoolManager;
import com.squareup.picasso.Picasso;

public class UserViewManager {

    private static final String TAG = "UserViewManager";

    /**
     * These children are looked up by id in the constructor. avatarVideo and prizeAnim are used
     * there right away, so the layout must contain them.
     */
    RoundBorderConstraintLayout parent;
    ImageView microPhone;
    ImageView volume;
    TextView txtNickname;
    TextView txtPrize;
    LottieAnimationView prizeAnim;
    ImageView noCamera;
    ImageView avatarImage;
    SurfaceView avatarVideo;

    /**
     * Holds the latest holder passed to surfaceCreated or surfaceChanged. It stays null until the
     * surface first exists.
     */
    private SurfaceHolder avatarSurfaceHolder;

    private BasePlayer player;

    /**
     * It is written on the caller's thread inside release() and read on the caller's thread in
     * setAvatarUrl. Once true, video avatars return before the player is touched.
     */
    private volatile boolean isReleasing;

    //视频画面宽高比例
    private float videoRatio;

    public UserViewManager(RoundBorderConstraintLayout contentView) {
        parent = contentView;
        microPhone = contentView.findViewById(R.id.microphone);
        volume = contentView.findViewById(R.id.volume);
        txtNickname = contentView.findViewById(R.id.nickname);
        txtPrize = contentView.findViewById(R.id.prize);
        prizeAnim = contentView.findViewById(R.id.prize_anim);
        noCamera = contentView.findViewById(R.id.no_camera);
        avatarImage = contentView.findViewById(R.id.avatar_image);
        avatarVideo = contentView.findViewById(R.id.avatar_video);
        avatarVideo.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                LogHelper.d(TAG, "surface Created");
                avatarSurfaceHolder = holder;
                if (player != null) {
                    player.setDisplay(avatarSurfaceHolder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                LogHelper.d(TAG, "Surface changed: format: %d, width: %d, height: %d", format, width, height);
                avatarSurfaceHolder = holder;
                if (player != null) {
                    player.setDisplay(avatarSurfaceHolder);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                LogHelper.d(TAG, "Surface destroyed");
            }
        });

        // Runs on every global layout pass. For a 400 x 300 tile and a 16:9 video (ratio 1.778),
        // width = 300 * 1.778 = 533, which is not below 400, so lp becomes 533 x 0. For a 9:16
        // video (0.5625), width = 168 < 400, so lp becomes 0 x 711.
        avatarVideo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int parentWidth = parent.getMeasuredWidth();
                int parentHeight = parent.getMeasuredHeight();

                // Skips the resize while the tile is unmeasured (height 0, which would also divide
                // by zero), before any video size arrives (ratio 0), or when the ratios already
                // match within 0.001.
                if (parentHeight != 0 && videoRatio != 0 && !CommonUtil.numberEqualWithPrecision(videoRatio,  1.0f  * parentWidth / parentHeight, 0.001f)) {
                    //调整视频和播放画面宽高比例一致
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) avatarVideo.getLayoutParams();
                    int oldWidth = lp.width, oldHeight = lp.height;

                    int height = (int) (parentWidth / videoRatio);
                    int width = (int) (parentHeight * videoRatio);

                    if (width < parentWidth) {
                        lp.width = 0;
                        lp.height = height;
                    } else {
                        lp.width = width;
                        lp.height = 0;
                    }

                    // The tile keeps its ratio, so params already set are not set again, or each
                    // layout pass would request the next one.
                    if (lp.width != oldWidth || lp.height != oldHeight) {
                        avatarVideo.setLayoutParams(lp);
                    }
                }
            }
        });

        // The animation plays once, and the end listener hides the view again, so each showAward
        // shows it for one run.
        prizeAnim.setRepeatCount(0);
        prizeAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                prizeAnim.setVisibility(View.INVISIBLE);
            }
        });

        prizeAnim.setAnimation("award_ani.json");
    }

    /**
     * On stage the tile drops its border and rounded corners; off stage both come back from the
     * dimension resources.
     */
    public void updateUserOnStageStatus(boolean onStage) {
        int width = onStage ? 0 : ResourceUtil.getDimensionPixelSize(R.dimen.live_border_width);
        int radius = onStage ? 0 : ResourceUtil.getDimensionPixelSize(R.dimen.live_border_radius);
        parent.setBorderWidth(width, false).setBorderRadius(radius, false);
    }

    /**
     * ViewGroup.addView throws IllegalStateException for a view that still has a parent, so the
     * old parent must release it first. Index 0 places it beneath the other children in drawing
     * order.
     */
    public void setSurfaceView(SurfaceView surfaceView) {
        if (surfaceView.getParent() != null) {
            ViewGroup oldParent = (ViewGroup) surfaceView.getParent();
            oldParent.removeView(surfaceView);
        }

        // A 0 x 0 size plus the four edge links below stretches it over the whole tile.
        parent.addView(surfaceView, 0, new ConstraintLayout.LayoutParams(0, 0));

        int id = surfaceView.getId();
        if (id == View.NO_ID) {
            id = View.generateViewId();
            surfaceView.setId(id);
        }

        int pId = parent.getId();

        ConstraintSet cs = new ConstraintSet();
        // Cloning copies the current constraints of the children, so the applied set carries them
        // along with the new links.
        cs.clone(parent);
        cs.connect(id, ConstraintSet.START, pId, ConstraintSet.START, 0);
        cs.connect(id, ConstraintSet.END, pId, ConstraintSet.END, 0);
        cs.connect(id, ConstraintSet.TOP, pId, ConstraintSet.TOP, 0);
        cs.connect(id, ConstraintSet.BOTTOM, pId, ConstraintSet.BOTTOM, 0);
        cs.applyTo(parent);
        this.surfaceView = surfaceView;
    }

    /**
     * Display, surface and playback are dropped on the caller's thread; release() runs on the
     * worker pool. isReleasing turns true before that call is submitted, and the player field keeps
     * its value.
     */
    public void release() {
        // If no player was ever created, nothing happens and isReleasing stays false.
        if (player != null) {
            player.setDisplay(null);
            player.setSurface(null);
            if (player.isPlaying()) {
                player.stop();
            }
            isReleasing = true;
            ThreadPoolManager.getInstance().getWorkThreadPool().submit(() -> {
                BasePlayer currentPlayer = player;
                if (currentPlayer != null) {
                    currentPlayer.release();
                }
            });
        }
    }

    /**
     * There are three cases: a null or empty url, a url ending in mp4, and anything else. The
     * suffix test ignores case, so "clip.MP4" plays as video while "clip.mp4?t=1" takes the image
     * branch.
     */
    public void setAvatarUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            avatarImage.setVisibility(View.GONE);
            avatarVideo.setVisibility(View.GONE);

            if (player != null && player.isPlaying()) {
                player.stop();
            }

            // This branch dereferences surfaceView, so setSurfaceView must have run first. The
            // surface is put back as the bottom child of this tile unless it is already a child
            // here.
            ViewGroup oldParent = (ViewGroup) surfaceView.getParent();
            if (oldParent == null || oldParent != parent) {
                if (oldParent != null) {
                    oldParent.removeView(surfaceView);
                }
                parent.addView(surfaceView, 0);
            }

            return;
        }

        if (url.toLowerCase().endsWith("mp4")) {
            avatarImage.setVisibility(View.GONE);
            avatarVideo.setVisibility(View.VISIBLE);

            // The SurfaceView leaves the tile while the video avatar shows; the empty-url branch
            // restores it.
            parent.removeView(surfaceView);

            if (isReleasing) {
                return;
            }

            // A new player gets the stored holder at once if the surface already exists; otherwise
            // the surface callbacks supply it later. Looping is enabled only where supported.
            if (player == null) {
                player = BasePlayer.createPlayer(0L);
                if (avatarSurfaceHolder != null) {
                    player.setDisplay(avatarSurfaceHolder);
                }
                if (player.loopingSupported()) {
                    player.setLooping(true);
                }
                player.setMediaCallback(new BasePlayerCallBack() {
                    @Override
                    public void onPlayerCompletion(BasePlayer player) {

                    }

                    @Override
                    public void onPlayerSeekComplete(BasePlayer player) {

                    }

                    @Override
                    public boolean onPlayerError(BasePlayer player, int what, int extra) {
                        LogHelper.w(TAG, "player error with %d, %d, fallback to image", what, extra);
                        fallbackAvatarToImage();
                        return false;
                    }

                    // This only records the ratio, and avatarVideo is resized at the next layout
                    // pass. A zero height is skipped to avoid dividing by zero.
                    @Override
                    public void onPlayerVideoSizeChanged(BasePlayer player, int width, int height) {
                        if (height != 0) {
                            videoRatio = 1.0f * width / height;
                        }
                    }

                    // This is reached after prepareAsync below, so playback starts once
                    // preparation finishes.
                    @Override
                    public void onPlayerPrepared(BasePlayer player) {
                        player.start();
                    }

                    @Override
                    public void onPlayerBufferingUpdate(BasePlayer player, int percent) {

                    }

                    @Override
                    public void onPlayerInfo(BasePlayer player, int what, int extra) {
                        LogHelper.d(TAG, "avatar video info changed: %d, %d", what, extra);
                    }
                });
            } else {
                // A playing player is reset before taking the new source and gets the stored
                // holder as its display again. A player that is not playing is reused directly.
                if (player.isPlaying()) {
                    LogHelper.d(TAG, "Resetting player for setAvatarUrl");
                    player.reset();
                    if (avatarSurfaceHolder != null) {
                        player.setDisplay(avatarSurfaceHolder);
                    }
                }
            }

            // If the source is rejected, the fallback image shows and prepareAsync is skipped.
            try {
                player.setDataSource(url, url);
            } catch (Exception e) {
                LogHelper.w(TAG, "Error setting avatar data source", e);
                fallbackAvatarToImage();
                return;
            }
            player.prepareAsync();
        } else {
            avatarImage.setVisibility(View.VISIBLE);
            avatarVideo.setVisibility(View.GONE);
            PicassoUtil.INSTANCE.loadImageSafe(avatarImage, url, null, "");
        }
    }

    /**
     * Loads a fixed fallback picture and swaps the visible avatar from video to image.
     */
    private void fallbackAvatarToImage() {
        Picasso.get()
                .load("https://cdn.example/public-res/avatar-fallback.jpg")
                .into(avatarImage);
        avatarImage.setVisibility(View.VISIBLE);
        avatarVideo.setVisibility(View.GONE);
    }

    public void setSelf(boolean self) {
        txtPrize.setVisibility(self ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Only a ClipDrawable reacts. Its level runs from 0 to 10000, so 5000 reveals half of it.
     */
    public void setVolumeLevel(int level) {
        Drawable d = volume.getDrawable();
        if (d instanceof ClipDrawable) {
            d.setLevel(level);
        }
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    private SurfaceView surfaceView;

    public void setNickname(String nickname) {
        txtNickname.setText(nickname);
    }

    /**
     * A count of 3 shows as "X3".
     */
    public void setPrize(int count) {
        txtPrize.setText(String.format("X%s", count));
    }

    public void setMuteAudio(boolean muted) {
        microPhone.setImageResource(muted ? R.drawable.ic_muted : R.drawable.ic_microphone);
        volume.setVisibility(muted ? View.INVISIBLE : View.VISIBLE);
    }

    public void setMuteVideo(boolean muted) {
        noCamera.setVisibility(muted ? View.VISIBLE : View.INVISIBLE);
    }

    public void showAward() {
        prizeAnim.setVisibility(View.VISIBLE);
        prizeAnim.playAnimation();
    }
}
