package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengEditText;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

/**
 * Binding for a form with an edit field, two progress bars, and nested input and word item
 * bindings. Both the root and buttonRow are LinearLayout.
 */
public final class LoadingFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final View divider;

  @NonNull
  public final FangZhengEditText editText;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final FangZhengTextView labelOne;

  @NonNull
  public final FangZhengTextView labelThree;

  @NonNull
  public final FangZhengTextView labelTwo;

  @NonNull
  public final ProgressBar progressOne;

  @NonNull
  public final ProgressBar progressTwo;

  @NonNull
  public final TwoTextBinding inputBar;

  @NonNull
  public final WordItemBinding wordItem;

  /**
   * progressOne is the fifth argument and progressTwo the last. divider and separator are both
   * View. Keep this exact order when adding or removing views, because same-typed swaps still
   * compile.
   */
  public LoadingFormBinding(@NonNull LinearLayout rootView, @NonNull TwoTextBinding inputBar,
      @NonNull FangZhengEditText editText, @NonNull ConstraintLayout innerLayout,
      @NonNull ProgressBar progressOne, @NonNull View divider, @NonNull LinearLayout buttonRow,
      @NonNull FangZhengTextView labelOne, @NonNull FangZhengTextView labelTwo,
      @NonNull View separator, @NonNull FangZhengTextView labelThree,
      @NonNull WordItemBinding wordItem, @NonNull ProgressBar progressTwo) {
    this.rootView = rootView;
    this.inputBar = inputBar;
    this.editText = editText;
    this.innerLayout = innerLayout;
    this.progressOne = progressOne;
    this.divider = divider;
    this.buttonRow = buttonRow;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.wordItem = wordItem;
    this.progressTwo = progressTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
