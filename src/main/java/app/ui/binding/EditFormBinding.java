/*
 * Holds views that have already been found for a form with a ConstraintLayout root, including two
 * FangZhengEditText inputs, a CheckBox and an ImageView field named clearIcon. The class has only
 * a constructor and getRoot. Whoever creates it must locate each view and pass it in, because the
 * binding itself does no lookup and no inflation.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengEditText;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class EditFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FangZhengEditText inputOne;

  @NonNull
  public final FangZhengEditText inputTwo;

  @NonNull
  public final FangZhengTextView hintText;

  @NonNull
  public final FangZhengTextView labelOne;

  @NonNull
  public final FangZhengTextView labelTwo;

  /**
   * Arguments must be non-null views of the declared types. They are stored as given, with no
   * lookup or check.
   */
  public EditFormBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull FangZhengTextView labelOne, @NonNull FangZhengTextView labelTwo,
      @NonNull FangZhengEditText inputOne, @NonNull ImageView clearIcon,
      @NonNull FangZhengEditText inputTwo, @NonNull View divider, @NonNull CheckBox checkBox,
      @NonNull FangZhengTextView hintText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.inputOne = inputOne;
    this.clearIcon = clearIcon;
    this.inputTwo = inputTwo;
    this.checkBox = checkBox;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
