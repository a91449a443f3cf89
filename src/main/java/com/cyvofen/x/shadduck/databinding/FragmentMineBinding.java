/*
 * Turns the fragment_mine layout, whose root is a ScrollView, into typed references to
 * twenty-seven child views. Both inflate methods build the tree from that layout and pass its root
 * to bind. bind finds every child by ID in a fixed order and hands them to the private
 * constructor, which only stores them. The child types range from plain views and ConstraintLayout
 * helpers to image views from third-party libraries, and each lookup casts to its declared type.
 * If any child is absent, the whole bind fails with a NullPointerException that names the first
 * missing ID. No partial binding is ever returned.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Only bind can create an instance. Its public fields give callers direct access to the views, and
 * they are never reassigned.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * The root is a ScrollView, so getRoot returns that type and the final cast in bind requires it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * A ConstraintLayout found by ID inside the tree, distinct from the root.
   */
  @NonNull
  public final ConstraintLayout appInfo;

  @NonNull
  public final ImageView babyAvatar;

  @NonNull
  public final FangZhengTextView babyBirthday;

  @NonNull
  public final ConstraintLayout babyInfoContainer;

  @NonNull
  public final FangZhengTextView babyName;

  /**
   * Barriers are ConstraintLayout helper views. They are bound like any other child, so a layout
   * without them fails to bind.
   */
  @NonNull
  public final Barrier bannerBarrier;

  @NonNull
  public final ConstraintLayout bannerContainer;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView btnChange;

  @NonNull
  public final FangZhengTextView btnDebug;

  @NonNull
  public final FangZhengTextView btnFeedback;

  @NonNull
  public final FangZhengTextView btnMyAssistant;

  @NonNull
  public final FangZhengTextView btnMyCollection;

  @NonNull
  public final FangZhengTextView btnOperate;

  @NonNull
  public final FangZhengTextView btnSetting;

  @NonNull
  public final FangZhengTextView content;

  @NonNull
  public final FangZhengTextView coupon;

  @NonNull
  public final FangZhengTextView deviceCheck;

  /**
   * Declared as plain View, so bind takes whatever view carries this ID without a cast.
   */
  @NonNull
  public final View left;

  /**
   * A RoundedImageView from the roundedimageview library. bind's cast fails if the view with this
   * ID is any other class.
   */
  @NonNull
  public final RoundedImageView mineAvatar;

  @NonNull
  public final FangZhengTextView mineExpress;

  /**
   * A GifImageView from the android-gif-drawable library, bound by ID like the rest.
   */
  @NonNull
  public final GifImageView mineGif;

  @NonNull
  public final FangZhengTextView myOrder;

  /**
   * Like left, typed as plain View and taken without a cast.
   */
  @NonNull
  public final View right;

  @NonNull
  public final FangZhengTextView txtName;

  @NonNull
  public final FangZhengTextView txtSubTitle;

  private FragmentMineBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout appInfo,
      @NonNull ImageView babyAvatar, @NonNull FangZhengTextView babyBirthday,
      @NonNull ConstraintLayout babyInfoContainer, @NonNull FangZhengTextView babyName,
      @NonNull Barrier bannerBarrier, @NonNull ConstraintLayout bannerContainer,
      @NonNull Barrier barrier, @NonNull ImageView btnAdd, @NonNull ImageView btnChange,
      @NonNull FangZhengTextView btnDebug, @NonNull FangZhengTextView btnFeedback,
      @NonNull FangZhengTextView btnMyAssistant, @NonNull FangZhengTextView btnMyCollection,
      @NonNull FangZhengTextView btnOperate, @NonNull FangZhengTextView btnSetting,
      @NonNull FangZhengTextView content, @NonNull FangZhengTextView coupon,
      @NonNull FangZhengTextView deviceCheck, @NonNull View left,
      @NonNull RoundedImageView mineAvatar, @NonNull FangZhengTextView mineExpress,
      @NonNull GifImageView mineGif, @NonNull FangZhengTextView myOrder, @NonNull View right,
      @NonNull FangZhengTextView txtName, @NonNull FangZhengTextView txtSubTitle) {
    this.rootView = rootView;
    this.appInfo = appInfo;
    this.babyAvatar = babyAvatar;
    this.babyBirthday = babyBirthday;
    this.babyInfoContainer = babyInfoContainer;
    this.babyName = babyName;
    this.bannerBarrier = bannerBarrier;
    this.bannerContainer = bannerContainer;
    this.barrier = barrier;
    this.btnAdd = btnAdd;
    this.btnChange = btnChange;
    this.btnDebug = btnDebug;
    this.btnFeedback = btnFeedback;
    this.btnMyAssistant = btnMyAssistant;
    this.btnMyCollection = btnMyCollection;
    this.btnOperate = btnOperate;
    this.btnSetting = btnSetting;
    this.content = content;
    this.coupon = coupon;
    this.deviceCheck = deviceCheck;
    this.left = left;
    this.mineAvatar = mineAvatar;
    this.mineExpress = mineExpress;
    this.mineGif = mineGif;
    this.myOrder = myOrder;
    this.right = right;
    this.txtName = txtName;
    this.txtSubTitle = txtSubTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView on every call: the one passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attaching, so the caller places the
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attachment is done by hand below. When attachToParent
    // is true, the parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that a break out of the labelled block leaves it holding
    // the ID that was not found. That value feeds the error message.
    int id;
    missingId: {
      id = R.id.appInfo;
      // findViewById searches the root and all its descendants, so views nested inside inner
      // containers are found the same way as direct children.
      ConstraintLayout appInfo = (ConstraintLayout) rootView.findViewById(id);
      if (appInfo == null) {
        break missingId;
      }

      id = R.id.babyAvatar;
      ImageView babyAvatar = (ImageView) rootView.findViewById(id);
      if (babyAvatar == null) {
        break missingId;
      }

      id = R.id.babyBirthday;
      FangZhengTextView babyBirthday = (FangZhengTextView) rootView.findViewById(id);
      if (babyBirthday == null) {
        break missingId;
      }

      id = R.id.babyInfoContainer;
      ConstraintLayout babyInfoContainer = (ConstraintLayout) rootView.findViewById(id);
      if (babyInfoContainer == null) {
        break missingId;
      }

      id = R.id.babyName;
      FangZhengTextView babyName = (FangZhengTextView) rootView.findViewById(id);
      if (babyName == null) {
        break missingId;
      }

      id = R.id.bannerBarrier;
      // Cast to Barrier; a view of any other class under this ID throws ClassCastException.
      Barrier bannerBarrier = (Barrier) rootView.findViewById(id);
      if (bannerBarrier == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      ConstraintLayout bannerContainer = (ConstraintLayout) rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = (Barrier) rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      ImageView btnAdd = (ImageView) rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnChange;
      ImageView btnChange = (ImageView) rootView.findViewById(id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.btnDebug;
      FangZhengTextView btnDebug = (FangZhengTextView) rootView.findViewById(id);
      if (btnDebug == null) {
        break missingId;
      }

      id = R.id.btnFeedback;
      FangZhengTextView btnFeedback = (FangZhengTextView) rootView.findViewById(id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btnMyAssistant;
      FangZhengTextView btnMyAssistant = (FangZhengTextView) rootView.findViewById(id);
      if (btnMyAssistant == null) {
        break missingId;
      }

      id = R.id.btnMyCollection;
      FangZhengTextView btnMyCollection = (FangZhengTextView) rootView.findViewById(id);
      if (btnMyCollection == null) {
        break missingId;
      }

      id = R.id.btnOperate;
      FangZhengTextView btnOperate = (FangZhengTextView) rootView.findViewById(id);
      if (btnOperate == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      FangZhengTextView btnSetting = (FangZhengTextView) rootView.findViewById(id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.content;
      FangZhengTextView content = (FangZhengTextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.coupon;
      FangZhengTextView coupon = (FangZhengTextView) rootView.findViewById(id);
      if (coupon == null) {
        break missingId;
      }

      id = R.id.deviceCheck;
      FangZhengTextView deviceCheck = (FangZhengTextView) rootView.findViewById(id);
      if (deviceCheck == null) {
        break missingId;
      }

      id = R.id.left;
      // No cast is needed because the field type is View.
      View left = rootView.findViewById(id);
      if (left == null) {
        break missingId;
      }

      id = R.id.mineAvatar;
      // Cast to the library image type; a layout that gives this ID to a plain ImageView fails
      // here.
      RoundedImageView mineAvatar = (RoundedImageView) rootView.findViewById(id);
      if (mineAvatar == null) {
        break missingId;
      }

      id = R.id.mineExpress;
      FangZhengTextView mineExpress = (FangZhengTextView) rootView.findViewById(id);
      if (mineExpress == null) {
        break missingId;
      }

      id = R.id.mineGif;
      // Cast to GifImageView. Any other class throws ClassCastException before the null check
      // runs.
      GifImageView mineGif = (GifImageView) rootView.findViewById(id);
      if (mineGif == null) {
        break missingId;
      }

      id = R.id.myOrder;
      FangZhengTextView myOrder = (FangZhengTextView) rootView.findViewById(id);
      if (myOrder == null) {
        break missingId;
      }

      id = R.id.right;
      // As with left, any view class with this ID is accepted.
      View right = rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      id = R.id.txtName;
      FangZhengTextView txtName = (FangZhengTextView) rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      FangZhengTextView txtSubTitle = (FangZhengTextView) rootView.findViewById(id);
      if (txtSubTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-seven lookups succeed. The arguments follow the
      // constructor's order exactly, and the root must really be a ScrollView.
      return new FragmentMineBinding((ScrollView) rootView, appInfo, babyAvatar, babyBirthday,
          babyInfoContainer, babyName, bannerBarrier, bannerContainer, barrier, btnAdd, btnChange,
          btnDebug, btnFeedback, btnMyAssistant, btnMyCollection, btnOperate, btnSetting, content,
          coupon, deviceCheck, left, mineAvatar, mineExpress, mineGif, myOrder, right, txtName,
          txtSubTitle);
    }
    // Example: if every lookup up to and including coupon succeeds but deviceCheck is missing, id
    // is R.id.deviceCheck here, and the message ends with its full name, such as
    // package:id/deviceCheck.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
