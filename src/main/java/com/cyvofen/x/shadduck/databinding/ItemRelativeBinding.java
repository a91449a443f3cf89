/*
 * Binds the root of the item_relative layout and its three required children (an avatar image, a
 * description text and a title) into one object. Both inflate overloads end in bind. bind looks up
 * each child by id and either returns a fully populated instance or throws, naming the missing id.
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

public final class ItemRelativeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final FangZhengTextView desc;

  @NonNull
  public final RelativeTitleText title;

  private ItemRelativeBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemRelativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root returned is this layout's own and not the parent. A
    // given parent only supplies layout parameters, and it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_relative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelativeBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it names the view that was not found.
    // With avatar present but desc absent, the message names desc.
    int id;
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // all three children were found.
      return new ItemRelativeBinding((ConstraintLayout) rootView, avatar, desc, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
