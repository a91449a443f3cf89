/*
 * Holds typed references to the video_player layout: the TextureView and frame for the picture,
 * cover and thumbnail images, control panels, play controls, seek bars, episode and extra lists,
 * and many text and icon views. inflate builds the layout and passes its root to bind. bind looks
 * up every required id in one fixed order and either builds the binding or throws naming the first
 * absent id. Many views are checked but not kept, and several fields are filled from views whose
 * ids differ from the field names, so the constructor is the place to see which view ends up in
 * which field.
 */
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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

public final class VideoPlayerBinding implements ViewBinding {
    /**
     * The layout's root, which bind casts to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Taken from control_panel, a ConstraintLayout nested under the root.
     */
    @NonNull
    public final ConstraintLayout controlPanel;

    /**
     * Taken from control_root, another nested ConstraintLayout distinct from controlPanel.
     */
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

    /**
     * A custom play control view found under play_control; this binding only holds the reference.
     */
    @NonNull
    public final KidsStylePlayControlView playControl;

    /**
     * The RecyclerView found under more_list, separate from episodeList; neither gets an adapter
     * here.
     */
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
     * A ConstraintLayout Group, which applies visibility and elevation changes to the views it
     * references, so toggling it affects several views at once.
     */
    @NonNull
    public final Group groupBlock;

    @NonNull
    public final ImageView replayIcon;

    @NonNull
    public final FangZhengTextView volumeText;

    /**
     * The FrameLayout found under surface_frame; it is kept alongside videoTexture.
     */
    @NonNull
    public final FrameLayout surfaceFrame;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final View divider;

    @NonNull
    public final View topView;

    /**
     * The TextureView found under video_texture.
     */
    @NonNull
    public final TextureView videoTexture;

    /**
     * Filled from progress_seek_bar, an AppCompatSeekBar. The separate SeekBar under seek_bar is
     * checked by bind but not stored.
     */
    @NonNull
    public final AppCompatSeekBar progressSeekBar;

    @NonNull
    public final View maskView;

    @NonNull
    public final FangZhengTextView hintText;

    @NonNull
    public final ImageView closeIcon;

    /**
     * Filled from cover_image as a RoundedImageView; a view of another type under that id makes
     * bind throw ClassCastException.
     */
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

    /**
     * The RecyclerView found under episode_list, distinct from moreList.
     */
    @NonNull
    public final RecyclerView episodeList;

    @NonNull
    public final FangZhengTextView totalTimeText;

    @NonNull
    public final FangZhengTextView titleText;

    /**
     * Filled from the view with id second_title_text, as the constructor shows.
     */
    @NonNull
    public final FangZhengTextView episodeCountText;

    /**
     * Filled from cover_layout, a ConstraintLayout, although the field is declared as a plain
     * View.
     */
    @NonNull
    public final View listBackground;

    /**
     * Filled from spacer_view.
     */
    @NonNull
    public final View videoBackground;

    /**
     * Filled from top_divider.
     */
    @NonNull
    public final View videoBorder;

    /**
     * Filled from small_layout, a ConstraintLayout, held as a plain View.
     */
    @NonNull
    public final View topOverlay;

