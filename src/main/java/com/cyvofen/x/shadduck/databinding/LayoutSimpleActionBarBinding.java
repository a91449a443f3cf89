/*
 * Binds the layout_simple_action_bar layout to typed fields for its actionTitle FangZhengTextView
 * and back ImageView, under a RelativeLayout root. inflate creates the view tree and hands its
 * root to bind. bind looks up both ids in turn and builds the binding only when both exist;
 * otherwise it throws a NullPointerException naming the missing one.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class LayoutSimpleActionBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be a FangZhengTextView in this layout; a plain TextView with this id makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final FangZhengTextView actionTitle;

  @NonNull
  public final ImageView back;

  private LayoutSimpleActionBarBinding(@NonNull RelativeLayout rootView,
      @NonNull FangZhengTextView actionTitle, @NonNull ImageView back) {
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
  public static LayoutSimpleActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true adds the root through parent.addView, so parent may be null only when it
   * is false; a given parent also lets the inflater build LayoutParams for the root.
   */
  @NonNull
  public static LayoutSimpleActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_simple_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSimpleActionBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // The first id not found ends the lookups, so whenever action_title is missing the exception
    // names it, whether or not back is present.
    missingId: {
      id = R.id.action_title;
      FangZhengTextView actionTitle = rootView.findViewById(id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      return new LayoutSimpleActionBarBinding((RelativeLayout) rootView, actionTitle, back);
    }
    // Converts the int id into its full resource name, so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
