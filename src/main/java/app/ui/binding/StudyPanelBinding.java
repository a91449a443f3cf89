/*
 * Gives typed access to the study_panel layout under a ConstraintLayout root. inflate builds the
 * tree and passes it to bind. bind resolves 17 required descendants in a fixed order: ten labels,
 * a title and subtitle, two FrameLayouts, a LinearLayout row, a divider and one include wrapped as
 * WordItemBinding. The constructor then stores each of them as a field. The first missing
 * descendant aborts binding with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

/**
 * Every field is final and set once in the constructor; nothing here changes after bind returns.
 */
public final class StudyPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Two FrameLayouts are held, this one from the frame id and contentFrame from content_frame.
   * They are separate lookups, so both ids must exist in the layout.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * The lookup casts this view to LinearLayout, so a different container type under button_row
   * throws ClassCastException.
   */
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

  /**
   * Made by WordItemBinding.bind, so the word_item view must be a ConstraintLayout with that
   * binding's five children.
   */
  @NonNull
  public final WordItemBinding wordItem;

  /**
   * Parameters follow bind's lookup order, and each must be a non-null view of the declared type.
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

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StudyPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudyPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching is off lets the inflater build the root's layout parameters
    // from the parent's type; attaching is done separately below.
    View root = inflater.inflate(R.layout.study_panel, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so on a break id names the first missing descendant.
    // For example, if label_one and label_two are found but frame is not, id still holds
    // R.id.frame and the message names it.
    missingId: {
      id = R.id.label_one;
      FangZhengTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      FangZhengTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.label_three;
      FangZhengTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_four;
      FangZhengTextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.label_five;
      FangZhengTextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.label_six;
      FangZhengTextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.label_seven;
      FangZhengTextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.label_eight;
      FangZhengTextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.button_row;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.word_item;
      View wordItem = ViewBindings.findChildViewById(rootView, id);
      if (wordItem == null) {
        break missingId;
      }
      // WordItemBinding.bind runs right after word_item is found. A child missing inside the
      // include throws from there before label_nine is searched.
      WordItemBinding binding_wordItem = WordItemBinding.bind(wordItem);

      id = R.id.label_nine;
      FangZhengTextView labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = R.id.label_ten;
      FangZhengTextView labelTen = ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      FangZhengTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      FangZhengTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new StudyPanelBinding((ConstraintLayout) rootView, labelOne, labelTwo, frame,
          labelThree, labelFour, labelFive, labelSix, labelSeven, divider, labelEight,
          contentFrame, buttonRow, binding_wordItem, labelNine, labelTen, subtitleText, titleText);
    }
    // getResourceName gives the failed id's full resource name for the message, and it throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
