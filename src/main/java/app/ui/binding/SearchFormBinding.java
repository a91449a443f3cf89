package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengEditText;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

/**
 * Binding for a search form that embeds a WordItemBinding. The root and contentLayout are both
 * ConstraintLayout, and getRoot returns only the root.
 */
public final class SearchFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final FangZhengEditText inputTwo;

  @NonNull
  public final FangZhengEditText searchInput;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FangZhengTextView labelFive;

  @NonNull
  public final FangZhengTextView labelFour;

  @NonNull
  public final FangZhengTextView labelOne;

  @NonNull
  public final FangZhengTextView labelSeven;

  @NonNull
  public final FangZhengTextView labelSix;

  @NonNull
  public final FangZhengTextView labelThree;

  @NonNull
  public final FangZhengTextView labelTwo;

  @NonNull
  public final WordItemBinding wordItem;

  /**
   * Twenty-two arguments contain long runs of the same type. The divider field takes the eleventh
   * argument, after four other View arguments, and FangZhengTextView labels are mixed with hint
   * arguments. Inserting an argument shifts every later one, with no compile error while the types
   * still line up.
   */
  public SearchFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengEditText searchInput, @NonNull FangZhengTextView labelOne,
      @NonNull FangZhengTextView labelTwo, @NonNull FangZhengTextView labelThree,
      @NonNull ConstraintLayout contentLayout, @NonNull View lineOne, @NonNull View lineTwo,
      @NonNull View lineThree, @NonNull View lineFour, @NonNull View divider,
      @NonNull FangZhengTextView labelFour, @NonNull FangZhengTextView labelFive,
      @NonNull FangZhengEditText inputTwo, @NonNull FrameLayout frameLayout,
      @NonNull FangZhengTextView labelSix, @NonNull FangZhengTextView hintOne,
      @NonNull WordItemBinding wordItem, @NonNull FangZhengTextView hintTwo,
      @NonNull FangZhengTextView hintThree, @NonNull FangZhengTextView hintFour,
      @NonNull FangZhengTextView labelSeven) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.inputTwo = inputTwo;
    this.frameLayout = frameLayout;
    this.labelSix = labelSix;
    this.wordItem = wordItem;
    this.labelSeven = labelSeven;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
