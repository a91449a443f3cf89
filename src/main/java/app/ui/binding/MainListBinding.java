/*
 * Inflates a main list layout and binds it in one step: a header, a RecyclerView, a title bar, a
 * SmartRefreshLayout and a footer. inflate looks up each by id in a fixed order and turns the
 * three included roots into HeaderBinding, TitleBinding and WordItemBinding. It returns a
 * MainListBinding holding them, or throws NullPointerException naming the first id it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.cyvofen.x.shadduck.R;

public final class MainListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final WordItemBinding footer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleBinding titleBar;

  /**
   * The parameter order (header, recyclerView, titleBar, refreshLayout, footer) differs from the
   * field order; inflate passes arguments in this parameter order.
   */
  public MainListBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderBinding header,
      @NonNull RecyclerView recyclerView, @NonNull TitleBinding titleBar,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull WordItemBinding footer) {
    this.rootView = rootView;
    this.header = header;
    this.footer = footer;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The lookups below run on this freshly inflated root, so a binding from this class is only
    // ever produced together with a new inflation.
    View root = inflater.inflate(2131427458, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id is rewritten before each lookup, so after a break it names the view that failed. For
    // example, a missing rl_list is reported even when title_bar is also absent, because rl_list
    // is checked first.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(root, id);
      if (header == null) {
        break missingId;
      }
      // HeaderBinding.bind can throw for a missing child of the header before rl_list is looked
      // up.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.rl_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(root, id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBinding binding_titleBar = TitleBinding.bind(titleBar);

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(root, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.word_item_foot;
      View footer = ViewBindings.findChildViewById(root, id);
      if (footer == null) {
        break missingId;
      }
      WordItemBinding binding_footer = WordItemBinding.bind(footer);

      // The cast requires the inflated root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new MainListBinding((ConstraintLayout) root, binding_header, recyclerView,
          binding_titleBar, refreshLayout, binding_footer);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
