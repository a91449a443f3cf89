/*
 * Binds a frame-layout screen that combines a refreshable recycler view, an included empty-state
 * section and a block of item detail views: count, title, time, tag and description texts, an
 * image with a label, a container frame and a footer layout. The only way this class builds it
 * from a view is bind. bind walks thirteen lookups in a fixed order, wraps the include in a nested
 * title binding, and stops at the first missing view with an exception that names that view's id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvofen.x.shadduck.R;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.cyvofen.x.shadduck.ui.widget.ImageViewWithLabel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ImageListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FangZhengTextView countText;

  @NonNull
  public final FangZhengTextView titleText;

  /**
   * Nested binding built by TitleBinding.bind from the included empty-state view; the include's
   * own children are reached through it.
   */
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

  @NonNull
  public final FangZhengTextView timeText;

  @NonNull
  public final FangZhengTextView tagText;

  /**
   * Constructor parameters follow the lookup order in bind, not the field order. Many of them
   * share the text view type, so passing two of them in swapped positions compiles but wires each
   * to the wrong field.
   */
  public ImageListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull TitleBinding emptyBinding, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull FangZhengTextView countText, @NonNull FrameLayout containerLayout,
      @NonNull ImageViewWithLabel imageLabel, @NonNull FangZhengTextView timeText,
      @NonNull FangZhengTextView titleText, @NonNull FangZhengTextView tagText,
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
    this.timeText = timeText;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


  @NonNull
  public static ImageListBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after any break it names the first view that was not
    // found.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_binding;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The empty-state include is bound right after it is found, before the remaining lookups. If
      // a later view is missing, this nested binding is dropped along with the failed call.
      TitleBinding emptyBinding = TitleBinding.bind(emptyView);

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.count_text;
      FangZhengTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.container_layout;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.image_label;
      ImageViewWithLabel imageLabel = ViewBindings.findChildViewById(rootView, id);
      if (imageLabel == null) {
        break missingId;
      }

      id = R.id.time_text;
      FangZhengTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.title_text;
      FangZhengTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tag_text;
      FangZhengTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // The line view and the tip text are looked up like the other views, so a layout without
      // either of them fails here.
      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.desc_text;
      FangZhengTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.tip_text;
      FangZhengTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The root, cast to FrameLayout, and all thirteen results go to the constructor in lookup
      // order.
      return new ImageListBinding((FrameLayout) rootView, recyclerView, emptyBinding,
          refreshLayout, countText, containerLayout, imageLabel, timeText, titleText, tagText,
          lineView, descText, footerLayout, tipText);
    }
    // Reached only through a break, so id is the first missing view's id. getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
