/*
 * Binds the item_record_list_user layout to final fields: thirteen child views, including four
 * avatar images, six text views, a background image, a separator and a nested ConstraintLayout. It
 * is used both on its own through inflate and through bind alone on the section included in
 * ItemRecordListEmptyBinding's layout. bind checks every id in declaration order before building
 * the object. A caller therefore gets either all the references or an exception naming the first
 * absent id.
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
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemRecordListUserBinding implements ViewBinding {
  /**
   * The view that bind received. When bound from ItemRecordListEmptyBinding, this is the included
   * section's root, not a whole item.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final RoundedImageView avatar1;

  @NonNull
  public final RoundedImageView avatar2;

  @NonNull
  public final RoundedImageView avatar3;

  @NonNull
  public final FangZhengTextView babyAge;

  @NonNull
  public final FangZhengTextView babyName;

  @NonNull
  public final ImageView background;

  @NonNull
  public final FangZhengTextView btnAddRelative;

  @NonNull
  public final FangZhengTextView btnRelativeList;

  /**
   * Typed as plain View, so any view class with this id passes the lookup.
   */
  @NonNull
  public final View sep;

  @NonNull
  public final FangZhengTextView switchBaby;

  /**
   * A child layout found by id, distinct from the root. visitCount is looked up from the root
   * rather than from this container, so it is found wherever it sits in the tree.
   */
  @NonNull
  public final ConstraintLayout visitContainer;

  @NonNull
  public final FangZhengTextView visitCount;

  /**
   * Private. bind is the only caller, and it passes each argument after that argument's null
   * check.
   */
  private ItemRecordListUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull RoundedImageView avatar1,
      @NonNull RoundedImageView avatar2, @NonNull RoundedImageView avatar3,
      @NonNull FangZhengTextView babyAge, @NonNull FangZhengTextView babyName,
      @NonNull ImageView background, @NonNull FangZhengTextView btnAddRelative,
      @NonNull FangZhengTextView btnRelativeList, @NonNull View sep,
      @NonNull FangZhengTextView switchBaby, @NonNull ConstraintLayout visitContainer,
      @NonNull FangZhengTextView visitCount) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.babyAge = babyAge;
    this.babyName = babyName;
    this.background = background;
    this.btnAddRelative = btnAddRelative;
    this.btnRelativeList = btnRelativeList;
    this.sep = sep;
    this.switchBaby = switchBaby;
    this.visitContainer = visitContainer;
    this.visitCount = visitCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordListUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordListUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with parent used only for layout params. addView attaches it
    // only when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_record_list_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordListUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order. If avatar1 and visitCount are both absent, the break happens at
    // avatar1, the message names that id, and later ids are never tried.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar1;
      RoundedImageView avatar1 = rootView.findViewById(id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      RoundedImageView avatar2 = rootView.findViewById(id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      RoundedImageView avatar3 = rootView.findViewById(id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.babyAge;
      FangZhengTextView babyAge = rootView.findViewById(id);
      if (babyAge == null) {
        break missingId;
      }

      id = R.id.babyName;
      FangZhengTextView babyName = rootView.findViewById(id);
      if (babyName == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btnAddRelative;
      FangZhengTextView btnAddRelative = rootView.findViewById(id);
      if (btnAddRelative == null) {
        break missingId;
      }

      id = R.id.btnRelativeList;
      FangZhengTextView btnRelativeList = rootView.findViewById(id);
      if (btnRelativeList == null) {
        break missingId;
      }

      id = R.id.sep;
      View sep = rootView.findViewById(id);
      if (sep == null) {
        break missingId;
      }

      id = R.id.switchBaby;
      FangZhengTextView switchBaby = rootView.findViewById(id);
      if (switchBaby == null) {
        break missingId;
      }

      id = R.id.visitContainer;
      // findViewById is generic, so this assignment compiles for any view type. A view with this
      // id that is not a ConstraintLayout fails with ClassCastException here instead of producing
      // the missing-id message.
      ConstraintLayout visitContainer = rootView.findViewById(id);
      if (visitContainer == null) {
        break missingId;
      }

      id = R.id.visitCount;
      FangZhengTextView visitCount = rootView.findViewById(id);
      if (visitCount == null) {
        break missingId;
      }

      // The root cast happens last, after all thirteen lookups have succeeded.
      return new ItemRecordListUserBinding((ConstraintLayout) rootView, avatar, avatar1, avatar2,
          avatar3, babyAge, babyName, background, btnAddRelative, btnRelativeList, sep, switchBaby,
          visitContainer, visitCount);
    }
    // Runs only after a break. The thrown message joins the fixed prefix with the resource name of
    // the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
