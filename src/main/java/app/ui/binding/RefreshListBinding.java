package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View references for a refreshable list with a title. footerBinding is a nested binding, so its
 * own views are reached through it rather than through fields here.
 */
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

  /**
   * Parameter order differs from field order, so pass each view by its parameter name.
   */
  public RefreshListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull FangZhengTextView titleText, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull WordItemBinding footerBinding) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.refreshLayout = refreshLayout;
    this.footerBinding = footerBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
