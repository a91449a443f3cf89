package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

/**
 * Holds direct references to the views of one study panel layout, including a nested word item
 * binding. Every field is final and is set once by the constructor.
 */
public final class StudyPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final View divider;

  @NonNull
  public final FangZhengTextView labelEight;

  @NonNull
  public final FangZhengTextView labelFive;

  @NonNull
  public final FangZhengTextView labelFour;

  @NonNull
  public final FangZhengTextView labelNine;

  @NonNull
  public final FangZhengTextView labelOne;

  @NonNull
  public final FangZhengTextView labelSeven;

  @NonNull
  public final FangZhengTextView labelSix;

  @NonNull
  public final FangZhengTextView labelTen;

  @NonNull
  public final FangZhengTextView labelThree;

  @NonNull
  public final FangZhengTextView labelTwo;

  @NonNull
  public final FangZhengTextView subtitleText;

  @NonNull
  public final FangZhengTextView titleText;

  @NonNull
  public final WordItemBinding wordItem;

  /**
   * Arguments arrive in a different order from the field declarations, and twelve of them are
   * FangZhengTextView. A swapped position still compiles and silently binds the wrong view, so
   * callers must follow this exact order.
   */
  public StudyPanelBinding(@NonNull ConstraintLayout rootView, @NonNull FangZhengTextView labelOne,
      @NonNull FangZhengTextView labelTwo, @NonNull FrameLayout frame,
      @NonNull FangZhengTextView labelThree, @NonNull FangZhengTextView labelFour,
      @NonNull FangZhengTextView labelFive, @NonNull FangZhengTextView labelSix,
      @NonNull FangZhengTextView labelSeven, @NonNull View divider,
      @NonNull FangZhengTextView labelEight, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout buttonRow, @NonNull WordItemBinding wordItem,
      @NonNull FangZhengTextView labelNine, @NonNull FangZhengTextView labelTen,
      @NonNull FangZhengTextView subtitleText, @NonNull FangZhengTextView titleText) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.frame = frame;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.divider = divider;
    this.labelEight = labelEight;
    this.contentFrame = contentFrame;
    this.buttonRow = buttonRow;
    this.wordItem = wordItem;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * Returns the same ConstraintLayout passed to the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
