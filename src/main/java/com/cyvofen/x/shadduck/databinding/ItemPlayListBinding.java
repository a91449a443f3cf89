/*
 * Binds a play-list row whose whole layout is a single text view. The root and listTitle fields
 * therefore refer to the same object. inflate builds the view and calls bind, which checks and
 * casts the root instead of searching for children.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ItemPlayListBinding implements ViewBinding {
  @NonNull
  private final FangZhengTextView rootView;

  @NonNull
  public final FangZhengTextView listTitle;

  private ItemPlayListBinding(@NonNull FangZhengTextView rootView,
      @NonNull FangZhengTextView listTitle) {
    this.rootView = rootView;
    this.listTitle = listTitle;
  }

  @Override
  @NonNull
  public FangZhengTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by addView, so a non-null parent is required when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayListBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException whose message is just rootView. This keeps a null
    // from reaching the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the title view. A root of any other type throws ClassCastException here.
    FangZhengTextView listTitle = (FangZhengTextView) rootView;

    return new ItemPlayListBinding((FangZhengTextView) rootView, listTitle);
  }
}
