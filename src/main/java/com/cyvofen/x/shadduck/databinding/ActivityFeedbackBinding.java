/*
 * Holds direct references to the views of the activity_feedback layout, whose root is a
 * ConstraintLayout. The fields include paired back, submit and input IDs under two spellings, sets
 * of guidelines, three image slots with matching remove icons, and several text views. bind fills
 * each field with whatever the tree holds, or null when an ID is absent, so code using any field
 * other than title must null-check it. inflate creates the tree and hands it to bind, and bind can
 * also wrap a tree built elsewhere.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengEditText;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is nullable because bind stores null when the tree has no view with this ID. The
   * same holds for every field down to submitSucc.
   */
  @Nullable
  public final ImageView back;

  @Nullable
  public final Guideline backBottom;

  @Nullable
  public final Guideline backStart;

  @Nullable
  public final Guideline backTop;

  @Nullable
  public final ImageView btnBack;

  @Nullable
  public final FangZhengTextView btnSubmit;

  @Nullable
  public final Guideline contentBottom;

  @Nullable
  public final Guideline contentEnd;

  @Nullable
  public final Guideline contentStart;

  @Nullable
  public final Guideline contentTop;

  @Nullable
  public final RelativeLayout feedback;

  /**
   * This field comes from R.id.feedbackInput, while feedbackInput1 below comes from the
   * differently spelled R.id.feedback_input. Each is looked up on its own, and either or both may
   * be null.
   */
  @Nullable
  public final FangZhengEditText feedbackInput;

  @Nullable
  public final FangZhengEditText feedbackInput1;

  @Nullable
  public final RoundedImageView image1;

  @Nullable
  public final RoundedImageView image2;

  @Nullable
  public final RoundedImageView image3;

  @Nullable
  public final ConstraintLayout imageContainer;

  @Nullable
  public final FangZhengTextView imageHint;

  @Nullable
  public final ImageView imageRemove1;

  @Nullable
  public final ImageView imageRemove2;

  @Nullable
  public final ImageView imageRemove3;

  @Nullable
  public final FangZhengTextView receptionist;

  @Nullable
  public final Space s1;

  @Nullable
  public final Space s2;

  @Nullable
  public final FangZhengTextView submit;

  @Nullable
  public final FangZhengTextView submitSucc;

  /**
   * This is the only field that is sure to be non-null, because bind throws rather than build a
   * binding without it.
   */
  @NonNull
  public final FangZhengTextView title;

  /**
   * The constructor takes every view already resolved by bind and checks nothing, so each argument
   * is null or not exactly as bind found it.
   */
  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView, @Nullable ImageView back,
      @Nullable Guideline backBottom, @Nullable Guideline backStart, @Nullable Guideline backTop,
      @Nullable ImageView btnBack, @Nullable FangZhengTextView btnSubmit,
      @Nullable Guideline contentBottom, @Nullable Guideline contentEnd, @Nullable Guideline contentStart,
      @Nullable Guideline contentTop, @Nullable RelativeLayout feedback,
      @Nullable FangZhengEditText feedbackInput, @Nullable FangZhengEditText feedbackInput1,
      @Nullable RoundedImageView image1, @Nullable RoundedImageView image2,
      @Nullable RoundedImageView image3, @Nullable ConstraintLayout imageContainer,
      @Nullable FangZhengTextView imageHint, @Nullable ImageView imageRemove1,
      @Nullable ImageView imageRemove2, @Nullable ImageView imageRemove3,
      @Nullable FangZhengTextView receptionist, @Nullable Space s1, @Nullable Space s2,
      @Nullable FangZhengTextView submit, @Nullable FangZhengTextView submitSucc,
      @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.backBottom = backBottom;
    this.backStart = backStart;
    this.backTop = backTop;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.contentBottom = contentBottom;
    this.contentEnd = contentEnd;
    this.contentStart = contentStart;
    this.contentTop = contentTop;
    this.feedback = feedback;
    this.feedbackInput = feedbackInput;
    this.feedbackInput1 = feedbackInput1;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.imageContainer = imageContainer;
    this.imageHint = imageHint;
    this.imageRemove1 = imageRemove1;
    this.imageRemove2 = imageRemove2;
    this.imageRemove3 = imageRemove3;
    this.receptionist = receptionist;
    this.s1 = s1;
    this.s2 = s2;
    this.submit = submit;
    this.submitSucc = submitSucc;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // This shorthand inflates with no parent, so the root gets no layout params from a container
    // and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below makes the method return the inflated root
    // itself, whereas inflating straight into the parent would return the parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Only the title is required; every other view may be absent from this layout variant.
    ImageView back = rootView.findViewById(R.id.back);
    Guideline backBottom = rootView.findViewById(R.id.back_bottom);
    Guideline backStart = rootView.findViewById(R.id.back_start);
    Guideline backTop = rootView.findViewById(R.id.back_top);
    ImageView btnBack = rootView.findViewById(R.id.btnBack);
    FangZhengTextView btnSubmit = rootView.findViewById(R.id.btnSubmit);
    Guideline contentBottom = rootView.findViewById(R.id.content_bottom);
    Guideline contentEnd = rootView.findViewById(R.id.content_end);
    Guideline contentStart = rootView.findViewById(R.id.content_start);
    Guideline contentTop = rootView.findViewById(R.id.content_top);
    // A wrong type still fails. findViewById is generic, so a view found under this ID but of
    // another class throws ClassCastException on assignment instead of yielding null.
    RelativeLayout feedback = rootView.findViewById(R.id.feedback);
    FangZhengEditText feedbackInput = rootView.findViewById(R.id.feedbackInput);
    FangZhengEditText feedbackInput1 = rootView.findViewById(R.id.feedback_input);
    RoundedImageView image1 = rootView.findViewById(R.id.image1);
    RoundedImageView image2 = rootView.findViewById(R.id.image2);
    RoundedImageView image3 = rootView.findViewById(R.id.image3);
    ConstraintLayout imageContainer = rootView.findViewById(R.id.imageContainer);
    FangZhengTextView imageHint = rootView.findViewById(R.id.imageHint);
    ImageView imageRemove1 = rootView.findViewById(R.id.imageRemove1);
    ImageView imageRemove2 = rootView.findViewById(R.id.imageRemove2);
    ImageView imageRemove3 = rootView.findViewById(R.id.imageRemove3);
    FangZhengTextView receptionist = rootView.findViewById(R.id.receptionist);
    Space s1 = rootView.findViewById(R.id.s1);
    Space s2 = rootView.findViewById(R.id.s2);
    FangZhengTextView submit = rootView.findViewById(R.id.submit);
    FangZhengTextView submitSucc = rootView.findViewById(R.id.submit_succ);
    FangZhengTextView title = rootView.findViewById(R.id.title);
    // A missing title is reported by its resource name, in package:id/title form, rather than by
    // its numeric ID.
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(R.id.title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes the root is a ConstraintLayout, which is the type getRoot promises callers.
    return new ActivityFeedbackBinding((ConstraintLayout) rootView, back, backBottom, backStart,
        backTop, btnBack, btnSubmit, contentBottom, contentEnd, contentStart, contentTop,
        feedback, feedbackInput, feedbackInput1, image1, image2, image3, imageContainer,
        imageHint, imageRemove1, imageRemove2, imageRemove3, receptionist, s1, s2, submit,
        submitSucc, title);
  }
}
