/*
 * Groups the views of a list screen under a constraint-layout root: a refresh layout, a recycler
 * view, and an empty-state image and text. Instances are built only through the constructor, which
 * the caller must feed with views it has already located. getRoot hands back the root so it can be
 * set as content.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class EmptyRefreshBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final FangZhengTextView emptyText;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Argument order differs from field order, and the caller supplies every view. Swapping two
   * arguments of the same type, such as two of the image views, still compiles but wires the wrong
   * view into a field.
   */
  public EmptyRefreshBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView emptyImage,
      @NonNull RecyclerView recyclerView, @NonNull ImageView headerImage,
      @NonNull FangZhengTextView emptyText, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView iconImage, @NonNull FangZhengTextView footerText,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull FangZhengTextView hintText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyImage = emptyImage;
    this.headerImage = headerImage;
    this.emptyText = emptyText;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
