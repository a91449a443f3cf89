/*
 * Wraps the full-screen image item layout, whose root is a ConstraintLayout with no child views
 * exposed, in a ViewBinding. Both inflate overloads inflate item_image_fullscreen and hand the
 * root to bind, which rejects null and casts the root.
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

public final class ItemImageFullscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemImageFullscreenBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the parent only supplies layout params; a null parent
    // with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.item_image_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageFullscreenBinding bind(@NonNull View rootView) {
    // A null root gets a named exception here; a root of another layout type fails the cast with a
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemImageFullscreenBinding((ConstraintLayout) rootView);
  }
}
