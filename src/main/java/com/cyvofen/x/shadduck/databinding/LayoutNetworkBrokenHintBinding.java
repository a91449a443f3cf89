/*
 * Exposes the three child views of the layout_network_broken_hint layout as typed non-null fields:
 * btnRefresh, networkErrorLogo and networkErrorText. inflate creates the view tree and calls bind
 * on its root. bind looks the ids up in that order and throws a NullPointerException at the first
 * one not found, so a binding is built only when all three exist.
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

public final class LayoutNetworkBrokenHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView btnRefresh;

  @NonNull
  public final ImageView networkErrorLogo;

  @NonNull
  public final FangZhengTextView networkErrorText;

  private LayoutNetworkBrokenHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView btnRefresh, @NonNull ImageView networkErrorLogo,
      @NonNull FangZhengTextView networkErrorText) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.networkErrorLogo = networkErrorLogo;
    this.networkErrorText = networkErrorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNetworkBrokenHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since true leads to parent.addView; a
   * non-null parent also lets the inflater give the root LayoutParams that suit that parent.
   */
  @NonNull
  public static LayoutNetworkBrokenHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view and makes it return the layout
    // root itself, which bind then casts.
    View root = inflater.inflate(R.layout.layout_network_broken_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNetworkBrokenHintBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // findViewById searches rootView and all its descendants, so the three views may sit at any
    // depth inside the layout.
    missingId: {
      id = R.id.btnRefresh;
      FangZhengTextView btnRefresh = rootView.findViewById(id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.networkErrorLogo;
      ImageView networkErrorLogo = rootView.findViewById(id);
      if (networkErrorLogo == null) {
        break missingId;
      }

      id = R.id.networkErrorText;
      FangZhengTextView networkErrorText = rootView.findViewById(id);
      if (networkErrorText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException instead of
      // the NullPointerException used for missing views.
      return new LayoutNetworkBrokenHintBinding((ConstraintLayout) rootView, btnRefresh,
          networkErrorLogo, networkErrorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
