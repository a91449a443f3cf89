/*
 * Holds typed references to the cover, desc, icPlay and title views of the item_course_video_list
 * layout and to its ConstraintLayout root. Callers either inflate the layout or pass an existing
 * view to bind. bind looks the four ids up in that order and returns a binding only if none is
 * absent; otherwise it throws a NullPointerException naming the first id not found. All fields are
 * final and set once in the private constructor.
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

public final class ItemCourseVideoListBinding implements ViewBinding {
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

  private ItemCourseVideoListBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemCourseVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the view is added as the parent's last child, and parent must not be
   * null.
   */
  @NonNull
  public static ItemCourseVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_course_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseVideoListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // Each failed lookup leaves the block at once, so later ids are not searched. For example,
    // with cover present and desc absent, the error names desc and icPlay is never looked up.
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

      // The view passed to bind must be the ConstraintLayout itself, not one of its children.
      return new ItemCourseVideoListBinding((ConstraintLayout) rootView, cover, desc, icPlay,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
