/*
 * Exposes two views of the layout_simple_activity_popup layout as typed fields: the cancel
 * ImageView and the cover RoundedImageView. inflate builds the view tree and passes its root to
 * bind. bind finds both ids and stops at the first missing one with a NullPointerException naming
 * it; otherwise it returns a binding with the root cast to ConstraintLayout.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class LayoutSimpleActivityPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancel;

  /**
   * Must be a RoundedImageView in this layout, unlike the plain ImageView cover field of the
   * class-list binding; any other view type under this id fails in bind with ClassCastException.
   */
  @NonNull
  public final RoundedImageView cover;

  private LayoutSimpleActivityPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancel, @NonNull RoundedImageView cover) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cover = cover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSimpleActivityPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent.addView is called, so parent must not be null; with false,
   * parent only informs the root's LayoutParams.
   */
  @NonNull
  public static LayoutSimpleActivityPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_simple_activity_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSimpleActivityPopupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // cancel is checked first, so if both views are absent the exception names cancel.
    missingId: {
      id = R.id.cancel;
      ImageView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundedImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new LayoutSimpleActivityPopupBinding((ConstraintLayout) rootView, cancel, cover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
