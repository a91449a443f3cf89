/*
 * Binds the intro layout, which mixes text and image views, dividers typed only as View, and an
 * included layout exposed as its own nested binding. bind looks up ten views by ID and throws a
 * NullPointerException naming the first one missing. It wraps the included layout's root with
 * LayoutTitleContainerBinding.bind before building the result.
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

public final class FragmentMeasureIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final FangZhengTextView btnNext;

  /**
   * Typed as View, so without a cast only general View operations such as visibility or background
   * changes are available.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final ConstraintLayout textContainer;

  @NonNull
  public final FangZhengTextView title1;

  @NonNull
  public final FangZhengTextView title2;

  @NonNull
  public final FangZhengTextView title3;

  /**
   * Held as a binding for the included layout rather than as a View, so its children are reached
   * through that binding's own fields.
   */
  @NonNull
  public final LayoutTitleContainerBinding titleContainer;

  private FragmentMeasureIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull FangZhengTextView btnNext, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull ConstraintLayout textContainer,
      @NonNull FangZhengTextView title1, @NonNull FangZhengTextView title2,
      @NonNull FangZhengTextView title3, @NonNull LayoutTitleContainerBinding titleContainer) {
    this.rootView = rootView;
    this.background = background;
    this.btnNext = btnNext;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.textContainer = textContainer;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeasureIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeasureIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that it returns the layout root, which bind requires. The parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_measure_intro, parent, false);
    // A null parent with attachToParent true throws here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeasureIntroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a break, id still holds the identifier of the first view not found. The lookups after it
    // are skipped.
    missingId: {
      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btnNext;
      FangZhengTextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.textContainer;
      ConstraintLayout textContainer = rootView.findViewById(id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.title1;
      FangZhengTextView title1 = rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      FangZhengTextView title2 = rootView.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      FangZhengTextView title3 = rootView.findViewById(id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      // Only the root of the included layout is found here. Its own children are checked by the
      // nested bind call below.
      View titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }
      // This call is outside the labeled block's error path, so any exception it throws passes
      // straight to the caller unchanged.
      LayoutTitleContainerBinding binding_titleContainer = LayoutTitleContainerBinding.bind(titleContainer);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentMeasureIntroBinding((ConstraintLayout) rootView, background, btnNext,
          divider1, divider2, divider3, textContainer, title1, title2, title3,
          binding_titleContainer);
    }
    // Converts the saved numeric ID to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
