/*
 * Holds a ConstraintLayout root with a title, an image and several FangZhengTextView children, all
 * passed ready-made to the constructor. There is no inflate or bind here, so creating an instance
 * means looking the views up elsewhere and passing non-null references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class InfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FangZhengTextView textFour;

  @NonNull
  public final FangZhengTextView textOne;

  @NonNull
  public final FangZhengTextView textThree;

  @NonNull
  public final FangZhengTextView textTwo;

  @NonNull
  public final FangZhengTextView titleText;

  public InfoBinding(@NonNull ConstraintLayout rootView, @NonNull FangZhengTextView titleText,
      @NonNull ImageView imageView, @NonNull FangZhengTextView textOne,
      @NonNull FangZhengTextView textTwo, @NonNull FangZhengTextView textThree,
      @NonNull FangZhengTextView subtitleText, @NonNull FangZhengTextView textFour) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.imageView = imageView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
  }

  /**
   * Returns the root given to the constructor, which is the view to place in a hierarchy.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
