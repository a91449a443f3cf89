/*
 * Binds the views of one participant tile and keeps them in step with video, speaking, mute and
 * score state. A surface callback records the latest SurfaceHolder and hands it to videoRenderer
 * if one is set. A layout listener resizes the video surface to aspectRatio whenever the tile lays
 * out. The award animation plays once and then hides itself.
 */
package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvofen.x.shadduck.R;
import com.cyvofen.shadduck.utils.Logger;
import com.cyvofen.shadduck.video.BasePlayer;
import com.cyvofen.x.shadduck.ui.widget.RoundBorderConstraintLayout;

import app.jump2.ResUtils;

public class UserViewHolder {

    /**
     * The surface callbacks pass the display to it only if it is already set when the surface is
     * created or changed; surfaceHolder keeps the latest holder for a renderer assigned later.
     */
    public BasePlayer videoRenderer;

    public RoundBorderConstraintLayout layout;
    public ImageView avatarImage;
    public ImageView muteIcon;
    public TextView nameText;
    public TextView scoreText;
    public LottieAnimationView awardAnimation;
    public ImageView micIcon;
    public ImageView cameraIcon;
    /**
     * Marks the tile of the local user.
     */
    public View localBadge;
    public SurfaceView videoSurface;
    public SurfaceView renderSurface;
    /**
     * Width over height of the video; while it is 0, the layout listener leaves the surface size
     * alone.
     */
    public float aspectRatio;
    public volatile boolean surfaceReady;
    public SurfaceHolder surfaceHolder;

    public UserViewHolder(@NonNull RoundBorderConstraintLayout layout) {
        this.layout = layout;

        avatarImage = layout.findViewById(R.id.avatar_image);
        muteIcon = layout.findViewById(R.id.mute_icon);
        nameText = layout.findViewById(R.id.name_text);
        scoreText = layout.findViewById(R.id.score_text);
        awardAnimation = layout.findViewById(R.id.award_anim);
        micIcon = layout.findViewById(R.id.mic_icon);
        cameraIcon = layout.findViewById(R.id.camera_icon);
        localBadge = layout.findViewById(R.id.local_badge);
        videoSurface = layout.findViewById(R.id.video_surface);

        videoSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Logger.info("UserViewManager", "surface Created");
                surfaceHolder = holder;
                if (videoRenderer != null) {
                    videoRenderer.setDisplay(holder);
                }
            }
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Logger.info("UserViewManager", "Surface changed: format: %d, width: %d, height: %d", format, width, height);
                surfaceHolder = holder;
                if (videoRenderer != null) {
                    videoRenderer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Logger.info("UserViewManager", "Surface destroyed");
            }
        });

        // Modify videoSurface's layout params to change to aspect ratio
        videoSurface.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int linearLayoutWidth = layout.getMeasuredWidth();
                int linearLayoutHeight = layout.getMeasuredHeight();
                // Skips when the tile has no height yet or no ratio is known, which also keeps the
                // divisions below away from zero.
                if (linearLayoutHeight == 0 || aspectRatio == 0) {
                    return;
                }

                float layoutRatio = ((float) linearLayoutWidth) / ((float) linearLayoutHeight);

                // Ratios within 0.001 count as equal, so the params are not reset on every layout
                // pass.
                if (Math.abs(aspectRatio - layoutRatio) > 0.001F) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) videoSurface.getLayoutParams();

                    int fitWidthHeight = (int) (linearLayoutWidth / aspectRatio);
                    int fitHeightWidth = (int) (linearLayoutHeight * aspectRatio);

                    // When the width fitted to the tile height is narrower than the tile, width
                    // becomes 0 and height becomes the tile width divided by the ratio. Otherwise
                    // width becomes the tile height times the ratio and height becomes 0.
                    if (fitHeightWidth < linearLayoutWidth) {
                        layoutParams.width = 0;
                        layoutParams.height = fitWidthHeight;
                    } else {
                        layoutParams.width = fitHeightWidth;
                        layoutParams.height = 0;
                    }
                    videoSurface.setLayoutParams(layoutParams);
                }
            }
        });

        // Setup award animation
        awardAnimation.setRepeatCount(0);
        // With a repeat count of 0 the animation plays once, and this listener then leaves the
        // view invisible after each play.
        awardAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                awardAnimation.setVisibility(View.INVISIBLE);
            }
        });
        awardAnimation.setAnimation("award_ani.json");
    }

    /**
     * Mute swaps the avatar image and hides muteIcon, the view whose ClipDrawable level
     * CallbackRunnable sets from volume reports.
     */
    public void setMuteState(boolean mute) {
        avatarImage.setImageResource(mute ?
                R.drawable.ic_avatar_mute : R.drawable.ic_avatar_unmute);

        muteIcon.setVisibility(mute ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * A score of 3 shows as X3.
     */
    public void setScore(int score) {
        scoreText.setText(String.format("X%s", score));
    }

    /**
     * Speaking sets padding, border width and corner radius all to 0. Not speaking uses the small
     * card padding for the extra padding and corner radius, and the border dimension for the
     * border width.
     */
    public void setSpeakingState(boolean speaking) {

        int padding = speaking ? 0 : ResUtils.getDimensionPixelSize2(R.dimen.small_card_padding);
        int border = speaking ? 0 : ResUtils.getDimensionPixelSize2(R.dimen.small_card_border);

        layout.borderWidth = border;
        int[] basePadding = layout.paddingBuffer;
        // The extra padding is added to the base values in paddingBuffer rather than to the
        // current padding, so repeated calls do not pile up.
        layout.setPadding(basePadding[0] + padding, basePadding[1] + padding, basePadding[2] + padding, basePadding[3] + padding);
        layout.cornerRadius = padding;
    }
}
