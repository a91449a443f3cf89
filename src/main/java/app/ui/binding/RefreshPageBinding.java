package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for a refreshable page that combines a header bar, a content item and a word item, each
 * a nested binding.
 */
public final class RefreshPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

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

  /**
   * textOne and textTwo are adjacent arguments of the same type, so swapping them compiles and
   * exchanges the two views.
   */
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
}
