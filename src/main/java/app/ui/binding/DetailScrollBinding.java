package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import pl.droidsonroids.gif.GifImageView;

/**
 * The root here is a ScrollView, not a ConstraintLayout, so callers that cast getRoot to
 * ConstraintLayout will fail.
 */
public final class DetailScrollBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ScrollView scrollInner;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final GifImageView gifImage;

  @NonNull
  public final FangZhengTextView textEight;

  @NonNull
  public final FangZhengTextView textEleven;

  @NonNull
  public final FangZhengTextView textFifteen;

  @NonNull
  public final FangZhengTextView textFive;

  @NonNull
  public final FangZhengTextView textFour;

  @NonNull
  public final FangZhengTextView textFourteen;

  @NonNull
  public final FangZhengTextView textNine;

  @NonNull
  public final FangZhengTextView textOne;

  @NonNull
  public final FangZhengTextView textSeven;

  @NonNull
  public final FangZhengTextView textSix;

  @NonNull
  public final FangZhengTextView textTen;

  @NonNull
  public final FangZhengTextView textThirteen;

  @NonNull
  public final FangZhengTextView textThree;

  @NonNull
  public final FangZhengTextView textTwelve;

  @NonNull
  public final FangZhengTextView textTwo;

  /**
   * Thirty arguments, fifteen of them FangZhengTextView and four of them ImageView, are told apart
   * only by position. The contentLayout field takes the eighth argument and barrier takes the
   * seventh. Layouts or barriers passed in other positions bind to different views without any
   * compile error.
   */
  public DetailScrollBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout layout,
      @NonNull ImageView imageView, @NonNull FangZhengTextView textOne,
      @NonNull ConstraintLayout innerLayout, @NonNull FangZhengTextView textTwo,
      @NonNull Barrier barrier, @NonNull ConstraintLayout contentLayout,
      @NonNull Barrier endBarrier, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull FangZhengTextView textThree, @NonNull FangZhengTextView textFour,
      @NonNull FangZhengTextView textFive, @NonNull FangZhengTextView textSix,
      @NonNull FangZhengTextView textSeven, @NonNull FangZhengTextView textEight,
      @NonNull FangZhengTextView textNine, @NonNull FangZhengTextView textTen,
      @NonNull FangZhengTextView textEleven, @NonNull ImageView imageFour,
      @NonNull View dividerView, @NonNull RoundedImageView avatarImage,
      @NonNull FangZhengTextView textTwelve, @NonNull GifImageView gifImage,
      @NonNull FangZhengTextView textThirteen, @NonNull FangZhengTextView textFourteen,
      @NonNull View bottomView, @NonNull ScrollView scrollInner,
      @NonNull FangZhengTextView textFifteen) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.barrier = barrier;
    this.contentLayout = contentLayout;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
    this.textTen = textTen;
    this.textEleven = textEleven;
    this.imageFour = imageFour;
    this.avatarImage = avatarImage;
    this.textTwelve = textTwelve;
    this.gifImage = gifImage;
    this.textThirteen = textThirteen;
    this.textFourteen = textFourteen;
    this.scrollInner = scrollInner;
    this.textFifteen = textFifteen;
  }

  /**
   * Returns the outer ScrollView; scrollInner is a separate ScrollView held in its own field.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
