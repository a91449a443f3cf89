/*
 * Gives typed access to the views of the layout_video_seek layout under a RelativeLayout root:
 * texts, images, a progress bar, a linear container and a card. inflate builds the tree from that
 * resource and passes it to bind, which can also wrap a tree built elsewhere. bind resolves twelve
 * children by id in a fixed order and throws at the first one missing. The thirteenth public view,
 * container, is not looked up at all but is the root itself, so every field of a returned binding
 * is non-null.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;

public final class LayoutVideoSeekBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View background;

  /**
   * Refers to the same object as the root, not to a separate child view, so changes made through
   * container affect the whole layout.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView ffCaption;

  @NonNull
  public final LinearLayout ffContainer;

  @NonNull
  public final TextView ffVideoTime;

  @NonNull
  public final TextView ffVideoTimeDelta;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ProgressBar seekProgress;

  @NonNull
  public final TextView seekSeconds;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final CardView videoFfContainer;

  @NonNull
  public final ImageView videoFfIv;

  /**
   * Private, so instances come only from bind, which guarantees every argument was found.
   */
  private LayoutVideoSeekBinding(@NonNull RelativeLayout rootView, @NonNull View background,
      @NonNull RelativeLayout container, @NonNull TextView ffCaption,
      @NonNull LinearLayout ffContainer, @NonNull TextView ffVideoTime,
      @NonNull TextView ffVideoTimeDelta, @NonNull ImageView icon, @NonNull TextView progressText,
      @NonNull ProgressBar seekProgress, @NonNull TextView seekSeconds,
      @NonNull TextView videoDuration, @NonNull CardView videoFfContainer,
      @NonNull ImageView videoFfIv) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.ffCaption = ffCaption;
    this.ffContainer = ffContainer;
    this.ffVideoTime = ffVideoTime;
    this.ffVideoTimeDelta = ffVideoTimeDelta;
    this.icon = icon;
    this.progressText = progressText;
    this.seekProgress = seekProgress;
    this.seekSeconds = seekSeconds;
    this.videoDuration = videoDuration;
    this.videoFfContainer = videoFfContainer;
    this.videoFfIv = videoFfIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoSeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoSeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the inflater can derive layout parameters for the root. The root
    // is attached separately below.
    View root = inflater.inflate(R.layout.layout_video_seek, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoSeekBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.background;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      // No id lookup here: the root cast to RelativeLayout serves as container. A root of another
      // type fails with ClassCastException at this point, before the remaining lookups run.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.ff_caption;
      TextView ffCaption = rootView.findViewById(id);
      if (ffCaption == null) {
        break missingId;
      }

      id = R.id.ff_container;
      LinearLayout ffContainer = rootView.findViewById(id);
      if (ffContainer == null) {
        break missingId;
      }

      id = R.id.ff_video_time;
      TextView ffVideoTime = rootView.findViewById(id);
      if (ffVideoTime == null) {
        break missingId;
      }

      id = R.id.ff_video_time_delta;
      TextView ffVideoTimeDelta = rootView.findViewById(id);
      if (ffVideoTimeDelta == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.seek_progress;
      ProgressBar seekProgress = rootView.findViewById(id);
      if (seekProgress == null) {
        break missingId;
      }

      id = R.id.seek_seconds;
      TextView seekSeconds = rootView.findViewById(id);
      if (seekSeconds == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = rootView.findViewById(id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_ff_container;
      CardView videoFfContainer = rootView.findViewById(id);
      if (videoFfContainer == null) {
        break missingId;
      }

      id = R.id.video_ff_iv;
      ImageView videoFfIv = rootView.findViewById(id);
      if (videoFfIv == null) {
        break missingId;
      }

      // rootView and container are passed as the same object, so getRoot and container return the
      // same view.
      return new LayoutVideoSeekBinding((RelativeLayout) rootView, background, container,
          ffCaption, ffContainer, ffVideoTime, ffVideoTimeDelta, icon, progressText, seekProgress,
          seekSeconds, videoDuration, videoFfContainer, videoFfIv);
    }
    // id holds the id of the lookup that failed. A tree with background present but ff_caption
    // absent yields a message naming ff_caption.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
