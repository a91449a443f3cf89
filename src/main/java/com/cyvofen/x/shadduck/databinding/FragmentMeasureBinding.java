/*
 * Holds typed references to the views of the measure layout, including a Barrier, a ViewPager2 and
 * a MeasureSlider. inflate produces the layout root and passes it to bind. bind looks up twelve
 * child views in a fixed order and stops at the first one missing with a NullPointerException that
 * names its resource. Otherwise it builds a binding whose fields never change and whose getRoot
 * returns that root.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.measure.MeasureSlider;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class FragmentMeasureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper whose position follows the views it references; holding
   * it lets callers adjust the views it references at run time.
   */
  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final FangZhengTextView btnCheckReport;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final FangZhengTextView btnDialogConfirm;

  @NonNull
  public final ConstraintLayout confirmContainer;

  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final FangZhengTextView lastQuestion;

  @NonNull
  public final FangZhengTextView nextQuestion;

  @NonNull
  public final ViewPager2 questionList;

  /**
   * bind assigns the looked-up view to a MeasureSlider variable. The layout must declare that
   * class for this ID, or the assignment throws ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final MeasureSlider slider;

  @NonNull
  public final FangZhengTextView typeDesc;

  private FragmentMeasureBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier2,
      @NonNull FangZhengTextView btnCheckReport, @NonNull ImageView btnClose,
      @NonNull ImageView btnCloseDialog, @NonNull FangZhengTextView btnDialogConfirm,
      @NonNull ConstraintLayout confirmContainer, @NonNull LinearLayout dialogContent,
      @NonNull FangZhengTextView lastQuestion, @NonNull FangZhengTextView nextQuestion,
      @NonNull ViewPager2 questionList, @NonNull MeasureSlider slider,
      @NonNull FangZhengTextView typeDesc) {
    this.rootView = rootView;
    this.barrier2 = barrier2;
    this.btnCheckReport = btnCheckReport;
    this.btnClose = btnClose;
    this.btnCloseDialog = btnCloseDialog;
    this.btnDialogConfirm = btnDialogConfirm;
    this.confirmContainer = confirmContainer;
    this.dialogContent = dialogContent;
    this.lastQuestion = lastQuestion;
    this.nextQuestion = nextQuestion;
    this.questionList = questionList;
    this.slider = slider;
    this.typeDesc = typeDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters until something attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout root, not the parent. Attaching, if
    // requested, is done by hand next.
    View root = inflater.inflate(R.layout.fragment_measure, parent, false);
    // parent must be non-null when attachToParent is true. It is attached before bind, so a bind
    // failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeasureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each lookup lets a break carry the ID of the first missing view to the
    // error path below. Lookups after that view are never attempted.
    missingId: {
      id = R.id.barrier2;
      Barrier barrier2 = rootView.findViewById(id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.btnCheckReport;
      FangZhengTextView btnCheckReport = rootView.findViewById(id);
      if (btnCheckReport == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnCloseDialog;
      ImageView btnCloseDialog = rootView.findViewById(id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.btnDialogConfirm;
      FangZhengTextView btnDialogConfirm = rootView.findViewById(id);
      if (btnDialogConfirm == null) {
        break missingId;
      }

      id = R.id.confirmContainer;
      ConstraintLayout confirmContainer = rootView.findViewById(id);
      if (confirmContainer == null) {
        break missingId;
      }

      id = R.id.dialogContent;
      LinearLayout dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.lastQuestion;
      FangZhengTextView lastQuestion = rootView.findViewById(id);
      if (lastQuestion == null) {
        break missingId;
      }

      id = R.id.nextQuestion;
      FangZhengTextView nextQuestion = rootView.findViewById(id);
      if (nextQuestion == null) {
        break missingId;
      }

      id = R.id.questionList;
      ViewPager2 questionList = rootView.findViewById(id);
      if (questionList == null) {
        break missingId;
      }

      id = R.id.slider;
      MeasureSlider slider = rootView.findViewById(id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.typeDesc;
      FangZhengTextView typeDesc = rootView.findViewById(id);
      if (typeDesc == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout, which holds when it came from
      // inflate with this layout.
      return new FragmentMeasureBinding((ConstraintLayout) rootView, barrier2, btnCheckReport,
          btnClose, btnCloseDialog, btnDialogConfirm, confirmContainer, dialogContent, lastQuestion,
          nextQuestion, questionList, slider, typeDesc);
    }
    // The resource name, not the raw integer, goes into the message; an ID with no name makes
    // getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
