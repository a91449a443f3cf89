/*
 * Gives typed access to the ten children of the activity_classlist layout, whose root is a
 * ConstraintLayout. The inflate overloads build the tree and call bind. bind resolves the ids in
 * declaration order and either constructs the binding or throws a NullPointerException naming the
 * first id it could not find. Guidelines are bound like any other view, so they are required too.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ActivityClasslistBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ConstraintLayout so callers need no
   * cast.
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

  @NonNull
  public final RecyclerView classList;

  @NonNull
  public final Guideline contentBottom;

  @NonNull
  public final Guideline contentTop;

  @NonNull
  public final ImageView noClassImg;

  @NonNull
  public final FangZhengTextView noClassText;

  @NonNull
  public final FangZhengTextView title;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ActivityClasslistBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull Guideline backBottom, @NonNull Guideline backStart, @NonNull Guideline backTop,
      @NonNull RecyclerView classList, @NonNull Guideline contentBottom,
      @NonNull Guideline contentTop, @NonNull ImageView noClassImg,
      @NonNull FangZhengTextView noClassText, @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.backBottom = backBottom;
    this.backStart = backStart;
    this.backTop = backTop;
    this.classList = classList;
    this.contentBottom = contentBottom;
    this.contentTop = contentTop;
    this.noClassImg = noClassImg;
    this.noClassText = noClassText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClasslistBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClasslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent decides below whether the root
    // is actually added.
    View root = inflater.inflate(R.layout.activity_classlist, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClasslistBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back;
      // findViewById is generic, so the local's declared type sets the cast; a view of another
      // class under this id throws ClassCastException instead of yielding null.
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_bottom;
      Guideline backBottom = rootView.findViewById(id);
      if (backBottom == null) {
        break missingId;
      }

      id = R.id.back_start;
      Guideline backStart = rootView.findViewById(id);
      if (backStart == null) {
        break missingId;
      }

      id = R.id.back_top;
      Guideline backTop = rootView.findViewById(id);
      if (backTop == null) {
        break missingId;
      }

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

      id = R.id.content_top;
      Guideline contentTop = rootView.findViewById(id);
      if (contentTop == null) {
        break missingId;
      }

      id = R.id.no_class_img;
      ImageView noClassImg = rootView.findViewById(id);
      if (noClassImg == null) {
        break missingId;
      }

      id = R.id.no_class_text;
      FangZhengTextView noClassText = rootView.findViewById(id);
      if (noClassText == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the root cast throws
      // ClassCastException if the view passed in is not a ConstraintLayout.
      return new ActivityClasslistBinding((ConstraintLayout) rootView, back, backBottom, backStart,
          backTop, classList, contentBottom, contentTop, noClassImg, noClassText, title);
    }
    // id here is the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
