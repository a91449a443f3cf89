/*
 * Binds the activity_coupon_list layout, a ConstraintLayout root holding a back button, the coupon
 * list inside a SmartRefreshLayout, and views for the empty and network-error states. inflate
 * creates the tree, and bind resolves nine ids in turn. bind stops at the first id with no view
 * and throws a NullPointerException with that id's resource name. A binding that comes back holds
 * a non-null reference for every field.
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
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityCouponListBinding implements ViewBinding {
  /**
   * Root returned by getRoot; not the same object as networkError, even though both are
   * ConstraintLayouts.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RecyclerView couponList;

  @NonNull
  public final ImageView emptyLogo;

  @NonNull
  public final FangZhengTextView emptyText;

  /**
   * Found by id inside the root, so it is a nested container distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout networkError;

  @NonNull
  public final ImageView networkErrorLogo;

  @NonNull
  public final FangZhengTextView networkErrorText;

  /**
   * A third-party refresh container, held only by reference here; the RecyclerView is looked up
   * separately by its own id.
   */
  @NonNull
  public final SmartRefreshLayout refreshContainer;

  @NonNull
  public final FangZhengTextView title;

  /**
   * Private, so the only way to get an instance is through bind or inflate.
   */
  private ActivityCouponListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull RecyclerView couponList, @NonNull ImageView emptyLogo,
      @NonNull FangZhengTextView emptyText, @NonNull ConstraintLayout networkError,
      @NonNull ImageView networkErrorLogo, @NonNull FangZhengTextView networkErrorText,
      @NonNull SmartRefreshLayout refreshContainer, @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.couponList = couponList;
    this.emptyLogo = emptyLogo;
    this.emptyText = emptyText;
    this.networkError = networkError;
    this.networkErrorLogo = networkErrorLogo;
    this.networkErrorText = networkErrorText;
    this.refreshContainer = refreshContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false flag: the root is created detached and without parent-supplied layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own top view, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.activity_coupon_list, parent, false);
    // With a null parent this branch throws NullPointerException, so true requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block to the throw after it, skipping the constructor.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.couponList;
      RecyclerView couponList = rootView.findViewById(id);
      if (couponList == null) {
        break missingId;
      }

      id = R.id.emptyLogo;
      ImageView emptyLogo = rootView.findViewById(id);
      if (emptyLogo == null) {
        break missingId;
      }

      id = R.id.emptyText;
      FangZhengTextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.networkError;
      ConstraintLayout networkError = rootView.findViewById(id);
      if (networkError == null) {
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

      id = R.id.refreshContainer;
      SmartRefreshLayout refreshContainer = rootView.findViewById(id);
      if (refreshContainer == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after all nine lookups succeed, and it throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ActivityCouponListBinding((ConstraintLayout) rootView, btnBack, couponList,
          emptyLogo, emptyText, networkError, networkErrorLogo, networkErrorText, refreshContainer,
          title);
    }
    // Builds the message from the failed id; for a missing title view it names the title resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
