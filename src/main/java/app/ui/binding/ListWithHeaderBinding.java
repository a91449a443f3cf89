/*
 * Binds an existing view tree that has a RecyclerView, a SmartRefreshLayout and two included
 * sub-layouts, each wrapped in its own nested binding. bind finds the plain views directly. For
 * each include it first finds the include's root view and then passes it to that type's bind.
 * There is no inflate, so the view must already be inflated and its root must be a
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvofen.x.shadduck.R;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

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
   * Set from the icon_image lookup, which bind passes as the constructor's iconImage argument.
   */
  @NonNull
  public final ImageView backImageView;

  public ListWithHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull RecyclerView recyclerList, @NonNull HeaderBinding headerBar,
      @NonNull TitleBinding contentItem, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull FangZhengTextView titleText) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
    this.headerBar = headerBar;
    this.contentItem = contentItem;
    this.refreshLayout = refreshLayout;
    this.backImageView = iconImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListWithHeaderBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id keeps the lookup that failed, so the message names the first missing id in
    // this order.
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.header_bar;
      View headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }
      // The nested binding is made only after the include root is found. Anything thrown inside
      // HeaderBinding.bind propagates out of this method and never reaches the missing-id message
      // below.
      HeaderBinding binding_headerBar = HeaderBinding.bind(headerBar);

      id = R.id.content_item;
      View contentItem = ViewBindings.findChildViewById(rootView, id);
      if (contentItem == null) {
        break missingId;
      }
      TitleBinding binding_contentItem = TitleBinding.bind(contentItem);

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      FangZhengTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new ListWithHeaderBinding((ConstraintLayout) rootView, iconImage, recyclerList,
          binding_headerBar, binding_contentItem, refreshLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
