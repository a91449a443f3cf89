/*
 * Holds the root and two child views of the item_course_bought_footer layout. Either inflate
 * overload builds the tree and passes it to bind. bind looks up classTime and then dot by id, and
 * fails with a NullPointerException naming the first id it does not find.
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
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ItemCourseBoughtFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView classTime;

  @NonNull
  public final View dot;

  private ItemCourseBoughtFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView classTime, @NonNull View dot) {
    this.rootView = rootView;
    this.classTime = classTime;
    this.dot = dot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseBoughtFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseBoughtFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and attaching is done separately.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_course_bought_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseBoughtFooterBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // id always holds the id last looked up, so after a break it names the view that was not
    // found.
    missingId: {
      id = R.id.classTime;
      FangZhengTextView classTime = rootView.findViewById(id);
      if (classTime == null) {
        break missingId;
      }

      id = R.id.dot;
      View dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or the cast throws ClassCastException.
      return new ItemCourseBoughtFooterBinding((ConstraintLayout) rootView, classTime, dot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
