/*
 * Holds direct references to the views of the login layout so callers can use them without
 * repeated lookups. Either inflate method builds the layout and hands its root to bind. bind finds
 * each view by its resource ID, checks it for null, and passes the results to the private
 * constructor; the fields never change after that. getRoot returns the same root view that bind
 * received. A null lookup for a checked view makes bind throw instead of returning a partly filled
 * binding.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
 * Implementing ViewBinding lets code typed against that interface reach the root through getRoot
 * without knowing this concrete class.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final FangZhengTextView btnLogin;

  @NonNull
  public final FangZhengTextView btnSend;

  @NonNull
  public final CheckBox btnUserAgreementCheck;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline contentBottom;

  @NonNull
  public final Guideline contentEnd;

  @NonNull
  public final Guideline contentStart;

  @NonNull
  public final Guideline contentTop;

  @NonNull
  public final ImageView imgWeChat;

  @NonNull
  public final FangZhengEditText inputCaptcha;

  @NonNull
  public final FangZhengEditText inputPhone;

  @NonNull
  public final Space is1;

  @NonNull
  public final Space is2;

  @NonNull
  public final Space is3;

  @NonNull
  public final Space is4;

  @NonNull
  public final Space is5;

  @NonNull
  public final Space s1;

  @NonNull
  public final Space s3;

  @NonNull
  public final ImageView title;

  @NonNull
  public final FangZhengTextView titleLeft;

  @NonNull
  public final FangZhengTextView titleRight;

  @NonNull
  public final FangZhengTextView userAgreement;

  /**
   * Private, so instances come only from bind, which supplies each argument after its lookup; the
   * fields keep these exact references.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
      @NonNull FangZhengTextView btnLogin, @NonNull FangZhengTextView btnSend,
      @NonNull CheckBox btnUserAgreementCheck, @NonNull ConstraintLayout container,
      @NonNull Guideline contentBottom, @NonNull Guideline contentEnd,
      @NonNull Guideline contentStart, @NonNull Guideline contentTop, @NonNull ImageView imgWeChat,
      @NonNull FangZhengEditText inputCaptcha, @NonNull FangZhengEditText inputPhone,
      @NonNull Space is1, @NonNull Space is2, @NonNull Space is3, @NonNull Space is4,
      @NonNull Space is5, @NonNull Space s1, @NonNull Space s3, @NonNull ImageView title,
      @NonNull FangZhengTextView titleLeft, @NonNull FangZhengTextView titleRight,
      @NonNull FangZhengTextView userAgreement) {
    this.rootView = rootView;
    this.background = background;
    this.btnLogin = btnLogin;
    this.btnSend = btnSend;
    this.btnUserAgreementCheck = btnUserAgreementCheck;
    this.container = container;
    this.contentBottom = contentBottom;
    this.contentEnd = contentEnd;
    this.contentStart = contentStart;
    this.contentTop = contentTop;
    this.imgWeChat = imgWeChat;
    this.inputCaptcha = inputCaptcha;
    this.inputPhone = inputPhone;
    this.is1 = is1;
    this.is2 = is2;
    this.is3 = is3;
    this.is4 = is4;
    this.is5 = is5;
    this.s1 = s1;
    this.s3 = s3;
    this.title = title;
    this.titleLeft = titleLeft;
    this.titleRight = titleRight;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Behaves like inflate(inflater, null, false): the root gets no layout parameters from a
   * container and is attached nowhere.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false and attaching is done by hand below. With true,
    // LayoutInflater returns the parent instead of the layout root, and bind needs the layout
    // root. Passing the parent still lets the inflater build layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // view is added before bind runs, so a failed lookup in bind still leaves the root attached to
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an already inflated view tree. rootView must be the layout root, because it is cast
   * to ConstraintLayout at the end. findViewById searches rootView and all its descendants.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump to the error path with id still holding the
    // missing view's identifier. For example, if btn_send is absent, id equals R.id.btn_send at
    // the break, and the thrown message names that resource.
    missingId: {
      // id is assigned before each lookup. If the assignment came after findViewById, a failure
      // would report the previous view's ID.
      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btn_login;
      FangZhengTextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_send;
      FangZhengTextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      CheckBox btnUserAgreementCheck = rootView.findViewById(R.id.btnUserAgreementCheck);

      id = com.google.android.material.R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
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

      id = R.id.img_we_chat;
      ImageView imgWeChat = rootView.findViewById(id);
      if (imgWeChat == null) {
        break missingId;
      }

      id = R.id.input_captcha;
      FangZhengEditText inputCaptcha = rootView.findViewById(id);
      if (inputCaptcha == null) {
        break missingId;
      }

      id = R.id.input_phone;
      FangZhengEditText inputPhone = rootView.findViewById(id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.is1;
      Space is1 = rootView.findViewById(id);
      if (is1 == null) {
        break missingId;
      }

      id = R.id.is2;
      Space is2 = rootView.findViewById(id);
      if (is2 == null) {
        break missingId;
      }

      id = R.id.is3;
      Space is3 = rootView.findViewById(id);
      if (is3 == null) {
        break missingId;
      }

      id = R.id.is4;
      Space is4 = rootView.findViewById(id);
      if (is4 == null) {
        break missingId;
      }

      id = R.id.is5;
      Space is5 = rootView.findViewById(id);
      if (is5 == null) {
        break missingId;
      }

      id = R.id.s1;
      Space s1 = rootView.findViewById(id);
      if (s1 == null) {
        break missingId;
      }

      id = R.id.s3;
      Space s3 = rootView.findViewById(id);
      if (s3 == null) {
        break missingId;
      }

      id = R.id.title;
      ImageView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_left;
      FangZhengTextView titleLeft = rootView.findViewById(id);
      if (titleLeft == null) {
        break missingId;
      }

      id = R.id.title_right;
      FangZhengTextView titleRight = rootView.findViewById(id);
      if (titleRight == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      FangZhengTextView userAgreement = rootView.findViewById(id);
      if (userAgreement == null) {
        break missingId;
      }

      // Reached only when every null-checked lookup succeeded. The cast throws ClassCastException
      // if the root is some other view type.
      return new FragmentLoginBinding((ConstraintLayout) rootView, background, btnLogin, btnSend,
          btnUserAgreementCheck, container, contentBottom, contentEnd, contentStart, contentTop,
          imgWeChat, inputCaptcha, inputPhone, is1, is2, is3, is4, is5, s1, s3, title, titleLeft,
          titleRight, userAgreement);
    }
    // Turns the numeric ID into its resource name for the message. getResourceName throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time, so no caller ever holds a binding with a null field for
    // any of the checked views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
