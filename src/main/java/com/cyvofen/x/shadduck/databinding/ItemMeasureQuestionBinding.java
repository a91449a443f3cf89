/*
 * Binds a question row whose ConstraintLayout root holds a barrier, three check boxes and two text
 * views. inflate builds the tree, and bind resolves every child by id. The result is a binding
 * with one public field per child, or a NullPointerException naming the first child that was not
 * found.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ItemMeasureQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final CheckBox choice1;

  @NonNull
  public final CheckBox choice2;

  @NonNull
  public final CheckBox choice3;

  @NonNull
  public final FangZhengTextView tip;

  @NonNull
  public final FangZhengTextView title;

  private ItemMeasureQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier3, @NonNull CheckBox choice1, @NonNull CheckBox choice2,
      @NonNull CheckBox choice3, @NonNull FangZhengTextView tip, @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.barrier3 = barrier3;
    this.choice1 = choice1;
    this.choice2 = choice2;
    this.choice3 = choice3;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeasureQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeasureQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching is done by the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_measure_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeasureQuestionBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order: barrier3, choice1, choice2, choice3, tip, title. Only the
    // first failure is reported. For example, if both tip and title are absent, the message names
    // tip.
    int id;
    missingId: {
      // The Barrier is required like any other view, even though no code here reads it.
      id = R.id.barrier3;
      Barrier barrier3 = rootView.findViewById(id);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.choice1;
      CheckBox choice1 = rootView.findViewById(id);
      if (choice1 == null) {
        break missingId;
      }

      id = R.id.choice2;
      CheckBox choice2 = rootView.findViewById(id);
      if (choice2 == null) {
        break missingId;
      }

      id = R.id.choice3;
      CheckBox choice3 = rootView.findViewById(id);
      if (choice3 == null) {
        break missingId;
      }

      id = R.id.tip;
      FangZhengTextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new ItemMeasureQuestionBinding((ConstraintLayout) rootView, barrier3, choice1,
          choice2, choice3, tip, title);
    }
    // getResourceName turns the failed numeric id back into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
