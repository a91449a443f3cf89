/*
 * Binds a notification row whose root is a LinearLayout holding a rounded image view and three
 * text views. inflate builds the tree and hands it to bind. bind looks up cover, msgTime,
 * operation and title by id in that order. It returns a binding that exposes them, or throws,
 * naming the first id it failed to find.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemMessageNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final FangZhengTextView msgTime;

  @NonNull
  public final FangZhengTextView operation;

  @NonNull
  public final FangZhengTextView title;

  private ItemMessageNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView cover, @NonNull FangZhengTextView msgTime,
      @NonNull FangZhengTextView operation, @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.cover = cover;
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
  public static ItemMessageNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attachment happens solely through
    // addView, which requires a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.item_message_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageNotificationBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the error path can name the one view that was missing.
    int id;
    missingId: {
      id = R.id.cover;
      RoundedImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.msgTime;
      FangZhengTextView msgTime = rootView.findViewById(id);
      if (msgTime == null) {
        break missingId;
      }

      // operation is looked up like the others and is required even though it is plain text here.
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

      // The cast is to LinearLayout, unlike the ConstraintLayout rows. A root of any other type
      // throws ClassCastException.
      return new ItemMessageNotificationBinding((LinearLayout) rootView, cover, msgTime, operation,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
