/*
 * Gives typed access to the detail_scroll layout, whose root is a ScrollView and which also holds
 * another ScrollView further down. inflate builds the tree from R.layout.detail_scroll and passes
 * the root to bind. bind resolves 29 required descendants in a fixed order and hands them to the
 * constructor. The first descendant that cannot be found aborts binding with a
 * NullPointerException naming it, so bind returns only a fully built binding.
 */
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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

/**
 * Every field is final and set once in the constructor. The fields are declared in a different
 * order from the constructor parameters, so match arguments by name when changing either.
 */
public final class DetailScrollBinding implements ViewBinding {
  /**
   * The outer ScrollView. getRoot returns it, and bind requires the view it receives to be one.
   */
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

  /**
   * A ScrollView looked up by id under the root; the root itself is held separately in rootView.
   */
  @NonNull
  public final ScrollView scrollInner;

  @NonNull
  public final RoundedImageView avatarImage;

  /**
   * A ConstraintLayout Barrier helper. It is a View subclass, so it is found by id like the other
   * children.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Typed as GifImageView so callers can use that widget's API without casting.
   */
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
   * Takes every looked-up view in bind's lookup order. Any other caller must supply non-null views
   * of these exact types.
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

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching is off lets the inflater build layout parameters for the root
    // from the parent's type without adding it; attaching is done separately below.
    View root = inflater.inflate(R.layout.detail_scroll, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing descendant throws after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static DetailScrollBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so on a break id names the first missing descendant in
    // this order. For example, if layout and image_view are found but text_one is not, id still
    // holds R.id.text_one when the break runs.
    missingId: {
      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_one;
      FangZhengTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.inner_layout;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.text_two;
      FangZhengTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      // The Barrier helpers and the ConstraintLayout containers are required just like the leaf
      // widgets, so a layout that renames or removes one fails here too.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.end_barrier;
      Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endBarrier == null) {
        break missingId;
      }

      id = R.id.image_two;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.image_three;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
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

      id = R.id.text_eight;
      FangZhengTextView textEight = ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = R.id.text_nine;
      FangZhengTextView textNine = ViewBindings.findChildViewById(rootView, id);
      if (textNine == null) {
        break missingId;
      }

      id = R.id.text_ten;
      FangZhengTextView textTen = ViewBindings.findChildViewById(rootView, id);
      if (textTen == null) {
        break missingId;
      }

      id = R.id.text_eleven;
      FangZhengTextView textEleven = ViewBindings.findChildViewById(rootView, id);
      if (textEleven == null) {
        break missingId;
      }

      id = R.id.image_four;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      // divider_view is typed as a plain View, as is bottom_view below, so any widget type with
      // these ids satisfies the lookup.
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.text_twelve;
      FangZhengTextView textTwelve = ViewBindings.findChildViewById(rootView, id);
      if (textTwelve == null) {
        break missingId;
      }

      id = R.id.gif_image;
      GifImageView gifImage = ViewBindings.findChildViewById(rootView, id);
      if (gifImage == null) {
        break missingId;
      }

      id = R.id.text_thirteen;
      FangZhengTextView textThirteen = ViewBindings.findChildViewById(rootView, id);
      if (textThirteen == null) {
        break missingId;
      }

      id = R.id.text_fourteen;
      FangZhengTextView textFourteen = ViewBindings.findChildViewById(rootView, id);
      if (textFourteen == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      // scroll_inner must resolve to a ScrollView or a subclass; the assignment casts the found
      // view and throws ClassCastException otherwise.
      id = R.id.scroll_inner;
      ScrollView scrollInner = ViewBindings.findChildViewById(rootView, id);
      if (scrollInner == null) {
        break missingId;
      }

      id = R.id.text_fifteen;
      FangZhengTextView textFifteen = ViewBindings.findChildViewById(rootView, id);
      if (textFifteen == null) {
        break missingId;
      }

      // Reached only after all 29 lookups succeed. The ScrollView cast requires the bound root to
      // be a ScrollView.
      return new DetailScrollBinding((ScrollView) rootView, layout, imageView, textOne,
          innerLayout, textTwo, barrier, contentLayout, endBarrier, imageTwo, imageThree,
          textThree, textFour, textFive, textSix, textSeven, textEight, textNine, textTen,
          textEleven, imageFour, dividerView, avatarImage, textTwelve, gifImage, textThirteen,
          textFourteen, bottomView, scrollInner, textFifteen);
    }
    // getResourceName gives the package:type/entry name of the failed id for the message, and it
    // throws Resources.NotFoundException itself if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
