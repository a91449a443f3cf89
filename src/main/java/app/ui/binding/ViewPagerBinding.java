/*
 * Binds the view_pager layout under a ConstraintLayout root. It holds two text views, a ViewPager2
 * and a WordItemBinding include. inflate passes a freshly inflated layout to bind. bind finds the
 * four children by ID in order and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

public final class ViewPagerBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FangZhengTextView titleText;

  @NonNull
  public final FangZhengTextView subtitleText;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final WordItemBinding footer;

  /**
   * Fields and arguments are shifted: titleText holds the back_text view and subtitleText holds
   * the title_text view.
   */
  public ViewPagerBinding(@NonNull ConstraintLayout rootLayout, @NonNull FangZhengTextView backText,
      @NonNull FangZhengTextView titleText, @NonNull ViewPager2 viewPager,
      @NonNull WordItemBinding bottomBar) {
    this.rootLayout = rootLayout;
    this.titleText = backText;
    this.subtitleText = titleText;
    this.viewPager = viewPager;
    this.footer = bottomBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand only when requested. Passing true
    // for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id holding that ID. Example: if view_pager is missing,
    // back_text and title_text were found. id holds view_pager at the break, and the bottom_bar
    // include is never bound.
    missingId: {
      id = R.id.back_text;
      FangZhengTextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.title_text;
      FangZhengTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      WordItemBinding binding_bottomBar = WordItemBinding.bind(bottomBar);

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewPagerBinding((ConstraintLayout) rootView, backText, titleText, viewPager,
          binding_bottomBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
