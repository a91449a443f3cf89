/*
 * Binds the growth-record message item layout to typed fields. inflate inflates
 * item_growth_record_message and passes the root to bind. bind looks up eight child views by id in
 * a fixed order and stores them, with the ConstraintLayout root, in final fields. If any lookup
 * returns null, bind stops at that view and throws a NullPointerException naming its resource id,
 * so a returned binding holds every view.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemGrowthRecordMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final FangZhengTextView babyName;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final FangZhengTextView desc;

  @NonNull
  public final FrameLayout descContainer;

  @NonNull
  public final ImageView icPlay;

  @NonNull
  public final FangZhengTextView roleName;

  @NonNull
  public final FangZhengTextView time;

  /**
   * Called only from bind, after every lookup has returned a non-null view.
   */
  private ItemGrowthRecordMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull FangZhengTextView babyName,
      @NonNull RoundedImageView cover, @NonNull FangZhengTextView desc,
      @NonNull FrameLayout descContainer, @NonNull ImageView icPlay,
      @NonNull FangZhengTextView roleName, @NonNull FangZhengTextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.babyName = babyName;
    this.cover = cover;
    this.desc = desc;
    this.descContainer = descContainer;
    this.icPlay = icPlay;
    this.roleName = roleName;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrowthRecordMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrowthRecordMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; it must be non-null when
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.item_growth_record_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrowthRecordMessageBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a break leaves the block it still holds the id
    // that failed. Lookups run in field order, so only the first missing view is reported.
    int id;
    // The labeled block acts as an early exit: success returns from inside it, and any break falls
    // through to the error path below.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.babyName;
      FangZhengTextView babyName = rootView.findViewById(id);
      if (babyName == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundedImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.desc;
      FangZhengTextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.descContainer;
      FrameLayout descContainer = rootView.findViewById(id);
      if (descContainer == null) {
        break missingId;
      }

      id = R.id.icPlay;
      ImageView icPlay = rootView.findViewById(id);
      if (icPlay == null) {
        break missingId;
      }

      id = R.id.roleName;
      FangZhengTextView roleName = rootView.findViewById(id);
      if (roleName == null) {
        break missingId;
      }

      id = R.id.time;
      FangZhengTextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws a ClassCastException.
      return new ItemGrowthRecordMessageBinding((ConstraintLayout) rootView, avatar, babyName,
          cover, desc, descContainer, icPlay, roleName, time);
    }
    // Example message: "Missing required view with ID: com.cyvofen.x.shadduck:id/avatar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
