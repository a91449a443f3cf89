/*
 * Binds a two-text-view list row whose root is a ConstraintLayout. The inflate overloads build the
 * view tree and pass it to bind. bind looks up each child by id. It either returns a binding whose
 * fields point at the found views or throws, naming the first id it could not find.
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

public final class ItemMeasureListNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView courseType;

  @NonNull
  public final FangZhengTextView title;

  private ItemMeasureListNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView courseType, @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.courseType = courseType;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeasureListNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeasureListNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, so the parent only supplies layout params. Attaching happens
    // through addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_measure_list_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeasureListNormalBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up. When a lookup fails and the labeled block is left, the
    // exception message names that view's resource.
    int id;
    missingId: {
      id = R.id.courseType;
      FangZhengTextView courseType = rootView.findViewById(id);
      if (courseType == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the given root is not a ConstraintLayout.
      return new ItemMeasureListNormalBinding((ConstraintLayout) rootView, courseType, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
