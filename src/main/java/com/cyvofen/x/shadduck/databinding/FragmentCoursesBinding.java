/*
 * Binds the courses layout to four typed fields: three views found by id and the nested binding of
 * the network error include. inflate produces the root and calls bind. bind checks each id in turn
 * and builds the instance through the private constructor. A missing id ends in a
 * NullPointerException that names it, so no partial binding is ever returned.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class FragmentCoursesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView btnMeasure;

  @NonNull
  public final RecyclerView courseList;

  @NonNull
  public final FangZhengTextView enterRoom;

  /**
   * Holds the include's own binding rather than its view, so the include's children are reached
   * through this object.
   */
  @NonNull
  public final LayoutNetworkBrokenHintBinding networkError;

  /**
   * Only stores references; bind has already checked that none of them is null.
   */
  private FragmentCoursesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView btnMeasure, @NonNull RecyclerView courseList,
      @NonNull FangZhengTextView enterRoom,
      @NonNull LayoutNetworkBrokenHintBinding networkError) {
    this.rootView = rootView;
    this.btnMeasure = btnMeasure;
    this.courseList = courseList;
    this.enterRoom = enterRoom;
    this.networkError = networkError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is decided below, and attachToParent set
    // to true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoursesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // If enterRoom and networkError are both missing, the block stops at enterRoom and never
    // reaches the nested bind.
    missingId: {
      id = R.id.btnMeasure;
      FangZhengTextView btnMeasure = rootView.findViewById(id);
      if (btnMeasure == null) {
        break missingId;
      }

      id = R.id.courseList;
      RecyclerView courseList = rootView.findViewById(id);
      if (courseList == null) {
        break missingId;
      }

      id = R.id.enterRoom;
      FangZhengTextView enterRoom = rootView.findViewById(id);
      if (enterRoom == null) {
        break missingId;
      }

      id = R.id.networkError;
      View networkError = rootView.findViewById(id);
      if (networkError == null) {
        break missingId;
      }
      // Runs only after the include view was found, so this call never receives null from here.
      LayoutNetworkBrokenHintBinding binding_networkError = LayoutNetworkBrokenHintBinding.bind(networkError);

      // The root is cast only after every lookup passes, so a wrong root type shows up as a
      // ClassCastException and not as the missing-view message.
      return new FragmentCoursesBinding((ConstraintLayout) rootView, btnMeasure, courseList,
          enterRoom, binding_networkError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
