/*
 * Wraps a ConstraintLayout root and its two image children so callers reach them as final fields
 * instead of searching again. Only bind creates an instance, from a view that is already inflated.
 * The root it receives must be a ConstraintLayout, or the cast just before construction throws
 * ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

public final class AvatarImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RoundedImageView roundedImage;

  public AvatarImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull RoundedImageView roundedImage) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.roundedImage = roundedImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarImageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break leaves id holding the lookup that just failed, and the code after the block turns
    // that id into the exception message.
    missingId: {
      id = 2131231002;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131231124;
      RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      return new AvatarImageBinding((ConstraintLayout) rootView, imageView, roundedImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
