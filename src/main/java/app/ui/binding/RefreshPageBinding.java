/*
 * Gives typed access to the refresh_page layout under a ConstraintLayout root. inflate builds the
 * tree and bind resolves eight required descendants: a divider, two texts, a RecyclerView, a
 * SmartRefreshLayout and three included sub-layouts. The includes become HeaderBinding,
 * TitleBinding and WordItemBinding as soon as each is found. The first missing descendant aborts
 * binding with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

/**
 * Fields are final and set once; three of them hold nested bindings rather than views.
 */
public final class RefreshPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any widget with the divider id passes the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FangZhengTextView textOne;

  @NonNull
  public final FangZhengTextView textTwo;

  @NonNull
  public final TitleBinding contentItem;

  @NonNull
  public final HeaderBinding headerBar;

  @NonNull
  public final WordItemBinding wordItem;

  public RefreshPageBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull FangZhengTextView textOne, @NonNull FangZhengTextView textTwo,
      @NonNull RecyclerView recyclerList, @NonNull HeaderBinding headerBar,
      @NonNull TitleBinding contentItem, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull WordItemBinding wordItem) {
    this.rootView = rootView;
    this.divider = divider;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.recyclerList = recyclerList;
    this.headerBar = headerBar;
    this.contentItem = contentItem;
    this.refreshLayout = refreshLayout;
    this.wordItem = wordItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching is off lets the inflater build the root's layout parameters
    // from the parent's type; attaching is done separately below.
    View root = inflater.inflate(R.layout.refresh_page, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshPageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so on a break id names the failed one. For example, if divider
    // and text_one are found but text_two is not, the message names text_two.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.text_one;
      FangZhengTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      FangZhengTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.header_bar;
      View headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }
      // HeaderBinding.bind runs right after the header_bar view is found. Its exceptions leave
      // this method before any later id is searched.
      HeaderBinding binding_headerBar = HeaderBinding.bind(headerBar);

      id = R.id.content_item;
      View contentItem = ViewBindings.findChildViewById(rootView, id);
      if (contentItem == null) {
        break missingId;
      }
      TitleBinding binding_contentItem = TitleBinding.bind(contentItem);

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.word_item;
      View wordItem = ViewBindings.findChildViewById(rootView, id);
      if (wordItem == null) {
        break missingId;
      }
      // If a child is missing inside the word_item include, WordItemBinding.bind reports it with
      // that child's id.
      WordItemBinding binding_wordItem = WordItemBinding.bind(wordItem);

      // The cast requires the bound root to be a ConstraintLayout.
      return new RefreshPageBinding((ConstraintLayout) rootView, divider, textOne, textTwo,
          recyclerList, binding_headerBar, binding_contentItem, refreshLayout, binding_wordItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
