/*
 * Gives typed access to the search_form layout under a ConstraintLayout root. inflate builds it
 * and bind resolves 22 required descendants in a fixed order. They include two FangZhengEditText
 * inputs, a FrameLayout, five plain View lines or dividers, and one include that is wrapped as
 * WordItemBinding. Binding succeeds only if each one is present with a compatible type; otherwise
 * it throws before any instance exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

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
 * Fields are declared in a different order from the constructor parameters, so match them by name
 * when editing either.
 */
public final class SearchFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A plain View, so only its id has to match; the widget type is not checked.
   */
  @NonNull
  public final View divider;

  /**
   * A second editable field, separate from searchInput. Both are FangZhengEditText, so the
   * assignment cast throws ClassCastException if either id points at another widget type.
   */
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
  public final FangZhengTextView labelEight;

  @NonNull
  public final FangZhengTextView labelSix;

  @NonNull
  public final FangZhengTextView labelThree;

  @NonNull
  public final FangZhengTextView labelTwo;

  /**
   * Made by WordItemBinding.bind, so the word_item view must be a ConstraintLayout with that
   * binding's five children.
   */
  @NonNull
  public final WordItemBinding wordItem;

  /**
   * Parameters follow bind's lookup order, and each must be non-null.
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
      @NonNull FangZhengTextView labelSeven, @NonNull FangZhengTextView labelEight) {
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
    this.labelEight = labelEight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching is off lets the inflater build the root's layout parameters
    // from the parent's type; attaching is done separately below.
    View root = inflater.inflate(R.layout.search_form, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFormBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so on a break id names the first missing descendant.
    // For example, if search_input and label_one are found but label_two is not, id still holds
    // R.id.label_two and the message names it.
    missingId: {
      id = R.id.search_input;
      FangZhengEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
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

      id = R.id.label_three;
      FangZhengTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The four line views and the divider are fetched as plain View, so the layout can change
      // their widget type without breaking this lookup.
      id = R.id.line_one;
      View lineOne = ViewBindings.findChildViewById(rootView, id);
      if (lineOne == null) {
        break missingId;
      }

      id = R.id.line_two;
      View lineTwo = ViewBindings.findChildViewById(rootView, id);
      if (lineTwo == null) {
        break missingId;
      }

      id = R.id.line_three;
      View lineThree = ViewBindings.findChildViewById(rootView, id);
      if (lineThree == null) {
        break missingId;
      }

      id = R.id.line_four;
      View lineFour = ViewBindings.findChildViewById(rootView, id);
      if (lineFour == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.input_two;
      FangZhengEditText inputTwo = ViewBindings.findChildViewById(rootView, id);
      if (inputTwo == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.label_six;
      FangZhengTextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.hint_one;
      FangZhengTextView hintOne = ViewBindings.findChildViewById(rootView, id);
      if (hintOne == null) {
        break missingId;
      }

      id = R.id.word_item;
      View wordItem = ViewBindings.findChildViewById(rootView, id);
      if (wordItem == null) {
        break missingId;
      }
      // WordItemBinding.bind runs here, between hint_one and hint_two. A child missing inside the
      // include is therefore reported before hint_two is even searched.
      WordItemBinding binding_wordItem = WordItemBinding.bind(wordItem);

      id = R.id.hint_two;
      FangZhengTextView hintTwo = ViewBindings.findChildViewById(rootView, id);
      if (hintTwo == null) {
        break missingId;
      }

      id = R.id.hint_three;
      FangZhengTextView hintThree = ViewBindings.findChildViewById(rootView, id);
      if (hintThree == null) {
        break missingId;
      }

      id = R.id.hint_four;
      FangZhengTextView hintFour = ViewBindings.findChildViewById(rootView, id);
      if (hintFour == null) {
        break missingId;
      }

      id = R.id.label_seven;
      FangZhengTextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.label_eight;
      FangZhengTextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new SearchFormBinding((ConstraintLayout) rootView, searchInput, labelOne, labelTwo,
          labelThree, contentLayout, lineOne, lineTwo, lineThree, lineFour, divider, labelFour,
          labelFive, inputTwo, frameLayout, labelSix, hintOne, binding_wordItem, hintTwo,
          hintThree, hintFour, labelSeven, labelEight);
    }
    // getResourceName gives the failed id's full resource name for the message, and it throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
