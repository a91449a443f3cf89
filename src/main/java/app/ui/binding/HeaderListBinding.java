package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View references for a refreshable list under a header. headerBinding and titleBinding are nested
 * bindings, so their inner views are reached through them and not through fields of this class.
 */
public final class HeaderListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HeaderBinding headerBinding;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBinding titleBinding;

  @NonNull
  public final FangZhengTextView titleText;

  /**
   * The order here differs from the field order, and several views share a type. Pass each one by
   * its parameter name, because a swapped same-typed argument is not caught at compile time.
   */
  public HeaderListBinding(@NonNull ConstraintLayout rootView, @NonNull FangZhengTextView titleText,
      @NonNull RecyclerView recyclerView, @NonNull HeaderBinding headerBinding,
      @NonNull FangZhengTextView nameText, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView avatarImage, @NonNull TitleBinding titleBinding,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull FangZhengTextView screenTitleText) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.contentLayout = contentLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.titleBinding = titleBinding;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
