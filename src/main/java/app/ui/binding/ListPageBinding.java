/*
 * Gives direct access to the views of a list page: back, share and icon images, a header
 * RelativeLayout, title, subtitle and empty texts, a bottom ConstraintLayout, a RecyclerView and a
 * SmartRefreshLayout. The constructor is the only entry point and receives views its caller has
 * already located. Nothing here inflates a layout or searches the tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ListPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnShared;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FangZhengTextView textEmpty;

  @NonNull
  public final FangZhengTextView textTitle;

  /**
   * Spelled textsubtitle with a lower-case s; it holds the textSubtitle constructor argument.
   */
  @NonNull
  public final FangZhengTextView textsubtitle;

  /**
   * Several parameters share a type (four ImageViews and five FangZhengTextViews), so swapped
   * arguments still compile. Callers must keep this exact order.
   */
  public ListPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageBack, @NonNull ImageView btnShared,
      @NonNull FangZhengTextView textTitle, @NonNull RelativeLayout layoutHeader,
      @NonNull LinearLayout layoutContent, @NonNull FangZhengTextView textSubtitle,
      @NonNull ImageView imageIcon, @NonNull FangZhengTextView textEmpty,
      @NonNull ConstraintLayout layoutBottom, @NonNull ImageView imageArrow,
      @NonNull FangZhengTextView textActivityNotice, @NonNull RecyclerView recyclerList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull FangZhengTextView tips) {
    this.rootView = rootView;
    this.btnShared = btnShared;
    this.imageBack = imageBack;
    this.imageIcon = imageIcon;
    this.layoutBottom = layoutBottom;
    this.layoutHeader = layoutHeader;
    this.recyclerList = recyclerList;
    this.refreshLayout = refreshLayout;
    this.textEmpty = textEmpty;
    this.textTitle = textTitle;
    this.textsubtitle = textSubtitle;
  }

    /**
     * Returns the root ConstraintLayout, the view to add to a window or parent.
     */
    @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
