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
 * Binding for a refreshable list under a header bar; headerBar and contentItem are nested
 * bindings.
 */
public final class ListWithHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TitleBinding contentItem;

  @NonNull
  public final HeaderBinding headerBar;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * headerBar comes before contentItem here, the reverse of field order. Their types differ, so a
   * swap fails to compile.
   */
  public ListWithHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull RecyclerView recyclerList, @NonNull HeaderBinding headerBar,
      @NonNull TitleBinding contentItem, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull FangZhengTextView titleText) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
    this.headerBar = headerBar;
    this.contentItem = contentItem;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
