/*
 * Holds the ConstraintLayout root and the desc, options and title TextViews of the
 * item_device_empty layout. inflate creates the tree and always goes through bind. bind checks
 * desc, options and title in that order and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;

public final class ItemDeviceEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView options;

  @NonNull
  public final TextView title;

  private ItemDeviceEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull TextView options, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.options = options;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceEmptyBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // The ids are looked up anywhere in the given view's subtree; only the root itself must be a
    // ConstraintLayout.
    missingId: {
      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.options;
      TextView options = rootView.findViewById(id);
      if (options == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemDeviceEmptyBinding((ConstraintLayout) rootView, desc, options, title);
    }
    // Only reached through a break, so id is the id for which findViewById returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
