/*
 * Binds a layout with a ConstraintLayout root, a close image, a CardView container, four
 * Guidelines and a LollipopFixedWebView into one holder of final fields. inflate creates the tree
 * and delegates to bind. bind checks each child in turn and either returns a filled holder or
 * throws an exception naming the missing id. The constructor is only called from bind, so all
 * seven child fields are non-null.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.LollipopFixedWebView;

public final class ActivityPrivacyBackupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final Guideline contentBottom;

  @NonNull
  public final CardView contentContainer;

  @NonNull
  public final Guideline contentEnd;

  @NonNull
  public final Guideline contentStart;

  @NonNull
  public final Guideline contentTop;

  @NonNull
  public final LollipopFixedWebView web;

  /**
   * Arguments arrive in field order. Four of them share the Guideline type, so swapping two of
   * them compiles but wires the wrong guideline.
   */
  private ActivityPrivacyBackupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull Guideline contentBottom, @NonNull CardView contentContainer,
      @NonNull Guideline contentEnd, @NonNull Guideline contentStart, @NonNull Guideline contentTop,
      @NonNull LollipopFixedWebView web) {
    this.rootView = rootView;
    this.close = close;
    this.contentBottom = contentBottom;
    this.contentContainer = contentContainer;
    this.contentEnd = contentEnd;
    this.contentStart = contentStart;
    this.contentTop = contentTop;
    this.web = web;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields an unattached tree; nothing is added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so the inflater returns the layout root for bind. Adding the root
    // to the parent happens by hand, which fails if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_privacy_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBackupBinding bind(@NonNull View rootView) {
    // Each required view's id is recorded before lookup so a missing one can be named in the error.
    int id;
    // Order of lookups decides which id is named when more than one view is absent.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // Guidelines are required like any other view, so a layout missing any of the four fails
      // bind even though a Guideline only positions other views.
      id = R.id.content_bottom;
      Guideline contentBottom = rootView.findViewById(id);
      if (contentBottom == null) {
        break missingId;
      }

      id = R.id.content_container;
      CardView contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.content_end;
      Guideline contentEnd = rootView.findViewById(id);
      if (contentEnd == null) {
        break missingId;
      }

      id = R.id.content_start;
      Guideline contentStart = rootView.findViewById(id);
      if (contentStart == null) {
        break missingId;
      }

      id = R.id.content_top;
      Guideline contentTop = rootView.findViewById(id);
      if (contentTop == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all seven were found.
      id = R.id.web;
      LollipopFixedWebView web = rootView.findViewById(id);
      if (web == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, not with
      // the missing-view error.
      return new ActivityPrivacyBackupBinding((ConstraintLayout) rootView, close, contentBottom,
          contentContainer, contentEnd, contentStart, contentTop, web);
    }
    // Reached only by a break, with id set to the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
