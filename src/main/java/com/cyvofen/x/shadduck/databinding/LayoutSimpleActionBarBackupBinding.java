/*
 * Gives typed access to the two child views of the layout_simple_action_bar_backup layout, the
 * actionTitle TextView and the back ImageView, under a RelativeLayout root. inflate builds the
 * view tree and passes its root to bind. bind finds both ids and returns a binding, or throws a
 * NullPointerException naming the first id not found.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;

public final class LayoutSimpleActionBarBackupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain TextView, unlike the FangZhengTextView in the binding for
   * layout_simple_action_bar, so the view with this id only has to be some TextView.
   */
  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final ImageView back;

  private LayoutSimpleActionBarBackupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionTitle, @NonNull ImageView back) {
    this.rootView = rootView;
    this.actionTitle = actionTitle;
    this.back = back;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSimpleActionBarBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true needs a non-null parent, because the root is then added with parent.addView; with
   * false the caller attaches the root itself.
   */
  @NonNull
  public static LayoutSimpleActionBarBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_simple_action_bar_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSimpleActionBarBackupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // action_title is checked before back, so when both are missing the message names
    // action_title.
    missingId: {
      id = R.id.action_title;
      TextView actionTitle = rootView.findViewById(id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      // Casting to RelativeLayout means a root of another type throws ClassCastException even
      // though both children were found.
      return new LayoutSimpleActionBarBackupBinding((RelativeLayout) rootView, actionTitle, back);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
