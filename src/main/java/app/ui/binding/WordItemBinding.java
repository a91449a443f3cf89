/*
 * Binds an item view that is already inflated and has a ConstraintLayout root to its icon, its
 * checkable icon and three text children. Several other bindings call bind on an included view and
 * keep the result. A child missing here therefore also makes their bind calls throw, with this
 * child's id in the message.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.loader.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvofen.x.shadduck.ui.widget.CheckableImageView;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class WordItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as CheckableImageView, so the lookup assignment throws ClassCastException if that id
   * holds a plain ImageView.
   */
  @NonNull
  public final CheckableImageView checkableIcon;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FangZhengTextView primaryText;

  @NonNull
  public final FangZhengTextView secondaryText;

  @NonNull
  public final FangZhengTextView titleText;

  public WordItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull CheckableImageView checkableIcon, @NonNull FangZhengTextView primaryText,
      @NonNull FangZhengTextView secondaryText, @NonNull FangZhengTextView titleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.checkableIcon = checkableIcon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WordItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The id is set before each search so that after a break it still holds the lookup that
    // failed. For example, if the first two children are found and the third is not, the message
    // names the third.
    missingId: {
      id = 2131230931;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131230939;
      CheckableImageView checkableIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkableIcon == null) {
        break missingId;
      }

      id = 2131230972;
      FangZhengTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131231831;
      FangZhengTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // This id comes from androidx.loader.R rather than the app's R class, so the title child
      // must carry that library id.
      id = R.id.title;
      FangZhengTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new WordItemBinding((ConstraintLayout) rootView, iconImage, checkableIcon, primaryText,
          secondaryText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
