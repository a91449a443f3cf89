/*
 * Gives typed access to the activity_my_relative_visit layout: a list view plus two included
 * sections, each wrapped in its own binding type. inflate creates the layout root and passes it to
 * bind. bind finds list and the two container views in turn, builds a nested binding for each
 * container, and returns the holder only after all three lookups succeed.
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

public final class ActivityMyRelativeVisitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LayoutNetworkBrokenHintBinding networkContainer;

  /**
   * Built by LayoutTitleContainerBinding.bind from the view whose id is titleContainer, so the
   * section's own views are reached through it.
   */
  @NonNull
  public final LayoutTitleContainerBinding titleContainer;

  private ActivityMyRelativeVisitBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull LayoutNetworkBrokenHintBinding networkContainer,
      @NonNull LayoutTitleContainerBinding titleContainer) {
    this.rootView = rootView;
    this.list = list;
    this.networkContainer = networkContainer;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyRelativeVisitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyRelativeVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root. Attaching is done afterwards with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_relative_visit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyRelativeVisitBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // id is set before each lookup, so a break leaves the id of the missing view ready for the
    // message after the block.
    missingId: {
      id = R.id.list;
      RecyclerView list = (RecyclerView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.networkContainer;
      // The raw container view is kept only long enough to pass to the nested bind, which runs
      // before titleContainer is looked up.
      View networkContainer = rootView.findViewById(id);
      if (networkContainer == null) {
        break missingId;
      }
      LayoutNetworkBrokenHintBinding binding_networkContainer = LayoutNetworkBrokenHintBinding.bind(networkContainer);

      id = R.id.titleContainer;
      View titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }
      LayoutTitleContainerBinding binding_titleContainer = LayoutTitleContainerBinding.bind(titleContainer);

      return new ActivityMyRelativeVisitBinding((ConstraintLayout) rootView, list,
          binding_networkContainer, binding_titleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
