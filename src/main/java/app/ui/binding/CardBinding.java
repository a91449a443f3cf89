package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binding for a card with one plain image, one rounded image and several text views.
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

  /**
   * Twelve of the fifteen arguments are FangZhengTextView, so the textOne to textSeven fields
   * depend entirely on position. For example, textOne is the sixth argument and textFive the
   * thirteenth.
   */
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
}
