/*
 * Holds typed references to the views of the activity_homepage layout, built either by inflating
 * that layout or by binding a tree that is already inflated. Both inflate overloads end in bind,
 * which looks up each required child by id in a fixed order. It builds the object only when every
 * lookup succeeds, and otherwise throws an exception naming the first id it could not find. All
 * fields are final and set once in the private constructor, so a binding never changes which views
 * it points at.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityHomepageBinding implements ViewBinding {
  /**
   * The inflated tree's top view, kept private and returned by getRoot; bind supplies it by
   * casting the view it is given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final Guideline bottomSep;

  @NonNull
  public final ImageView btnBabyInfo;

  @NonNull
  public final ImageView btnBuyClass;

  @NonNull
  public final Button btnDebug;

  @NonNull
  public final ImageView btnDeviceCheck;

  /**
   * This is a binding for the included layout, not a View: bind wraps the found container with
   * LayoutNoClassBuyHintBinding.bind, so the included layout's children are reached through this
   * object.
   */
  @NonNull
  public final LayoutNoClassBuyHintBinding classBuyContainer;

  @NonNull
  public final RecyclerView classList;

  @NonNull
  public final Guideline contentBottom;

  @NonNull
  public final Guideline contentEnd;

  @NonNull
  public final Guideline contentStart;

  @NonNull
  public final Guideline contentTop;

  @NonNull
  public final FangZhengTextView nickname;

  @NonNull
  public final ImageView replay;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final Guideline topSep;

  @NonNull
  public final FangZhengTextView txtReplay;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each field refers to a view
   * of the same tree.
   */
  private ActivityHomepageBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView avatar,
      @NonNull Guideline bottomSep, @NonNull ImageView btnBabyInfo, @NonNull ImageView btnBuyClass,
      @NonNull Button btnDebug, @NonNull ImageView btnDeviceCheck,
      @NonNull LayoutNoClassBuyHintBinding classBuyContainer, @NonNull RecyclerView classList,
      @NonNull Guideline contentBottom, @NonNull Guideline contentEnd,
      @NonNull Guideline contentStart, @NonNull Guideline contentTop,
      @NonNull FangZhengTextView nickname, @NonNull ImageView replay, @NonNull ImageView setting,
      @NonNull Guideline topSep, @NonNull FangZhengTextView txtReplay) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bottomSep = bottomSep;
    this.btnBabyInfo = btnBabyInfo;
    this.btnBuyClass = btnBuyClass;
    this.btnDebug = btnDebug;
    this.btnDeviceCheck = btnDeviceCheck;
    this.classBuyContainer = classBuyContainer;
    this.classList = classList;
    this.contentBottom = contentBottom;
    this.contentEnd = contentEnd;
    this.contentStart = contentStart;
    this.contentTop = contentTop;
    this.nickname = nickname;
    this.replay = replay;
    this.setting = setting;
    this.topSep = topSep;
    this.txtReplay = txtReplay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from the XML are not turned into layout
    // params, so the caller supplies them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root by hand afterwards, so the parent only
    // supplies layout params here; attachToParent true needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the inflated root either way, so lookups search only that tree and never the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityHomepageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so only that id is reported; if both
      // avatar and nickname were absent, the message would name avatar.
      id = R.id.avatar;
      CircleImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bottom_sep;
      Guideline bottomSep = rootView.findViewById(id);
      if (bottomSep == null) {
        break missingId;
      }

      id = R.id.btn_baby_info;
      ImageView btnBabyInfo = rootView.findViewById(id);
      if (btnBabyInfo == null) {
        break missingId;
      }

      id = R.id.btn_buy_class;
      ImageView btnBuyClass = rootView.findViewById(id);
      if (btnBuyClass == null) {
        break missingId;
      }

      id = R.id.btnDebug;
      Button btnDebug = rootView.findViewById(id);
      if (btnDebug == null) {
        break missingId;
      }

      id = R.id.btn_device_check;
      ImageView btnDeviceCheck = rootView.findViewById(id);
      if (btnDeviceCheck == null) {
        break missingId;
      }

      id = R.id.class_buy_container;
      View classBuyContainer = rootView.findViewById(id);
      if (classBuyContainer == null) {
        break missingId;
      }
      // The included layout is found as a plain View and then wrapped; anything that nested bind
      // throws propagates out before class_list and the later ids are checked.
      LayoutNoClassBuyHintBinding binding_classBuyContainer = LayoutNoClassBuyHintBinding.bind(classBuyContainer);

      id = R.id.class_list;
      RecyclerView classList = rootView.findViewById(id);
      if (classList == null) {
        break missingId;
      }

      id = R.id.content_bottom;
      Guideline contentBottom = rootView.findViewById(id);
      if (contentBottom == null) {
        break missingId;
      }

      id = R.id.content_end;
      Guideline contentEnd = rootView.findViewById(id);
      if (contentEnd == null) {
        break missingId;
      }

      id = R.id.content_start;
      Guideline contentStart = rootView.findViewById(id);
      if (contentStart == null) {
        break missingId;
      }

      id = R.id.content_top;
      Guideline contentTop = rootView.findViewById(id);
      if (contentTop == null) {
        break missingId;
      }

      id = R.id.nickname;
      FangZhengTextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.replay;
      ImageView replay = rootView.findViewById(id);
      if (replay == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.top_sep;
      Guideline topSep = rootView.findViewById(id);
      if (topSep == null) {
        break missingId;
      }

      id = R.id.txt_replay;
      FangZhengTextView txtReplay = rootView.findViewById(id);
      if (txtReplay == null) {
        break missingId;
      }

      // The cast happens only here, after every lookup, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than the missing-view error.
      return new ActivityHomepageBinding((ConstraintLayout) rootView, avatar, bottomSep, btnBabyInfo,
          btnBuyClass, btnDebug, btnDeviceCheck, binding_classBuyContainer, classList,
          contentBottom, contentEnd, contentStart, contentTop, nickname, replay, setting, topSep,
          txtReplay);
    }
    // Reached only through a break; getResourceName turns the failed int id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
