/*
 * Gives typed access to the video_list_item_one layout under a ConstraintLayout root. It exposes
 * one nested item layout as its own ItemVideoListItemBinding, plus a type text. bind finds the
 * item view, binds it, then finds the type text, and throws naming the first id it cannot find.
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
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class VideoListItemOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemVideoListItemBinding item;

  @NonNull
  public final FangZhengTextView type;

  private VideoListItemOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemVideoListItemBinding item, @NonNull FangZhengTextView type) {
    this.rootView = rootView;
    this.item = item;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListItemOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListItemOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for the root's layout parameters. Attaching is done by the addView
    // call below.
    View root = inflater.inflate(R.layout.video_list_item_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListItemOneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item;
      // The item is fetched as a plain View because its children are bound by
      // ItemVideoListItemBinding, not here.
      View item = rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }
      // The nested binding is created before type is looked up. If type is missing, it is
      // discarded and the code below throws.
      ItemVideoListItemBinding binding_item = ItemVideoListItemBinding.bind(item);

      id = R.id.type;
      FangZhengTextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; other root types throw ClassCastException here.
      return new VideoListItemOneBinding((ConstraintLayout) rootView, binding_item, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
