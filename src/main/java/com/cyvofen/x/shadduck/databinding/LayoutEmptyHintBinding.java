/*
 * Gives typed access to the two child views of the layout_empty_hint layout, an ImageView and a
 * FangZhengTextView. The inflate methods build the view tree from that layout and pass its root to
 * bind. bind looks up both ids and returns a binding only when both exist, so its fields are never
 * null; a missing view ends in a NullPointerException naming its id.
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

public final class LayoutEmptyHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyLogo;

  @NonNull
  public final FangZhengTextView emptyText;

  private LayoutEmptyHintBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView emptyLogo,
      @NonNull FangZhengTextView emptyText) {
    this.rootView = rootView;
    this.emptyLogo = emptyLogo;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only supplies LayoutParams during inflation; attaching happens through addView,
   * and only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static LayoutEmptyHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_empty_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyHintBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // emptyLogo is checked before emptyText, so when both are absent the message names emptyLogo.
    missingId: {
      id = R.id.emptyLogo;
      ImageView emptyLogo = rootView.findViewById(id);
      if (emptyLogo == null) {
        break missingId;
      }

      id = R.id.emptyText;
      FangZhengTextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // both lookups passed.
      return new LayoutEmptyHintBinding((ConstraintLayout) rootView, emptyLogo, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
