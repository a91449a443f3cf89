/*
 * Wraps the activity_login layout, whose root is a single FrameLayout exposed both through getRoot
 * and as the public container field.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // This is the only check bind makes: with no child lookups, a null root is the one case
    // reported as NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast, not looked up, so container and rootView are the same object, and a root
    // of another type throws ClassCastException.
    FrameLayout container = (FrameLayout) rootView;

    return new ActivityLoginBinding((FrameLayout) rootView, container);
  }
}
