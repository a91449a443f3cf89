/*
 * Binds the activity_feedback_fixed layout, a ConstraintLayout with a back icon, views named for
 * class info (cover, title, start time), two rows of five star icons, each row with its own title
 * and rating text, a comment box and a submit text. Every field here is non-null: bind looks up
 * each ID in a fixed order and throws on the first one absent, so no binding is ever built with a
 * view missing. inflate builds the tree and passes it to bind, and a tree made elsewhere can go to
 * bind directly.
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
import com.cyvofen.x.shadduck.ui.widget.FangZhengEditText;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityFeedbackFixedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout classInfoContainer;

  @NonNull
  public final FangZhengTextView classRatingText;

  @NonNull
  public final FangZhengTextView classSatisfactoryTitle;

  /**
   * The five class stars are separate fields rather than an array, so code that shows a rating
   * must set classStar1 through classStar5 by name.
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
   * This is the one editable view in the binding, a FangZhengEditText. Every other text view here
   * is a FangZhengTextView.
   */
  @NonNull
  public final FangZhengEditText comment;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final ConstraintLayout ratingContainer;

  @NonNull
  public final FangZhengTextView submit;

  @NonNull
  public final FangZhengTextView teacherRatingText;

  @NonNull
  public final FangZhengTextView teacherSatisfactoryTitle;

  /**
   * The teacher row mirrors the class row: its stars, title and rating text are separate fields
   * that must all be present for bind to succeed.
   */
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

  @NonNull
  public final FangZhengTextView title;

  /**
   * The constructor is private, so every instance comes from bind and holds only views that bind
   * has already checked for null.
   */
  private ActivityFeedbackFixedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ConstraintLayout classInfoContainer,
      @NonNull FangZhengTextView classRatingText,
      @NonNull FangZhengTextView classSatisfactoryTitle, @NonNull ImageView classStar1,
      @NonNull ImageView classStar2, @NonNull ImageView classStar3, @NonNull ImageView classStar4,
      @NonNull ImageView classStar5, @NonNull FangZhengTextView classStartTime,
      @NonNull FangZhengTextView classTitle, @NonNull FangZhengEditText comment,
      @NonNull RoundedImageView cover, @NonNull ConstraintLayout ratingContainer,
      @NonNull FangZhengTextView submit, @NonNull FangZhengTextView teacherRatingText,
      @NonNull FangZhengTextView teacherSatisfactoryTitle, @NonNull ImageView teacherStar1,
      @NonNull ImageView teacherStar2, @NonNull ImageView teacherStar3,
      @NonNull ImageView teacherStar4, @NonNull ImageView teacherStar5,
      @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.classInfoContainer = classInfoContainer;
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
    this.cover = cover;
    this.ratingContainer = ratingContainer;
    this.submit = submit;
    this.teacherRatingText = teacherRatingText;
    this.teacherSatisfactoryTitle = teacherSatisfactoryTitle;
    this.teacherStar1 = teacherStar1;
    this.teacherStar2 = teacherStar2;
    this.teacherStar3 = teacherStar3;
    this.teacherStar4 = teacherStar4;
    this.teacherStar5 = teacherStar5;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackFixedBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent, so the root stays unattached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackFixedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView means the inflated root is always what reaches
    // bind. Inflating straight into the parent would make the inflater return the parent instead.
    View root = inflater.inflate(R.layout.activity_feedback_fixed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackFixedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the shared throw.
    // Because id is rewritten before each search, it holds the ID of the view that was missing
    // when control left.
    missingId: {
      // Order matters only for the error message. Lookups follow the field order, so with both
      // btnBack and title missing, the exception names btnBack and title is never searched.
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.classInfoContainer;
      ConstraintLayout classInfoContainer = rootView.findViewById(id);
      if (classInfoContainer == null) {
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
      FangZhengEditText comment = rootView.findViewById(id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundedImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ratingContainer;
      ConstraintLayout ratingContainer = rootView.findViewById(id);
      if (ratingContainer == null) {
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

      // Title is checked last, so any earlier missing view is reported first even when the title
      // is also absent.
      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This line is reached only when every lookup found its view. The cast requires the layout's
      // root element to be a ConstraintLayout, or it throws ClassCastException.
      return new ActivityFeedbackFixedBinding((ConstraintLayout) rootView, btnBack,
          classInfoContainer, classRatingText, classSatisfactoryTitle, classStar1, classStar2,
          classStar3, classStar4, classStar5, classStartTime, classTitle, comment, cover,
          ratingContainer, submit, teacherRatingText, teacherSatisfactoryTitle, teacherStar1,
          teacherStar2, teacherStar3, teacherStar4, teacherStar5, title);
    }
    // getResourceName turns the numeric ID into package:type/name text for the message. If the ID
    // had no resource entry, it would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The throw happens before any binding object exists, so a failed bind leaves the caller
    // nothing partly filled to hold.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
