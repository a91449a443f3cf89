/*
 * Holds typed references to the views of the layout_class_list layout, so callers read fields
 * instead of looking views up by id. The inflate methods build the view tree from that layout and
 * hand its root to bind. bind finds each of the fifteen child views by id in a fixed order and
 * stops at the first one that is missing. Only when all are found does bind call the private
 * constructor, so every public field of a returned binding is non-null; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.cyvofen.x.shadduck.ui.widget.SquareConstraintLayout;

/**
 * Fields are final and set once in the constructor, so a binding always points at the view objects
 * it was bound to; it never queries the tree again if views are later added or removed.
 */
public final class LayoutClassListBinding implements ViewBinding {
  /**
   * Kept private and typed as SquareConstraintLayout; bind casts the passed root to this type, so
   * a root of any other class fails with ClassCastException and no binding is built.
   */
  @NonNull
  private final SquareConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView attendanceStatus;

  @NonNull
  public final ConstraintLayout content;

  /**
   * The Guideline fields are required just as strictly as the visible widgets, so removing any of
   * them from the layout makes bind throw rather than leave the field null.
   */
  @NonNull
  public final Guideline contentBottom;

  @NonNull
  public final Guideline contentEnd;

  @NonNull
  public final Guideline contentStart;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final Space s1;

  @NonNull
  public final Space s3;

  @NonNull
  public final Space s4;

  @NonNull
  public final FangZhengTextView status;

  @NonNull
  public final Guideline statusTop;

  @NonNull
  public final Guideline textEnd;

  @NonNull
  public final Guideline textStart;

  @NonNull
  public final FangZhengTextView time;

  @NonNull
  public final FangZhengTextView title;

  /**
   * Private, so bind is the only way to build a binding; it stores the arguments without checking
   * them because bind has already rejected nulls, and since several parameters share a type their
   * order must match the call in bind.
   */
  private LayoutClassListBinding(@NonNull SquareConstraintLayout rootView,
      @NonNull FangZhengTextView attendanceStatus, @NonNull ConstraintLayout content,
      @NonNull Guideline contentBottom, @NonNull Guideline contentEnd,
      @NonNull Guideline contentStart, @NonNull ImageView cover, @NonNull Space s1,
      @NonNull Space s3, @NonNull Space s4, @NonNull FangZhengTextView status,
      @NonNull Guideline statusTop, @NonNull Guideline textEnd, @NonNull Guideline textStart,
      @NonNull FangZhengTextView time, @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.attendanceStatus = attendanceStatus;
    this.content = content;
    this.contentBottom = contentBottom;
    this.contentEnd = contentEnd;
    this.contentStart = contentStart;
    this.cover = cover;
    this.s1 = s1;
    this.s3 = s3;
    this.s4 = s4;
    this.status = status;
    this.statusTop = statusTop;
    this.textEnd = textEnd;
    this.textStart = textStart;
    this.time = time;
    this.title = title;
  }

  /**
   * Returns the same root view that was passed to bind, typed as SquareConstraintLayout rather
   * than plain View.
   */
  @Override
  @NonNull
  public SquareConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; the caller adds the returned root to
   * a parent itself.
   */
  @NonNull
  public static LayoutClassListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent is used only so the inflater can build LayoutParams for the root; the view is
   * attached afterward by addView, and only when attachToParent is true, which then needs a
   * non-null parent.
   */
  @NonNull
  public static LayoutClassListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, and that root
    // is what bind must receive to find the children and cast it.
    View root = inflater.inflate(R.layout.layout_class_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, such as a view inflated elsewhere, because
   * findViewById searches the view itself and all its descendants.
   */
  @NonNull
  public static LayoutClassListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // Lookups run in this order, so when several views are missing the exception names the first
    // of them; with both cover and title absent it reports cover.
    missingId: {
      id = R.id.attendanceStatus;
      FangZhengTextView attendanceStatus = rootView.findViewById(id);
      if (attendanceStatus == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_bottom;
      Guideline contentBottom = rootView.findViewById(id);
      if (contentBottom == null) {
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

      id = R.id.cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.s1;
      Space s1 = rootView.findViewById(id);
      if (s1 == null) {
        break missingId;
      }

      id = R.id.s3;
      Space s3 = rootView.findViewById(id);
      if (s3 == null) {
        break missingId;
      }

      id = R.id.s4;
      Space s4 = rootView.findViewById(id);
      if (s4 == null) {
        break missingId;
      }

      id = R.id.status;
      FangZhengTextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_top;
      Guideline statusTop = rootView.findViewById(id);
      if (statusTop == null) {
        break missingId;
      }

      id = R.id.text_end;
      Guideline textEnd = rootView.findViewById(id);
      if (textEnd == null) {
        break missingId;
      }

      id = R.id.text_start;
      Guideline textStart = rootView.findViewById(id);
      if (textStart == null) {
        break missingId;
      }

      id = R.id.time;
      FangZhengTextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have succeeded.
      return new LayoutClassListBinding((SquareConstraintLayout) rootView, attendanceStatus,
          content, contentBottom, contentEnd, contentStart, cover, s1, s3, s4, status, statusTop,
          textEnd, textStart, time, title);
    }
    // Reached only through a break; turns the numeric id into its full resource name so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
