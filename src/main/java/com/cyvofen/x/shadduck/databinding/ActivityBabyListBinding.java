/*
 * Binds the activity_baby_list layout. The inflate overloads build the view tree, and bind finds
 * the list, the add button, the refresh container and a title section under the root. The title
 * section is not stored as a raw view: its view is passed to LayoutTitleContainerBinding.bind, and
 * that nested binding is kept. Any missing id ends bind with a NullPointerException naming that
 * id.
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
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityBabyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView babyListView;

  @NonNull
  public final FangZhengTextView btnAdd;

  @NonNull
  public final SmartRefreshLayout refreshContainer;

  /**
   * Holds a nested binding, not a View; the title section's own views are reached through it.
   */
  @NonNull
  public final LayoutTitleContainerBinding titleContainer;

  private ActivityBabyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView babyListView, @NonNull FangZhengTextView btnAdd,
      @NonNull SmartRefreshLayout refreshContainer,
      @NonNull LayoutTitleContainerBinding titleContainer) {
    this.rootView = rootView;
    this.babyListView = babyListView;
    this.btnAdd = btnAdd;
    this.refreshContainer = refreshContainer;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBabyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBabyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Built detached even when attaching is wanted, so bind runs on the layout root rather than on
    // the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_baby_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBabyListBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.babyListView;
      RecyclerView babyListView = (RecyclerView) rootView.findViewById(id);
      if (babyListView == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      FangZhengTextView btnAdd = (FangZhengTextView) rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.refreshContainer;
      SmartRefreshLayout refreshContainer = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshContainer == null) {
        break missingId;
      }

      // Looked up as a plain View only to check that it exists. Its children are then bound by
      // LayoutTitleContainerBinding.bind, which receives this view as its root.
      id = R.id.titleContainer;
      View titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }
      LayoutTitleContainerBinding binding_titleContainer =
          LayoutTitleContainerBinding.bind(titleContainer);

      return new ActivityBabyListBinding((ConstraintLayout) rootView, babyListView, btnAdd,
          refreshContainer, binding_titleContainer);
    }
    // Runs only after a break. id still holds the first id not found, in the order babyListView,
    // btnAdd, refreshContainer, titleContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
