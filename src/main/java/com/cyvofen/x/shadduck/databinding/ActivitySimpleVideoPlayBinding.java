/*
 * Binds R.layout.activity_simple_video_play, whose root is a RelativeLayout, to thirty-five typed
 * view references. The inflate overloads build the tree and pass it to bind. bind takes the root
 * itself as background, then looks up the other thirty-four views by id in a fixed order and stops
 * at the first one missing. The views fall into a playback set, a parallel set of screencast
 * controls, and the device and video list areas, and bind requires every one of them. Fields are
 * final, so a binding never changes which views it points to.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

/**
 * The binding finds and holds these views but configures none of them; adapters, listeners, text
 * and visibility are all set by the caller.
 */
public final class ActivitySimpleVideoPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view here, so background and getRoot() return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout background;

  /**
   * bottomBar and the playback controls after it are looked up independently, so each must carry
   * its own id in the layout wherever it sits in the tree.
   */
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView btnList;

  @NonNull
  public final ImageView btnLoop;

  @NonNull
  public final ImageView btnScreencast;

  /**
   * A ProgressBar reference; showing or hiding it while buffering is up to the caller.
   */
  @NonNull
  public final ProgressBar bufferingHint;

  @NonNull
  public final ImageView close;

  /**
   * deviceList and videoList are RecyclerViews with no adapter or layout manager set here; a
   * RecyclerView lays out no items until both are set.
   */
  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final ConstraintLayout deviceListBg;

  @NonNull
  public final ConstraintLayout deviceListFg;

  @NonNull
  public final ImageView deviceListRefresh;

  /**
   * Typed as plain View, so bind does no cast for it and callers get only View members.
   */
  @NonNull
  public final View deviceListSep;

  @NonNull
  public final FangZhengTextView deviceListTitle;

  /**
   * duration, timePassed and their screencast counterparts are separate text views, so updating
   * one set of labels leaves the other unchanged.
   */
  @NonNull
  public final FangZhengTextView duration;

  @NonNull
  public final ImageView playIcon;

  /**
   * One of two separate SeekBars; progressControl and screencastProgress each need their own
   * change listener.
   */
  @NonNull
  public final SeekBar progressControl;

  @NonNull
  public final FangZhengTextView quitScreencast;

  /**
   * The screencast fields form a second, parallel set of controls; all of them are required even
   * when only the regular playback set is used.
   */
  @NonNull
  public final ConstraintLayout screencastBg;

  @NonNull
  public final ImageView screencastBtnList;

  @NonNull
  public final ImageView screencastBtnLoop;

  @NonNull
  public final FangZhengTextView screencastDuration;

  @NonNull
  public final ImageView screencastPlayIcon;

  @NonNull
  public final SeekBar screencastProgress;

  @NonNull
  public final FangZhengTextView screencastSubtitle;

  @NonNull
  public final FangZhengTextView screencastTimePassed;

  @NonNull
  public final FangZhengTextView screencastTitle;

  @NonNull
  public final ConstraintLayout screencastTitleContainer;

  @NonNull
  public final ImageView subIcon;

  /**
   * A TextureView's surface is usable only after its SurfaceTextureListener reports it available,
   * so holding this reference does not mean rendering can start.
   */
  @NonNull
  public final TextureView surface;

  @NonNull
  public final FangZhengTextView switchDevice;

  @NonNull
  public final FangZhengTextView timePassed;

  /**
   * The id title is also used by ActivitySettingBinding; findViewById searches only under this
   * root, so the shared id does not mix views across layouts.
   */
  @NonNull
  public final FangZhengTextView title;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final ConstraintLayout videoListBg;

  /**
   * Private, so bind is the only creator and every argument is a view it has found or the root
   * itself.
   */
  private ActivitySimpleVideoPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull LinearLayout bottomBar,
      @NonNull ImageView btnList, @NonNull ImageView btnLoop, @NonNull ImageView btnScreencast,
      @NonNull ProgressBar bufferingHint, @NonNull ImageView close,
      @NonNull RecyclerView deviceList, @NonNull ConstraintLayout deviceListBg,
      @NonNull ConstraintLayout deviceListFg, @NonNull ImageView deviceListRefresh,
      @NonNull View deviceListSep, @NonNull FangZhengTextView deviceListTitle,
      @NonNull FangZhengTextView duration, @NonNull ImageView playIcon,
      @NonNull SeekBar progressControl, @NonNull FangZhengTextView quitScreencast,
      @NonNull ConstraintLayout screencastBg, @NonNull ImageView screencastBtnList,
      @NonNull ImageView screencastBtnLoop, @NonNull FangZhengTextView screencastDuration,
      @NonNull ImageView screencastPlayIcon, @NonNull SeekBar screencastProgress,
      @NonNull FangZhengTextView screencastSubtitle,
      @NonNull FangZhengTextView screencastTimePassed, @NonNull FangZhengTextView screencastTitle,
      @NonNull ConstraintLayout screencastTitleContainer, @NonNull ImageView subIcon,
      @NonNull TextureView surface, @NonNull FangZhengTextView switchDevice,
      @NonNull FangZhengTextView timePassed, @NonNull FangZhengTextView title,
      @NonNull RelativeLayout titleContainer, @NonNull RecyclerView videoList,
      @NonNull ConstraintLayout videoListBg) {
    this.rootView = rootView;
    this.background = background;
    this.bottomBar = bottomBar;
    this.btnList = btnList;
    this.btnLoop = btnLoop;
    this.btnScreencast = btnScreencast;
    this.bufferingHint = bufferingHint;
    this.close = close;
    this.deviceList = deviceList;
    this.deviceListBg = deviceListBg;
    this.deviceListFg = deviceListFg;
    this.deviceListRefresh = deviceListRefresh;
    this.deviceListSep = deviceListSep;
    this.deviceListTitle = deviceListTitle;
    this.duration = duration;
    this.playIcon = playIcon;
    this.progressControl = progressControl;
    this.quitScreencast = quitScreencast;
    this.screencastBg = screencastBg;
    this.screencastBtnList = screencastBtnList;
    this.screencastBtnLoop = screencastBtnLoop;
    this.screencastDuration = screencastDuration;
    this.screencastPlayIcon = screencastPlayIcon;
    this.screencastProgress = screencastProgress;
    this.screencastSubtitle = screencastSubtitle;
    this.screencastTimePassed = screencastTimePassed;
    this.screencastTitle = screencastTitle;
    this.screencastTitleContainer = screencastTitleContainer;
    this.subIcon = subIcon;
    this.surface = surface;
    this.switchDevice = switchDevice;
    this.timePassed = timePassed;
    this.title = title;
    this.titleContainer = titleContainer;
    this.videoList = videoList;
    this.videoListBg = videoListBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container resolves the root's layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout root as the return value; parent only supplies
    // layout params until addView below.
    View root = inflater.inflate(R.layout.activity_simple_video_play, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleVideoPlayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // id always holds the id of the view being looked up, so after a break it names the first
    // missing view in the order below.
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // before any missing id can be reported.
      RelativeLayout background = (RelativeLayout) rootView;
      id = R.id.bottom_bar;
      // The R.id names follow the layout's ids as written, which mix bottom_bar style and btnList
      // style; renaming an id in the layout renames the constant used here.
      LinearLayout bottomBar = (LinearLayout) rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnList;
      ImageView btnList = (ImageView) rootView.findViewById(id);
      if (btnList == null) {
        break missingId;
      }

      id = R.id.btnLoop;
      ImageView btnLoop = (ImageView) rootView.findViewById(id);
      if (btnLoop == null) {
        break missingId;
      }

      id = R.id.btnScreencast;
      ImageView btnScreencast = (ImageView) rootView.findViewById(id);
      if (btnScreencast == null) {
        break missingId;
      }

      id = R.id.buffering_hint;
      ProgressBar bufferingHint = (ProgressBar) rootView.findViewById(id);
      if (bufferingHint == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.deviceList;
      RecyclerView deviceList = (RecyclerView) rootView.findViewById(id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.deviceListBg;
      ConstraintLayout deviceListBg = (ConstraintLayout) rootView.findViewById(id);
      if (deviceListBg == null) {
        break missingId;
      }

      id = R.id.deviceListFg;
      ConstraintLayout deviceListFg = (ConstraintLayout) rootView.findViewById(id);
      if (deviceListFg == null) {
        break missingId;
      }

      id = R.id.deviceListRefresh;
      ImageView deviceListRefresh = (ImageView) rootView.findViewById(id);
      if (deviceListRefresh == null) {
        break missingId;
      }

      id = R.id.deviceListSep;
      // No cast, because the field is declared as View.
      View deviceListSep = rootView.findViewById(id);
      if (deviceListSep == null) {
        break missingId;
      }

      id = R.id.deviceListTitle;
      FangZhengTextView deviceListTitle = (FangZhengTextView) rootView.findViewById(id);
      if (deviceListTitle == null) {
        break missingId;
      }

      id = R.id.duration;
      FangZhengTextView duration = (FangZhengTextView) rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = (ImageView) rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.progress_control;
      SeekBar progressControl = (SeekBar) rootView.findViewById(id);
      if (progressControl == null) {
        break missingId;
      }

      id = R.id.quitScreencast;
      FangZhengTextView quitScreencast = (FangZhengTextView) rootView.findViewById(id);
      if (quitScreencast == null) {
        break missingId;
      }

      id = R.id.screencastBg;
      ConstraintLayout screencastBg = (ConstraintLayout) rootView.findViewById(id);
      if (screencastBg == null) {
        break missingId;
      }

      id = R.id.screencastBtnList;
      ImageView screencastBtnList = (ImageView) rootView.findViewById(id);
      if (screencastBtnList == null) {
        break missingId;
      }

      id = R.id.screencastBtnLoop;
      ImageView screencastBtnLoop = (ImageView) rootView.findViewById(id);
      if (screencastBtnLoop == null) {
        break missingId;
      }

      id = R.id.screencastDuration;
      FangZhengTextView screencastDuration = (FangZhengTextView) rootView.findViewById(id);
      if (screencastDuration == null) {
        break missingId;
      }

      id = R.id.screencastPlayIcon;
      ImageView screencastPlayIcon = (ImageView) rootView.findViewById(id);
      if (screencastPlayIcon == null) {
        break missingId;
      }

      id = R.id.screencastProgress;
      SeekBar screencastProgress = (SeekBar) rootView.findViewById(id);
      if (screencastProgress == null) {
        break missingId;
      }

      id = R.id.screencastSubtitle;
      FangZhengTextView screencastSubtitle = (FangZhengTextView) rootView.findViewById(id);
      if (screencastSubtitle == null) {
        break missingId;
      }

      id = R.id.screencastTimePassed;
      FangZhengTextView screencastTimePassed = (FangZhengTextView) rootView.findViewById(id);
      if (screencastTimePassed == null) {
        break missingId;
      }

      id = R.id.screencastTitle;
      FangZhengTextView screencastTitle = (FangZhengTextView) rootView.findViewById(id);
      if (screencastTitle == null) {
        break missingId;
      }

      id = R.id.screencastTitleContainer;
      ConstraintLayout screencastTitleContainer = (ConstraintLayout) rootView.findViewById(id);
      if (screencastTitleContainer == null) {
        break missingId;
      }

      id = R.id.subIcon;
      ImageView subIcon = (ImageView) rootView.findViewById(id);
      if (subIcon == null) {
        break missingId;
      }

      id = R.id.surface;
      // The cast throws ClassCastException if the view with this id is not a TextureView.
      TextureView surface = (TextureView) rootView.findViewById(id);
      if (surface == null) {
        break missingId;
      }

      id = R.id.switchDevice;
      FangZhengTextView switchDevice = (FangZhengTextView) rootView.findViewById(id);
      if (switchDevice == null) {
        break missingId;
      }

      id = R.id.time_passed;
      FangZhengTextView timePassed = (FangZhengTextView) rootView.findViewById(id);
      if (timePassed == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = (FangZhengTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      RelativeLayout titleContainer = (RelativeLayout) rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.videoList;
      RecyclerView videoList = (RecyclerView) rootView.findViewById(id);
      if (videoList == null) {
        break missingId;
      }

      id = R.id.videoListBg;
      ConstraintLayout videoListBg = (ConstraintLayout) rootView.findViewById(id);
      if (videoListBg == null) {
        break missingId;
      }

      // rootView and background are the same object here; reaching this line means all thirty-four
      // lookups succeeded.
      return new ActivitySimpleVideoPlayBinding((RelativeLayout) rootView, background, bottomBar,
          btnList, btnLoop, btnScreencast, bufferingHint, close, deviceList, deviceListBg,
          deviceListFg, deviceListRefresh, deviceListSep, deviceListTitle, duration, playIcon,
          progressControl, quitScreencast, screencastBg, screencastBtnList, screencastBtnLoop,
          screencastDuration, screencastPlayIcon, screencastProgress, screencastSubtitle,
          screencastTimePassed, screencastTitle, screencastTitleContainer, subIcon, surface,
          switchDevice, timePassed, title, titleContainer, videoList, videoListBg);
    }
    // Reached only through a break; getResourceName gives the readable resource name of the first
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException carrying that name, never as a null
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
