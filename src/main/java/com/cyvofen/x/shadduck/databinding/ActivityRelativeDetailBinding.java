/*
 * Holds typed references to the twenty views of the relative detail screen, rooted in a
 * ConstraintLayout. The inflate overloads build the tree from R.layout.activity_relative_detail
 * and pass its root to bind. bind looks up every required child in a fixed order, alphabetical by
 * id name. It throws a NullPointerException naming the first missing child, or else hands them all
 * to the private constructor. The titleContainer child alone is stored as a nested
 * LayoutTitleContainerBinding. All the rest are kept as the view types declared on their local
 * variables.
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

/**
 * Constructed only by bind, so every field below is non-null once an instance exists.
 */
public final class ActivityRelativeDetailBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final FangZhengTextView btnCancel;

  @NonNull
  public final FangZhengTextView btnSave;

  /**
   * Same ImageView type as viewChecked; the two are told apart only by their ids, normalChecked
   * and viewChecked.
   */
  @NonNull
  public final ImageView normalChecked;

  @NonNull
  public final FangZhengTextView normalDesc;

  @NonNull
  public final FangZhengTextView normalTitle;

  @NonNull
  public final FangZhengTextView permission;

  @NonNull
  public final FrameLayout permissionBg;

  @NonNull
  public final ConstraintLayout permissionContainer;

  @NonNull
  public final FangZhengTextView relationship;

  @NonNull
  public final View sep;

  @NonNull
  public final FangZhengTextView telephone;

  /**
   * Nested binding for the included title layout; its own views are reached through it.
   */
  @NonNull
  public final LayoutTitleContainerBinding titleContainer;

  @NonNull
  public final FangZhengTextView txtAvatar;

  @NonNull
  public final FangZhengTextView txtPermission;

  @NonNull
  public final FangZhengTextView txtRelationship;

  @NonNull
  public final FangZhengTextView txtTel;

  @NonNull
  public final ImageView viewChecked;

  @NonNull
  public final FangZhengTextView viewDesc;

  @NonNull
  public final FangZhengTextView viewTitle;

  /**
   * The parameter order must match the argument order in bind. Several parameters share the
   * FangZhengTextView type, so a swap there would still compile but bind the wrong views.
   */
  private ActivityRelativeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull FangZhengTextView btnCancel,
      @NonNull FangZhengTextView btnSave, @NonNull ImageView normalChecked,
      @NonNull FangZhengTextView normalDesc, @NonNull FangZhengTextView normalTitle,
      @NonNull FangZhengTextView permission, @NonNull FrameLayout permissionBg,
      @NonNull ConstraintLayout permissionContainer, @NonNull FangZhengTextView relationship,
      @NonNull View sep, @NonNull FangZhengTextView telephone,
      @NonNull LayoutTitleContainerBinding titleContainer, @NonNull FangZhengTextView txtAvatar,
      @NonNull FangZhengTextView txtPermission, @NonNull FangZhengTextView txtRelationship,
      @NonNull FangZhengTextView txtTel, @NonNull ImageView viewChecked,
      @NonNull FangZhengTextView viewDesc, @NonNull FangZhengTextView viewTitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.normalChecked = normalChecked;
    this.normalDesc = normalDesc;
    this.normalTitle = normalTitle;
    this.permission = permission;
    this.permissionBg = permissionBg;
    this.permissionContainer = permissionContainer;
    this.relationship = relationship;
    this.sep = sep;
    this.telephone = telephone;
    this.titleContainer = titleContainer;
    this.txtAvatar = txtAvatar;
    this.txtPermission = txtPermission;
    this.txtRelationship = txtRelationship;
    this.txtTel = txtTel;
    this.viewChecked = viewChecked;
    this.viewDesc = viewDesc;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no container layout params.
   */
  @NonNull
  public static ActivityRelativeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRelativeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. parent is used only for layout params, and attachment, when
    // asked for, happens through addView below.
    View root = inflater.inflate(R.layout.activity_relative_detail, parent, false);
    // attachToParent set to true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRelativeDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes the id it is about to search into id, so after any break id names the first
    // view in this order that is absent. For example, with avatar and btnCancel present but
    // btnSave missing, the exception names btnSave. Views after it, such as telephone or
    // viewTitle, are never searched.
    missingId: {
      id = R.id.avatar;
      // findViewById infers its result type from the local's declared type. A view with this id
      // but an incompatible class would fail with ClassCastException, not with the missing-view
      // error.
      RoundedImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      FangZhengTextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      FangZhengTextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.normalChecked;
      ImageView normalChecked = rootView.findViewById(id);
      if (normalChecked == null) {
        break missingId;
      }

      id = R.id.normalDesc;
      FangZhengTextView normalDesc = rootView.findViewById(id);
      if (normalDesc == null) {
        break missingId;
      }

      id = R.id.normalTitle;
      FangZhengTextView normalTitle = rootView.findViewById(id);
      if (normalTitle == null) {
        break missingId;
      }

      id = R.id.permission;
      FangZhengTextView permission = rootView.findViewById(id);
      if (permission == null) {
        break missingId;
      }

      id = R.id.permissionBg;
      FrameLayout permissionBg = rootView.findViewById(id);
      if (permissionBg == null) {
        break missingId;
      }

      id = R.id.permissionContainer;
      ConstraintLayout permissionContainer = rootView.findViewById(id);
      if (permissionContainer == null) {
        break missingId;
      }

      id = R.id.relationship;
      FangZhengTextView relationship = rootView.findViewById(id);
      if (relationship == null) {
        break missingId;
      }

      id = R.id.sep;
      View sep = rootView.findViewById(id);
      if (sep == null) {
        break missingId;
      }

      id = R.id.telephone;
      FangZhengTextView telephone = rootView.findViewById(id);
      if (telephone == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      // Found as a plain View, then wrapped by LayoutTitleContainerBinding.bind before the later
      // lookups from txtAvatar onward run.
      View titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }
      LayoutTitleContainerBinding binding_titleContainer = LayoutTitleContainerBinding.bind(titleContainer);

      id = R.id.txtAvatar;
      FangZhengTextView txtAvatar = rootView.findViewById(id);
      if (txtAvatar == null) {
        break missingId;
      }

      id = R.id.txtPermission;
      FangZhengTextView txtPermission = rootView.findViewById(id);
      if (txtPermission == null) {
        break missingId;
      }

      id = R.id.txtRelationship;
      FangZhengTextView txtRelationship = rootView.findViewById(id);
      if (txtRelationship == null) {
        break missingId;
      }

      id = R.id.txtTel;
      FangZhengTextView txtTel = rootView.findViewById(id);
      if (txtTel == null) {
        break missingId;
      }

      id = R.id.viewChecked;
      ImageView viewChecked = rootView.findViewById(id);
      if (viewChecked == null) {
        break missingId;
      }

      id = R.id.viewDesc;
      FangZhengTextView viewDesc = rootView.findViewById(id);
      if (viewDesc == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      FangZhengTextView viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The cast requires the given root to be a
      // ConstraintLayout; any other type throws ClassCastException.
      return new ActivityRelativeDetailBinding((ConstraintLayout) rootView, avatar, btnCancel,
          btnSave, normalChecked, normalDesc, normalTitle, permission, permissionBg,
          permissionContainer, relationship, sep, telephone, binding_titleContainer, txtAvatar,
          txtPermission, txtRelationship, txtTel, viewChecked, viewDesc, viewTitle);
    }
    // getResourceName maps the id left in id to its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
