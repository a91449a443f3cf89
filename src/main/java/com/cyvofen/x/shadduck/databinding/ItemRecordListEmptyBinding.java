/*
 * Binds the item_record_list_empty layout: two text views plus an included section whose own
 * children are bound through ItemRecordListUserBinding. inflate creates the tree and delegates to
 * bind, which checks each id in order. For the included section, bind passes its root view on to
 * the nested binding's bind, so the result exposes both levels of views.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ItemRecordListEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView btnUpload;

  @NonNull
  public final FangZhengTextView txtEmpty;

  /**
   * Nested binding over the included section's root. The section's individual views are reached
   * through this field's own fields, not through this class.
   */
  @NonNull
  public final ItemRecordListUserBinding userContainer;

  private ItemRecordListEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView btnUpload, @NonNull FangZhengTextView txtEmpty,
      @NonNull ItemRecordListUserBinding userContainer) {
    this.rootView = rootView;
    this.btnUpload = btnUpload;
    this.txtEmpty = txtEmpty;
    this.userContainer = userContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the same pattern as the other bindings: inflate detached, then addView only on request.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_record_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordListEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnUpload;
      FangZhengTextView btnUpload = rootView.findViewById(id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      FangZhengTextView txtEmpty = rootView.findViewById(id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.userContainer;
      View userContainer = rootView.findViewById(id);
      if (userContainer == null) {
        break missingId;
      }
      // If a child inside the included section is missing, this nested bind throws its own
      // exception naming that child's id. Control then never reaches the message below for that
      // case.
      ItemRecordListUserBinding binding_userContainer = ItemRecordListUserBinding.bind(userContainer);

      return new ItemRecordListEmptyBinding((ConstraintLayout) rootView, btnUpload, txtEmpty,
          binding_userContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
