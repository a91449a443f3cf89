package app.ui.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.cyvofen.x.shadduck.video.widget.KidsStylePlayControlView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * View binding for the video player screen. It holds the TextureView and its frame, cover and
 * thumbnail images, control panels, a progress seek bar, time, speed and volume texts, and two
 * RecyclerViews.
 */
public final class VideoPlayerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout controlPanel;

    @NonNull
    public final ConstraintLayout controlRoot;

    @NonNull
    public final ImageView fullscreenIcon;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final FangZhengTextView labelText;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final ImageView lockIcon;

    @NonNull
    public final ImageView unlockIcon;

    @NonNull
    public final FangZhengTextView countdownText;

    @NonNull
    public final KidsStylePlayControlView playControl;

    @NonNull
    public final RecyclerView moreList;

    @NonNull
    public final FangZhengTextView currentTimeText;

    @NonNull
    public final View bottomView;

    @NonNull
    public final ImageView nextIcon;

    @NonNull
    public final ImageView prevIcon;

    @NonNull
    public final FangZhengTextView sideText;

    /**
     * A constraint Group: setting its visibility applies to every view it references. Visibility
     * set directly on one of those views can be overridden by the group.
     */
    @NonNull
    public final Group groupBlock;

    @NonNull
    public final ImageView replayIcon;

    @NonNull
    public final FangZhengTextView volumeText;

    @NonNull
    public final FrameLayout surfaceFrame;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final View divider;

    @NonNull
    public final View topView;

    @NonNull
    public final TextureView videoTexture;

    @NonNull
    public final AppCompatSeekBar progressSeekBar;

    @NonNull
    public final View maskView;

    @NonNull
    public final FangZhengTextView hintText;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final RoundedImageView coverImage;

    @NonNull
    public final FangZhengTextView durationText;

    @NonNull
    public final View bottomOverlay;

    @NonNull
    public final ImageView thumbImage;

    @NonNull
    public final FangZhengTextView speedText;

    @NonNull
    public final RecyclerView episodeList;

    @NonNull
    public final FangZhengTextView totalTimeText;

    @NonNull
    public final FangZhengTextView titleText;

    /**
     * Arguments are positional, and long runs of neighbours share a type (FangZhengTextView,
     * ImageView, View, ConstraintLayout). Swapping two still compiles but binds the wrong view, so
     * keep this order when editing the list. Only the arguments assigned below are reachable
     * through the binding.
     */
    public VideoPlayerBinding(@NonNull ConstraintLayout root,
                              @NonNull RoundedImageView coverImage,
                              @NonNull ImageView fullscreenIcon,
                              @NonNull FangZhengTextView labelText,
                              @NonNull FangZhengTextView countdownText,
                              @NonNull View bottomView,
                              @NonNull ImageView backIcon,
                              @NonNull FangZhengTextView currentTimeText,
                              @NonNull FangZhengTextView sideText,
                              @NonNull ImageView shareIcon,
                              @NonNull FangZhengTextView volumeText,
                              @NonNull ImageView lockIcon,
                              @NonNull ImageView unlockIcon,
                              @NonNull ImageView nextIcon,
                              @NonNull FangZhengTextView hintText,
                              @NonNull FangZhengTextView durationText,
                              @NonNull FangZhengTextView secondTitleText,
                              @NonNull FangZhengTextView thirdTitleText,
                              @NonNull FangZhengTextView speedText,
                              @NonNull RecyclerView moreList,
                              @NonNull View bottomDivider,
                              @NonNull ConstraintLayout controlPanel,
                              @NonNull ImageView fourthIcon,
                              @NonNull ImageView prevIcon,
                              @NonNull FangZhengTextView thirdText,
                              @NonNull ImageView replayIcon,
                              @NonNull FangZhengTextView totalTimeText,
                              @NonNull FangZhengTextView fourthText,
                              @NonNull FangZhengTextView fifthText,
                              @NonNull ImageView closeIcon,
                              @NonNull KidsStylePlayControlView playControl,
                              @NonNull RecyclerView episodeList,
                              @NonNull View topDivider,
                              @NonNull Group groupBlock,
                              @NonNull View divider,
                              @NonNull Guideline guideline,
                              @NonNull FangZhengTextView sixthText,
                              @NonNull ConstraintLayout controlRoot,
                              @NonNull ConstraintLayout coverLayout,
                              @NonNull ImageView fifthIcon,
                              @NonNull ImageView sixthIcon,
                              @NonNull FangZhengTextView seventhText,
                              @NonNull FangZhengTextView eighthText,
                              @NonNull ImageView seventhIcon,
                              @NonNull SeekBar seekBar,
                              @NonNull View spacerView,
                              @NonNull FangZhengTextView ninthText,
                              @NonNull FangZhengTextView tenthText,
                              @NonNull FangZhengTextView eleventhText,
                              @NonNull ConstraintLayout smallLayout,
                              @NonNull AppCompatSeekBar progressSeekBar,
                              @NonNull ImageView eighthIcon,
                              @NonNull FangZhengTextView twelfthText,
                              @NonNull FangZhengTextView titleText,
                              @NonNull View topView,
                              @NonNull View maskView,
                              @NonNull TextureView videoTexture,
                              @NonNull FrameLayout surfaceFrame,
                              @NonNull View bottomOverlay,
                              @NonNull ImageView thumbImage) {
        // The root arrives as root and is exposed as rootView, which getRoot returns.
        this.rootView = root;
        // controlPanel and controlRoot are both ConstraintLayout arguments, at different positions
        // in the list; keep them apart.
        this.controlPanel = controlPanel;
        this.controlRoot = controlRoot;
        this.fullscreenIcon = fullscreenIcon;
        this.backIcon = backIcon;
        this.labelText = labelText;
        this.shareIcon = shareIcon;
        this.lockIcon = lockIcon;
        this.unlockIcon = unlockIcon;
        this.countdownText = countdownText;
        this.playControl = playControl;
        this.moreList = moreList;
        this.currentTimeText = currentTimeText;
        this.bottomView = bottomView;
        this.nextIcon = nextIcon;
        this.prevIcon = prevIcon;
        this.sideText = sideText;
        this.groupBlock = groupBlock;
        this.replayIcon = replayIcon;
        this.volumeText = volumeText;
        this.surfaceFrame = surfaceFrame;
        this.bottomDivider = bottomDivider;
        this.divider = divider;
        this.topView = topView;
        this.videoTexture = videoTexture;
        // The field takes the AppCompatSeekBar argument; the plain SeekBar argument has no field.
        this.progressSeekBar = progressSeekBar;
        this.maskView = maskView;
        this.hintText = hintText;
        this.closeIcon = closeIcon;
        // The RoundedImageView argument, second in the list right after the root.
        this.coverImage = coverImage;
        this.durationText = durationText;
        this.bottomOverlay = bottomOverlay;
        this.thumbImage = thumbImage;
        this.speedText = speedText;
        this.episodeList = episodeList;
        this.totalTimeText = totalTimeText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
