/*
 * Binds a QR-code screen layout with a ConstraintLayout root and twenty-two required children into
 * one holder. The children are six ImageViews, ten FangZhengTextViews, three ConstraintLayouts,
 * one RelativeLayout and two SimpleLineViews. inflate creates the tree and passes it to bind. bind
 * looks up each child in field order and stops at the first one that is missing. Every field is
 * assigned once in the private constructor and stays non-null, so callers never need null checks.
 * Changing the layout's ids or types requires matching changes in the fields, the constructor and
 * bind together.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.cyvofen.x.shadduck.ui.widget.SimpleLineView;

public final class ActivityQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView bindClose;

  @NonNull
  public final RelativeLayout bindContainer;

  @NonNull
  public final FangZhengTextView bindContent;

  @NonNull
  public final ConstraintLayout bindForeground;

  @NonNull
  public final ImageView bindLogo;

  @NonNull
  public final FangZhengTextView bindTitle;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FangZhengTextView btnBind;

  @NonNull
  public final FangZhengTextView btnSave;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final SimpleLineView line1;

  @NonNull
  public final SimpleLineView line2;

  @NonNull
  public final FangZhengTextView process1;

  @NonNull
  public final FangZhengTextView process2;

  @NonNull
  public final FangZhengTextView process3;

  @NonNull
  public final ImageView qrAvatar;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final ConstraintLayout qrContainer;

  @NonNull
  public final FangZhengTextView qrHint1;

  @NonNull
  public final FangZhengTextView qrHint2;

  @NonNull
  public final FangZhengTextView qrHint3;

  /**
   * The arguments must follow field order exactly. Ten share the FangZhengTextView type and six
   * share ImageView, so swapping two same-typed arguments compiles but silently wires the wrong
   * view.
   */
  private ActivityQrCodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
      @NonNull ImageView bindClose, @NonNull RelativeLayout bindContainer,
      @NonNull FangZhengTextView bindContent, @NonNull ConstraintLayout bindForeground,
      @NonNull ImageView bindLogo, @NonNull FangZhengTextView bindTitle, @NonNull ImageView btnBack,
      @NonNull FangZhengTextView btnBind, @NonNull FangZhengTextView btnSave,
      @NonNull ConstraintLayout contentContainer, @NonNull SimpleLineView line1,
      @NonNull SimpleLineView line2, @NonNull FangZhengTextView process1,
      @NonNull FangZhengTextView process2, @NonNull FangZhengTextView process3,
      @NonNull ImageView qrAvatar, @NonNull ImageView qrCode,
      @NonNull ConstraintLayout qrContainer, @NonNull FangZhengTextView qrHint1,
      @NonNull FangZhengTextView qrHint2, @NonNull FangZhengTextView qrHint3) {
    // Each assignment copies one reference; nothing here validates, because bind has already
    // rejected nulls.
    this.rootView = rootView;
    this.background = background;
    this.bindClose = bindClose;
    this.bindContainer = bindContainer;
    this.bindContent = bindContent;
    this.bindForeground = bindForeground;
    this.bindLogo = bindLogo;
    this.bindTitle = bindTitle;
    this.btnBack = btnBack;
    this.btnBind = btnBind;
    this.btnSave = btnSave;
    this.contentContainer = contentContainer;
    this.line1 = line1;
    this.line2 = line2;
    this.process1 = process1;
    this.process2 = process2;
    this.process3 = process3;
    this.qrAvatar = qrAvatar;
    this.qrCode = qrCode;
    this.qrContainer = qrContainer;
    this.qrHint1 = qrHint1;
    this.qrHint2 = qrHint2;
    this.qrHint3 = qrHint3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree that the caller must attach itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attach=false so it returns the layout root that bind needs. The parent is
    // added separately, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeBinding bind(@NonNull View rootView) {
    // Each required view's id is recorded before lookup so a missing one can be named in the error.
    int id;
    // Twenty-two lookups run in field order. When several ids are absent, the earliest in this
    // sequence is the one reported.
    missingId: {
      id = R.id.background;
      // The generic findViewById result is cast to the declared type on assignment, so a view with
      // this id but a different class throws ClassCastException, not the missing-view error.
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bindClose;
      ImageView bindClose = rootView.findViewById(id);
      if (bindClose == null) {
        break missingId;
      }

      id = R.id.bindContainer;
      RelativeLayout bindContainer = rootView.findViewById(id);
      if (bindContainer == null) {
        break missingId;
      }

      id = R.id.bindContent;
      FangZhengTextView bindContent = rootView.findViewById(id);
      if (bindContent == null) {
        break missingId;
      }

      id = R.id.bindForeground;
      ConstraintLayout bindForeground = rootView.findViewById(id);
      if (bindForeground == null) {
        break missingId;
      }

      id = R.id.bindLogo;
      ImageView bindLogo = rootView.findViewById(id);
      if (bindLogo == null) {
        break missingId;
      }

      id = R.id.bindTitle;
      FangZhengTextView bindTitle = rootView.findViewById(id);
      if (bindTitle == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBind;
      FangZhengTextView btnBind = rootView.findViewById(id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.btnSave;
      FangZhengTextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      // line1 and line2 must be SimpleLineView instances; a plain View with these ids would fail
      // the implicit cast.
      id = R.id.line1;
      SimpleLineView line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      SimpleLineView line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.process1;
      FangZhengTextView process1 = rootView.findViewById(id);
      if (process1 == null) {
        break missingId;
      }

      id = R.id.process2;
      FangZhengTextView process2 = rootView.findViewById(id);
      if (process2 == null) {
        break missingId;
      }

      id = R.id.process3;
      FangZhengTextView process3 = rootView.findViewById(id);
      if (process3 == null) {
        break missingId;
      }

      id = R.id.qrAvatar;
      ImageView qrAvatar = rootView.findViewById(id);
      if (qrAvatar == null) {
        break missingId;
      }

      id = R.id.qrCode;
      ImageView qrCode = rootView.findViewById(id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.qrContainer;
      ConstraintLayout qrContainer = rootView.findViewById(id);
      if (qrContainer == null) {
        break missingId;
      }

      id = R.id.qrHint1;
      FangZhengTextView qrHint1 = rootView.findViewById(id);
      if (qrHint1 == null) {
        break missingId;
      }

      id = R.id.qrHint2;
      FangZhengTextView qrHint2 = rootView.findViewById(id);
      if (qrHint2 == null) {
        break missingId;
      }

      // Final lookup; getting past it means all twenty-two views were found.
      id = R.id.qrHint3;
      FangZhengTextView qrHint3 = rootView.findViewById(id);
      if (qrHint3 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be one or this line
      // throws.
      return new ActivityQrCodeBinding((ConstraintLayout) rootView, background, bindClose,
          bindContainer, bindContent, bindForeground, bindLogo, bindTitle, btnBack, btnBind, btnSave,
          contentContainer, line1, line2, process1, process2, process3, qrAvatar, qrCode,
          qrContainer, qrHint1, qrHint2, qrHint3);
    }
    // Worked case: if only qrHint2 is missing, the first twenty lookups succeed, id is set to
    // R.id.qrHint2, the break jumps here, and the message ends with that id's resource name in
    // package:id/qrHint2 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
