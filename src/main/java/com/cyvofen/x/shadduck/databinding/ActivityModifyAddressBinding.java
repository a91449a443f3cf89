/*
 * Binds the activity_modify_address layout to typed fields, either by inflating it or by taking an
 * existing tree, and then finding each child by id in bind. Every lookup is required, and the
 * object is built only when all twelve succeed. The first lookup that returns null ends bind with
 * a NullPointerException naming that id. Consignee, detail, region and telephone each have a
 * LinearLayout container field and an input field; the region input is a text view, while the
 * other three are edit texts.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengEditText;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ActivityModifyAddressBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind supplies it by casting the view it is given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FangZhengTextView btnConfirm;

  @NonNull
  public final FangZhengTextView btnDelete;

  @NonNull
  public final LinearLayout consigneeContainer;

  @NonNull
  public final FangZhengEditText consigneeInput;

  @NonNull
  public final LinearLayout detailContainer;

  @NonNull
  public final FangZhengEditText detailInput;

  @NonNull
  public final LinearLayout regionContainer;

  /**
   * Typed as FangZhengTextView rather than FangZhengEditText like the other three inputs, so a
   * view of an unrelated class under this id fails with ClassCastException at the assignment in
   * bind.
   */
  @NonNull
  public final FangZhengTextView regionInput;

  @NonNull
  public final LinearLayout telephoneContainer;

  @NonNull
  public final FangZhengEditText telephoneInput;

  @NonNull
  public final FangZhengTextView txtTitle;

  /**
   * Only bind calls this, after all twelve lookups are non-null, so every field refers to a view
   * of the same tree.
   */
  private ActivityModifyAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull FangZhengTextView btnConfirm,
      @NonNull FangZhengTextView btnDelete, @NonNull LinearLayout consigneeContainer,
      @NonNull FangZhengEditText consigneeInput, @NonNull LinearLayout detailContainer,
      @NonNull FangZhengEditText detailInput, @NonNull LinearLayout regionContainer,
      @NonNull FangZhengTextView regionInput, @NonNull LinearLayout telephoneContainer,
      @NonNull FangZhengEditText telephoneInput, @NonNull FangZhengTextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.btnDelete = btnDelete;
    this.consigneeContainer = consigneeContainer;
    this.consigneeInput = consigneeInput;
    this.detailContainer = detailContainer;
    this.detailInput = detailInput;
    this.regionContainer = regionContainer;
    this.regionInput = regionInput;
    this.telephoneContainer = telephoneContainer;
    this.telephoneInput = telephoneInput;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params; the
    // caller sets them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done afterwards with addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_modify_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyAddressBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null; if both btnDelete and txtTitle were
      // absent, only btnDelete would be named.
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

      id = R.id.btnDelete;
      FangZhengTextView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.consigneeContainer;
      LinearLayout consigneeContainer = rootView.findViewById(id);
      if (consigneeContainer == null) {
        break missingId;
      }

      id = R.id.consigneeInput;
      FangZhengEditText consigneeInput = rootView.findViewById(id);
      if (consigneeInput == null) {
        break missingId;
      }

      id = R.id.detailContainer;
      LinearLayout detailContainer = rootView.findViewById(id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.detailInput;
      FangZhengEditText detailInput = rootView.findViewById(id);
      if (detailInput == null) {
        break missingId;
      }

      id = R.id.regionContainer;
      LinearLayout regionContainer = rootView.findViewById(id);
      if (regionContainer == null) {
        break missingId;
      }

      id = R.id.regionInput;
      FangZhengTextView regionInput = rootView.findViewById(id);
      if (regionInput == null) {
        break missingId;
      }

      id = R.id.telephoneContainer;
      LinearLayout telephoneContainer = rootView.findViewById(id);
      if (telephoneContainer == null) {
        break missingId;
      }

      id = R.id.telephoneInput;
      FangZhengEditText telephoneInput = rootView.findViewById(id);
      if (telephoneInput == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      FangZhengTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new ActivityModifyAddressBinding((ConstraintLayout) rootView, btnBack, btnConfirm,
          btnDelete, consigneeContainer, consigneeInput, detailContainer, detailInput,
          regionContainer, regionInput, telephoneContainer, telephoneInput, txtTitle);
    }
    // Reached only through a break; getResourceName turns the failed int id into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
