/*
 * Wraps the views of the ongoing course detail layout in typed fields so callers do not repeat id
 * lookups. Both inflate overloads build the view tree and pass its root to bind, and bind can also
 * be called on a root that was inflated elsewhere. bind resolves eight children by id in a fixed
 * order and then calls the private constructor, which only stores the references. Because any
 * failed lookup throws instead of returning, a binding that exists has every field non-null, and
 * contentContainer is the root view itself.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class FragmentCourseDetailOngoingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to ConstraintLayout, so a layout whose top
   * view has another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * Not found by id: bind assigns the root to this field, so contentContainer and getRoot() are
   * the same object.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final FangZhengTextView courseGuide;

  @NonNull
  public final FangZhengTextView courseTime;

  @NonNull
  public final FangZhengTextView courseTitle;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final FangZhengTextView desc;

  @NonNull
  public final FangZhengTextView enterClassroom;

  /**
   * Only stores references; the lookups and null checks all happen in bind, which is the only
   * caller shown.
   */
  private FragmentCourseDetailOngoingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull LinearLayout buttonContainer,
      @NonNull ConstraintLayout contentContainer, @NonNull FangZhengTextView courseGuide,
      @NonNull FangZhengTextView courseTime, @NonNull FangZhengTextView courseTitle,
      @NonNull ImageView cover, @NonNull FangZhengTextView desc,
      @NonNull FangZhengTextView enterClassroom) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.buttonContainer = buttonContainer;
    this.contentContainer = contentContainer;
    this.courseGuide = courseGuide;
    this.courseTime = courseTime;
    this.courseTitle = courseTitle;
    this.cover = cover;
    this.desc = desc;
    this.enterClassroom = enterClassroom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentCourseDetailOngoingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseDetailOngoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done by hand below. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_course_detail_ongoing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseDetailOngoingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Each step stores its id before searching, so a break leaves id set to the view that was not
    // found. If cover and desc are both absent, the block breaks at cover and only cover is named.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      LinearLayout buttonContainer = rootView.findViewById(id);
      if (buttonContainer == null) {
        break missingId;
      }

      // The root serves as the content container. The cast runs after two successful lookups, so a
      // root of the wrong type ends in a ClassCastException here rather than in the missing-view
      // message.
      ConstraintLayout contentContainer = (ConstraintLayout) rootView;

      id = R.id.courseGuide;
      FangZhengTextView courseGuide = rootView.findViewById(id);
      if (courseGuide == null) {
        break missingId;
      }

      id = R.id.courseTime;
      FangZhengTextView courseTime = rootView.findViewById(id);
      if (courseTime == null) {
        break missingId;
      }

      id = R.id.courseTitle;
      FangZhengTextView courseTitle = rootView.findViewById(id);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.desc;
      FangZhengTextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.enterClassroom;
      FangZhengTextView enterClassroom = rootView.findViewById(id);
      if (enterClassroom == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root is cast a second time for the
      // rootView field.
      return new FragmentCourseDetailOngoingBinding((ConstraintLayout) rootView, btnBack,
          buttonContainer, contentContainer, courseGuide, courseTime, courseTitle, cover, desc,
          enterClassroom);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
