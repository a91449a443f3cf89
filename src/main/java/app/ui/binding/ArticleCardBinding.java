package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ArticleCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final FangZhengTextView descText;

  @NonNull
  public final FangZhengTextView nameText;

  @NonNull
  public final FangZhengTextView titleText;

  /**
   * Takes descText first and avatarImage after coverImage, which differs from the field order.
   * nameText, titleText and descText share a type, so mixing them up still compiles.
   */
  public ArticleCardBinding(@NonNull ConstraintLayout rootView, @NonNull FangZhengTextView descText,
      @NonNull ImageView coverImage, @NonNull RoundedImageView avatarImage,
      @NonNull FangZhengTextView nameText, @NonNull FangZhengTextView titleText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.descText = descText;
    this.nameText = nameText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
