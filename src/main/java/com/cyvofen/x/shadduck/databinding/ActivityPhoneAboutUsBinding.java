/*
 * Wraps the about-us layout in a holder whose final fields point at seven child views and the root
 * ConstraintLayout. Both inflate overloads end in bind, which looks up every id in a fixed order
 * and calls the private constructor only when all of them are found, so a returned instance never
 * holds a null view. A missing id stops the lookups and becomes an exception that names that
 * resource.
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

public final class ActivityPhoneAboutUsBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final FangZhengTextView appName;

@NonNull
public final ImageView btnBack;

@NonNull
public final FangZhengTextView currentVersion;

@NonNull
public final ImageView logo;

@NonNull
public final FangZhengTextView title;

@NonNull
public final FangZhengTextView txtUpdate;

@NonNull
public final FangZhengTextView txtVersion;

private ActivityPhoneAboutUsBinding(@NonNull ConstraintLayout rootView,
    @NonNull FangZhengTextView appName, @NonNull ImageView btnBack,
    @NonNull FangZhengTextView currentVersion, @NonNull ImageView logo,
    @NonNull FangZhengTextView title, @NonNull FangZhengTextView txtUpdate,
    @NonNull FangZhengTextView txtVersion) {
  this.rootView = rootView;
  this.appName = appName;
  this.btnBack = btnBack;
  this.currentVersion = currentVersion;
  this.logo = logo;
  this.title = title;
  this.txtUpdate = txtUpdate;
  this.txtVersion = txtVersion;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivityPhoneAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
  // Passes a null parent and false, so the new view is not attached anywhere; the caller must add
  // getRoot() to a hierarchy itself.
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityPhoneAboutUsBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflates with attachToRoot false even when attaching, so the returned view is the layout's own
  // root, which bind needs. When attachToParent is true the parent must not be null, because
  // addView is called on it directly.
  View root = inflater.inflate(R.layout.activity_phone_about_us, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActivityPhoneAboutUsBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    // id is set before each lookup so that after a break it still holds the first id not found.
    // For example, if appName and btnBack resolve but currentVersion does not, the message names
    // currentVersion and logo onward are never searched.
    id = R.id.appName;
    FangZhengTextView appName = rootView.findViewById(id);
    if (appName == null) {
      break missingId;
    }

    id = R.id.btnBack;
    ImageView btnBack = rootView.findViewById(id);
    if (btnBack == null) {
      break missingId;
    }

    id = R.id.currentVersion;
    FangZhengTextView currentVersion = rootView.findViewById(id);
    if (currentVersion == null) {
      break missingId;
    }

    id = R.id.logo;
    ImageView logo = rootView.findViewById(id);
    if (logo == null) {
      break missingId;
    }

    id = R.id.title;
    FangZhengTextView title = rootView.findViewById(id);
    if (title == null) {
      break missingId;
    }

    id = R.id.txtUpdate;
    FangZhengTextView txtUpdate = rootView.findViewById(id);
    if (txtUpdate == null) {
      break missingId;
    }

    id = R.id.txtVersion;
    FangZhengTextView txtVersion = rootView.findViewById(id);
    if (txtVersion == null) {
      break missingId;
    }

    // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
    // ClassCastException here.
    return new ActivityPhoneAboutUsBinding((ConstraintLayout) rootView, appName, btnBack,
        currentVersion, logo, title, txtUpdate, txtVersion);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
