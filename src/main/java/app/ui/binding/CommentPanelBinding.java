/*
 * Holds typed references to the views of the comment_panel layout, whose root is a ScrollView.
 * inflate creates the layout and passes it to bind. bind looks up each required child by ID in a
 * fixed order, wraps the bottom_bar include in a WordItemBinding, and builds the binding. The
 * first ID that is not found ends the lookup with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.growth.widget.CommentView;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.cyvofen.x.shadduck.ui.widget.RecordSelectedImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

public final class CommentPanelBinding implements ViewBinding {

	@NonNull
	public final ScrollView scrollView;

	@NonNull
	public final ImageView avatarImage;

	@NonNull
	public final CheckBox checkBox;

	@NonNull
	public final CommentView commentView;

	@NonNull
	public final FangZhengTextView titleText;

	@NonNull
	public final ConstraintLayout contentLayout;

	@NonNull
	public final RecordSelectedImageView recordImage;

	@NonNull
	public final WordItemBinding footer;

	@NonNull
	public final FangZhengTextView nameText;

	@NonNull
	public final RoundedImageView avatarView;

	@NonNull
	public final FangZhengTextView dateText;

	/**
	 * Field names differ from the IDs they come from. avatarImage holds badge_image, titleText
	 * holds level_text, contentLayout holds badge_layout and recordImage holds icon_image. footer
	 * holds bottom_bar, nameText holds follow_text, avatarView holds badge_view and dateText holds
	 * fans_text.
	 */
	public CommentPanelBinding(@NonNull ScrollView scrollView, @NonNull ImageView badgeImage,
	                            @NonNull CheckBox checkBox, @NonNull CommentView commentView,
	                            @NonNull FangZhengTextView levelText, @NonNull ConstraintLayout badgeLayout,
	                            @NonNull View dividerView, @NonNull RecordSelectedImageView iconImage,
	                            @NonNull WordItemBinding bottomBar, @NonNull View statusView,
	                            @NonNull FangZhengTextView followText, @NonNull RoundedImageView badgeView,
	                            @NonNull FangZhengTextView fansText) {
    this.scrollView = scrollView;
    this.avatarImage = badgeImage;
    this.checkBox = checkBox;
    this.commentView = commentView;
    this.titleText = levelText;
    this.contentLayout = badgeLayout;
    this.recordImage = iconImage;
    this.footer = bottomBar;
    this.nameText = followText;
    this.avatarView = badgeView;
    this.dateText = fansText;
  }

	@Override
	@NonNull
	public View getRoot() {
		return scrollView;
	}

  @NonNull
  public static CommentPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so bind receives the
    // layout's own root rather than parent. Passing true for attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.comment_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentPanelBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for missing views, and each failed lookup leaves id
    // holding the ID that failed. Example: if check_box is absent, badge_image has already been
    // found. The break happens with id set to check_box, and no later views are searched.
    missingId: {
      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.comment_view;
      CommentView commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.level_text;
      FangZhengTextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.badge_layout;
      ConstraintLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.icon_image;
      RecordSelectedImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The include's root is bound as its own WordItemBinding, so its child views are reached
      // through footer.
      WordItemBinding binding_bottomBar = WordItemBinding.bind(bottomBar);

      id = R.id.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.follow_text;
      FangZhengTextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.badge_view;
      RoundedImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.fans_text;
      FangZhengTextView fansText = ViewBindings.findChildViewById(rootView, id);
      if (fansText == null) {
        break missingId;
      }

      // rootView must itself be a ScrollView, or this cast throws ClassCastException.
      return new CommentPanelBinding((ScrollView) rootView, badgeImage, checkBox, commentView,
          levelText, badgeLayout, dividerView, iconImage, binding_bottomBar, statusView,
          followText, badgeView, fansText);
    }
    // getResourceName turns the failing ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
