/*
 * Wraps the item_device_content layout, whose root is itself a TextView with no child views to
 * look up. inflate hands the new view to bind, which only checks for null and casts.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;

public final class ItemDeviceContentBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemDeviceContentBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceContentBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, not later on first use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root view that is not a TextView fails this cast with ClassCastException.
    return new ItemDeviceContentBinding((TextView) rootView);
  }
}
