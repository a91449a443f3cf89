/*
 * Binds the device-list screen's layout to typed references, including a nested binding for an
 * included action bar. inflate builds the tree from R.layout.activity_device_list and calls bind.
 * bind finds the action bar container, binds it through LayoutSimpleActionBarBinding, then finds
 * the remaining views. It returns an instance only if every lookup succeeds.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;

public final class ActivityDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child binding rather than a view. Its views are reached through this object's own fields and
   * its getRoot.
   */
  @NonNull
  public final LayoutSimpleActionBarBinding actionBar;

  @NonNull
  public final TextView deviceHint;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final ImageView refresh;

  /**
   * Private, so instances come only from bind, once the child binding and all three views exist.
   */
  private ActivityDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutSimpleActionBarBinding actionBar, @NonNull TextView deviceHint,
      @NonNull RecyclerView deviceList, @NonNull ImageView refresh) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.deviceHint = deviceHint;
    this.deviceList = deviceList;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, parent must be non-null, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block, so the return below runs only when every view was
    // found.
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The child bind runs before device_hint is searched for. A view missing inside the action
      // bar therefore throws from LayoutSimpleActionBarBinding.bind, and this method's lookups
      // after it never run.
      LayoutSimpleActionBarBinding binding_actionBar = LayoutSimpleActionBarBinding.bind(actionBar);

      id = R.id.device_hint;
      TextView deviceHint = rootView.findViewById(id);
      if (deviceHint == null) {
        break missingId;
      }

      id = R.id.device_list;
      RecyclerView deviceList = rootView.findViewById(id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageView refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so the layout's top element has to be one.
      return new ActivityDeviceListBinding((LinearLayout) rootView, binding_actionBar, deviceHint,
          deviceList, refresh);
    }
    // For example, if action_bar and device_hint resolve but device_list does not, id holds
    // R.id.device_list. The message then ends in a name of the form package:id/device_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
