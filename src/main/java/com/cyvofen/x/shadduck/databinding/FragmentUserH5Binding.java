/*
 * Binds the fragment_user_h5 layout, which pairs a navigation bar (back, share, title) with a
 * LollipopFixedWebView, its progress bar, a GIF loading indicator in a RelativeLayout, and an
 * included network-error layout. inflate builds the tree and hands it to bind, which resolves nine
 * views by ID in order and throws with the name of the first one missing. container is not looked
 * up by ID. bind reuses the root instead, so container and getRoot() return the same object.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.cyvofen.x.shadduck.ui.widget.LollipopFixedWebView;

import pl.droidsonroids.gif.GifImageView;

public final class FragmentUserH5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnShare;

  /**
   * Same instance as rootView, so any change made through it applies to the whole layout root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final GifImageView imgLoading;

  @NonNull
  public final RelativeLayout imgLoadingContainer;

  @NonNull
  public final ConstraintLayout navBar;

  /**
   * Nested binding over the included layout found under R.id.networkError.
   */
  @NonNull
  public final LayoutNetworkBrokenHintBinding networkError;

  @NonNull
  public final FangZhengTextView txtTitle;

  @NonNull
  public final LollipopFixedWebView web;

  @NonNull
  public final ProgressBar webProgress;

  private FragmentUserH5Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnShare, @NonNull ConstraintLayout container,
      @NonNull GifImageView imgLoading, @NonNull RelativeLayout imgLoadingContainer,
      @NonNull ConstraintLayout navBar, @NonNull LayoutNetworkBrokenHintBinding networkError,
      @NonNull FangZhengTextView txtTitle, @NonNull LollipopFixedWebView web,
      @NonNull ProgressBar webProgress) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnShare = btnShare;
    this.container = container;
    this.imgLoading = imgLoading;
    this.imgLoadingContainer = imgLoadingContainer;
    this.navBar = navBar;
    this.networkError = networkError;
    this.txtTitle = txtTitle;
    this.web = web;
    this.webProgress = webProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so parent only supplies layout parameters; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_user_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserH5Binding bind(@NonNull View rootView) {
    // id tracks the ID under lookup, so after a break it names the view that was absent.
    int id;
    // Any failed lookup breaks to the error path below; reaching the return means all nine views
    // were found.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      // The root layout itself is the container view
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Because container comes from the root, that step needs no ID and never takes the
      // missing-view path; a root that is not a ConstraintLayout throws ClassCastException at that
      // cast instead.
      id = R.id.imgLoading;
      GifImageView imgLoading = rootView.findViewById(id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.imgLoadingContainer;
      RelativeLayout imgLoadingContainer = rootView.findViewById(id);
      if (imgLoadingContainer == null) {
        break missingId;
      }

      id = R.id.navBar;
      ConstraintLayout navBar = rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.networkError;
      View networkError = rootView.findViewById(id);
      if (networkError == null) {
        break missingId;
      }
      // The include is wrapped as soon as it is found, before txtTitle and the later IDs are
      // checked.
      LayoutNetworkBrokenHintBinding binding_networkError = LayoutNetworkBrokenHintBinding.bind(networkError);

      id = R.id.txtTitle;
      FangZhengTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.web;
      LollipopFixedWebView web = rootView.findViewById(id);
      if (web == null) {
        break missingId;
      }

      id = R.id.webProgress;
      ProgressBar webProgress = rootView.findViewById(id);
      if (webProgress == null) {
        break missingId;
      }

      // rootView is cast again here, so the same object fills both the root and the container
      // field.
      return new FragmentUserH5Binding((ConstraintLayout) rootView, btnBack, btnShare, container,
          imgLoading, imgLoadingContainer, navBar, binding_networkError, txtTitle, web,
          webProgress);
    }
    // Turns the failed ID into its resource name; a missing web view, for example, gives a message
    // ending in "id/web".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
