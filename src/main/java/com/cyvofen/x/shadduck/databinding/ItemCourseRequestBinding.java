/*
 * Wraps the item_course_request layout, whose RelativeLayout root holds a contentContainer
 * RelativeLayout and a hint view. Inflation always goes through bind, which finds contentContainer
 * first and hint second. If either is absent, bind throws a NullPointerException with the resource
 * name of the first one not found.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ItemCourseRequestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final FangZhengTextView hint;

  /**
   * Private, so instances come only from bind after every required view has been found.
   */
  private ItemCourseRequestBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentContainer, @NonNull FangZhengTextView hint) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.hint = hint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters even when the view is not attached; the explicit
    // addView below does any attaching.
    View root = inflater.inflate(R.layout.item_course_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseRequestBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.contentContainer;
      RelativeLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.hint;
      FangZhengTextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      // contentContainer and the root are separate views; only the root is cast from the argument.
      return new ItemCourseRequestBinding((RelativeLayout) rootView, contentContainer, hint);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
