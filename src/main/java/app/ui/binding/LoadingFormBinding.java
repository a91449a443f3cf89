/*
 * Gives typed access to the loading_form layout, whose root is a LinearLayout. inflate builds the
 * tree and passes the root to bind. bind resolves twelve required descendants in a fixed order.
 * Two of them are included sub-layouts, which are turned into TwoTextBinding and WordItemBinding
 * as soon as they are found. The first missing descendant aborts binding with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengEditText;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

/**
 * Fields are final and set once. The two includes are held as nested bindings rather than as their
 * root views.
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

  /**
   * Built by TwoTextBinding.bind from the view found under input_bar.
   */
  @NonNull
  public final TwoTextBinding inputBar;

  /**
   * Built by WordItemBinding.bind from the word_item view, so that view must be a ConstraintLayout
   * holding all five children that binding looks up.
   */
  @NonNull
  public final WordItemBinding wordItem;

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

  @NonNull
  public static LoadingFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching is off lets the inflater build the root's layout parameters
    // from the parent's type; attaching is done separately below.
    View root = inflater.inflate(R.layout.loading_form, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing descendant throws after the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static LoadingFormBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id names the first missing descendant. For example, if input_bar and edit_text
    // are found but inner_layout is not, the message names inner_layout.
    missingId: {
      id = R.id.input_bar;
      View inputBar = ViewBindings.findChildViewById(rootView, id);
      if (inputBar == null) {
        break missingId;
      }
      // TwoTextBinding.bind is called right after its include is found and before the later
      // lookups, so its own failures come first.
      TwoTextBinding binding_inputBar = TwoTextBinding.bind(inputBar);

      id = R.id.edit_text;
      FangZhengEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.inner_layout;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.progress_one;
      ProgressBar progressOne = ViewBindings.findChildViewById(rootView, id);
      if (progressOne == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.button_row;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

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

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.label_three;
      FangZhengTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.word_item;
      View wordItem = ViewBindings.findChildViewById(rootView, id);
      if (wordItem == null) {
        break missingId;
      }
      // If a child is missing inside the word_item include, WordItemBinding.bind throws with that
      // child's id, not with word_item's.
      WordItemBinding binding_wordItem = WordItemBinding.bind(wordItem);

      id = R.id.progress_two;
      ProgressBar progressTwo = ViewBindings.findChildViewById(rootView, id);
      if (progressTwo == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new LoadingFormBinding((LinearLayout) rootView, binding_inputBar, editText,
          innerLayout, progressOne, divider, buttonRow, labelOne, labelTwo, separator, labelThree,
          binding_wordItem, progressTwo);
    }
    // getResourceName gives the failed id's full resource name for the message, and it throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
