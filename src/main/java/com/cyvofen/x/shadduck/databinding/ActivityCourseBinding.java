/*
 * Binds the activity_course layout: a back button, a ViewPager for pages, a TabLayout, a separator
 * view and a title under a ConstraintLayout root. inflate builds the tree and passes its root to
 * bind. bind looks up the five ids in order and returns a binding only if all are found. Otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ViewPager coursePages;

  @NonNull
  public final TabLayout tabContainer;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View tabSep;

  @NonNull
  public final FangZhengTextView title;

  /**
   * Reached only from bind once every view is known to be non-null.
   */
  private ActivityCourseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ViewPager coursePages, @NonNull TabLayout tabContainer, @NonNull View tabSep,
      @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.coursePages = coursePages;
    this.tabContainer = tabContainer;
    this.tabSep = tabSep;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only; the attach happens below when requested.
    View root = inflater.inflate(R.layout.activity_course, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Breaking from this block leaves id set to the lookup that failed; for example, a missing
    // tabSep reports R.id.tabSep even though the earlier three were found.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.coursePages;
      ViewPager coursePages = rootView.findViewById(id);
      if (coursePages == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      TabLayout tabContainer = rootView.findViewById(id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tabSep;
      View tabSep = rootView.findViewById(id);
      if (tabSep == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root view is not a ConstraintLayout.
      return new ActivityCourseBinding((ConstraintLayout) rootView, btnBack, coursePages,
          tabContainer, tabSep, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
