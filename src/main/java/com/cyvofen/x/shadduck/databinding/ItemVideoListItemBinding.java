/*
 * Binds the item_video_list_item layout: a rounded cover image, a description, a play icon and a
 * title under a ConstraintLayout root. The inflate overloads inflate the layout, optionally attach
 * it, and pass the root to bind. bind finds the four children in order. It either returns an
 * instance holding all of them or throws an exception naming the first id it could not find.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemVideoListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final FangZhengTextView desc;

  @NonNull
  public final ImageView icPlay;

  @NonNull
  public final FangZhengTextView title;

  private ItemVideoListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView cover, @NonNull FangZhengTextView desc, @NonNull ImageView icPlay,
      @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.desc = desc;
    this.icPlay = icPlay;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the layout file are not
    // applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * R.id.cover, desc and title are also used by ItemVideoListBinding, but findViewById searches
   * only under the given root. Here cover must be a RoundedImageView, or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public static ItemVideoListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover;
      RoundedImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.desc;
      FangZhengTextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icPlay;
      ImageView icPlay = rootView.findViewById(id);
      if (icPlay == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached after all four lookups succeed. A root that is not a ConstraintLayout makes this
      // cast throw.
      return new ItemVideoListItemBinding((ConstraintLayout) rootView, cover, desc, icPlay, title);
    }
    // For example, when cover, desc and icPlay are found but title is not, id equals R.id.title
    // and the message names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
