/*
 * Abstract data-binding base for a profile item row that shows a class lesson through text views,
 * an avatar, an arrow image and a divider. A subclass supplies setItem and passes the views to
 * this constructor, which stores them as final fields for direct access.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.model.ClassLesson;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.cyvofen.x.shadduck.ui.widget.SimpleLineView;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ProfileItemBinding extends ViewDataBinding {
  /**
   * The lesson currently shown. The base class only holds it; setItem is declared for a subclass
   * to assign it.
   */
  @Bindable
  public ClassLesson mItem;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final FangZhengTextView nameText;

  @NonNull
  public final FangZhengTextView subtitleText;

  @NonNull
  public final FangZhengTextView titleText;

  @NonNull
  public final FangZhengTextView valueText;

  /**
   * Views are passed in a fixed order that differs from field order. Four parameters are text
   * views, so a swapped argument compiles but attaches the wrong view to a field.
   */
  public ProfileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FangZhengTextView nameText, SimpleLineView verticalLine, FangZhengTextView subtitleText,
      ConstraintLayout contentLayout, RoundedImageView avatarImage, FangZhengTextView titleText,
      View dividerView, ImageView arrowImage, FangZhengTextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.arrowImage = arrowImage;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  /**
   * The subclass implements this to accept the lesson shown by the row.
   */
  public abstract void setItem(@Nullable ClassLesson item);
}
