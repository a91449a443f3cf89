/*
 * Binds the address picker layout to typed fields: a ConstraintLayout root, cancel and confirm
 * text views inside a RelativeLayout, and three WheelView pickers. Callers either inflate the
 * layout through one of the two inflate overloads or pass an existing view to bind, and both paths
 * end in bind. bind looks up each child by ID and builds the immutable holder. A missing child
 * makes bind throw rather than return a partly filled object, so every public field is non-null
 * once construction succeeds.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.contrarywind.view.WheelView;

public final class AddressPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView btnCancel;

  @NonNull
  public final FangZhengTextView btnConfirm;

  @NonNull
  public final RelativeLayout btnContainer;

  @NonNull
  public final WheelView cityPicker;

  @NonNull
  public final WheelView provincePicker;

  @NonNull
  public final WheelView regionPicker;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument has already
   * been checked for null.
   */
  private AddressPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView btnCancel, @NonNull FangZhengTextView btnConfirm,
      @NonNull RelativeLayout btnContainer, @NonNull WheelView cityPicker,
      @NonNull WheelView provincePicker, @NonNull WheelView regionPicker) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnContainer = btnContainer;
    this.cityPicker = cityPicker;
    this.provincePicker = provincePicker;
    this.regionPicker = regionPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the layout_
    // attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand keeps root as the
    // inflated layout itself, because attachToRoot true would make the inflater return parent
    // instead. A non-null parent still supplies layout params, and attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.address_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressPickerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break out of this block leaves it holding the ID
    // that was not found, and the message below names that view. Lookups run in field order, and
    // the first missing view ends the search.
    missingId: {
      id = R.id.btnCancel;
      FangZhengTextView btnCancel = (FangZhengTextView) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      FangZhengTextView btnConfirm = (FangZhengTextView) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnContainer;
      RelativeLayout btnContainer = (RelativeLayout) rootView.findViewById(id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.cityPicker;
      WheelView cityPicker = (WheelView) rootView.findViewById(id);
      if (cityPicker == null) {
        break missingId;
      }

      id = R.id.provincePicker;
      WheelView provincePicker = (WheelView) rootView.findViewById(id);
      if (provincePicker == null) {
        break missingId;
      }

      id = R.id.regionPicker;
      WheelView regionPicker = (WheelView) rootView.findViewById(id);
      if (regionPicker == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new AddressPickerBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          btnContainer, cityPicker, provincePicker, regionPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
