/*
 * Holds the views of a refreshable list screen in one of two shapes, each chosen by a constructor.
 * One shape has a title text and a nested word-item footer binding; the other has nested header
 * and title bindings. Fields that belong to the other shape are left null, so callers must know
 * which constructor built the instance before reading them.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FangZhengTextView titleText;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final WordItemBinding footerBinding;

  @NonNull
  public final TitleBinding footer;

  @NonNull
  public final HeaderBinding header;

  /**
   * Title-and-footer shape: the footer and header fields stay null here.
   */
  public RefreshListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull FangZhengTextView titleText, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull WordItemBinding footerBinding) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.refreshLayout = refreshLayout;
    this.footerBinding = footerBinding;
    this.footer = null;
    this.header = null;
  }

  /**
   * Header-and-footer shape: titleText and footerBinding stay null here, and the footer field
   * holds a title binding.
   */
  public RefreshListBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderBinding header,
      @NonNull RecyclerView recyclerView, @NonNull TitleBinding footer,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.footer = footer;
    this.header = header;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleText = null;
    this.footerBinding = null;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
