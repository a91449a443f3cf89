/*
 * Gives typed access to the views of the activity_my_assistant layout without separate
 * findViewById calls. Either inflate overload inflates the layout and passes its root to bind.
 * bind looks up the six child views in a fixed order and checks each for null before building the
 * holder, and one missing view ends with an exception that names it. Every field is final and is
 * set once in the private constructor.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityMyAssistantBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout, so a layout with any other
   * root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FangZhengTextView btnSave;

  @NonNull
  public final ImageView foreground;

  @NonNull
  public final RoundedImageView qrcode;

  @NonNull
  public final FangZhengTextView title;

  private ActivityMyAssistantBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull ImageView btnBack, @NonNull FangZhengTextView btnSave,
      @NonNull ImageView foreground, @NonNull RoundedImageView qrcode,
      @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.foreground = foreground;
    this.qrcode = qrcode;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater would then return the
    // parent and not the layout's own root, which bind needs. The parent is still passed so that
    // its layout params apply. attachToParent true requires a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_my_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAssistantBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view.
    // Reaching the return means all six were found.
    missingId: {
      id = R.id.background;
      ImageView background = (ImageView) rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = (ImageView) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      FangZhengTextView btnSave = (FangZhengTextView) rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.foreground;
      ImageView foreground = (ImageView) rootView.findViewById(id);
      if (foreground == null) {
        break missingId;
      }

      id = R.id.qrcode;
      RoundedImageView qrcode = (RoundedImageView) rootView.findViewById(id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = (FangZhengTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivityMyAssistantBinding((ConstraintLayout) rootView, background, btnBack,
          btnSave, foreground, qrcode, title);
    }
    // getResourceName uses the package:type/entry form, so a missing btnSave gives "Missing
    // required view with ID: package:id/btnSave".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
