/*
 * Gives typed access to the activity_my_relative layout. Two direct views are exposed as fields,
 * and two included sections are exposed as nested binding objects. inflate produces the layout
 * root and passes it to bind. bind finds each view by id in order and, for the two containers,
 * passes the found view to that section's own bind. It then builds the holder, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMyRelativeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * Holds a nested binding, not a raw view. The section's own views are reached through this
   * object, and the container view itself through its getRoot.
   */
  @NonNull
  public final LayoutNetworkBrokenHintBinding networkContainer;

  @NonNull
  public final SmartRefreshLayout refreshContainer;

  @NonNull
  public final LayoutTitleContainerBinding titleContainer;

  private ActivityMyRelativeBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull LayoutNetworkBrokenHintBinding networkContainer,
      @NonNull SmartRefreshLayout refreshContainer, @NonNull LayoutTitleContainerBinding titleContainer) {
    this.rootView = rootView;
    this.list = list;
    this.networkContainer = networkContainer;
    this.refreshContainer = refreshContainer;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyRelativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyRelativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, not the parent, for bind. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_relative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyRelativeBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = (RecyclerView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.networkContainer;
      // Looked up as a plain View because only the nested binding's bind receives it. That call
      // runs at once, before refreshContainer is checked.
      View networkContainer = rootView.findViewById(id);
      if (networkContainer == null) {
        break missingId;
      }
      LayoutNetworkBrokenHintBinding binding_networkContainer = LayoutNetworkBrokenHintBinding.bind(networkContainer);

      id = R.id.refreshContainer;
      SmartRefreshLayout refreshContainer = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshContainer == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      View titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }
      LayoutTitleContainerBinding binding_titleContainer = LayoutTitleContainerBinding.bind(titleContainer);

      // At this point list, refreshContainer and the two container views are all non-null, and
      // both nested bindings have already been built from their containers.
      return new ActivityMyRelativeBinding((ConstraintLayout) rootView, list,
          binding_networkContainer, refreshContainer, binding_titleContainer);
    }
    // The message uses the full resource name, for example package:id/titleContainer when that
    // container is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
