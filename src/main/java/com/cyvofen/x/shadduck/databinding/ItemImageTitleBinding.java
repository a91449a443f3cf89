/*
 * Wraps the image title item layout, whose root view is itself a FangZhengTextView, in a
 * ViewBinding. The inflate overloads inflate item_image_title and pass the root to bind, which
 * rejects null and casts it, so getRoot is the title text view.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ItemImageTitleBinding implements ViewBinding {
  @NonNull
  private final FangZhengTextView rootView;

  private ItemImageTitleBinding(@NonNull FangZhengTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FangZhengTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; with attachToParent true it must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_image_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageTitleBinding bind(@NonNull View rootView) {
    // A null root gets a named exception; a root that is not a FangZhengTextView fails the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemImageTitleBinding((FangZhengTextView) rootView);
  }
}
