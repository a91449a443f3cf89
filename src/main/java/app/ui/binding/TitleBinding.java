/*
 * Binds a title bar layout. bind checks that text_title, left_image and text_left all exist under
 * the given root, in that order, and throws NullPointerException naming the first one missing. The
 * returned binding exposes the root and the title text.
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

public final class TitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView textTitle;

  public TitleBinding(@NonNull ConstraintLayout rootView, @NonNull FangZhengTextView textTitle, @NonNull ImageView imageIcon, @NonNull FangZhengTextView textLeft) {
    this.rootView = rootView;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The list and refresh panel bindings call this on their included title_bar root, so a failure
   * here surfaces from their bind or inflate call with this layout's child id.
   */
  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_title;
      FangZhengTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.left_image;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.text_left;
      FangZhengTextView textLeft = ViewBindings.findChildViewById(rootView, id);
      if (textLeft == null) {
        break missingId;
      }

      return new TitleBinding((ConstraintLayout) rootView, textTitle, leftImage, textLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
