/*
 * Binds the baby-info layout: the root ConstraintLayout, sixteen direct view references and one
 * nested binding for the title container. inflate creates the view and hands it to bind. bind
 * resolves every id in declaration order inside a labeled block and builds the object only if all
 * are found, so none of the fields is ever null. The title container differs from the rest: its
 * view is found like the others, but it is wrapped by LayoutTitleContainerBinding.bind and the
 * field stores that wrapper. The first missing id is reported as a NullPointerException that
 * carries its resource name.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ActivityPhoneBabyInfoBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final FangZhengTextView btnAcknowledged;

@NonNull
public final FangZhengTextView btnConfirm;

@NonNull
public final FrameLayout confirmDialog;

@NonNull
public final FangZhengTextView currentBirthday;

@NonNull
public final FangZhengTextView currentGender;

@NonNull
public final FangZhengTextView currentNickname;

@NonNull
public final FangZhengTextView currentRelationship;

@NonNull
public final FangZhengTextView operation;

/**
 * Declared as a plain View, so any view class with this id is accepted without a cast failure.
 */
@NonNull
public final View operationBackground;

@NonNull
public final FangZhengTextView operationCancel;

@NonNull
public final FrameLayout operationContainer;

@NonNull
public final LinearLayout operationForeground;

/**
 * Holds the LayoutTitleContainerBinding built in bind, not the container View itself.
 */
@NonNull
public final LayoutTitleContainerBinding titleContainer;

@NonNull
public final FangZhengTextView txtBirthday;

@NonNull
public final FangZhengTextView txtGender;

@NonNull
public final FangZhengTextView txtNickname;

@NonNull
public final FangZhengTextView txtRelationship;

/**
 * Private, so instances come only from bind, after every argument has been checked against null.
 */
