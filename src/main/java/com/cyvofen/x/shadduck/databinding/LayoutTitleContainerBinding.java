/*
 * Gives typed access to the five child views of the title container layout: a back image, a
 * checkable image, an operation text, a subtitle and a title. inflate builds the view tree from
 * the layout resource and hands it to bind, and bind can also be called directly on a tree that
 * already exists. bind looks each child up by id and throws on the first one it cannot find, so a
 * binding is only ever created with all five views present.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.CheckableImageView;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class LayoutTitleContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CheckableImageView btnChecked;

  @NonNull
  public final FangZhengTextView btnOperation;

  @NonNull
  public final FangZhengTextView subTitle;

  @NonNull
  public final FangZhengTextView title;

  private LayoutTitleContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull CheckableImageView btnChecked,
      @NonNull FangZhengTextView btnOperation, @NonNull FangZhengTextView subTitle,
      @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnChecked = btnChecked;
    this.btnOperation = btnOperation;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout parameters the inflater gives the root. Attaching happens
    // below, so the returned root is the inflated view, not the parent.
    View root = inflater.inflate(R.layout.layout_title_container, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnChecked;
      CheckableImageView btnChecked = rootView.findViewById(id);
      if (btnChecked == null) {
        break missingId;
      }

      id = R.id.btnOperation;
      FangZhengTextView btnOperation = rootView.findViewById(id);
      if (btnOperation == null) {
        break missingId;
      }

      id = R.id.subTitle;
      FangZhengTextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new LayoutTitleContainerBinding((ConstraintLayout) rootView, btnBack, btnChecked,
          btnOperation, subTitle, title);
    }
    // id still holds the last id tried, so the message names the first absent view. With btnBack
    // present but btnChecked absent, it names btnChecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
