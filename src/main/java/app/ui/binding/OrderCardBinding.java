/*
 * Holds the views of an order card under a constraint-layout root: a background image, a tag
 * container, price, original price and discount texts, a badge image, and date and status texts.
 * Instances come only from the constructor, so the caller must locate each view beforehand.
 * getRoot returns the root for attaching to the UI.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class OrderCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final FangZhengTextView priceText;

  @NonNull
  public final FangZhengTextView originalPriceText;

  @NonNull
  public final FangZhengTextView discountText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final FangZhengTextView dateText;

  @NonNull
  public final FangZhengTextView statusText;

  /**
   * Several text parameters share a type, so a call that swaps, say, price and discount still
   * compiles but shows each value in the other's view. Argument positions must match exactly.
   */
  public OrderCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backgroundImage,
      @NonNull LinearLayout tagContainer, @NonNull ConstraintLayout rootContainer,
      @NonNull FangZhengTextView priceText, @NonNull FangZhengTextView originalPriceText,
      @NonNull FangZhengTextView discountText, @NonNull ImageView badgeImage,
      @NonNull FangZhengTextView dateText, @NonNull FangZhengTextView statusText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.tagContainer = tagContainer;
    this.priceText = priceText;
    this.originalPriceText = originalPriceText;
    this.discountText = discountText;
    this.badgeImage = badgeImage;
    this.dateText = dateText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
