/*
 * Binds a video list dialog layout whose FrameLayout root also serves as the background field. The
 * layout also contains a CardView content area, a triangle image and a ListView. Inflation passes
 * through bind, which checks the three child IDs in order and throws naming the first absent one.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;

public final class DialogVideoListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, so changes made through either reference affect one view.
   */
  @NonNull
  public final FrameLayout background;

  @NonNull
  public final CardView content;

  @NonNull
  public final ImageView triangle;

  @NonNull
  public final ListView videoList;

  private DialogVideoListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout background,
      @NonNull CardView content, @NonNull ImageView triangle, @NonNull ListView videoList) {
    this.rootView = rootView;
    this.background = background;
    this.content = content;
    this.triangle = triangle;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that root is the inflated FrameLayout; addView runs only
    // when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The background is taken from the root without a lookup, so a root of another class fails
      // here with ClassCastException before any ID is checked.
      FrameLayout background = (FrameLayout) rootView;

      id = R.id.content;
      CardView content = (CardView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.triangle;
      ImageView triangle = (ImageView) rootView.findViewById(id);
      if (triangle == null) {
        break missingId;
      }

      // The XML ID is video_list with an underscore, while the field is named videoList.
      id = R.id.video_list;
      ListView videoList = (ListView) rootView.findViewById(id);
      if (videoList == null) {
        break missingId;
      }

      return new DialogVideoListBinding((FrameLayout) rootView, background, content, triangle,
          videoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
