/*
 * Holds the root ConstraintLayout, an icon and two text views of a profile row, so callers can set
 * them without searching the tree. Instances come only from the constructor, which receives views
 * already located by its caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ProfileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final FangZhengTextView textDesc;

  @NonNull
  public final FangZhengTextView textName;

  /**
   * Several arguments share the FangZhengTextView type, so passing them out of order still
   * compiles.
   */
  public ProfileBinding(@NonNull ConstraintLayout rootView, @NonNull FangZhengTextView textLeft,
      @NonNull ImageView imageIcon, @NonNull FangZhengTextView textMiddle,
      @NonNull ImageView imageArrow, @NonNull FangZhengTextView textName, 
      @NonNull FangZhengTextView textRight,
      @NonNull FangZhengTextView textDesc) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.textDesc = textRight;
    this.textName = textMiddle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
