/*
 * Binds the scroll_page layout under a LinearLayout root. It holds a HorizontalScrollView with a
 * tabs container, icon and text views, an ImageFilterView, an avatar with name and badge,
 * HeaderBinding and TitleBinding includes, a SmartRefreshLayout, and a bottom bar with a count.
 * inflate passes a freshly inflated layout to bind. bind looks up twenty children by ID in a fixed
 * order and binds both includes. It throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

public final class ScrollPageBinding implements ViewBinding {

	@NonNull
	public final LinearLayout rootLayout;

	@NonNull
	public final LinearLayout tabsContainer;

	/**
	 * A HorizontalScrollView found under scroll_view, separate from the LinearLayout root.
	 * tabsContainer is a different LinearLayout, from tabs_container.
	 */
	@NonNull
	public final HorizontalScrollView scrollView;

	@NonNull
	public final ImageView backButton;

	@NonNull
	public final FangZhengTextView titleText;

	@NonNull
	public final ImageFilterView blurImage;

	@NonNull
	public final RoundedImageView avatarImage;

	@NonNull
	public final FangZhengTextView nameText;

	@NonNull
	public final ImageView badgeImage;

	@NonNull
	public final FangZhengTextView subtitleText;

	@NonNull
	public final HeaderBinding header;

	@NonNull
	public final TitleBinding footer;

	@NonNull
	public final SmartRefreshLayout refreshLayout;

	/**
	 * Holds the view found under empty_hint, not the one under empty_text.
	 */
	@NonNull
	public final FangZhengTextView emptyText;

	/**
	 * A plain LinearLayout here, found under bottom_bar. In several other bindings in this
	 * package, that ID is an include wrapped in WordItemBinding.
	 */
	@NonNull
	public final LinearLayout bottomBar;

	@NonNull
	public final FangZhengTextView countText;

	/**
	 * Views are matched by position only. backButton takes iconImage from icon_image, titleText
	 * takes backText from back_text, and emptyText takes emptyHint from empty_hint.
	 */
	public ScrollPageBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout tabsContainer,
	                         @NonNull HorizontalScrollView scrollView, @NonNull ImageView iconImage,
	                         @NonNull FangZhengTextView backText, @NonNull ImageFilterView blurImage,
	                         @NonNull RoundedImageView avatarImage, @NonNull FangZhengTextView nameText,
	                         @NonNull ImageView badgeImage, @NonNull FangZhengTextView subtitleText,
	                         @NonNull HeaderBinding header, @NonNull FangZhengTextView emptyText,
	                         @NonNull TitleBinding footer, @NonNull LinearLayout headerLayout,
	                         @NonNull SmartRefreshLayout refreshLayout, @NonNull FangZhengTextView emptyHint,
	                         @NonNull LinearLayout bottomBar, @NonNull View dividerView,
	                         @NonNull FangZhengTextView loadingText, @NonNull FangZhengTextView countText,
	                         @NonNull Barrier barrier) {
    this.rootLayout = rootLayout;
    this.tabsContainer = tabsContainer;
    this.scrollView = scrollView;
    this.backButton = iconImage;
    this.titleText = backText;
    this.blurImage = blurImage;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.badgeImage = badgeImage;
    this.subtitleText = subtitleText;
    this.header = header;
    this.footer = footer;
    this.refreshLayout = refreshLayout;
    this.emptyText = emptyHint;
    this.bottomBar = bottomBar;
    this.countText = countText;
  }

	/**
	 * Returns the LinearLayout root that bind received, so callers can attach it to a parent.
	 */
	@Override
	@NonNull
	public View getRoot() {
		return rootLayout;
	}

  @NonNull
  public static ScrollPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand only when requested, so bind gets
    // the layout root. Passing true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.scroll_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the scroll_page root. All twenty IDs are searched beneath it, and every one
   * is required.
   */
  @NonNull
  public static ScrollPageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id holding that ID. Example: if header is missing, the
    // nine views from tabs_container through subtitle_text were found. id holds header at the
    // break, and the message names it.
    missingId: {
      id = R.id.tabs_container;
      LinearLayout tabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.back_text;
      FangZhengTextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.blur_image;
      ImageFilterView blurImage = ViewBindings.findChildViewById(rootView, id);
      if (blurImage == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      FangZhengTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      FangZhengTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header include is bound as soon as it is found, before empty_text is looked up.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.empty_text;
      FangZhengTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer include is bound as a TitleBinding, while header above uses HeaderBinding.
      TitleBinding binding_footer = TitleBinding.bind(footer);

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.empty_hint;
      FangZhengTextView emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.loading_text;
      FangZhengTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.count_text;
      FangZhengTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The Barrier is required as well. If it is absent, bind throws even after every other view
      // was found.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ScrollPageBinding((LinearLayout) rootView, tabsContainer, scrollView, iconImage,
          backText, blurImage, avatarImage, nameText, badgeImage, subtitleText, binding_header,
          emptyText, binding_footer, headerLayout, refreshLayout, emptyHint, bottomBar,
          dividerView, loadingText, countText, barrier);
    }
    // The message uses the full resource name of the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
