/*
 * Binds R.layout.activity_user_h5, whose root is itself a FragmentContainerView. No child is
 * looked up, so bind has no missing-id path; it fails only on a null view or a root of another
 * type.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;

import java.util.Objects;

public final class ActivityUserH5Binding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * The same object as rootView; both point at the layout root.
   */
  @NonNull
  public final FragmentContainerView webContainer;

  private ActivityUserH5Binding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView webContainer) {
    this.rootView = rootView;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_h5, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserH5Binding bind(@NonNull View rootView) {
    // Without a lookup nothing would dereference rootView, and a cast of null succeeds silently,
    // so this check keeps a null from being stored.
    Objects.requireNonNull(rootView, "rootView");

    FragmentContainerView webContainer = (FragmentContainerView) rootView;

    // The cast throws ClassCastException if the root is not a FragmentContainerView.
    return new ActivityUserH5Binding((FragmentContainerView) rootView, webContainer);
  }
}
