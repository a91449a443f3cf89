/*
 * Binds a message list row whose ConstraintLayout root holds an image view with a label and three
 * text views. inflate produces the tree and calls bind. bind resolves cover, desc, descTime and
 * title by id in that order. It returns a binding holding them, or throws NullPointerException
 * naming the first id not found under the root.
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
import com.cyvofen.x.shadduck.ui.widget.ImageViewWithLabel;

public final class ItemMessageListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageViewWithLabel cover;

  @NonNull
  public final FangZhengTextView desc;

  @NonNull
  public final FangZhengTextView descTime;

  @NonNull
  public final FangZhengTextView title;

  private ItemMessageListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageViewWithLabel cover,
      @NonNull FangZhengTextView desc, @NonNull FangZhengTextView descTime,
      @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.desc = desc;
    this.descTime = descTime;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that leaves the row detached from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching out of inflation. addView then attaches on request, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageListBinding bind(@NonNull View rootView) {
    // The labeled block lets every failed lookup jump to one shared error path, with id still set
    // to the failed view's id.
    int id;
    missingId: {
      // findViewById searches the root and its descendants. A view with this id anywhere in the
      // tree satisfies the check, not only a direct child.
      id = R.id.cover;
      ImageViewWithLabel cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.desc;
      FangZhengTextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.descTime;
      FangZhengTextView descTime = rootView.findViewById(id);
      if (descTime == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast raises ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new ItemMessageListBinding((ConstraintLayout) rootView, cover, desc, descTime, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
