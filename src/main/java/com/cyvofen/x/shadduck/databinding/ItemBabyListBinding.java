/*
 * Wraps the item_baby_list layout, whose root is a ConstraintLayout, and exposes its avatar, desc
 * and title child views as final fields. Both inflate overloads end in bind, which looks up each
 * child by id. It builds the holder only when all three are present, so callers get either a fully
 * populated binding or an exception.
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
import com.cyvofen.x.shadduck.growth.widget.RelativeTitleText;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemBabyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final FangZhengTextView desc;

  @NonNull
  public final RelativeTitleText title;

  private ItemBabyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull FangZhengTextView desc,
      @NonNull RelativeTitleText title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBabyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBabyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given, so the parent can still supply
    // layout params while attaching is done by hand below. If attachToParent is true with a null
    // parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_baby_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBabyListBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. Lookups run avatar,
    // desc, title in order, so only the first missing id is reported.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.desc;
      FangZhengTextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeTitleText title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new ItemBabyListBinding((ConstraintLayout) rootView, avatar, desc, title);
    }
    // getResourceName turns the numeric id whose lookup failed into its full resource name, in the
    // form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
