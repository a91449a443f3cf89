/*
 * Wraps the growth-record edit item layout, whose root is a ConstraintLayout with no child views
 * exposed, in a ViewBinding. Both inflate overloads inflate item_growth_record_list_edit_base and
 * pass the root to bind, which only checks it for null and casts it.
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

public final class ItemGrowthRecordListEditBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemGrowthRecordListEditBaseBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrowthRecordListEditBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrowthRecordListEditBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params; attaching
    // happens through addView, so a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.item_growth_record_list_edit_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrowthRecordListEditBaseBinding bind(@NonNull View rootView) {
    // Gives a named exception for a null root; a root that is not a ConstraintLayout fails the
    // cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemGrowthRecordListEditBaseBinding((ConstraintLayout) rootView);
  }
}
