/*
 * Holds the ConstraintLayout root of the item_frontpage_list_ending layout, with its content text
 * view and two plain views named left and right. inflate builds the view tree and passes it to
 * bind. bind resolves content, left and right in that order and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ItemFrontpageListEndingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView content;

  @NonNull
  public final View left;

  @NonNull
  public final View right;

  private ItemFrontpageListEndingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView content, @NonNull View left, @NonNull View right) {
    this.rootView = rootView;
    this.content = content;
    this.left = left;
    this.right = right;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFrontpageListEndingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFrontpageListEndingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_frontpage_list_ending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFrontpageListEndingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // left and right are typed only as View, so any kind of view with those ids is accepted. The
    // assignment to content fails with ClassCastException if the view found is not a
    // FangZhengTextView.
    missingId: {
      id = R.id.content;
      FangZhengTextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.left;
      View left = rootView.findViewById(id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      View right = rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      return new ItemFrontpageListEndingBinding((ConstraintLayout) rootView, content, left, right);
    }
    // The message is the fixed prefix followed by the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
