/*
 * Binds a progress dialog layout with a RelativeLayout root, an inner RelativeLayout content area,
 * a spinner image and a text label. Inflation always ends in bind, which resolves the three
 * children by ID and throws naming the first one absent, so every returned field is non-null.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class DialogSimpleProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is held apart from rootView because bind finds it by its own ID rather than taking the
   * root.
   */
  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final ImageView spinner;

  @NonNull
  public final FangZhengTextView text;

  private DialogSimpleProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentContainer, @NonNull ImageView spinner,
      @NonNull FangZhengTextView text) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.spinner = spinner;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding by hand keeps root as the inflated RelativeLayout;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_simple_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleProgressBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. If contentContainer is found but spinner is not, id is
    // R.id.spinner when the block is left, and text is never searched.
    missingId: {
      id = R.id.contentContainer;
      RelativeLayout contentContainer = (RelativeLayout) rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.spinner;
      ImageView spinner = (ImageView) rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.text;
      FangZhengTextView text = (FangZhengTextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, otherwise ClassCastException is thrown after all
      // the children were found.
      return new DialogSimpleProgressBinding((RelativeLayout) rootView, contentContainer, spinner,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
