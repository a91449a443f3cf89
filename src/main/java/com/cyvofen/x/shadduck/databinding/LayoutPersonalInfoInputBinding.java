/*
 * Binds the layout_personal_info_input layout to typed fields for two text views, two guidelines
 * and a Space. The inflate methods create the view tree and give its root to bind. bind finds each
 * id in order and throws a NullPointerException naming the first one that is absent. Only a fully
 * found set reaches the private constructor, so no field of a returned binding is null.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class LayoutPersonalInfoInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * In this layout the view with the content id must be a FangZhengTextView, unlike the
   * ConstraintLayout of the same id name in the class-list binding; any other view type makes the
   * assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final FangZhengTextView content;

  @NonNull
  public final Guideline contentBottom;

  @NonNull
  public final Guideline contentTop;

  @NonNull
  public final Space space;

  @NonNull
  public final FangZhengTextView title;

  /**
   * Private, so bind is the only way to construct a binding; the two Guideline parameters share a
   * type, so their order must match the call in bind.
   */
  private LayoutPersonalInfoInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView content, @NonNull Guideline contentBottom,
      @NonNull Guideline contentTop, @NonNull Space space, @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.content = content;
    this.contentBottom = contentBottom;
    this.contentTop = contentTop;
    this.space = space;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonalInfoInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added through parent.addView, which needs a non-null
   * parent; when false, a given parent is used only so the inflater can create suitable
   * LayoutParams.
   */
  @NonNull
  public static LayoutPersonalInfoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_personal_info_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonalInfoInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // Order is content, content_bottom, content_top, space, title, and the first missing id is the
    // one reported; for example, title is named only if the other four were found.
    missingId: {
      id = R.id.content;
      FangZhengTextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_bottom;
      Guideline contentBottom = rootView.findViewById(id);
      if (contentBottom == null) {
        break missingId;
      }

      id = R.id.content_top;
      Guideline contentTop = rootView.findViewById(id);
      if (contentTop == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another type fails with
      // ClassCastException after all lookups have passed.
      return new LayoutPersonalInfoInputBinding((ConstraintLayout) rootView, content,
          contentBottom, contentTop, space, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
