/*
 * Gives typed access to the root ConstraintLayout and the btnGo, hint and logo views of the
 * item_course_no_class_found layout. inflate builds the tree and passes it to bind, which resolves
 * the three ids in order. bind returns a binding only when all three are found; otherwise it
 * throws a NullPointerException carrying the resource name of the first one absent.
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

public final class ItemCourseNoClassFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView btnGo;

  @NonNull
  public final FangZhengTextView hint;

  @NonNull
  public final ImageView logo;

  private ItemCourseNoClassFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView btnGo, @NonNull FangZhengTextView hint, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.hint = hint;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseNoClassFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseNoClassFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_course_no_class_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseNoClassFoundBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // Example: if btnGo and hint are found but logo is not, id still equals R.id.logo when the
    // block is left, so the message names logo.
    missingId: {
      id = R.id.btnGo;
      FangZhengTextView btnGo = rootView.findViewById(id);
      if (btnGo == null) {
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

      // Reached only when all three lookups succeeded; the root is cast to ConstraintLayout.
      return new ItemCourseNoClassFoundBinding((ConstraintLayout) rootView, btnGo, hint, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
