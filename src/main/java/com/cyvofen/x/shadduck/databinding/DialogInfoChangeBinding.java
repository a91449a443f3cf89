/*
 * Binds the info change dialog layout, whose FrameLayout root holds a text entry area with a clear
 * button and a gender area with two check boxes. inflate loads the layout detached, optionally
 * adds it to the parent, and then calls bind. bind resolves the children by ID in field order and
 * either builds the holder or throws naming the first absent ID. The root is exposed twice,
 * through getRoot and through infoChangeContainer, and both refer to the same object.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengEditText;

public final class DialogInfoChangeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final FangZhengEditText contentInput;

  @NonNull
  public final ConstraintLayout genderContainer;

  @NonNull
  public final CheckBox imgBoy;

  @NonNull
  public final CheckBox imgGirl;

  /**
   * This is the same object as rootView, because bind takes it from the root directly instead of
   * looking it up.
   */
  @NonNull
  public final FrameLayout infoChangeContainer;

  @NonNull
  public final ConstraintLayout textContainer;

  private DialogInfoChangeBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClear,
      @NonNull FangZhengEditText contentInput, @NonNull ConstraintLayout genderContainer,
      @NonNull CheckBox imgBoy, @NonNull CheckBox imgGirl,
      @NonNull FrameLayout infoChangeContainer, @NonNull ConstraintLayout textContainer) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.contentInput = contentInput;
    this.genderContainer = genderContainer;
    this.imgBoy = imgBoy;
    this.imgGirl = imgGirl;
    this.infoChangeContainer = infoChangeContainer;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout's root, and adding it to parent
    // afterwards gives the attached case. That step needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_info_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoChangeBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id set to the lookup that returned null. For example, if
    // only imgGirl is missing, the first four lookups succeed, the fifth breaks, and the message
    // names imgGirl's ID.
    missingId: {
      id = R.id.btnClear;
      ImageView btnClear = (ImageView) rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.contentInput;
      FangZhengEditText contentInput = (FangZhengEditText) rootView.findViewById(id);
      if (contentInput == null) {
        break missingId;
      }

      id = R.id.genderContainer;
      ConstraintLayout genderContainer = (ConstraintLayout) rootView.findViewById(id);
      if (genderContainer == null) {
        break missingId;
      }

      id = R.id.imgBoy;
      CheckBox imgBoy = (CheckBox) rootView.findViewById(id);
      if (imgBoy == null) {
        break missingId;
      }

      id = R.id.imgGirl;
      CheckBox imgGirl = (CheckBox) rootView.findViewById(id);
      if (imgGirl == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root itself serves as this field. A
      // failed cast, not a missing ID, is the only way this step can fail.
      FrameLayout infoChangeContainer = (FrameLayout) rootView;

      id = R.id.textContainer;
      ConstraintLayout textContainer = (ConstraintLayout) rootView.findViewById(id);
      if (textContainer == null) {
        break missingId;
      }

      return new DialogInfoChangeBinding((FrameLayout) rootView, btnClear, contentInput,
          genderContainer, imgBoy, imgGirl, infoChangeContainer, textContainer);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
