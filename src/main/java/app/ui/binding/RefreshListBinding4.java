package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * References for a refreshable list screen. emptyView and footerItem are nested bindings, not
 * plain views.
 */
public final class RefreshListBinding4 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FangZhengTextView titleText;

  @NonNull
  public final TitleBinding emptyView;

  @NonNull
  public final RelativeLayout toolbarRow;

  @NonNull
  public final WordItemBinding footerItem;

  public RefreshListBinding4(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull FangZhengTextView titleText, @NonNull View divider,
      @NonNull RecyclerView recyclerList, @NonNull TitleBinding emptyView,
      @NonNull RelativeLayout toolbarRow, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull WordItemBinding footerItem) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.recyclerList = recyclerList;
    this.emptyView = emptyView;
    this.toolbarRow = toolbarRow;
    this.refreshLayout = refreshLayout;
    this.footerItem = footerItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
