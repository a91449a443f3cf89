/*
 * Wraps the item_class_video layout, rooted at a ConstraintLayout, exposing its cover image, play
 * icon and title text. The inflate overloads funnel into bind, which resolves the three children
 * by id in order. It either builds the holder or throws naming the first id it could not find.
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

public final class ItemClassVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final ImageView play;

  @NonNull
  public final FangZhengTextView title;

  private ItemClassVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView cover, @NonNull ImageView play, @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.play = play;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params. Attaching happens
    // through addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_class_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassVideoBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named.
    int id;
    // Any null lookup jumps past the return to the throw, with id still holding the missing id;
    // for example, it holds R.id.play when cover was found but play was not.
    missingId: {
      id = R.id.cover;
      RoundedImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemClassVideoBinding((ConstraintLayout) rootView, cover, play, title);
    }
    // Turns the numeric id into its resource name so the exception message reads as
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
