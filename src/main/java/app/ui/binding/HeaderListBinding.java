/*
 * Binds the header list layout: a constraint-layout root with a refresh layout around a recycler
 * view, plus two included sections, a header and a title, each wrapped in its own nested binding.
 * inflate creates the tree and passes it to bind. bind looks up nine children in a fixed order,
 * turns each include into a nested binding as soon as it reaches it, and throws naming the first
 * absent id. The result exposes the root, both nested bindings, the content layout, the refresh
 * layout, the recycler view and the title text.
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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

public final class HeaderListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested binding built from the included header view; the header's own children are reached
   * through this field rather than directly on this class.
   */
  @NonNull
  public final HeaderBinding headerBinding;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding built from the view found under title_binding. titleText is looked up by its
   * own id under this root, not taken from this binding.
   */
  @NonNull
  public final TitleBinding titleBinding;

  @NonNull
  public final FangZhengTextView titleText;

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

  @NonNull
  public static HeaderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand, so the returned view is the layout's own root
    // rather than the parent, while the parent still supplies layout parameters. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.header_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderListBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned just before its lookup, so a break leaves the id of the first missing
    // view for the exception message below.
    missingId: {
      id = R.id.title_text;
      FangZhengTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.header_binding;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The header include is bound as soon as it is found, before the later lookups run. If a
      // later view turns out to be missing, this nested binding is dropped when the exception is
      // thrown.
      HeaderBinding binding_headerBinding = HeaderBinding.bind(headerBinding);

      id = R.id.name_text;
      FangZhengTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.title_binding;
      View titleBinding = ViewBindings.findChildViewById(rootView, id);
      if (titleBinding == null) {
        break missingId;
      }
      // Same pattern for the title include: the view found under title_binding becomes the root
      // passed to the nested bind.
      TitleBinding binding_titleBinding = TitleBinding.bind(titleBinding);

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.screen_title_text;
      FangZhengTextView screenTitleText = ViewBindings.findChildViewById(rootView, id);
      if (screenTitleText == null) {
        break missingId;
      }

      // All nine looked-up views, with the two includes replaced by their nested bindings, go to
      // the constructor. The root cast needs a ConstraintLayout.
      return new HeaderListBinding((ConstraintLayout) rootView, titleText, recyclerView,
          binding_headerBinding, nameText, contentLayout, avatarImage, binding_titleBinding,
          refreshLayout, screenTitleText);
    }
    // getResourceName gives the full resource name of the missing id for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
