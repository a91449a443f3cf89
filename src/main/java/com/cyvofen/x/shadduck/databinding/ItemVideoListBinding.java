/*
 * Binds the root of the item_video_list layout and its three required children (a
 * CommonVideoCover, a description and a title) into one instance. inflate creates the layout and
 * delegates to bind. bind finds each child by id and throws, naming the first absent one, so every
 * field of a returned instance is non-null.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.CommonVideoCover;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ItemVideoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonVideoCover cover;

  @NonNull
  public final FangZhengTextView desc;

  @NonNull
  public final FangZhengTextView title;

  private ItemVideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonVideoCover cover, @NonNull FangZhengTextView desc,
      @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled here rather than by the inflater, so bind receives the layout's root
    // even when attaching. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoListBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup. cover is checked first, then desc, then title, and the first
    // miss ends the search.
    int id;
    missingId: {
      id = R.id.cover;
      CommonVideoCover cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.desc;
      FangZhengTextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemVideoListBinding((ConstraintLayout) rootView, cover, desc, title);
    }
    // Example: with cover and desc found but title missing, id holds R.id.title, and the exception
    // message ends with title's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
