/*
 * Binding for the fragment_course_after_purchase_empty layout, exposing a confirm text view, a
 * hint text view and a logo image under a ConstraintLayout root. Inflation and binding run in one
 * direction: inflate builds the tree, then bind looks up btn_confirm, hint and logo in that order
 * and either returns a complete binding or throws a NullPointerException naming the id that was
 * not found.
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

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class FragmentCourseAfterPurchaseEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView btnConfirm;

  @NonNull
  public final FangZhengTextView hint;

  @NonNull
  public final ImageView logo;

  private FragmentCourseAfterPurchaseEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView btnConfirm, @NonNull FangZhengTextView hint,
      @NonNull ImageView logo) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.hint = hint;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseAfterPurchaseEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false; the returned root is not yet part of
    // any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseAfterPurchaseEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching happens only through addView, which requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_course_after_purchase_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseAfterPurchaseEmptyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      FangZhengTextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.hint;
      FangZhengTextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      // The root view is cast to ConstraintLayout, so a layout with a different root type throws
      // ClassCastException at this point.
      return new FragmentCourseAfterPurchaseEmptyBinding((ConstraintLayout) rootView, btnConfirm,
          hint, logo);
    }
    // Example: if btn_confirm and hint resolve but logo does not, id is R.id.logo and the
    // exception text carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
