/*
 * Gives typed access to the fourteen views of the activity_my_order layout that bind looks up, so
 * callers can use fields in place of findViewById calls. The inflate overloads inflate the layout
 * and pass its root to bind. bind resolves each view in declaration order and stops at the first
 * one that is absent. The holder is built only when all lookups succeed, so every public field is
 * non-null once an instance exists. The fields are final, and the same view objects stay reachable
 * for as long as the binding is kept.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMyOrderBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts rootView to ConstraintLayout, so the layout's root element
   * must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final FangZhengTextView btnConfirm;

  @NonNull
  public final RelativeLayout contractBg;

  @NonNull
  public final LinearLayout contractContainer;

  @NonNull
  public final FangZhengTextView contractContent;

  @NonNull
  public final ImageView emptyLogo;

  @NonNull
  public final FangZhengTextView emptyText;

  /**
   * Holds a ConstraintLayout found by id anywhere under the root. It is a separate view from the
   * private rootView even though the two have the same type.
   */
  @NonNull
  public final ConstraintLayout networkError;

  @NonNull
  public final ImageView networkErrorLogo;

  @NonNull
  public final FangZhengTextView networkErrorText;

  @NonNull
  public final RecyclerView orderList;

  @NonNull
  public final SmartRefreshLayout refreshContainer;

  @NonNull
  public final FangZhengTextView title;

  /**
   * Takes its arguments by position in the same order that bind passes them. Several share a type,
   * such as the three ImageViews and five FangZhengTextViews, so swapping two of them would still
   * compile and wire the wrong view to a field.
   */
  private ActivityMyOrderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnClose, @NonNull FangZhengTextView btnConfirm,
      @NonNull RelativeLayout contractBg, @NonNull LinearLayout contractContainer,
      @NonNull FangZhengTextView contractContent, @NonNull ImageView emptyLogo,
      @NonNull FangZhengTextView emptyText, @NonNull ConstraintLayout networkError,
      @NonNull ImageView networkErrorLogo, @NonNull FangZhengTextView networkErrorText,
      @NonNull RecyclerView orderList, @NonNull SmartRefreshLayout refreshContainer,
      @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.contractBg = contractBg;
    this.contractContainer = contractContainer;
    this.contractContent = contractContent;
    this.emptyLogo = emptyLogo;
    this.emptyText = emptyText;
    this.networkError = networkError;
    this.networkErrorLogo = networkErrorLogo;
    this.networkErrorText = networkErrorText;
    this.orderList = orderList;
    this.refreshContainer = refreshContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the caller must add
    // getRoot to a hierarchy itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root and not the parent,
    // which bind requires. Attaching is done by hand afterwards. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_my_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyOrderBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // The labelled block leaves with break on the first lookup that returns null. Falling through
    // to the code after it always means a failure, and a success returns from inside the block.
    // findViewById searches the whole subtree under rootView, not only its direct children.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = (ImageView) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = (ImageView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      // A view that has this id but another class fails at the cast with a ClassCastException, not
      // with the missing-view message below.
      FangZhengTextView btnConfirm = (FangZhengTextView) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.contractBg;
      RelativeLayout contractBg = (RelativeLayout) rootView.findViewById(id);
      if (contractBg == null) {
        break missingId;
      }

      id = R.id.contractContainer;
      LinearLayout contractContainer = (LinearLayout) rootView.findViewById(id);
      if (contractContainer == null) {
        break missingId;
      }

      id = R.id.contractContent;
      FangZhengTextView contractContent = (FangZhengTextView) rootView.findViewById(id);
      if (contractContent == null) {
        break missingId;
      }

      id = R.id.emptyLogo;
      ImageView emptyLogo = (ImageView) rootView.findViewById(id);
      if (emptyLogo == null) {
        break missingId;
      }

      id = R.id.emptyText;
      FangZhengTextView emptyText = (FangZhengTextView) rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.networkError;
      ConstraintLayout networkError = (ConstraintLayout) rootView.findViewById(id);
      if (networkError == null) {
        break missingId;
      }

      id = R.id.networkErrorLogo;
      ImageView networkErrorLogo = (ImageView) rootView.findViewById(id);
      if (networkErrorLogo == null) {
        break missingId;
      }

      id = R.id.networkErrorText;
      FangZhengTextView networkErrorText = (FangZhengTextView) rootView.findViewById(id);
      if (networkErrorText == null) {
        break missingId;
      }

      id = R.id.orderList;
      RecyclerView orderList = (RecyclerView) rootView.findViewById(id);
      if (orderList == null) {
        break missingId;
      }

      id = R.id.refreshContainer;
      SmartRefreshLayout refreshContainer = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshContainer == null) {
        break missingId;
      }

      // When an id occurs more than once in the tree, findViewById returns the first match in its
      // traversal, so title holds that first view.
      id = R.id.title;
      FangZhengTextView title = (FangZhengTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivityMyOrderBinding((ConstraintLayout) rootView, btnBack, btnClose, btnConfirm,
          contractBg, contractContainer, contractContent, emptyLogo, emptyText, networkError,
          networkErrorLogo, networkErrorText, orderList, refreshContainer, title);
    }
    // Only the first missing id is reported. If both emptyLogo and title are absent, the message
    // names emptyLogo, because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
