/*
 * Holds typed references to the five child views of the article card layout, which sit under a
 * constraint-layout root, so callers reach them without repeating id lookups. Either call inflate,
 * which builds the layout and then calls bind, or pass an already inflated root to bind directly.
 * bind checks every required child and throws as soon as one is missing, so an instance built by
 * bind has all fields set.
 */
package app.ui.binding;

import android.view.View;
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

public final class ArticleCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final FangZhengTextView descText;

  @NonNull
  public final FangZhengTextView nameText;

  @NonNull
  public final FangZhengTextView titleText;

  public ArticleCardBinding(@NonNull ConstraintLayout rootView, @NonNull FangZhengTextView descText,
      @NonNull ImageView coverImage, @NonNull RoundedImageView avatarImage,
      @NonNull FangZhengTextView nameText, @NonNull FangZhengTextView titleText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.descText = descText;
    this.nameText = nameText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the card root itself rather than the parent, and
    // bind needs that root. The parent is still passed so that the root's layout parameters come
    // from it. When attachToParent is true, parent must not be null, because addView is called on
    // it directly.
    View root = inflater.inflate(R.layout.article_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of this block leaves id naming
    // the first view that was not found. Lookups run in the order desc, cover, avatar, name,
    // title, and that order decides which id is reported when several views are absent.
    missingId: {
      id = R.id.desc_text;
      FangZhengTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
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

      id = R.id.title_text;
      FangZhengTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ArticleCardBinding((ConstraintLayout) rootView, descText, coverImage, avatarImage,
          nameText, titleText);
    }
    // Reached only through a break, so id is the first missing view's id. getResourceName turns it
    // into its full resource name for the message; for example, a layout without the title view
    // yields a message ending in that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
