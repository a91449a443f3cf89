/*
 * Holds typed references to the views of the activity_baby layout, so callers reach them as fields
 * instead of repeated lookups. Either inflate overload creates the view tree and passes it to
 * bind. bind finds each required view by id under the given root and hands them all to the private
 * constructor. The root and the background field are the same ConstraintLayout object. A binding
 * exists only once every lookup has succeeded; if any id is absent, bind throws instead of
 * returning a partial object.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengEditText;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

/**
 * Every public field is final and is assigned once in the constructor from the views bind found,
 * so a binding never changes which views it points to.
 */
public final class ActivityBabyBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind always stores the view it was given here, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Guideline backBottom;

  @NonNull
  public final Guideline backStart;

  @NonNull
  public final Guideline backTop;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object as
   * rootView and getRoot().
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final FangZhengTextView birthday;

  @NonNull
  public final FangZhengTextView boy;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Guideline contentBottom;

  @NonNull
  public final Guideline contentEnd;

  @NonNull
  public final Guideline contentIbottom;

  @NonNull
  public final Guideline contentIend;

  @NonNull
  public final Guideline contentIstart;

  @NonNull
  public final Guideline contentItop;

  @NonNull
  public final Guideline contentStart;

  @NonNull
  public final Guideline contentTop;

  @NonNull
  public final FangZhengTextView girl;

  @NonNull
  public final Space hs1;

  @NonNull
  public final Space hs2;

  @NonNull
  public final Space hs3;

  @NonNull
  public final Space hs4;

  @NonNull
  public final Space hs5;

  @NonNull
  public final ImageView img;

  @NonNull
  public final Guideline imgStart;

  @NonNull
  public final Guideline imgTop;

  /**
   * The only field typed FangZhengEditText; every other text field is a FangZhengTextView.
   */
  @NonNull
  public final FangZhengEditText nickname;

  @NonNull
  public final FangZhengTextView subtitle;

  @NonNull
  public final FangZhengTextView title;

  @NonNull
  public final FangZhengTextView titleBirthday;

  @NonNull
  public final FangZhengTextView titleGender;

  @NonNull
  public final FangZhengTextView titleNickname;

  @NonNull
  public final Space vs1;

  @NonNull
  public final Space vs2;

  @NonNull
  public final Space vs3;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Arguments follow the field order, which is alphabetical by name after rootView.
   */
  private ActivityBabyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull Guideline backBottom, @NonNull Guideline backStart, @NonNull Guideline backTop,
      @NonNull ConstraintLayout background, @NonNull FangZhengTextView birthday,
      @NonNull FangZhengTextView boy, @NonNull ConstraintLayout content,
      @NonNull Guideline contentBottom, @NonNull Guideline contentEnd,
      @NonNull Guideline contentIbottom, @NonNull Guideline contentIend,
      @NonNull Guideline contentIstart, @NonNull Guideline contentItop,
      @NonNull Guideline contentStart, @NonNull Guideline contentTop, @NonNull FangZhengTextView girl,
      @NonNull Space hs1, @NonNull Space hs2, @NonNull Space hs3, @NonNull Space hs4,
      @NonNull Space hs5, @NonNull ImageView img, @NonNull Guideline imgStart,
      @NonNull Guideline imgTop, @NonNull FangZhengEditText nickname,
      @NonNull FangZhengTextView subtitle, @NonNull FangZhengTextView title,
      @NonNull FangZhengTextView titleBirthday, @NonNull FangZhengTextView titleGender,
      @NonNull FangZhengTextView titleNickname, @NonNull Space vs1, @NonNull Space vs2,
      @NonNull Space vs3) {
    this.rootView = rootView;
    this.back = back;
    this.backBottom = backBottom;
    this.backStart = backStart;
    this.backTop = backTop;
    this.background = background;
    this.birthday = birthday;
    this.boy = boy;
    this.content = content;
    this.contentBottom = contentBottom;
    this.contentEnd = contentEnd;
    this.contentIbottom = contentIbottom;
    this.contentIend = contentIend;
    this.contentIstart = contentIstart;
    this.contentItop = contentItop;
    this.contentStart = contentStart;
    this.contentTop = contentTop;
    this.girl = girl;
    this.hs1 = hs1;
    this.hs2 = hs2;
    this.hs3 = hs3;
    this.hs4 = hs4;
    this.hs5 = hs5;
    this.img = img;
    this.imgStart = imgStart;
    this.imgTop = imgTop;
    this.nickname = nickname;
    this.subtitle = subtitle;
    this.title = title;
    this.titleBirthday = titleBirthday;
    this.titleGender = titleGender;
    this.titleNickname = titleNickname;
    this.vs1 = vs1;
    this.vs2 = vs2;
    this.vs3 = vs3;
  }

  /**
   * Returns the view passed to bind, which is the inflated layout root when the binding was
   * created through inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The inflater then has no container to build layout
   * params from, so the root's layout_ attributes from the XML are not applied until the view is
   * added somewhere.
   */
  @NonNull
  public static ActivityBabyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is passed only so layout params are built for
    // it, and the view is attached by hand below. Inflating with attachment would return the
    // parent instead of the layout root, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.activity_baby, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBabyBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Labelled block: each failed lookup breaks out with id still holding the missing view's id,
    // while success returns from inside the block. The code after the block therefore runs only on
    // failure.
    missingId: {
      // Lookups run in field order and stop at the first absent id. For example, if both birthday
      // and img were missing, only birthday would be reported, because its check comes first.
      id = R.id.back;
      // findViewById searches rootView and its descendants. A view found with this id but of
      // another class fails the cast with ClassCastException rather than reaching the missing-id
      // report.
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_bottom;
      Guideline backBottom = (Guideline) rootView.findViewById(id);
      if (backBottom == null) {
        break missingId;
      }

      id = R.id.back_start;
      Guideline backStart = (Guideline) rootView.findViewById(id);
      if (backStart == null) {
        break missingId;
      }

      id = R.id.back_top;
      Guideline backTop = (Guideline) rootView.findViewById(id);
      if (backTop == null) {
        break missingId;
      }

      // The background is taken to be the root itself with no id check, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout background = (ConstraintLayout) rootView;

      id = R.id.birthday;
      FangZhengTextView birthday = (FangZhengTextView) rootView.findViewById(id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.boy;
      FangZhengTextView boy = (FangZhengTextView) rootView.findViewById(id);
      if (boy == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = (ConstraintLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_bottom;
      Guideline contentBottom = (Guideline) rootView.findViewById(id);
      if (contentBottom == null) {
        break missingId;
      }

      id = R.id.content_end;
      Guideline contentEnd = (Guideline) rootView.findViewById(id);
      if (contentEnd == null) {
        break missingId;
      }

      id = R.id.content_ibottom;
      Guideline contentIbottom = (Guideline) rootView.findViewById(id);
      if (contentIbottom == null) {
        break missingId;
      }

      id = R.id.content_iend;
      Guideline contentIend = (Guideline) rootView.findViewById(id);
      if (contentIend == null) {
        break missingId;
      }

      id = R.id.content_istart;
      Guideline contentIstart = (Guideline) rootView.findViewById(id);
      if (contentIstart == null) {
        break missingId;
      }

      id = R.id.content_itop;
      Guideline contentItop = (Guideline) rootView.findViewById(id);
      if (contentItop == null) {
        break missingId;
      }

      id = R.id.content_start;
      Guideline contentStart = (Guideline) rootView.findViewById(id);
      if (contentStart == null) {
        break missingId;
      }

      id = R.id.content_top;
      Guideline contentTop = (Guideline) rootView.findViewById(id);
      if (contentTop == null) {
        break missingId;
      }

      id = R.id.girl;
      FangZhengTextView girl = (FangZhengTextView) rootView.findViewById(id);
      if (girl == null) {
        break missingId;
      }

      id = R.id.hs1;
      Space hs1 = (Space) rootView.findViewById(id);
      if (hs1 == null) {
        break missingId;
      }

      id = R.id.hs2;
      Space hs2 = (Space) rootView.findViewById(id);
      if (hs2 == null) {
        break missingId;
      }

      id = R.id.hs3;
      Space hs3 = (Space) rootView.findViewById(id);
      if (hs3 == null) {
        break missingId;
      }

      id = R.id.hs4;
      Space hs4 = (Space) rootView.findViewById(id);
      if (hs4 == null) {
        break missingId;
      }

      id = R.id.hs5;
      Space hs5 = (Space) rootView.findViewById(id);
      if (hs5 == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = (ImageView) rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_start;
      Guideline imgStart = (Guideline) rootView.findViewById(id);
      if (imgStart == null) {
        break missingId;
      }

      id = R.id.img_top;
      Guideline imgTop = (Guideline) rootView.findViewById(id);
      if (imgTop == null) {
        break missingId;
      }

      id = R.id.nickname;
      FangZhengEditText nickname = (FangZhengEditText) rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.subtitle;
      FangZhengTextView subtitle = (FangZhengTextView) rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = (FangZhengTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_birthday;
      FangZhengTextView titleBirthday = (FangZhengTextView) rootView.findViewById(id);
      if (titleBirthday == null) {
        break missingId;
      }

      id = R.id.title_gender;
      FangZhengTextView titleGender = (FangZhengTextView) rootView.findViewById(id);
      if (titleGender == null) {
        break missingId;
      }

      id = R.id.title_nickname;
      FangZhengTextView titleNickname = (FangZhengTextView) rootView.findViewById(id);
      if (titleNickname == null) {
        break missingId;
      }

      id = R.id.vs1;
      Space vs1 = (Space) rootView.findViewById(id);
      if (vs1 == null) {
        break missingId;
      }

      id = R.id.vs2;
      Space vs2 = (Space) rootView.findViewById(id);
      if (vs2 == null) {
        break missingId;
      }

      id = R.id.vs3;
      Space vs3 = (Space) rootView.findViewById(id);
      if (vs3 == null) {
        break missingId;
      }

      // Reached only when all 33 lookups succeeded; rootView is cast again, yielding the same
      // object already held as background.
      return new ActivityBabyBinding((ConstraintLayout) rootView, back, backBottom, backStart,
          backTop, background, birthday, boy, content, contentBottom, contentEnd, contentIbottom,
          contentIend, contentIstart, contentItop, contentStart, contentTop, girl, hs1, hs2, hs3,
          hs4, hs5, img, imgStart, imgTop, nickname, subtitle, title, titleBirthday, titleGender,
          titleNickname, vs1, vs2, vs3);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view, for example ending in id/birthday, rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException with a message, not a null return, so callers never
    // receive a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
