/*
 * Holds typed references to the views of the activity_classlist_backup layout, whose root is a
 * DrawerLayout. Either inflate overload inflates that layout and hands the new root to bind. bind
 * looks up each required child by id in a fixed order and passes them all to the private
 * constructor. If any lookup returns null, bind throws a NullPointerException naming the first id
 * it could not find, so a binding that exists always has every field set.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityClasslistBackupBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; in this layout it is the same object as
   * container.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout address;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final LinearLayout baby;

  @NonNull
  public final TextView babyNickname;

  @NonNull
  public final ImageView background;

  @NonNull
  public final LinearLayout bindWechat;

  @NonNull
  public final RecyclerView classList;

  /**
   * Not looked up by id: bind assigns the root view itself here, so container and getRoot() refer
   * to one DrawerLayout.
   */
  @NonNull
  public final DrawerLayout container;

  @NonNull
  public final ImageView drawer;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView logout;

  @NonNull
  public final LinearLayout naviBar;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final LinearLayout noClassContainer;

  /**
   * Typed as plain View, so callers get only View methods from it without a cast.
   */
  @NonNull
  public final View phoneDummy;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final LinearLayout setting;

  @NonNull
  public final TextView switchAccount;

  @NonNull
  public final TextView wechatNickname;

  private ActivityClasslistBackupBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout address,
      @NonNull RoundedImageView avatar, @NonNull LinearLayout baby, @NonNull TextView babyNickname,
      @NonNull ImageView background, @NonNull LinearLayout bindWechat,
      @NonNull RecyclerView classList, @NonNull DrawerLayout container, @NonNull ImageView drawer,
      @NonNull ImageView logo, @NonNull ImageView logout, @NonNull LinearLayout naviBar,
      @NonNull TextView nickname, @NonNull LinearLayout noClassContainer,
      @NonNull View phoneDummy, @NonNull SwipeRefreshLayout refresh, @NonNull LinearLayout setting,
      @NonNull TextView switchAccount, @NonNull TextView wechatNickname) {
    this.rootView = rootView;
    this.address = address;
    this.avatar = avatar;
    this.baby = baby;
    this.babyNickname = babyNickname;
    this.background = background;
    this.bindWechat = bindWechat;
    this.classList = classList;
    this.container = container;
    this.drawer = drawer;
    this.logo = logo;
    this.logout = logout;
    this.naviBar = naviBar;
    this.nickname = nickname;
    this.noClassContainer = noClassContainer;
    this.phoneDummy = phoneDummy;
    this.refresh = refresh;
    this.setting = setting;
    this.switchAccount = switchAccount;
    this.wechatNickname = wechatNickname;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClasslistBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClasslistBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the parent supply layout params for the
    // root. It also keeps the returned view as the inflated root rather than the parent; attaching
    // is then done by hand below.
    View root = inflater.inflate(R.layout.activity_classlist_backup, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root is bound, not the parent, so the ids are searched inside this layout's own
    // tree.
    return bind(root);
  }

  @NonNull
  public static ActivityClasslistBackupBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the constructor and falls through to the throw
    // below, with id still holding the id that failed. For example, if logo is absent, the drawer
    // lookup succeeds, id becomes R.id.logo, findViewById returns null, and the message names
    // logo.
    missingId: {
      id = R.id.address;
      LinearLayout address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.baby;
      LinearLayout baby = rootView.findViewById(id);
      if (baby == null) {
        break missingId;
      }

      id = R.id.baby_nickname;
      TextView babyNickname = rootView.findViewById(id);
      if (babyNickname == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bind_wechat;
      LinearLayout bindWechat = rootView.findViewById(id);
      if (bindWechat == null) {
        break missingId;
      }

      id = R.id.class_list;
      RecyclerView classList = rootView.findViewById(id);
      if (classList == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view passed in is not a DrawerLayout. It runs
      // before the drawer lookup, so such a root fails here instead of with the missing-view
      // message.
      DrawerLayout container = (DrawerLayout) rootView;

      id = R.id.drawer;
      ImageView drawer = rootView.findViewById(id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logout;
      ImageView logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.navi_bar;
      LinearLayout naviBar = rootView.findViewById(id);
      if (naviBar == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.no_class_container;
      LinearLayout noClassContainer = rootView.findViewById(id);
      if (noClassContainer == null) {
        break missingId;
      }

      id = R.id.phone_dummy;
      View phoneDummy = rootView.findViewById(id);
      if (phoneDummy == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.setting;
      LinearLayout setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.switch_account;
      TextView switchAccount = rootView.findViewById(id);
      if (switchAccount == null) {
        break missingId;
      }

      id = R.id.wechat_nickname;
      TextView wechatNickname = rootView.findViewById(id);
      if (wechatNickname == null) {
        break missingId;
      }

      return new ActivityClasslistBackupBinding((DrawerLayout) rootView, address, avatar, baby,
          babyNickname, background, bindWechat, classList, container, drawer, logo, logout, naviBar,
          nickname, noClassContainer, phoneDummy, refresh, setting, switchAccount, wechatNickname);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
