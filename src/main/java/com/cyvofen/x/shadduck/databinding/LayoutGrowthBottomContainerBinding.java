/*
 * Binds the layout_growth_bottom_container layout to two typed FangZhengTextView fields, btnCancel
 * and btnConfirm. inflate builds the view tree and hands its root to bind, which finds each id in
 * turn. bind stops at the first missing view and throws a NullPointerException with its resource
 * name. Otherwise it wraps the root, cast to ConstraintLayout, together with both views.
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

public final class LayoutGrowthBottomContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView btnCancel;

  @NonNull
  public final FangZhengTextView btnConfirm;

  private LayoutGrowthBottomContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView btnCancel, @NonNull FangZhengTextView btnConfirm) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGrowthBottomContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent calls parent.addView after inflation, so parent must then be
   * non-null; with false the root is returned unattached and the caller adds it.
   */
  @NonNull
  public static LayoutGrowthBottomContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_growth_bottom_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrowthBottomContainerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // btnCancel is looked up first, so if both buttons are missing the reported id is btnCancel.
    missingId: {
      id = R.id.btnCancel;
      FangZhengTextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      FangZhengTextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException after both
      // lookups have passed.
      return new LayoutGrowthBottomContainerBinding((ConstraintLayout) rootView, btnCancel,
          btnConfirm);
    }
    // getResourceName gives the full package:type/entry name of the id, which goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
