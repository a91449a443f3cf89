/*
 * Binds a centred variant of the video list dialog: a ConstraintLayout root that doubles as the
 * background field, four Guideline views framing a CardView, and a ListView. Both inflate
 * overloads load the layout detached and then call bind. bind checks six child IDs in field order
 * and throws naming the first absent one. Because the background is the root itself, only six of
 * the seven exposed views come from lookups.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;

public final class DialogVideoListCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final CardView content;

  @NonNull
  public final Guideline contentBottom;

  @NonNull
  public final Guideline contentEnd;

  @NonNull
  public final Guideline contentStart;

  @NonNull
  public final Guideline contentTop;

  @NonNull
  public final ListView videoList;

  private DialogVideoListCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull CardView content,
      @NonNull Guideline contentBottom, @NonNull Guideline contentEnd,
      @NonNull Guideline contentStart, @NonNull Guideline contentTop,
      @NonNull ListView videoList) {
    this.rootView = rootView;
    this.background = background;
    this.content = content;
    this.contentBottom = contentBottom;
    this.contentEnd = contentEnd;
    this.contentStart = contentStart;
    this.contentTop = contentTop;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoListCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoListCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's root instead of parent; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_video_list_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoListCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This step has no lookup or null check; it throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout background = (ConstraintLayout) rootView;

      id = R.id.content;
      CardView content = (CardView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // The guideline IDs use underscores: content_bottom, content_end, content_start and
      // content_top fill contentBottom, contentEnd, contentStart and contentTop in that order.
      id = R.id.content_bottom;
      Guideline contentBottom = (Guideline) rootView.findViewById(id);
      if (contentBottom == null) {
        break missingId;
      }

      id = R.id.content_end;
      Guideline contentEnd = (Guideline) rootView.findViewById(id);
      if (contentEnd == null) {
        break missingId;
      }

      id = R.id.content_start;
      Guideline contentStart = (Guideline) rootView.findViewById(id);
      if (contentStart == null) {
        break missingId;
      }

      id = R.id.content_top;
      Guideline contentTop = (Guideline) rootView.findViewById(id);
      if (contentTop == null) {
        break missingId;
      }

      id = R.id.video_list;
      ListView videoList = (ListView) rootView.findViewById(id);
      if (videoList == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, because the cast for background above already
      // succeeded on the same object.
      return new DialogVideoListCenterBinding((ConstraintLayout) rootView, background, content,
          contentBottom, contentEnd, contentStart, contentTop, videoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
