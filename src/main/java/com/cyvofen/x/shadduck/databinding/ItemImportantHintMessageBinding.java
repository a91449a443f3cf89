/*
 * Binds the important-hint message item layout: a LinearLayout root holding a description, a
 * divider, a message time, an operation label and a title. inflate inflates
 * item_important_hint_message and passes the root to bind. bind resolves the five children by id
 * in that order and constructs the holder only when every lookup succeeds. A missing view ends the
 * lookups and raises a NullPointerException naming the first absent id.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ItemImportantHintMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FangZhengTextView desc;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FangZhengTextView msgTime;

  @NonNull
  public final FangZhengTextView operation;

  @NonNull
  public final FangZhengTextView title;

  private ItemImportantHintMessageBinding(@NonNull LinearLayout rootView,
      @NonNull FangZhengTextView desc, @NonNull View divider, @NonNull FangZhengTextView msgTime,
      @NonNull FangZhengTextView operation, @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.divider = divider;
    this.msgTime = msgTime;
    this.operation = operation;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportantHintMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImportantHintMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the parent only provides layout params; attaching
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_important_hint_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportantHintMessageBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path below reports exactly the id that came back
    // null.
    int id;
    missingId: {
      id = R.id.desc;
      FangZhengTextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.msgTime;
      FangZhengTextView msgTime = rootView.findViewById(id);
      if (msgTime == null) {
        break missingId;
      }

      id = R.id.operation;
      FangZhengTextView operation = rootView.findViewById(id);
      if (operation == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws a ClassCastException.
      return new ItemImportantHintMessageBinding((LinearLayout) rootView, desc, divider, msgTime,
          operation, title);
    }
    // Example message: "Missing required view with ID: com.cyvofen.x.shadduck:id/desc".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
