/*
 * Holds typed references to the views of the relatives' recent-visit list screen, rooted in a
 * ConstraintLayout. The inflate overloads build the tree from
 * R.layout.activity_relative_recent_visit and pass the root to bind. bind checks five required
 * children in a fixed order and throws on the first missing one. Three of those children are
 * included layouts: emptyContainer, networkContainer and titleContainer. Each is found as a plain
 * View and wrapped in its own nested binding, while list and refreshContainer are kept as plain
 * views.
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

public final class ActivityRelativeRecentVisitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the empty-state layout, built by LayoutEmptyHintBinding.bind from the view
   * with id emptyContainer.
   */
  @NonNull
  public final LayoutEmptyHintBinding emptyContainer;

  @NonNull
  public final RecyclerView list;

  /**
   * Nested binding for the network-hint layout, built from the view with id networkContainer.
   */
  @NonNull
  public final LayoutNetworkBrokenHintBinding networkContainer;

  @NonNull
  public final SmartRefreshLayout refreshContainer;

  @NonNull
  public final LayoutTitleContainerBinding titleContainer;

  private ActivityRelativeRecentVisitBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutEmptyHintBinding emptyContainer, @NonNull RecyclerView list,
      @NonNull LayoutNetworkBrokenHintBinding networkContainer,
      @NonNull SmartRefreshLayout refreshContainer,
      @NonNull LayoutTitleContainerBinding titleContainer) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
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
  public static ActivityRelativeRecentVisitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRelativeRecentVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_relative_recent_visit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRelativeRecentVisitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so a break reports the first absent view in this order.
    // For example, if emptyContainer exists but list does not, the message names list. In that
    // case the emptyContainer nested binding has already been created and is discarded.
    missingId: {
      id = R.id.emptyContainer;
      View emptyContainer = rootView.findViewById(id);
      if (emptyContainer == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, before the remaining lookups are
      // checked.
      LayoutEmptyHintBinding binding_emptyContainer = LayoutEmptyHintBinding.bind(emptyContainer);

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.networkContainer;
      View networkContainer = rootView.findViewById(id);
      if (networkContainer == null) {
        break missingId;
      }
      LayoutNetworkBrokenHintBinding binding_networkContainer = LayoutNetworkBrokenHintBinding.bind(networkContainer);

      id = R.id.refreshContainer;
      SmartRefreshLayout refreshContainer = rootView.findViewById(id);
      if (refreshContainer == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      View titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }
      LayoutTitleContainerBinding binding_titleContainer = LayoutTitleContainerBinding.bind(titleContainer);

      // Reached only when all five lookups succeed. The cast requires a ConstraintLayout root and
      // throws ClassCastException otherwise.
      return new ActivityRelativeRecentVisitBinding((ConstraintLayout) rootView,
          binding_emptyContainer, list, binding_networkContainer, refreshContainer,
          binding_titleContainer);
    }
    // Converts the id of the first missing view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
