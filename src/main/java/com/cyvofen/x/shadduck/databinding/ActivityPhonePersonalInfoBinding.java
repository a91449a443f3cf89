/*
 * Binds the phone personal-info layout: the root ConstraintLayout, eleven child views and a
 * RoundedImageView avatar among them. The inflate overloads create the view and pass it to bind,
 * and bind can also be called directly on a view that already exists. bind searches each id in
 * declaration order and builds the instance only when every view is found, so no field is null.
 * The first id that is not found is turned into a NullPointerException naming that resource.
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

public final class ActivityPhonePersonalInfoBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final ImageView btnBack;

@NonNull
public final FangZhengTextView btnConfirm;

/**
 * Typed as the library's RoundedImageView, so the view with this id must be that class or a
 * subclass, or bind fails with ClassCastException.
 */
@NonNull
public final RoundedImageView currentAvatar;

@NonNull
public final FangZhengTextView currentNickname;

@NonNull
public final FangZhengTextView currentTelephone;

@NonNull
public final FangZhengTextView currentWeChat;

@NonNull
public final FangZhengTextView title;

@NonNull
public final FangZhengTextView txtAvatar;

@NonNull
public final FangZhengTextView txtNickname;

@NonNull
public final FangZhengTextView txtTelephone;

@NonNull
public final FangZhengTextView txtWeChat;

/**
 * Private, so instances exist only after bind has found every view.
 */
private ActivityPhonePersonalInfoBinding(@NonNull ConstraintLayout rootView,
    @NonNull ImageView btnBack, @NonNull FangZhengTextView btnConfirm,
    @NonNull RoundedImageView currentAvatar, @NonNull FangZhengTextView currentNickname,
    @NonNull FangZhengTextView currentTelephone, @NonNull FangZhengTextView currentWeChat,
    @NonNull FangZhengTextView title, @NonNull FangZhengTextView txtAvatar,
    @NonNull FangZhengTextView txtNickname, @NonNull FangZhengTextView txtTelephone,
    @NonNull FangZhengTextView txtWeChat) {
  this.rootView = rootView;
  this.btnBack = btnBack;
  this.btnConfirm = btnConfirm;
  this.currentAvatar = currentAvatar;
  this.currentNickname = currentNickname;
  this.currentTelephone = currentTelephone;
  this.currentWeChat = currentWeChat;
  this.title = title;
  this.txtAvatar = txtAvatar;
  this.txtNickname = txtNickname;
  this.txtTelephone = txtTelephone;
  this.txtWeChat = txtWeChat;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivityPhonePersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
  // Inflates without a parent and without attaching; the caller must put getRoot() into a
  // hierarchy.
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityPhonePersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is always false, so the returned view is the layout root itself, which is what
  // bind needs. When attachToParent is true, parent must be non-null because addView is called on
  // it directly.
  View root = inflater.inflate(R.layout.activity_phone_personal_info, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActivityPhonePersonalInfoBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    // id is assigned before each lookup so a break leaves it at the first missing view. For
    // example, if the six lookups through currentWeChat succeed and title is missing, the message
    // names title and txtAvatar onward are skipped.
    id = R.id.btnBack;
    ImageView btnBack = rootView.findViewById(id);
    if (btnBack == null) {
      break missingId;
    }

    id = R.id.btnConfirm;
    FangZhengTextView btnConfirm = rootView.findViewById(id);
    if (btnConfirm == null) {
      break missingId;
    }

    id = R.id.currentAvatar;
    RoundedImageView currentAvatar = rootView.findViewById(id);
    if (currentAvatar == null) {
      break missingId;
    }

    id = R.id.currentNickname;
    FangZhengTextView currentNickname = rootView.findViewById(id);
    if (currentNickname == null) {
      break missingId;
    }

    id = R.id.currentTelephone;
    FangZhengTextView currentTelephone = rootView.findViewById(id);
    if (currentTelephone == null) {
      break missingId;
    }

    id = R.id.currentWeChat;
    FangZhengTextView currentWeChat = rootView.findViewById(id);
    if (currentWeChat == null) {
      break missingId;
    }

    id = R.id.title;
    // findViewById looks at rootView itself and then its descendants, so the root's own id also
    // counts as a match.
    FangZhengTextView title = rootView.findViewById(id);
    if (title == null) {
      break missingId;
    }

    id = R.id.txtAvatar;
    FangZhengTextView txtAvatar = rootView.findViewById(id);
    if (txtAvatar == null) {
      break missingId;
    }

    id = R.id.txtNickname;
    FangZhengTextView txtNickname = rootView.findViewById(id);
    if (txtNickname == null) {
      break missingId;
    }

    id = R.id.txtTelephone;
    FangZhengTextView txtTelephone = rootView.findViewById(id);
    if (txtTelephone == null) {
      break missingId;
    }

    id = R.id.txtWeChat;
    FangZhengTextView txtWeChat = rootView.findViewById(id);
    if (txtWeChat == null) {
      break missingId;
    }

    // The cast requires the root to be a ConstraintLayout, or this throws ClassCastException.
    return new ActivityPhonePersonalInfoBinding((ConstraintLayout) rootView, btnBack, btnConfirm,
        currentAvatar, currentNickname, currentTelephone, currentWeChat, title, txtAvatar,
        txtNickname, txtTelephone, txtWeChat);
  }
  // Reached only by a break. getResourceName gives the id in package:type/entry form for the
  // message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
