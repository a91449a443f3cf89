/*
 * Binds the item_title layout: bind looks up a set of required views in a fixed order but the
 * binding keeps only the title text and a nested WordItemBinding for an included layout. inflate
 * builds the layout, attaches it if asked and passes the root to bind. If any lookup fails, bind
 * throws naming the first missing id, so every listed view must stay in the layout even when no
 * field refers to it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

public final class ItemTitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FangZhengTextView titleText;

    @NonNull
    public final WordItemBinding includedBar;

    /**
     * Receives every view bind found but stores only the root, the title text and the nested
     * binding; the other parameters exist to match what bind checks.
     */
    public ItemTitleBinding(@NonNull ConstraintLayout rootView,
                            @NonNull ImageView icon,
                            @NonNull FangZhengTextView titleText,
                            @NonNull View divider,
                            @NonNull View timeText,
                            @NonNull View lineView,
                            @NonNull ConstraintLayout checkLayout,
                            @NonNull FangZhengTextView whiteSpaceText,
                            @NonNull FangZhengTextView contentText,
                            @NonNull FangZhengTextView valueText,
                            @NonNull WordItemBinding includedBar) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.includedBar = includedBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root itself; addView below does any attaching.
    View root = inflater.inflate(R.layout.item_title, parent, false);
    // With attachToParent true the parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so a break leaves it naming the absent view.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title_text;
      FangZhengTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // divider, time_text and line_view are fetched as plain View, so any view type under these
      // ids satisfies the check.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.time_text;
      View timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.check_layout;
      ConstraintLayout checkLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.white_space_text;
      FangZhengTextView whiteSpaceText = ViewBindings.findChildViewById(rootView, id);
      if (whiteSpaceText == null) {
        break missingId;
      }

      id = R.id.content_text;
      FangZhengTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.value_text;
      FangZhengTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The include's root is found under the id set on the include tag and then handed to
      // WordItemBinding.bind, which builds a binding for the included layout's views.
      id = R.id.included_bar;
      View includedBar = ViewBindings.findChildViewById(rootView, id);
      if (includedBar == null) {
        break missingId;
      }
      WordItemBinding binding_includedBar = WordItemBinding.bind(includedBar);

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemTitleBinding((ConstraintLayout) rootView, icon, titleText, divider, timeText,
          lineView, checkLayout, whiteSpaceText, contentText, valueText, binding_includedBar);
    }
    // Only the first absent id is reported; lookups after it are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
