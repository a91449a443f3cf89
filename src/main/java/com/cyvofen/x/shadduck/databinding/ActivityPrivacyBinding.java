/*
 * Binds a LinearLayout-rooted layout holding an included top bar, a progress bar and a
 * LollipopFixedWebView. inflate builds the tree and calls bind. bind resolves each child and wraps
 * the top bar in its own nested binding, then either returns the holder or throws an exception
 * naming the missing id.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.LollipopFixedWebView;

public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding for the included top bar, not the bar's root view, so the bar's own
   * children are reached through it.
   */
  @NonNull
  public final TopBarDefaultBinding actionBar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LollipopFixedWebView web;

  private ActivityPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull TopBarDefaultBinding actionBar, @NonNull ProgressBar progress,
      @NonNull LollipopFixedWebView web) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.progress = progress;
    this.web = web;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes inflate return the layout root; the parent is added afterwards only
    // when attachToParent is true, and then it must not be null.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    // Each required view's id is recorded before lookup so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.action_bar;
      // The include is fetched as a plain View and null-checked first, so
      // TopBarDefaultBinding.bind is only ever given a non-null root.
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      TopBarDefaultBinding binding_actionBar = TopBarDefaultBinding.bind(actionBar);

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.web;
      LollipopFixedWebView web = rootView.findViewById(id);
      if (web == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown here.
      return new ActivityPrivacyBinding((LinearLayout) rootView, binding_actionBar, progress, web);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
