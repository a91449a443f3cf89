/*
 * Holds final references to the views of one card item, so code that fills or styles the card
 * reaches them directly instead of searching the view tree each time. The constructor is the only
 * way to build it, and it takes views the caller has already located; nothing here inflates a
 * layout or looks anything up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final RoundedImageView imageCover;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView imageStar;

  @NonNull
  public final FangZhengTextView textLabel;

  /**
   * Each field is final and set once here, so a binding stays tied to these exact views for its
   * whole life.
   */
  public CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageBackground,
      @NonNull ImageView imageIcon, @NonNull FangZhengTextView textLabel,
      @NonNull ImageView imageStar, @NonNull RoundedImageView imageCover,
      @NonNull FangZhengTextView textHint) {
    this.rootView = rootView;
    this.imageBackground = imageBackground;
    this.imageCover = imageCover;
    this.imageIcon = imageIcon;
    this.imageStar = imageStar;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
