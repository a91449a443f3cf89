/*
 * Wraps an inflated settings-screen layout as a holder for its root ConstraintLayout and seven
 * child views, so callers reach them through final fields instead of repeated id lookups. Both
 * inflate overloads build the view tree and pass it to bind; a caller that already has a tree can
 * call bind directly. bind resolves every child by id, then either builds the holder or throws an
 * exception naming the first id it could not find. The private constructor sets each field once,
 * and none of them changes afterwards.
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

public final class ActivityPhoneSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView aboutUs;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FangZhengTextView btnLogout;

  @NonNull
  public final FangZhengTextView destroyAccount;

  @NonNull
  public final FangZhengTextView privacy;

  @NonNull
  public final FangZhengTextView title;

  @NonNull
  public final FangZhengTextView userAgreement;

  /**
   * Private, so every instance comes through bind, which has already checked that no argument is
   * null.
   */
  private ActivityPhoneSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView aboutUs, @NonNull ImageView btnBack,
      @NonNull FangZhengTextView btnLogout, @NonNull FangZhengTextView destroyAccount,
      @NonNull FangZhengTextView privacy, @NonNull FangZhengTextView title,
      @NonNull FangZhengTextView userAgreement) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.btnBack = btnBack;
    this.btnLogout = btnLogout;
    this.destroyAccount = destroyAccount;
    this.privacy = privacy;
    this.title = title;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root is detached, and the caller must install
    // getRoot() wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, and bind needs that root. The parent is still passed so layout params can be
    // made for the root. A true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_phone_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneSettingBinding bind(@NonNull View rootView) {
    // Each required view's id is recorded before lookup so a missing one can be named in the error.
    int id;
    // Lookups run in a fixed order, so if several views are missing only the first in this order
    // is reported. Any break lands on the throw below, with id still holding the failed lookup's
    // id.
    missingId: {
      id = R.id.aboutUs;
      FangZhengTextView aboutUs = rootView.findViewById(id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      FangZhengTextView btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.destroyAccount;
      FangZhengTextView destroyAccount = rootView.findViewById(id);
      if (destroyAccount == null) {
        break missingId;
      }

      id = R.id.privacy;
      FangZhengTextView privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userAgreement;
      FangZhengTextView userAgreement = rootView.findViewById(id);
      if (userAgreement == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type fails here
      // with ClassCastException instead of the missing-view message.
      return new ActivityPhoneSettingBinding((ConstraintLayout) rootView, aboutUs, btnBack,
          btnLogout, destroyAccount, privacy, title, userAgreement);
    }
    // getResourceName turns the numeric id into its package:id/name form; for example, a missing
    // title view gives a message ending in "id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
