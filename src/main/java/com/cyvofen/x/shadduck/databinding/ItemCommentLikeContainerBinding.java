/*
 * Wraps the item_comment_like_container layout, a LinearLayout holding the btnEdit and btnShare
 * text views. The root itself doubles as operationContainer, so getRoot() and operationContainer
 * return the same object. bind looks up only the two buttons by id and throws naming the first one
 * missing.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ItemCommentLikeContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FangZhengTextView btnEdit;

  @NonNull
  public final FangZhengTextView btnShare;

  @NonNull
  public final LinearLayout operationContainer;

  private ItemCommentLikeContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FangZhengTextView btnEdit, @NonNull FangZhengTextView btnShare,
      @NonNull LinearLayout operationContainer) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnShare = btnShare;
    this.operationContainer = operationContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentLikeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentLikeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A true attachToParent with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.item_comment_like_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentLikeContainerBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named.
    int id;
    // btnEdit is checked before btnShare, so if both are missing the message names btnEdit.
    missingId: {
      id = R.id.btnEdit;
      FangZhengTextView btnEdit = rootView.findViewById(id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnShare;
      FangZhengTextView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root view. This cast and the one below
      // throw ClassCastException if the root is not a LinearLayout.
      LinearLayout operationContainer = (LinearLayout) rootView;

      return new ItemCommentLikeContainerBinding((LinearLayout) rootView, btnEdit, btnShare,
          operationContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
