/*
 * Wraps a header layout made of a ConstraintLayout root with a left text, an icon and a right
 * text. bind searches the given root for the three child ids in a fixed order. It either returns a
 * binding holding all three or throws naming the first id it could not find, so a returned binding
 * never holds a missing view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

import com.cyvofen.x.shadduck.R;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final FangZhengTextView textLeft;

  @NonNull
  public final FangZhengTextView textRight;

  public HeaderBinding(@NonNull ConstraintLayout rootView, @NonNull FangZhengTextView textLeft,
      @NonNull ImageView imageIcon, @NonNull FangZhengTextView textRight) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.textLeft = textLeft;
    this.textRight = textRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run text_left, image_icon, text_right. When two are absent, the exception names
    // the earlier one, because id still holds the id of the lookup that broke out of the block.
    missingId: {
      id = R.id.text_left;
      FangZhengTextView textLeft = ViewBindings.findChildViewById(rootView, id);
      if (textLeft == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.text_right;
      FangZhengTextView textRight = ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException even when
      // all three children exist.
      return new HeaderBinding((ConstraintLayout) rootView, textLeft, imageIcon, textRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
