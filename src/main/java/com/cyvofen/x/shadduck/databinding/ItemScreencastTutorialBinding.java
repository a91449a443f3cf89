/*
 * Holds typed references to the views of the item_screencast_tutorial layout: five text views and
 * a separator. Callers get an instance through inflate, which inflates the layout, optionally
 * attaches it and then calls bind. Callers can also call bind on an existing root. bind checks
 * each required id in turn and throws as soon as one is absent, so a returned instance never holds
 * a null view.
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

public final class ItemScreencastTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView content1;

  @NonNull
  public final FangZhengTextView content2;

  @NonNull
  public final FangZhengTextView helpTitle;

  @NonNull
  public final FangZhengTextView no1;

  @NonNull
  public final FangZhengTextView no2;

  @NonNull
  public final View sep;

  private ItemScreencastTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView content1, @NonNull FangZhengTextView content2,
      @NonNull FangZhengTextView helpTitle, @NonNull FangZhengTextView no1,
      @NonNull FangZhengTextView no2, @NonNull View sep) {
    this.rootView = rootView;
    this.content1 = content1;
    this.content2 = content2;
    this.helpTitle = helpTitle;
    this.no1 = no1;
    this.no2 = no2;
    this.sep = sep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScreencastTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and no attachment. The caller must then add getRoot()
    // to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScreencastTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the inflated root, not the parent, reaches bind.
    // Attaching is done by addView only when requested, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_screencast_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScreencastTutorialBinding bind(@NonNull View rootView) {
    // Holds the id being searched. It is assigned before each findViewById, so the code after the
    // labelled block can report which view was missing.
    int id;
    missingId: {
      id = R.id.content1;
      FangZhengTextView content1 = rootView.findViewById(id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content2;
      FangZhengTextView content2 = rootView.findViewById(id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.helpTitle;
      FangZhengTextView helpTitle = rootView.findViewById(id);
      if (helpTitle == null) {
        break missingId;
      }

      id = R.id.no1;
      FangZhengTextView no1 = rootView.findViewById(id);
      if (no1 == null) {
        break missingId;
      }

      id = R.id.no2;
      FangZhengTextView no2 = rootView.findViewById(id);
      if (no2 == null) {
        break missingId;
      }

      id = R.id.sep;
      View sep = rootView.findViewById(id);
      if (sep == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all six
      // lookups have succeeded.
      return new ItemScreencastTutorialBinding((ConstraintLayout) rootView, content1, content2,
          helpTitle, no1, no2, sep);
    }
    // Only reached through a break. For example, if content1 and content2 resolve but helpTitle
    // does not, id equals R.id.helpTitle and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
