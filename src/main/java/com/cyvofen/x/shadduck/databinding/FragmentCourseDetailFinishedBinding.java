/*
 * Binds the fragment_course_detail_finished layout, which exposes no child views, only its
 * ConstraintLayout root through getRoot. inflate creates the tree and passes it to bind, which
 * does no id lookups.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;

public final class FragmentCourseDetailFinishedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentCourseDetailFinishedBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseDetailFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseDetailFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_course_detail_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseDetailFinishedBinding bind(@NonNull View rootView) {
    // With no ids to look up, this explicit check is the only guard, turning a null view into a
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the given view is not a ConstraintLayout.
    return new FragmentCourseDetailFinishedBinding((ConstraintLayout) rootView);
  }
}