    /**
     * Parameters follow bind's lookup order, with the root first. Several are accepted but not
     * stored: third_title_text, fourth_icon, third_text, fourth_text, fifth_text, guideline,
     * sixth_text, fifth_icon, sixth_icon, seventh_text, eighth_text, seventh_icon, seek_bar,
     * ninth_text, tenth_text, eleventh_text, eighth_icon and twelfth_text. Their views still have
     * to exist, because bind checks them all.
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
        // Field assignments follow the field order, not the parameter order; adding a view means
        // updating the field, this list and the argument list in bind together.
        this.rootView = root;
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
        this.progressSeekBar = progressSeekBar;
        this.maskView = maskView;
        this.hintText = hintText;
        this.closeIcon = closeIcon;
        this.coverImage = coverImage;
        this.durationText = durationText;
        this.bottomOverlay = bottomOverlay;
        this.thumbImage = thumbImage;
        this.speedText = speedText;
        this.episodeList = episodeList;
        this.totalTimeText = totalTimeText;
        this.titleText = titleText;
        // The episode count, the list's backdrop, the video's backdrop and border, and the top
        // shade: the views KidsStyleVideoActivity shows and hides with the panels.
        this.episodeCountText = secondTitleText;
        this.listBackground = coverLayout;
        this.videoBackground = spacerView;
        this.videoBorder = topDivider;
        this.topOverlay = smallLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root passed first to the constructor.
        return rootView;
    }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's own root; any attaching is done by
    // addView below.
    View root = inflater.inflate(R.layout.video_player, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before the lookup, so when a lookup returns null the break leaves id
    // naming that view. Lookups run in constructor parameter order and stop at the first gap, so
    // later ids are never checked after a failure.
    missingId: {
      id = R.id.cover_image;
      RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.fullscreen_icon;
      ImageView fullscreenIcon = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenIcon == null) {
        break missingId;
      }

      id = R.id.label_text;
      FangZhengTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.countdown_text;
      FangZhengTextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      // bottom_view is fetched as a plain View, so any view type under this id passes.
      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.current_time_text;
      FangZhengTextView currentTimeText = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeText == null) {
        break missingId;
      }

      id = R.id.side_text;
      FangZhengTextView sideText = ViewBindings.findChildViewById(rootView, id);
      if (sideText == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.volume_text;
      FangZhengTextView volumeText = ViewBindings.findChildViewById(rootView, id);
      if (volumeText == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.unlock_icon;
      ImageView unlockIcon = ViewBindings.findChildViewById(rootView, id);
      if (unlockIcon == null) {
        break missingId;
      }

      id = R.id.next_icon;
      ImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.hint_text;
      FangZhengTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      FangZhengTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // This view becomes episodeCountText in the constructor, although its id is
      // second_title_text.
      id = R.id.second_title_text;
      FangZhengTextView secondTitleText = ViewBindings.findChildViewById(rootView, id);
      if (secondTitleText == null) {
        break missingId;
      }

      // Checked for presence only; the constructor does not keep it.
      id = R.id.third_title_text;
      FangZhengTextView thirdTitleText = ViewBindings.findChildViewById(rootView, id);
      if (thirdTitleText == null) {
        break missingId;
      }

      id = R.id.speed_text;
      FangZhengTextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.more_list;
      RecyclerView moreList = ViewBindings.findChildViewById(rootView, id);
      if (moreList == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Looked up by id anywhere below the root, so this nested ConstraintLayout can contain other
      // views looked up here.
      id = R.id.control_panel;
      ConstraintLayout controlPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlPanel == null) {
        break missingId;
      }

      id = R.id.fourth_icon;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.prev_icon;
      ImageView prevIcon = ViewBindings.findChildViewById(rootView, id);
      if (prevIcon == null) {
        break missingId;
      }

      id = R.id.third_text;
      FangZhengTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.replay_icon;
      ImageView replayIcon = ViewBindings.findChildViewById(rootView, id);
      if (replayIcon == null) {
        break missingId;
      }

      id = R.id.total_time_text;
      FangZhengTextView totalTimeText = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeText == null) {
        break missingId;
      }

      id = R.id.fourth_text;
      FangZhengTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.fifth_text;
      FangZhengTextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.play_control;
      KidsStylePlayControlView playControl = ViewBindings.findChildViewById(rootView, id);
      if (playControl == null) {
        break missingId;
      }

      id = R.id.episode_list;
      RecyclerView episodeList = ViewBindings.findChildViewById(rootView, id);
      if (episodeList == null) {
        break missingId;
      }

      // Becomes videoBorder in the constructor.
      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // Fetched as a ConstraintLayout Group; another type under this id throws ClassCastException
      // on assignment.
      id = R.id.group_block;
      Group groupBlock = ViewBindings.findChildViewById(rootView, id);
      if (groupBlock == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The guideline is required to exist but is not stored.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.sixth_text;
      FangZhengTextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      // Becomes controlRoot; it is a different id from control_panel.
      id = R.id.control_root;
      ConstraintLayout controlRoot = ViewBindings.findChildViewById(rootView, id);
      if (controlRoot == null) {
        break missingId;
      }

      // Becomes listBackground in the constructor.
      id = R.id.cover_layout;
      ConstraintLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.fifth_icon;
      ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fifthIcon == null) {
        break missingId;
      }

      id = R.id.sixth_icon;
      ImageView sixthIcon = ViewBindings.findChildViewById(rootView, id);
      if (sixthIcon == null) {
        break missingId;
      }

      id = R.id.seventh_text;
      FangZhengTextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = R.id.eighth_text;
      FangZhengTextView eighthText = ViewBindings.findChildViewById(rootView, id);
      if (eighthText == null) {
        break missingId;
      }

      id = R.id.seventh_icon;
      ImageView seventhIcon = ViewBindings.findChildViewById(rootView, id);
      if (seventhIcon == null) {
        break missingId;
      }

      // The plain SeekBar under seek_bar is required but not kept; the stored progress bar comes
      // from progress_seek_bar below.
      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // Becomes videoBackground in the constructor.
      id = R.id.spacer_view;
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = R.id.ninth_text;
      FangZhengTextView ninthText = ViewBindings.findChildViewById(rootView, id);
      if (ninthText == null) {
        break missingId;
      }

      id = R.id.tenth_text;
      FangZhengTextView tenthText = ViewBindings.findChildViewById(rootView, id);
      if (tenthText == null) {
        break missingId;
      }

      id = R.id.eleventh_text;
      FangZhengTextView eleventhText = ViewBindings.findChildViewById(rootView, id);
      if (eleventhText == null) {
        break missingId;
      }

      // Becomes topOverlay in the constructor.
      id = R.id.small_layout;
      ConstraintLayout smallLayout = ViewBindings.findChildViewById(rootView, id);
      if (smallLayout == null) {
        break missingId;
      }

      // Declared as AppCompatSeekBar, so the view under progress_seek_bar must be that type or a
      // subclass.
      id = R.id.progress_seek_bar;
      AppCompatSeekBar progressSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (progressSeekBar == null) {
        break missingId;
      }

      id = R.id.eighth_icon;
      ImageView eighthIcon = ViewBindings.findChildViewById(rootView, id);
      if (eighthIcon == null) {
        break missingId;
      }

      id = R.id.twelfth_text;
      FangZhengTextView twelfthText = ViewBindings.findChildViewById(rootView, id);
      if (twelfthText == null) {
        break missingId;
      }

      // title_text is looked up near the end of the chain, so a missing title is only reported if
      // every earlier view exists.
      id = R.id.title_text;
      FangZhengTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      // The TextureView must be present as that type for the binding to be built.
      id = R.id.video_texture;
      TextureView videoTexture = ViewBindings.findChildViewById(rootView, id);
      if (videoTexture == null) {
        break missingId;
      }

      id = R.id.surface_frame;
      FrameLayout surfaceFrame = ViewBindings.findChildViewById(rootView, id);
      if (surfaceFrame == null) {
        break missingId;
      }

      id = R.id.bottom_overlay;
      View bottomOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bottomOverlay == null) {
        break missingId;
      }

      id = R.id.thumb_image;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, and the arguments must stay in the
      // constructor's parameter order; swapping two views of the same type would compile but fill
      // the wrong fields.
      return new VideoPlayerBinding((ConstraintLayout) rootView, coverImage, fullscreenIcon,
          labelText, countdownText, bottomView, backIcon, currentTimeText, sideText, shareIcon,
          volumeText, lockIcon, unlockIcon, nextIcon, hintText, durationText, secondTitleText,
          thirdTitleText, speedText, moreList, bottomDivider, controlPanel, fourthIcon, prevIcon,
          thirdText, replayIcon, totalTimeText, fourthText, fifthText, closeIcon, playControl,
          episodeList, topDivider, groupBlock, divider, guideline, sixthText, controlRoot,
          coverLayout, fifthIcon, sixthIcon, seventhText, eighthText, seventhIcon, seekBar,
          spacerView, ninthText, tenthText, eleventhText, smallLayout, progressSeekBar, eighthIcon,
          twelfthText, titleText, topView, maskView, videoTexture, surfaceFrame, bottomOverlay,
          thumbImage);
    }
    // getResourceName gives the full resource name of the first missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any checked view fails here instead of producing a binding with null
    // fields, which matches the non-null annotations on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
