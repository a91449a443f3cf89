/*
 * Holds typed references to the views of the profile_header layout, whose root is a
 * ConstraintLayout. inflate creates the layout and hands it to bind. bind looks up twenty children
 * by ID in a fixed order, wraps the footer include in a WordItemBinding, and passes everything to
 * the constructor. The first missing ID stops the lookup with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

public final class ProfileHeaderBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RoundedImageView avatarImage;

    @NonNull
    public final FangZhengTextView nameText;

    @NonNull
    public final FangZhengTextView levelText;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final FangZhengTextView statusText;

    @NonNull
    public final FangZhengTextView followersText;

    @NonNull
    public final FangZhengTextView followingText;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ConstraintLayout cardLayout;

    @NonNull
    public final FangZhengTextView bioText;

    @NonNull
    public final FangZhengTextView joinedText;

    /**
     * A nested binding for the footer include, so the include's own views are reached through it
     * rather than directly.
     */
    @NonNull
    public final WordItemBinding footer;

    @NonNull
    public final FangZhengTextView countText;

    @NonNull
    public final FangZhengTextView ratingText;

    @NonNull
    public final ImageView sealImage;

    @NonNull
    public final FangZhengTextView leftText;

    @NonNull
    public final FangZhengTextView rightText;

    /**
     * Parameters arrive in the order bind looks them up. Many are FangZhengTextView, so reordering
     * the arguments would silently swap text views without any type error.
     */
    public ProfileHeaderBinding(@NonNull ConstraintLayout rootLayout, @NonNull RoundedImageView avatarImage,
                                @NonNull FangZhengTextView nameText, @NonNull FangZhengTextView levelText,
                                @NonNull ImageView badgeImage, @NonNull FangZhengTextView statusText,
                                @NonNull FangZhengTextView followersText, @NonNull FangZhengTextView followingText,
                                @NonNull FrameLayout frameLayout, @NonNull ConstraintLayout cardLayout,
                                @NonNull FangZhengTextView bioText, @NonNull View dividerView,
                                @NonNull FangZhengTextView joinedText, @NonNull WordItemBinding footer,
                                @NonNull FangZhengTextView subtitleText, @NonNull FangZhengTextView countText,
                                @NonNull FangZhengTextView ratingText, @NonNull FangZhengTextView tagText,
                                @NonNull ImageView sealImage, @NonNull FangZhengTextView leftText,
                                @NonNull FangZhengTextView rightText) {
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.levelText = levelText;
    this.badgeImage = badgeImage;
    this.statusText = statusText;
    this.followersText = followersText;
    this.followingText = followingText;
    this.frameLayout = frameLayout;
    this.cardLayout = cardLayout;
    this.bioText = bioText;
    this.joinedText = joinedText;
    this.footer = footer;
    this.countText = countText;
    this.ratingText = ratingText;
    this.sealImage = sealImage;
    this.leftText = leftText;
    this.rightText = rightText;
  }

    /**
     * Returns the ConstraintLayout that bind received, so callers can add it to a parent or set it
     * as content.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added with addView only when requested, so bind
    // gets the layout root rather than parent. Passing true for attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the profile_header root or a view with the same IDs beneath it.
   * findChildViewById searches under rootView, so the root's own ID is never checked.
   */
  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding that ID. Example: if frame_layout is
    // missing, the seven views before it were found. id holds frame_layout at the break, the
    // message names it, and the remaining lookups never run.
    missingId: {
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

      id = R.id.level_text;
      FangZhengTextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.status_text;
      FangZhengTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.followers_text;
      FangZhengTextView followersText = ViewBindings.findChildViewById(rootView, id);
      if (followersText == null) {
        break missingId;
      }

      id = R.id.following_text;
      FangZhengTextView followingText = ViewBindings.findChildViewById(rootView, id);
      if (followingText == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.card_layout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.bio_text;
      FangZhengTextView bioText = ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.joined_text;
      FangZhengTextView joinedText = ViewBindings.findChildViewById(rootView, id);
      if (joinedText == null) {
        break missingId;
      }

      // footer is an included layout. Its root is found here and then bound as a nested
      // WordItemBinding, so a missing include stops the lookup before WordItemBinding.bind is
      // reached.
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      WordItemBinding binding_footer = WordItemBinding.bind(footer);

      id = R.id.subtitle_text;
      FangZhengTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.count_text;
      FangZhengTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.rating_text;
      FangZhengTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.tag_text;
      FangZhengTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.seal_image;
      ImageView sealImage = ViewBindings.findChildViewById(rootView, id);
      if (sealImage == null) {
        break missingId;
      }

      id = R.id.left_text;
      FangZhengTextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.right_text;
      FangZhengTextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ProfileHeaderBinding((ConstraintLayout) rootView, avatarImage, nameText,
          levelText, badgeImage, statusText, followersText, followingText, frameLayout, cardLayout,
          bioText, dividerView, joinedText, binding_footer, subtitleText, countText, ratingText,
          tagText, sealImage, leftText, rightText);
    }
    // Builds the message from the full resource name of the ID being looked up when the block was
    // left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
