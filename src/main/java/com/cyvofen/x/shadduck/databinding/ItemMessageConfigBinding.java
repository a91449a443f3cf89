/*
 * Binds a settings-style row whose ConstraintLayout root holds two text views, a divider, an image
 * view and a switch. inflate creates the tree and delegates to bind. bind finds the five children
 * by id in order: desc, divider, hint, switchButton, title. It stops at the first one missing and
 * throws, naming its resource.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ItemMessageConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView desc;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageFilterView hint;

  @NonNull
  public final SwitchCompat switchButton;

  @NonNull
  public final FangZhengTextView title;

  private ItemMessageConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView desc, @NonNull View divider, @NonNull ImageFilterView hint,
      @NonNull SwitchCompat switchButton, @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.divider = divider;
    this.hint = hint;
    this.switchButton = switchButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. The explicit addView below does, and it requires parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_message_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageConfigBinding bind(@NonNull View rootView) {
    // Each step stores its id before the lookup. After a break, id identifies exactly the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.desc;
      FangZhengTextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is only required to exist. It is typed as a plain View, so any view type with that
      // id passes.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.hint;
      // findViewById is generic, so a view with this id but an incompatible class fails with
      // ClassCastException at this assignment rather than returning null.
      ImageFilterView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.switchButton;
      SwitchCompat switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root must be a ConstraintLayout, or the
      // cast throws.
      return new ItemMessageConfigBinding((ConstraintLayout) rootView, desc, divider, hint,
          switchButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
