/*
 * Binds the list screen layout under a constraint-layout root. It holds a header container, back
 * and cover images, an avatar, several text views, two included sections wrapped as nested header
 * and title bindings, and a refresh layout around a recycler view. inflate builds the tree and
 * delegates to bind. bind resolves fifteen ids in a fixed order, binds each include as soon as it
 * is found, and throws naming the first missing id. When bind builds the object, every exposed
 * field refers to a view that bind found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final FangZhengTextView countText;

  @NonNull
  public final FangZhengTextView subtitleText;

  @NonNull
  public final FangZhengTextView titleText;

  /**
   * Nested binding made from the view found under header_binding; the header's own children are
   * reached through it.
   */
  @NonNull
  public final HeaderBinding headerBinding;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout headerContainer;

  /**
   * Nested binding made from the view found under title_binding. titleText and screenTitleText are
   * separate lookups under this root.
   */
  @NonNull
  public final TitleBinding titleBinding;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final FangZhengTextView nameText;

  @NonNull
  public final FangZhengTextView screenTitleText;

  /**
   * Parameters follow bind's lookup order, not field order, and include the decor image, which
   * bind requires. Many parameters share a type, so a reordered call still compiles; keep this
   * list and bind in step.
   */
  public ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout headerContainer,
      @NonNull ImageView backImage, @NonNull RecyclerView recyclerView, @NonNull HeaderBinding headerBinding,
      @NonNull FangZhengTextView countText, @NonNull ImageView decorImage,
      @NonNull ConstraintLayout contentLayout, @NonNull RoundedImageView avatarImage,
      @NonNull ImageView coverImage, @NonNull FangZhengTextView nameText,
      @NonNull FangZhengTextView subtitleText, @NonNull TitleBinding titleBinding,
      @NonNull FangZhengTextView titleText, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull FangZhengTextView screenTitleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.backImage = backImage;
    this.countText = countText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.headerBinding = headerBinding;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.headerContainer = headerContainer;
    this.titleBinding = titleBinding;
    this.coverImage = coverImage;
    this.nameText = nameText;
    this.screenTitleText = screenTitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is inflated unattached and returned as is. With attachToParent true, the
    // code adds the root to parent itself, so parent must then be non-null.
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break carries the id of the first view not found. For
    // example, with both the back image and the cover image absent, the back image is reported
    // because it is checked second and the cover ninth.
    missingId: {
      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.back_image;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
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
      // The header include is bound immediately. If a later lookup fails, this nested binding is
      // simply discarded with the exception.
      HeaderBinding binding_headerBinding = HeaderBinding.bind(headerBinding);

      id = R.id.count_text;
      FangZhengTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The decor image must be present for binding to succeed; it is passed to the constructor
      // like the rest.
      id = R.id.decor_image;
      ImageView decorImage = ViewBindings.findChildViewById(rootView, id);
      if (decorImage == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      FangZhengTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      FangZhengTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_binding;
      View titleBinding = ViewBindings.findChildViewById(rootView, id);
      if (titleBinding == null) {
        break missingId;
      }
      // The title include is bound before title_text is looked up, and both ids must be present
      // for binding to succeed.
      TitleBinding binding_titleBinding = TitleBinding.bind(titleBinding);

      id = R.id.title_text;
      FangZhengTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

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

      // Sixteen arguments: the root cast to ConstraintLayout, followed by the fifteen looked-up
      // views and nested bindings in lookup order.
      return new ListScreenBinding((ConstraintLayout) rootView, headerContainer, backImage,
          recyclerView, binding_headerBinding, countText, decorImage, contentLayout, avatarImage,
          coverImage, nameText, subtitleText, binding_titleBinding, titleText, refreshLayout,
          screenTitleText);
    }
    // Reached only through a break, so id holds the missing view's id, and getResourceName turns
    // it into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