private ActivityPhoneBabyInfoBinding(@NonNull ConstraintLayout rootView,
    @NonNull FangZhengTextView btnAcknowledged, @NonNull FangZhengTextView btnConfirm,
    @NonNull FrameLayout confirmDialog, @NonNull FangZhengTextView currentBirthday,
    @NonNull FangZhengTextView currentGender, @NonNull FangZhengTextView currentNickname,
    @NonNull FangZhengTextView currentRelationship, @NonNull FangZhengTextView operation,
    @NonNull View operationBackground, @NonNull FangZhengTextView operationCancel,
    @NonNull FrameLayout operationContainer, @NonNull LinearLayout operationForeground,
    @NonNull LayoutTitleContainerBinding titleContainer, @NonNull FangZhengTextView txtBirthday,
    @NonNull FangZhengTextView txtGender, @NonNull FangZhengTextView txtNickname,
    @NonNull FangZhengTextView txtRelationship) {
  this.rootView = rootView;
  this.btnAcknowledged = btnAcknowledged;
  this.btnConfirm = btnConfirm;
  this.confirmDialog = confirmDialog;
  this.currentBirthday = currentBirthday;
  this.currentGender = currentGender;
  this.currentNickname = currentNickname;
  this.currentRelationship = currentRelationship;
  this.operation = operation;
  this.operationBackground = operationBackground;
  this.operationCancel = operationCancel;
  this.operationContainer = operationContainer;
  this.operationForeground = operationForeground;
  this.titleContainer = titleContainer;
  this.txtBirthday = txtBirthday;
  this.txtGender = txtGender;
  this.txtNickname = txtNickname;
  this.txtRelationship = txtRelationship;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivityPhoneBabyInfoBinding inflate(@NonNull LayoutInflater inflater) {
  // Uses no parent and no attachment, so the caller is responsible for placing getRoot() in a view
  // hierarchy.
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityPhoneBabyInfoBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is always false, so the returned root is the inflated layout itself rather than
  // the parent, which is the view bind expects. If attachToParent is true, parent must be
  // non-null, since addView is then called on it directly.
  View root = inflater.inflate(R.layout.activity_phone_baby_info, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActivityPhoneBabyInfoBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    // Each step stores the id before searching, so when a break leaves the block, id names the
    // first absent view. For example, if everything up to currentNickname resolves but
    // currentRelationship is missing, the exception names currentRelationship and no later id is
    // searched.
    id = R.id.btnAcknowledged;
    FangZhengTextView btnAcknowledged = rootView.findViewById(id);
    if (btnAcknowledged == null) {
      break missingId;
    }

    id = R.id.btnConfirm;
    FangZhengTextView btnConfirm = rootView.findViewById(id);
    if (btnConfirm == null) {
      break missingId;
    }

    id = R.id.confirmDialog;
    FrameLayout confirmDialog = rootView.findViewById(id);
    if (confirmDialog == null) {
      break missingId;
    }

    id = R.id.currentBirthday;
    FangZhengTextView currentBirthday = rootView.findViewById(id);
    if (currentBirthday == null) {
      break missingId;
    }

    id = R.id.currentGender;
    FangZhengTextView currentGender = rootView.findViewById(id);
    if (currentGender == null) {
      break missingId;
    }

    id = R.id.currentNickname;
    FangZhengTextView currentNickname = rootView.findViewById(id);
    if (currentNickname == null) {
      break missingId;
    }

    id = R.id.currentRelationship;
    FangZhengTextView currentRelationship = rootView.findViewById(id);
    if (currentRelationship == null) {
      break missingId;
    }

    id = R.id.operation;
    FangZhengTextView operation = rootView.findViewById(id);
    if (operation == null) {
      break missingId;
    }

    id = R.id.operationBackground;
    View operationBackground = rootView.findViewById(id);
    if (operationBackground == null) {
      break missingId;
    }

    id = R.id.operationCancel;
    FangZhengTextView operationCancel = rootView.findViewById(id);
    if (operationCancel == null) {
      break missingId;
    }

    id = R.id.operationContainer;
    FrameLayout operationContainer = rootView.findViewById(id);
    if (operationContainer == null) {
      break missingId;
    }

    id = R.id.operationForeground;
    LinearLayout operationForeground = rootView.findViewById(id);
    if (operationForeground == null) {
      break missingId;
    }

    id = R.id.titleContainer;
    // Looked up as a plain View because only its presence is checked here; the typed wrapping
    // follows on the next step.
    View titleContainer = rootView.findViewById(id);
    if (titleContainer == null) {
      break missingId;
    }
    // Runs before txtBirthday and the later ids are checked. If this nested bind throws, the
    // remaining lookups never run, and the error comes from that call rather than from the
    // missingId path below.
    LayoutTitleContainerBinding binding_titleContainer = LayoutTitleContainerBinding.bind(titleContainer);

    id = R.id.txtBirthday;
    FangZhengTextView txtBirthday = rootView.findViewById(id);
    if (txtBirthday == null) {
      break missingId;
    }

    id = R.id.txtGender;
    FangZhengTextView txtGender = rootView.findViewById(id);
    if (txtGender == null) {
      break missingId;
    }

    id = R.id.txtNickname;
    FangZhengTextView txtNickname = rootView.findViewById(id);
    if (txtNickname == null) {
      break missingId;
    }

    id = R.id.txtRelationship;
    FangZhengTextView txtRelationship = rootView.findViewById(id);
    if (txtRelationship == null) {
      break missingId;
    }

    // The cast requires the inflated root to be a ConstraintLayout; a different root type fails
    // here with ClassCastException.
    return new ActivityPhoneBabyInfoBinding((ConstraintLayout) rootView, btnAcknowledged, btnConfirm,
        confirmDialog, currentBirthday, currentGender, currentNickname, currentRelationship,
        operation, operationBackground, operationCancel, operationContainer, operationForeground,
        binding_titleContainer, txtBirthday, txtGender, txtNickname, txtRelationship);
  }
  // Reached only through a break. getResourceName renders id in package:type/entry form, so the
  // message ends with the absent view's entry, for example id/txtGender.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
