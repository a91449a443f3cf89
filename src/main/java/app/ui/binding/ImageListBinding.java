package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.cyvofen.x.shadduck.ui.widget.ImageViewWithLabel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View references for a refreshable image list with a footer and title, count and description
 * texts. emptyBinding is a nested binding whose views are reached through it.
 */
public final class ImageListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FangZhengTextView countText;

  @NonNull
  public final FangZhengTextView titleText;

  @NonNull
  public final TitleBinding emptyBinding;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ImageViewWithLabel imageLabel;

  @NonNull
  public final FangZhengTextView descText;

  /**
   * Fourteen positional parameters, several of them FangZhengTextView. The order differs from the
   * field order, so match each argument to its parameter name; a same-typed swap still compiles.
   */
  public ImageListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull TitleBinding emptyBinding, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull FangZhengTextView countText, @NonNull FrameLayout containerLayout,
      @NonNull ImageViewWithLabel imageLabel, @NonNull FangZhengTextView timeText,
      @NonNull FangZhengTextView titleText, @NonNull FangZhengTextView labelText,
      @NonNull View lineView, @NonNull FangZhengTextView descText,
      @NonNull ConstraintLayout footerLayout, @NonNull FangZhengTextView tipText) {
    this.rootView = rootView;
    this.countText = countText;
    this.titleText = titleText;
    this.emptyBinding = emptyBinding;
    this.footerLayout = footerLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.containerLayout = containerLayout;
    this.imageLabel = imageLabel;
    this.descText = descText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
