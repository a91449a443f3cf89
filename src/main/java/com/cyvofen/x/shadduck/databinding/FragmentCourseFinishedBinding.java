/*
 * Gives typed access to the views of the finished course layout, whose root is a FrameLayout. Both
 * inflate overloads build the tree and defer to bind. bind resolves fifteen children by id in a
 * fixed order, reuses the root itself as courseFinishedContainer, and wraps the networkError
 * include in its own binding before calling the private constructor. The first id that cannot be
 * found aborts the block and is reported in a NullPointerException, so a returned instance never
 * holds a null field.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.courses.widget.ConstraintLayoutWithTitle;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class FragmentCourseFinishedBinding implements ViewBinding {
  /**
   * Same object as courseFinishedContainer; both come from casting the argument passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final FangZhengTextView courseDetailTitle;

  /**
   * Set from the root in bind rather than found by id, so it depends on the layout's top view
   * being a FrameLayout.
   */
  @NonNull
  public final FrameLayout courseFinishedContainer;

  /**
   * Typed as ImageView, while the field of the same name in FragmentCourseDetailOngoingBinding is
   * a FangZhengTextView, so code working with both screens cannot treat the two fields alike.
   */
  @NonNull
  public final ImageView courseGuide;

  @NonNull
  public final ConstraintLayoutWithTitle courseGuideContainer;

  @NonNull
  public final ImageView courseIcon;

  @NonNull
  public final FangZhengTextView courseTitle;

  @NonNull
  public final ConstraintLayoutWithTitle courseTitleContainer;

  @NonNull
  public final ImageView decor;

  @NonNull
  public final FangZhengTextView desc;

  /**
   * A binding of an included layout, reached through LayoutNetworkBrokenHintBinding rather than as
   * a view.
   */
  @NonNull
  public final LayoutNetworkBrokenHintBinding networkError;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final ConstraintLayoutWithTitle videoContainer;

  @NonNull
  public final RecyclerView videoList;

  /**
   * Takes seventeen references in the order bind supplies them; rootView and
   * courseFinishedContainer receive the same object.
   */
  private FragmentCourseFinishedBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull ConstraintLayout contentContainer, @NonNull FangZhengTextView courseDetailTitle,
      @NonNull FrameLayout courseFinishedContainer, @NonNull ImageView courseGuide,
      @NonNull ConstraintLayoutWithTitle courseGuideContainer, @NonNull ImageView courseIcon,
      @NonNull FangZhengTextView courseTitle,
      @NonNull ConstraintLayoutWithTitle courseTitleContainer, @NonNull ImageView decor,
      @NonNull FangZhengTextView desc, @NonNull LayoutNetworkBrokenHintBinding networkError,
      @NonNull ScrollView scrollContainer, @NonNull RelativeLayout titleContainer,
      @NonNull ConstraintLayoutWithTitle videoContainer, @NonNull RecyclerView videoList) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.contentContainer = contentContainer;
    this.courseDetailTitle = courseDetailTitle;
    this.courseFinishedContainer = courseFinishedContainer;
    this.courseGuide = courseGuide;
    this.courseGuideContainer = courseGuideContainer;
    this.courseIcon = courseIcon;
    this.courseTitle = courseTitle;
    this.courseTitleContainer = courseTitleContainer;
    this.decor = decor;
    this.desc = desc;
    this.networkError = networkError;
    this.scrollContainer = scrollContainer;
    this.titleContainer = titleContainer;
    this.videoContainer = videoContainer;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_course_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseFinishedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // With courseIcon and videoList both absent, id holds the courseIcon id when the block breaks,
    // so only courseIcon is named; videoList shows up only on a later attempt after courseIcon
    // exists.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.courseDetailTitle;
      FangZhengTextView courseDetailTitle = rootView.findViewById(id);
      if (courseDetailTitle == null) {
        break missingId;
      }

      // There is no lookup or null check here because the argument itself becomes this field. The
      // cast runs after three lookups, so a wrong root type is reported as a ClassCastException
      // only if btnBack, contentContainer and courseDetailTitle were all found first.
      FrameLayout courseFinishedContainer = (FrameLayout) rootView;

      id = R.id.courseGuide;
      ImageView courseGuide = rootView.findViewById(id);
      if (courseGuide == null) {
        break missingId;
      }

      id = R.id.courseGuideContainer;
      ConstraintLayoutWithTitle courseGuideContainer = rootView.findViewById(id);
      if (courseGuideContainer == null) {
        break missingId;
      }

      id = R.id.courseIcon;
      ImageView courseIcon = rootView.findViewById(id);
      if (courseIcon == null) {
        break missingId;
      }

      id = R.id.courseTitle;
      FangZhengTextView courseTitle = rootView.findViewById(id);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.courseTitleContainer;
      ConstraintLayoutWithTitle courseTitleContainer = rootView.findViewById(id);
      if (courseTitleContainer == null) {
        break missingId;
      }

      id = R.id.decor;
      ImageView decor = rootView.findViewById(id);
      if (decor == null) {
        break missingId;
      }

      id = R.id.desc;
      FangZhengTextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.networkError;
      // Fetched as a plain View so the presence check uses the include's id. The nested binding is
      // created only after that check passes.
      View networkError = rootView.findViewById(id);
      if (networkError == null) {
        break missingId;
      }
      LayoutNetworkBrokenHintBinding binding_networkError = LayoutNetworkBrokenHintBinding.bind(networkError);

      id = R.id.scrollContainer;
      ScrollView scrollContainer = rootView.findViewById(id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      RelativeLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      ConstraintLayoutWithTitle videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.videoList;
      RecyclerView videoList = rootView.findViewById(id);
      if (videoList == null) {
        break missingId;
      }

      // All fifteen lookups have passed, and the root cast repeats the one made for
      // courseFinishedContainer.
      return new FragmentCourseFinishedBinding((FrameLayout) rootView, btnBack, contentContainer,
          courseDetailTitle, courseFinishedContainer, courseGuide, courseGuideContainer, courseIcon,
          courseTitle, courseTitleContainer, decor, desc, binding_networkError, scrollContainer,
          titleContainer, videoContainer, videoList);
    }
    // getResourceName gives the readable resource name of whichever id the block stopped on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
