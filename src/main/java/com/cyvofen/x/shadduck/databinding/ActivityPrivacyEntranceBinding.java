/*
 * Binds a privacy-consent layout whose root is kept as a plain View. Four child views are
 * required: both buttons, the content text and the title. Four more, background, btnContainer,
 * contentContainer and contentScrollWrapper, are optional and may be null on a valid instance.
 * inflate builds the tree and calls bind, which throws only when a required view is absent.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ActivityPrivacyEntranceBinding implements ViewBinding {
  /**
   * Typed as View, so getRoot returns a View and bind never casts the root, accepting any root
   * type.
   */
  @NonNull
  private final View rootView;

  /**
   * Nullable fields can legitimately be null, so callers must check them before use.
   */
  @Nullable
  public final ImageView background;

  @NonNull
  public final FangZhengTextView btnAgree;

  @Nullable
  public final LinearLayout btnContainer;

  @NonNull
  public final FangZhengTextView btnDisagree;

  @NonNull
  public final FangZhengTextView content;

  @Nullable
  public final ConstraintLayout contentContainer;

  @Nullable
  public final ScrollView contentScrollWrapper;

  @NonNull
  public final FangZhengTextView title;

  private ActivityPrivacyEntranceBinding(@NonNull View rootView, @Nullable ImageView background,
      @NonNull FangZhengTextView btnAgree, @Nullable LinearLayout btnContainer,
      @NonNull FangZhengTextView btnDisagree, @NonNull FangZhengTextView content,
      @Nullable ConstraintLayout contentContainer, @Nullable ScrollView contentScrollWrapper,
      @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.btnAgree = btnAgree;
    this.btnContainer = btnContainer;
    this.btnDisagree = btnDisagree;
    this.content = content;
    this.contentContainer = contentContainer;
    this.contentScrollWrapper = contentScrollWrapper;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the unattached layout root; the root is added by hand only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_privacy_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyEntranceBinding bind(@NonNull View rootView) {
    // Each required view's id is recorded before lookup so a missing one can be named in the error;
    // optional views may be absent and are passed on as null.
    int id;
    missingId: {
      // Optional lookups pass the id directly and never store it in id, so their absence can never
      // reach the throw. For example, if background and btnContainer are both missing but the four
      // required views exist, bind still succeeds with those two fields null.
      ImageView background = rootView.findViewById(R.id.background);

      id = R.id.btnAgree;
      FangZhengTextView btnAgree = rootView.findViewById(id);
      if (btnAgree == null) {
        break missingId;
      }

      LinearLayout btnContainer = rootView.findViewById(R.id.btnContainer);

      // id is overwritten before each required lookup, so the throw always names the one that just
      // failed.
      id = R.id.btnDisagree;
      FangZhengTextView btnDisagree = rootView.findViewById(id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.content;
      FangZhengTextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      ConstraintLayout contentContainer = rootView.findViewById(R.id.contentContainer);

      ScrollView contentScrollWrapper = rootView.findViewById(R.id.contentScrollWrapper);

      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // No cast is needed, because rootView is stored exactly as given.
      return new ActivityPrivacyEntranceBinding(rootView, background, btnAgree, btnContainer,
          btnDisagree, content, contentContainer, contentScrollWrapper, title);
    }
    // Only a required view's id can reach this point, since optional lookups never break out of
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
