package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

/**
 * Holds the icon and label of one item. getRoot returns the enclosing FrameLayout, which is what
 * gets added to a parent.
 */
public final class IconLabelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FangZhengTextView labelText;

  public IconLabelBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconImage,
      @NonNull FangZhengTextView labelText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
