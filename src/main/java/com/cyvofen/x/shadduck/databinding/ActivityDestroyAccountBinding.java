/*
 * Binds the account-destruction screen's layout to typed view references. inflate builds the tree
 * from R.layout.activity_destroy_account and hands it to bind. bind finds each required view by id
 * in a fixed order and either constructs the binding or throws, naming the first id it could not
 * find.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ActivityDestroyAccountBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout only once every child lookup has
   * passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox agreeDanger;

  @NonNull
  public final ImageView btnBack;

  /**
   * findViewById is generic, so assigning its result to FangZhengTextView casts it. A view with
   * this id but another class fails with ClassCastException, not the missing-view message.
   */
  @NonNull
  public final FangZhengTextView btnDestroy;

  @NonNull
  public final LinearLayout dangerContentContainer;

  @NonNull
  public final FangZhengTextView dangerHint;

  @NonNull
  public final FangZhengTextView exclamation;

  @NonNull
  public final FangZhengTextView title;

  /**
   * Reachable only from bind. Four parameters share the FangZhengTextView type, so arguments
   * passed in the wrong order would compile unnoticed.
   */
  private ActivityDestroyAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox agreeDanger, @NonNull ImageView btnBack,
      @NonNull FangZhengTextView btnDestroy, @NonNull LinearLayout dangerContentContainer,
      @NonNull FangZhengTextView dangerHint, @NonNull FangZhengTextView exclamation,
      @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.agreeDanger = agreeDanger;
    this.btnBack = btnBack;
    this.btnDestroy = btnDestroy;
    this.dangerContentContainer = dangerContentContainer;
    this.dangerHint = dangerHint;
    this.exclamation = exclamation;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDestroyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, leaving the root unattached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDestroyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. When attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_destroy_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDestroyAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null from any lookup breaks out here, so the return is reached only when all seven views
    // exist.
    missingId: {
      id = R.id.agreeDanger;
      CheckBox agreeDanger = rootView.findViewById(id);
      if (agreeDanger == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDestroy;
      FangZhengTextView btnDestroy = rootView.findViewById(id);
      if (btnDestroy == null) {
        break missingId;
      }

      id = R.id.dangerContentContainer;
      LinearLayout dangerContentContainer = rootView.findViewById(id);
      if (dangerContentContainer == null) {
        break missingId;
      }

      id = R.id.dangerHint;
      FangZhengTextView dangerHint = rootView.findViewById(id);
      if (dangerHint == null) {
        break missingId;
      }

      id = R.id.exclamation;
      FangZhengTextView exclamation = rootView.findViewById(id);
      if (exclamation == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivityDestroyAccountBinding((ConstraintLayout) rootView, agreeDanger, btnBack,
          btnDestroy, dangerContentContainer, dangerHint, exclamation, title);
    }
    // If agreeDanger, the first lookup, is absent, id still holds R.id.agreeDanger and none of the
    // later views are searched for. The message then ends in a name like package:id/agreeDanger.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
