/*
 * Wraps the item_class_content layout, rooted at a CardView, holding its cover image and the
 * enter, time, title and topic text views. Inflation always goes through bind, which resolves the
 * five children by id in a fixed order. It either returns a complete binding or throws naming the
 * first child not found. The single-argument inflate passes a null parent, so the root gets no
 * layout params from a parent.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemClassContentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final TextView enter;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView topic;

  private ItemClassContentBinding(@NonNull CardView rootView, @NonNull RoundedImageView cover,
      @NonNull TextView enter, @NonNull TextView time, @NonNull TextView title,
      @NonNull TextView topic) {
    this.rootView = rootView;
    this.cover = cover;
    this.enter = enter;
    this.time = time;
    this.title = title;
    this.topic = topic;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it generate layout params for the root, leaving
    // attachment to the explicit addView. A true flag with a null parent throws on addView.
    View root = inflater.inflate(R.layout.item_class_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassContentBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named.
    int id;
    // Lookups run cover, enter, time, title, topic. A null at any step breaks here, leaving id set
    // to that view's id for the message.
    missingId: {
      id = R.id.cover;
      RoundedImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.enter;
      TextView enter = rootView.findViewById(id);
      if (enter == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topic;
      TextView topic = rootView.findViewById(id);
      if (topic == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast fails with ClassCastException if
      // the layout root is not a CardView.
      return new ItemClassContentBinding((CardView) rootView, cover, enter, time, title, topic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
