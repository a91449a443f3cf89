/*
 * Gives typed access to the refresh_list4 layout under a ConstraintLayout root. inflate builds the
 * tree and passes it to bind. bind resolves eight required descendants, including a RecyclerView,
 * a SmartRefreshLayout and a RelativeLayout row. It turns two included sub-layouts into
 * TitleBinding and WordItemBinding, stores the results, and throws NullPointerException naming the
 * first descendant it cannot find.
 */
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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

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

  /**
   * Holds the TitleBinding made from the view found under empty_view rather than that view itself.
   */
  @NonNull
  public final TitleBinding emptyView;

  @NonNull
  public final RelativeLayout toolbarRow;

  /**
   * Made by WordItemBinding.bind, so the footer_item view must be a ConstraintLayout holding that
   * binding's five children.
   */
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

  @NonNull
  public static RefreshListBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching is off lets the inflater build the root's layout parameters
    // from the parent's type; attaching is done separately below.
    View root = inflater.inflate(R.layout.refresh_list4, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding4 bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so on a break id names the failed one. For example, if icon_image
    // and title_text are found but divider is not, the message names divider.
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      FangZhengTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // TitleBinding.bind runs as soon as empty_view is found; anything it throws propagates
      // before toolbar_row is searched.
      TitleBinding binding_emptyView = TitleBinding.bind(emptyView);

      id = R.id.toolbar_row;
      RelativeLayout toolbarRow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRow == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.footer_item;
      View footerItem = ViewBindings.findChildViewById(rootView, id);
      if (footerItem == null) {
        break missingId;
      }
      WordItemBinding binding_footerItem = WordItemBinding.bind(footerItem);

      // The cast requires the bound root to be a ConstraintLayout.
      return new RefreshListBinding4((ConstraintLayout) rootView, iconImage, titleText, divider,
          recyclerList, binding_emptyView, toolbarRow, refreshLayout, binding_footerItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
