/*
 * Binds the activity_course_detail layout: a FrameLayout root with a FrameLayout container and an
 * included layout exposed as its own nested binding. bind finds the container, then finds the
 * included layout's root view by id and passes it to LayoutNetworkBrokenHintBinding.bind. A
 * missing id makes bind throw a NullPointerException naming it. Any exception from the nested bind
 * propagates unchanged.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;

public final class ActivityCourseDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout classDetailContainer;

  /**
   * A nested binding rather than a View, so callers reach the included layout's views through it.
   */
  @NonNull
  public final LayoutNetworkBrokenHintBinding networkError;

  private ActivityCourseDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout classDetailContainer,
      @NonNull LayoutNetworkBrokenHintBinding networkError) {
    this.rootView = rootView;
    this.classDetailContainer = classDetailContainer;
    this.networkError = networkError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is this layout's FrameLayout and not the parent.
    View root = inflater.inflate(R.layout.activity_course_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.classDetailContainer;
      FrameLayout classDetailContainer = rootView.findViewById(id);
      if (classDetailContainer == null) {
        break missingId;
      }

      id = R.id.networkError;
      // Looked up as plain View because only its presence is checked here; the nested bind does
      // the typed lookups.
      View networkError = rootView.findViewById(id);
      if (networkError == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a real view.
      LayoutNetworkBrokenHintBinding binding_networkError = LayoutNetworkBrokenHintBinding.bind(networkError);

      // Throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new ActivityCourseDetailBinding((FrameLayout) rootView, classDetailContainer,
          binding_networkError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
