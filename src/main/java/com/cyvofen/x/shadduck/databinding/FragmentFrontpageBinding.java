/*
 * Binds the front page layout, whose root is a SmartRefreshLayout, to typed fields for a refresh
 * button, a network error logo and text, and a product list. bind looks up these four children by
 * id in order, reuses the root as refreshContainer and calls the private constructor. inflate only
 * creates the tree and delegates to bind. A missing child stops the lookups and is reported by
 * resource name in a NullPointerException.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentFrontpageBinding implements ViewBinding {
  /**
   * Same object as refreshContainer; both come from casting the argument passed to bind.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final FangZhengTextView btnRefresh;

  @NonNull
  public final ImageView networkErrorLogo;

  @NonNull
  public final FangZhengTextView networkErrorText;

  @NonNull
  public final RecyclerView productList;

  /**
   * Not found by id: it is the root itself, so refreshing and getRoot() act on the same view.
   */
  @NonNull
  public final SmartRefreshLayout refreshContainer;

  private FragmentFrontpageBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull FangZhengTextView btnRefresh, @NonNull ImageView networkErrorLogo,
      @NonNull FangZhengTextView networkErrorText, @NonNull RecyclerView productList,
      @NonNull SmartRefreshLayout refreshContainer) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.networkErrorLogo = networkErrorLogo;
    this.networkErrorText = networkErrorText;
    this.productList = productList;
    this.refreshContainer = refreshContainer;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFrontpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFrontpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true, parent must be non-null
    // for addView below.
    View root = inflater.inflate(R.layout.fragment_frontpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFrontpageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // When several children are missing, only the first in this order is reported; for example,
    // with networkErrorText and productList both absent the message names networkErrorText.
    missingId: {
      id = R.id.btnRefresh;
      FangZhengTextView btnRefresh = rootView.findViewById(id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.networkErrorLogo;
      ImageView networkErrorLogo = rootView.findViewById(id);
      if (networkErrorLogo == null) {
        break missingId;
      }

      id = R.id.networkErrorText;
      FangZhengTextView networkErrorText = rootView.findViewById(id);
      if (networkErrorText == null) {
        break missingId;
      }

      id = R.id.productList;
      RecyclerView productList = rootView.findViewById(id);
      if (productList == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed, so a root that is not a SmartRefreshLayout
      // surfaces here as a ClassCastException.
      SmartRefreshLayout refreshContainer = (SmartRefreshLayout) rootView;

      return new FragmentFrontpageBinding((SmartRefreshLayout) rootView, btnRefresh,
          networkErrorLogo, networkErrorText, productList, refreshContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
