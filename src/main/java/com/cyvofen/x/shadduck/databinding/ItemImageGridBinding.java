/*
 * Binds the image grid item layout, exposing a checkable button, a rounded cover image and a video
 * duration label under a ConstraintLayout root. inflate inflates item_image_grid and passes the
 * root to bind. bind finds the three children by id in that order and builds the holder only when
 * all are present. Otherwise it throws a NullPointerException carrying the resource name of the
 * first id that was not found.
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
import com.cyvofen.x.shadduck.ui.widget.CheckableImageView;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemImageGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckableImageView btnChecked;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final FangZhengTextView videoDuration;

  private ItemImageGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckableImageView btnChecked, @NonNull RoundedImageView cover,
      @NonNull FangZhengTextView videoDuration) {
    this.rootView = rootView;
    this.btnChecked = btnChecked;
    this.cover = cover;
    this.videoDuration = videoDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done with addView, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_image_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageGridBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing;
    // for example, a layout without videoDuration passes the first two checks and reports
    // videoDuration.
    int id;
    missingId: {
      id = R.id.btnChecked;
      CheckableImageView btnChecked = rootView.findViewById(id);
      if (btnChecked == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundedImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.videoDuration;
      FangZhengTextView videoDuration = rootView.findViewById(id);
      if (videoDuration == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws a ClassCastException.
      return new ItemImageGridBinding((ConstraintLayout) rootView, btnChecked, cover,
          videoDuration);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
