/*
 * Gives typed access to the video_list_item_scroll layout's type text and RecyclerView under a
 * ConstraintLayout root. inflate creates the tree and hands it to bind, which looks up type and
 * then videoList. It returns a binding only when both are found, and otherwise throws with the
 * name of the missing one.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class VideoListItemScrollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView type;

  @NonNull
  public final RecyclerView videoList;

  private VideoListItemScrollBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView type, @NonNull RecyclerView videoList) {
    this.rootView = rootView;
    this.type = type;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListItemScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListItemScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes only the root's layout parameters. Attaching waits for the explicit
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.video_list_item_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListItemScrollBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.type;
      FangZhengTextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      id = R.id.videoList;
      // Reached only once type has been found, so a tree missing both views reports type, not
      // videoList.
      RecyclerView videoList = rootView.findViewById(id);
      if (videoList == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException at this cast.
      return new VideoListItemScrollBinding((ConstraintLayout) rootView, type, videoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
