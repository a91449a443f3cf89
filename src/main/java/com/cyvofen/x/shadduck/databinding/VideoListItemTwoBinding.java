/*
 * Gives typed access to the video_list_item_two layout under a ConstraintLayout root: two nested
 * item layouts, each wrapped in its own ItemVideoListItemBinding, and a type text. inflate builds
 * the tree and passes it to bind. bind finds and binds item1, then item2, then finds type,
 * throwing with the first id that is absent.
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

public final class VideoListItemTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemVideoListItemBinding item1;

  @NonNull
  public final ItemVideoListItemBinding item2;

  @NonNull
  public final FangZhengTextView type;

  private VideoListItemTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemVideoListItemBinding item1, @NonNull ItemVideoListItemBinding item2,
      @NonNull FangZhengTextView type) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListItemTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListItemTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_list_item_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListItemTwoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item1;
      // Fetched as a plain View, since its own children are exposed through the nested binding
      // made next.
      View item1 = rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }
      ItemVideoListItemBinding binding_item1 = ItemVideoListItemBinding.bind(item1);

      id = R.id.item2;
      View item2 = rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }
      // item1 is already bound by now, so a missing item2 throws after item1's binding was built
      // and discards it.
      ItemVideoListItemBinding binding_item2 = ItemVideoListItemBinding.bind(item2);

      id = R.id.type;
      FangZhengTextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException, even
      // after all three lookups succeed.
      return new VideoListItemTwoBinding((ConstraintLayout) rootView, binding_item1, binding_item2,
          type);
    }
    // If item1 is present and item2 is missing, id is left at R.id.item2, which the message names,
    // and type is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
