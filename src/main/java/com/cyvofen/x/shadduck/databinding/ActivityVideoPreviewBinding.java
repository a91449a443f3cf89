/*
 * Binds R.layout.activity_video_preview, a FrameLayout root with two required children, an
 * ImageView and a VideoView. The inflate overloads build the tree and hand its root to bind. bind
 * looks up the two children by id in order, reports the first one missing by resource name, and
 * otherwise returns a binding whose final fields keep these views.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;

public final class ActivityVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * A VideoView reference only; setting a source and starting playback are left to the caller.
   */
  @NonNull
  public final VideoView video;

  private ActivityVideoPreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull VideoView video) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.video = video;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container resolves the root's layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // btnBack is checked first, so if both views are missing the error names btnBack.
      id = R.id.btnBack;
      ImageView btnBack = (ImageView) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.video;
      VideoView video = (VideoView) rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ActivityVideoPreviewBinding((FrameLayout) rootView, btnBack, video);
    }
    // Reached only through a break, with id still set to the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
