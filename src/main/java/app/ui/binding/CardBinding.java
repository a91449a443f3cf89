/*
 * Gives typed access to the card layout. inflate builds the view tree from R.layout.card and hands
 * its root to bind, which finds every required child by id and then calls the constructor.
 * Children are located once, so later code reads the final fields without searching. A missing
 * child stops binding with a NullPointerException naming that child's resource, and a root that is
 * not a ConstraintLayout fails the cast in bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

/**
 * Holds the root and nine child views; every field is final and set once in the constructor.
 */
public final class CardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final FangZhengTextView textFive;

  @NonNull
  public final FangZhengTextView textFour;

  @NonNull
  public final FangZhengTextView textOne;

  @NonNull
  public final FangZhengTextView textSeven;

  @NonNull
  public final FangZhengTextView textSix;

  @NonNull
  public final FangZhengTextView textThree;

  @NonNull
  public final FangZhengTextView textTwo;

  public CardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull FangZhengTextView captionOne, @NonNull FangZhengTextView captionTwo,
      @NonNull RoundedImageView roundedImage, @NonNull FangZhengTextView textOne,
      @NonNull FangZhengTextView textTwo, @NonNull FangZhengTextView textThree,
      @NonNull FangZhengTextView textFour, @NonNull FangZhengTextView captionThree,
      @NonNull FangZhengTextView captionFour, @NonNull FangZhengTextView captionFive,
      @NonNull FangZhengTextView textFive, @NonNull FangZhengTextView textSix,
      @NonNull FangZhengTextView textSeven) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.roundedImage = roundedImage;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching is off lets the inflater build layout parameters for the root
    // from the parent's type without adding it; attaching, when asked, is done separately below.
    View root = inflater.inflate(R.layout.card, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run after any attach, so a missing child throws after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static CardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so on any break id names the first child in this
    // sequence that could not be found. For example, if image_view and caption_one are found but
    // caption_two is not, the message names caption_two.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.caption_one;
      FangZhengTextView captionOne = ViewBindings.findChildViewById(rootView, id);
      if (captionOne == null) {
        break missingId;
      }

      id = R.id.caption_two;
      FangZhengTextView captionTwo = ViewBindings.findChildViewById(rootView, id);
      if (captionTwo == null) {
        break missingId;
      }

      id = R.id.rounded_image;
      RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      id = R.id.text_one;
      FangZhengTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      FangZhengTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.text_three;
      FangZhengTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.text_four;
      FangZhengTextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.caption_three;
      FangZhengTextView captionThree = ViewBindings.findChildViewById(rootView, id);
      if (captionThree == null) {
        break missingId;
      }

      id = R.id.caption_four;
      FangZhengTextView captionFour = ViewBindings.findChildViewById(rootView, id);
      if (captionFour == null) {
        break missingId;
      }

      id = R.id.caption_five;
      FangZhengTextView captionFive = ViewBindings.findChildViewById(rootView, id);
      if (captionFive == null) {
        break missingId;
      }

      id = R.id.text_five;
      FangZhengTextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.text_six;
      FangZhengTextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.text_seven;
      FangZhengTextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the root is cast here, so it must be a
      // ConstraintLayout.
      return new CardBinding((ConstraintLayout) rootView, imageView, captionOne, captionTwo,
          roundedImage, textOne, textTwo, textThree, textFour, captionThree, captionFour,
          captionFive, textFive, textSix, textSeven);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message, and it
    // throws Resources.NotFoundException itself if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
