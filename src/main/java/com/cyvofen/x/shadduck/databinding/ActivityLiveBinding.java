/*
 * Holds typed references to the views of the activity_live layout, produced by inflating it or by
 * binding an existing tree through bind. bind looks up each child in a fixed order and builds the
 * object only when all of them are found. Otherwise it throws with the name of the first missing
 * id. The fields rootView and rootContainer both hold the root view itself, and container is
 * looked up with an id from the Material library's R class rather than the app's.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.cyvofen.x.shadduck.ui.widget.RoundBorderConstraintLayout;

public final class ActivityLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Typed only as View, so any view class carrying the background id satisfies the lookup.
   */
  @NonNull
  public final View background;

  @NonNull
  public final RelativeLayout bgContainer;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView delay;

  @NonNull
  public final FangZhengTextView duration;

  /**
   * Guidelines are looked up like any other view and are required, so removing one from the layout
   * makes bind throw.
   */
  @NonNull
  public final Guideline gVerticalSep;

  @NonNull
  public final Guideline horizontalSep;

  @NonNull
  public final TextView jitter;

  @NonNull
  public final ImageView miracast;

  @NonNull
  public final ImageView netState;

  @NonNull
  public final ImageView noTeacherBg;

  @NonNull
  public final FangZhengTextView noTeacherText;

  @NonNull
  public final RelativeLayout options;

  @NonNull
  public final Guideline optionsBottom;

  @NonNull
  public final TextView packetLoss;

  /**
   * Not looked up by id: bind casts the root view itself, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final RoundBorderConstraintLayout stageBorderDummy;

  @NonNull
  public final FangZhengTextView title;

  @NonNull
  public final Guideline verticalSep;

  @NonNull
  public final RelativeLayout videoContainer;

  @NonNull
  public final RelativeLayout videoFullscreenContainer;

  /**
   * Receives the root twice, as rootView and rootContainer; bind passes the same cast reference
   * for both.
   */
  private ActivityLiveBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull View background, @NonNull RelativeLayout bgContainer,
      @NonNull ConstraintLayout container, @NonNull TextView delay,
      @NonNull FangZhengTextView duration, @NonNull Guideline gVerticalSep,
      @NonNull Guideline horizontalSep, @NonNull TextView jitter, @NonNull ImageView miracast,
      @NonNull ImageView netState, @NonNull ImageView noTeacherBg,
      @NonNull FangZhengTextView noTeacherText, @NonNull RelativeLayout options,
      @NonNull Guideline optionsBottom, @NonNull TextView packetLoss,
      @NonNull ConstraintLayout rootContainer,
      @NonNull RoundBorderConstraintLayout stageBorderDummy, @NonNull FangZhengTextView title,
      @NonNull Guideline verticalSep, @NonNull RelativeLayout videoContainer,
      @NonNull RelativeLayout videoFullscreenContainer) {
    // Fields are assigned straight from the arguments with no checks; they are non-null only
    // because bind rejects nulls before calling.
    this.rootView = rootView;
    this.back = back;
    this.background = background;
    this.bgContainer = bgContainer;
    this.container = container;
    this.delay = delay;
    this.duration = duration;
    this.gVerticalSep = gVerticalSep;
    this.horizontalSep = horizontalSep;
    this.jitter = jitter;
    this.miracast = miracast;
    this.netState = netState;
    this.noTeacherBg = noTeacherBg;
    this.noTeacherText = noTeacherText;
    this.options = options;
    this.optionsBottom = optionsBottom;
    this.packetLoss = packetLoss;
    this.rootContainer = rootContainer;
    this.stageBorderDummy = stageBorderDummy;
    this.title = title;
    this.verticalSep = verticalSep;
    this.videoContainer = videoContainer;
    this.videoFullscreenContainer = videoFullscreenContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied as layout params; the
    // caller supplies them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done afterwards by addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the inflated root either way, so lookups never search beyond it into the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLiveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Ids are checked in this order and the first null ends the search, so a layout missing both
      // back and title reports back.
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.background;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bg_container;
      RelativeLayout bgContainer = rootView.findViewById(id);
      if (bgContainer == null) {
        break missingId;
      }

      // Unlike the other lookups, this one uses the id constant from
      // com.google.android.material.R, and it succeeds only if a ConstraintLayout in the tree
      // carries that id value.
      id = com.google.android.material.R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.delay;
      TextView delay = rootView.findViewById(id);
      if (delay == null) {
        break missingId;
      }

      id = R.id.duration;
      FangZhengTextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.g_vertical_sep;
      Guideline gVerticalSep = rootView.findViewById(id);
      if (gVerticalSep == null) {
        break missingId;
      }

      id = R.id.horizontal_sep;
      Guideline horizontalSep = rootView.findViewById(id);
      if (horizontalSep == null) {
        break missingId;
      }

      id = R.id.jitter;
      TextView jitter = rootView.findViewById(id);
      if (jitter == null) {
        break missingId;
      }

      id = R.id.miracast;
      ImageView miracast = rootView.findViewById(id);
      if (miracast == null) {
        break missingId;
      }

      id = R.id.net_state;
      ImageView netState = rootView.findViewById(id);
      if (netState == null) {
        break missingId;
      }

      id = R.id.no_teacher_bg;
      ImageView noTeacherBg = rootView.findViewById(id);
      if (noTeacherBg == null) {
        break missingId;
      }

      id = R.id.no_teacher_text;
      FangZhengTextView noTeacherText = rootView.findViewById(id);
      if (noTeacherText == null) {
        break missingId;
      }

      id = R.id.options;
      RelativeLayout options = rootView.findViewById(id);
      if (options == null) {
        break missingId;
      }

      id = R.id.options_bottom;
      Guideline optionsBottom = rootView.findViewById(id);
      if (optionsBottom == null) {
        break missingId;
      }

      id = R.id.packetLoss;
      TextView packetLoss = rootView.findViewById(id);
      if (packetLoss == null) {
        break missingId;
      }

      // The cast sits in the middle of the lookups: a root that is not a ConstraintLayout throws
      // ClassCastException here, after packetLoss and before stage_border_dummy is checked.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.stage_border_dummy;
      RoundBorderConstraintLayout stageBorderDummy = rootView.findViewById(id);
      if (stageBorderDummy == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vertical_sep;
      Guideline verticalSep = rootView.findViewById(id);
      if (verticalSep == null) {
        break missingId;
      }

      id = R.id.video_container;
      RelativeLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_fullscreen_container;
      RelativeLayout videoFullscreenContainer = rootView.findViewById(id);
      if (videoFullscreenContainer == null) {
        break missingId;
      }

      // The root is cast again for rootView; both casts yield the same reference, so rootView and
      // rootContainer stay identical.
      return new ActivityLiveBinding((ConstraintLayout) rootView, back, background, bgContainer,
          container, delay, duration, gVerticalSep, horizontalSep, jitter, miracast, netState,
          noTeacherBg, noTeacherText, options, optionsBottom, packetLoss, rootContainer,
          stageBorderDummy, title, verticalSep, videoContainer, videoFullscreenContainer);
    }
    // Reached only through a break; getResourceName gives the failed id's package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
