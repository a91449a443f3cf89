/*
 * Binds the fragment_record_list layout, giving typed access to an add button, the recordList
 * RecyclerView, a SmartRefreshLayout and two included layouts. inflate builds the tree and
 * delegates to bind, which checks five IDs in order and stops at the first missing one with an
 * exception that names it. The networkContainer and titleContainer includes are each wrapped in
 * their own nested binding, so their inner views are reached through those objects.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentRecordListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAdd;

  /**
   * Nested binding over the included layout found under R.id.networkContainer.
   */
  @NonNull
  public final LayoutNetworkBrokenHintBinding networkContainer;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final SmartRefreshLayout refreshContainer;

  @NonNull
  public final LayoutTitleContainerBinding titleContainer;

  private FragmentRecordListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnAdd,
      @NonNull LayoutNetworkBrokenHintBinding networkContainer,
      @NonNull RecyclerView recordList, @NonNull SmartRefreshLayout refreshContainer,
      @NonNull LayoutTitleContainerBinding titleContainer) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.networkContainer = networkContainer;
    this.recordList = recordList;
    this.refreshContainer = refreshContainer;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so parent only gives layout parameters; attachToParent
    // true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.fragment_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordListBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id still set to the ID that failed.
    missingId: {
      id = R.id.btnAdd;
      ImageView btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.networkContainer;
      View networkContainer = rootView.findViewById(id);
      if (networkContainer == null) {
        break missingId;
      }
      // The include is wrapped right after its view is found, before the later IDs are checked.
      LayoutNetworkBrokenHintBinding binding_networkContainer = LayoutNetworkBrokenHintBinding.bind(networkContainer);

      id = R.id.recordList;
      RecyclerView recordList = rootView.findViewById(id);
      if (recordList == null) {
        break missingId;
      }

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

      // The cast needs the layout's root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new FragmentRecordListBinding((ConstraintLayout) rootView, btnAdd,
          binding_networkContainer, recordList, refreshContainer, binding_titleContainer);
    }
    // Reports the resource name of the missing ID, for example one ending in "id/recordList" when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
