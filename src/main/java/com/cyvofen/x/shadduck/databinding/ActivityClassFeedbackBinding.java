/*
 * Holds typed references to the views of the class feedback layout so callers can reach each one
 * without doing their own lookups. Callers either call an inflate method, which inflates
 * R.layout.activity_class_feedback and passes the root to bind, or call bind directly on a view
 * tree that is already inflated. bind looks up every required id under the root, and only when all
 * of them exist does it build the object through the private constructor. The first missing id
 * instead aborts the call with an exception. getRoot then hands back the root so it can be set as
 * content or added to a parent.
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

public final class ActivityClassFeedbackBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot. bind casts the passed view to
   * ConstraintLayout, so a layout whose root is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final FangZhengTextView classRatingText;

  @NonNull
  public final FangZhengTextView classSatisfactoryTitle;

  /**
   * The class stars are five separate fields, one per id from classStar1 to classStar5, not an
   * array, so code that handles them by position must list them itself; the teacher stars below
   * follow the same pattern.
   */
  @NonNull
  public final ImageView classStar1;

  @NonNull
  public final ImageView classStar2;

  @NonNull
  public final ImageView classStar3;

  @NonNull
  public final ImageView classStar4;

  @NonNull
  public final ImageView classStar5;

  @NonNull
  public final FangZhengTextView classStartTime;

  @NonNull
  public final FangZhengTextView classTitle;

  /**
   * Typed only as View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View comment;

  @NonNull
  public final View contentBackground;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final FangZhengTextView feedbackTitle;

  @NonNull
  public final View sep;

  @NonNull
  public final FangZhengTextView submit;

  @NonNull
  public final FangZhengTextView teacherRatingText;

  @NonNull
  public final FangZhengTextView teacherSatisfactoryTitle;

  @NonNull
  public final ImageView teacherStar1;

  @NonNull
  public final ImageView teacherStar2;

  @NonNull
  public final ImageView teacherStar3;

  @NonNull
  public final ImageView teacherStar4;

  @NonNull
  public final ImageView teacherStar5;

  /**
   * Private, so only bind creates instances, and every field passed in has already been found and
   * is non-null. It only stores the references and does no lookups of its own.
   */
  private ActivityClassFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull FangZhengTextView classRatingText, @NonNull FangZhengTextView classSatisfactoryTitle,
      @NonNull ImageView classStar1, @NonNull ImageView classStar2, @NonNull ImageView classStar3,
      @NonNull ImageView classStar4, @NonNull ImageView classStar5,
      @NonNull FangZhengTextView classStartTime, @NonNull FangZhengTextView classTitle,
      @NonNull View comment, @NonNull View contentBackground,
      @NonNull ConstraintLayout contentContainer, @NonNull FangZhengTextView feedbackTitle,
      @NonNull View sep, @NonNull FangZhengTextView submit,
      @NonNull FangZhengTextView teacherRatingText,
      @NonNull FangZhengTextView teacherSatisfactoryTitle, @NonNull ImageView teacherStar1,
      @NonNull ImageView teacherStar2, @NonNull ImageView teacherStar3,
      @NonNull ImageView teacherStar4, @NonNull ImageView teacherStar5) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.classRatingText = classRatingText;
    this.classSatisfactoryTitle = classSatisfactoryTitle;
    this.classStar1 = classStar1;
    this.classStar2 = classStar2;
    this.classStar3 = classStar3;
    this.classStar4 = classStar4;
    this.classStar5 = classStar5;
    this.classStartTime = classStartTime;
    this.classTitle = classTitle;
    this.comment = comment;
    this.contentBackground = contentBackground;
    this.contentContainer = contentContainer;
    this.feedbackTitle = feedbackTitle;
    this.sep = sep;
    this.submit = submit;
    this.teacherRatingText = teacherRatingText;
    this.teacherSatisfactoryTitle = teacherSatisfactoryTitle;
    this.teacherStar1 = teacherStar1;
    this.teacherStar2 = teacherStar2;
    this.teacherStar3 = teacherStar3;
    this.teacherStar4 = teacherStar4;
    this.teacherStar5 = teacherStar5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned root is detached and its layout params are
   * left to whoever adds it to a container.
   */
  @NonNull
  public static ActivityClassFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and uses the parent only so the inflater can build
    // matching layout params. Attaching is done separately below, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_class_feedback, parent, false);
    // With attachToParent true the parent must be non-null, otherwise the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout root itself, a ConstraintLayout. Each id is searched across the
   * root's whole subtree, and each found view is assigned to a typed local, so a view of the wrong
   * class under a required id fails with a ClassCastException.
   */
  @NonNull
  public static ActivityClassFeedbackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id` for the error below.
    int id;
    missingId: {
      // Lookups run in a fixed order, so only the first absent id is reported. If both classStar3
      // and submit were missing, id would still hold R.id.classStar3 when the break happens, and
      // the error names that one.
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.classRatingText;
      FangZhengTextView classRatingText = rootView.findViewById(id);
      if (classRatingText == null) {
        break missingId;
      }

      id = R.id.classSatisfactoryTitle;
      FangZhengTextView classSatisfactoryTitle = rootView.findViewById(id);
      if (classSatisfactoryTitle == null) {
        break missingId;
      }

      id = R.id.classStar1;
      ImageView classStar1 = rootView.findViewById(id);
      if (classStar1 == null) {
        break missingId;
      }

      id = R.id.classStar2;
      ImageView classStar2 = rootView.findViewById(id);
      if (classStar2 == null) {
        break missingId;
      }

      id = R.id.classStar3;
      ImageView classStar3 = rootView.findViewById(id);
      if (classStar3 == null) {
        break missingId;
      }

      id = R.id.classStar4;
      ImageView classStar4 = rootView.findViewById(id);
      if (classStar4 == null) {
        break missingId;
      }

      id = R.id.classStar5;
      ImageView classStar5 = rootView.findViewById(id);
      if (classStar5 == null) {
        break missingId;
      }

      id = R.id.classStartTime;
      FangZhengTextView classStartTime = rootView.findViewById(id);
      if (classStartTime == null) {
        break missingId;
      }

      id = R.id.classTitle;
      FangZhengTextView classTitle = rootView.findViewById(id);
      if (classTitle == null) {
        break missingId;
      }

      id = R.id.comment;
      View comment = rootView.findViewById(id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.contentBackground;
      View contentBackground = rootView.findViewById(id);
      if (contentBackground == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.feedbackTitle;
      FangZhengTextView feedbackTitle = rootView.findViewById(id);
      if (feedbackTitle == null) {
        break missingId;
      }

      id = R.id.sep;
      View sep = rootView.findViewById(id);
      if (sep == null) {
        break missingId;
      }

      id = R.id.submit;
      FangZhengTextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.teacherRatingText;
      FangZhengTextView teacherRatingText = rootView.findViewById(id);
      if (teacherRatingText == null) {
        break missingId;
      }

      id = R.id.teacherSatisfactoryTitle;
      FangZhengTextView teacherSatisfactoryTitle = rootView.findViewById(id);
      if (teacherSatisfactoryTitle == null) {
        break missingId;
      }

      id = R.id.teacherStar1;
      ImageView teacherStar1 = rootView.findViewById(id);
      if (teacherStar1 == null) {
        break missingId;
      }

      id = R.id.teacherStar2;
      ImageView teacherStar2 = rootView.findViewById(id);
      if (teacherStar2 == null) {
        break missingId;
      }

      id = R.id.teacherStar3;
      ImageView teacherStar3 = rootView.findViewById(id);
      if (teacherStar3 == null) {
        break missingId;
      }

      id = R.id.teacherStar4;
      ImageView teacherStar4 = rootView.findViewById(id);
      if (teacherStar4 == null) {
        break missingId;
      }

      id = R.id.teacherStar5;
      ImageView teacherStar5 = rootView.findViewById(id);
      if (teacherStar5 == null) {
        break missingId;
      }

      // Reached only when all 23 lookups have succeeded. The root cast happens here, after the
      // lookups, so a missing child is reported before a wrong root type.
      return new ActivityClassFeedbackBinding((ConstraintLayout) rootView, btnClose,
          classRatingText, classSatisfactoryTitle, classStar1, classStar2, classStar3, classStar4,
          classStar5, classStartTime, classTitle, comment, contentBackground, contentContainer,
          feedbackTitle, sep, submit, teacherRatingText, teacherSatisfactoryTitle, teacherStar1,
          teacherStar2, teacherStar3, teacherStar4, teacherStar5);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so the
    // message ends in something like id/submit rather than a bare integer. bind never returns
    // null: a caller gets either a complete binding or this exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
