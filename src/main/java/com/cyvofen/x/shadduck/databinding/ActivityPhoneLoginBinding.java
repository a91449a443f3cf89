/*
 * Binds the phone login layout, exposing nine child views of mixed types (image buttons, text
 * views, two edit inputs, a CheckBox and a plain separator View) plus the root ConstraintLayout.
 * Both inflate overloads funnel into bind. bind checks the nine ids in declaration order and calls
 * the private constructor only after all are present; otherwise it throws and names the first
 * missing one.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengEditText;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ActivityPhoneLoginBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final ImageView btnClose;

@NonNull
public final FangZhengTextView btnConfirm;

@NonNull
public final FangZhengTextView btnSendCaptcha;

@NonNull
public final FangZhengEditText captchaInput;

@NonNull
public final ImageView loginWeChat;

@NonNull
public final FangZhengEditText phoneInput;

@NonNull
public final View phoneSep;

@NonNull
public final CheckBox privacyText;

@NonNull
public final FangZhengTextView txtTitle;

private ActivityPhoneLoginBinding(@NonNull ConstraintLayout rootView,
    @NonNull ImageView btnClose, @NonNull FangZhengTextView btnConfirm,
    @NonNull FangZhengTextView btnSendCaptcha, @NonNull FangZhengEditText captchaInput,
    @NonNull ImageView loginWeChat, @NonNull FangZhengEditText phoneInput,
    @NonNull View phoneSep, @NonNull CheckBox privacyText, @NonNull FangZhengTextView txtTitle) {
  this.rootView = rootView;
  this.btnClose = btnClose;
  this.btnConfirm = btnConfirm;
  this.btnSendCaptcha = btnSendCaptcha;
  this.captchaInput = captchaInput;
  this.loginWeChat = loginWeChat;
  this.phoneInput = phoneInput;
  this.phoneSep = phoneSep;
  this.privacyText = privacyText;
  this.txtTitle = txtTitle;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
  // Passes a null parent and false, so nothing is attached and the caller must add getRoot() to a
  // hierarchy.
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is false even when attaching, so the returned view is the layout's own root,
  // which bind requires. A true attachToParent needs a non-null parent, since addView is called on
  // it directly.
  View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActivityPhoneLoginBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    // id is written before each search, so after a break it names the first absent view. For
    // example, if btnClose through captchaInput resolve but loginWeChat is missing, the exception
    // names loginWeChat and phoneInput onward are never looked up.
    id = R.id.btnClose;
    ImageView btnClose = rootView.findViewById(id);
    if (btnClose == null) {
      break missingId;
    }

    id = R.id.btnConfirm;
    FangZhengTextView btnConfirm = rootView.findViewById(id);
    if (btnConfirm == null) {
      break missingId;
    }

    id = R.id.btnSendCaptcha;
    FangZhengTextView btnSendCaptcha = rootView.findViewById(id);
    if (btnSendCaptcha == null) {
      break missingId;
    }

    id = R.id.captchaInput;
    // Assigning to FangZhengEditText casts the generic findViewById result, so a view with this id
    // of another class fails with ClassCastException rather than breaking to missingId.
    FangZhengEditText captchaInput = rootView.findViewById(id);
    if (captchaInput == null) {
      break missingId;
    }

    id = R.id.loginWeChat;
    ImageView loginWeChat = rootView.findViewById(id);
    if (loginWeChat == null) {
      break missingId;
    }

    id = R.id.phoneInput;
    FangZhengEditText phoneInput = rootView.findViewById(id);
    if (phoneInput == null) {
      break missingId;
    }

    id = R.id.phoneSep;
    // Declared as a plain View, so only the presence of this id is checked.
    View phoneSep = rootView.findViewById(id);
    if (phoneSep == null) {
      break missingId;
    }

    id = R.id.privacyText;
    CheckBox privacyText = rootView.findViewById(id);
    if (privacyText == null) {
      break missingId;
    }

    id = R.id.txtTitle;
    FangZhengTextView txtTitle = rootView.findViewById(id);
    if (txtTitle == null) {
      break missingId;
    }

    // The cast requires the root view to be a ConstraintLayout; any other root type throws
    // ClassCastException.
    return new ActivityPhoneLoginBinding((ConstraintLayout) rootView, btnClose, btnConfirm,
        btnSendCaptcha, captchaInput, loginWeChat, phoneInput, phoneSep, privacyText, txtTitle);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
