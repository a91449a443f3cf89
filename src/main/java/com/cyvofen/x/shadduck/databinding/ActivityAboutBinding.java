/*
 * Holds typed references to the about layout's views: a ConstraintLayout root with a nested
 * content ConstraintLayout, guidelines, spacers and FangZhengTextView labels. inflate creates the
 * layout without attaching and then binds it. bind looks up all eighteen required IDs in
 * declaration order, stops at the first one that is absent and throws a NullPointerException that
 * names it.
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

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView back;

  /**
   * Guideline views are invisible ConstraintLayout helpers that other views are positioned
   * against; they are still required here like any other view.
   */
  @NonNull
  public final Guideline backBottom;

  @NonNull
  public final Guideline backStart;

  @NonNull
  public final Guideline backTop;

  /**
   * A second ConstraintLayout nested inside the root; the content guidelines are looked up from
   * the whole tree, not from inside this view.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Guideline contentBottom;

  @NonNull
  public final Guideline contentEnd;

  @NonNull
  public final Guideline contentStart;

  @NonNull
  public final Guideline contentTop;

  /**
   * Space views draw nothing; binding still fails if one is absent.
   */
  @NonNull
  public final Space is1;

  @NonNull
  public final Space is2;

  @NonNull
  public final Space is4;

  @NonNull
  public final FangZhengTextView privacy;

  @NonNull
  public final FangZhengTextView title;

  @NonNull
  public final FangZhengTextView update;

  @NonNull
  public final FangZhengTextView userAgreement;

  @NonNull
  public final FangZhengTextView version;

  /**
   * Private; only bind calls it, after all eighteen lookups succeed, so no field is ever null.
   */
  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView back, @NonNull Guideline backBottom, @NonNull Guideline backStart,
      @NonNull Guideline backTop, @NonNull ConstraintLayout content,
      @NonNull Guideline contentBottom, @NonNull Guideline contentEnd, @NonNull Guideline contentStart,
      @NonNull Guideline contentTop, @NonNull Space is1, @NonNull Space is2, @NonNull Space is4,
      @NonNull FangZhengTextView privacy, @NonNull FangZhengTextView title,
      @NonNull FangZhengTextView update, @NonNull FangZhengTextView userAgreement,
      @NonNull FangZhengTextView version) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.back = back;
    this.backBottom = backBottom;
    this.backStart = backStart;
    this.backTop = backTop;
    this.content = content;
    this.contentBottom = contentBottom;
    this.contentEnd = contentEnd;
    this.contentStart = contentStart;
    this.contentTop = contentTop;
    this.is1 = is1;
    this.is2 = is2;
    this.is4 = is4;
    this.privacy = privacy;
    this.title = title;
    this.update = update;
    this.userAgreement = userAgreement;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes no parent, so the view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so the returned view is always the layout
    // root and never parent; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each break jumps past the return to the error path, with id still set to the
    // view being looked up.
    missingId: {
      id = R.id.avatar;
      // findViewById searches the whole tree under rootView and its result is cast to the local's
      // type, so a view with this ID but of another class throws ClassCastException here.
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_bottom;
      Guideline backBottom = rootView.findViewById(id);
      if (backBottom == null) {
        break missingId;
      }

      id = R.id.back_start;
      Guideline backStart = rootView.findViewById(id);
      if (backStart == null) {
        break missingId;
      }

      id = R.id.back_top;
      Guideline backTop = rootView.findViewById(id);
      if (backTop == null) {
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

      id = R.id.content_top;
      Guideline contentTop = rootView.findViewById(id);
      if (contentTop == null) {
        break missingId;
      }

      id = R.id.is1;
      Space is1 = rootView.findViewById(id);
      if (is1 == null) {
        break missingId;
      }

      id = R.id.is2;
      Space is2 = rootView.findViewById(id);
      if (is2 == null) {
        break missingId;
      }

      id = R.id.is4;
      Space is4 = rootView.findViewById(id);
      if (is4 == null) {
        break missingId;
      }

      id = R.id.privacy;
      FangZhengTextView privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      // Order matters only for the message: when several IDs are absent, the one reported is the
      // first in this sequence, e.g. missing title and version reports title.
      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.update;
      FangZhengTextView update = rootView.findViewById(id);
      if (update == null) {
        break missingId;
      }

      id = R.id.userAgreement;
      FangZhengTextView userAgreement = rootView.findViewById(id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.version;
      FangZhengTextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws.
      return new ActivityAboutBinding((ConstraintLayout) rootView, avatar, back, backBottom,
          backStart, backTop, content, contentBottom, contentEnd, contentStart, contentTop, is1,
          is2, is4, privacy, title, update, userAgreement, version);
    }
    // The message names the missing ID, e.g. "Missing required view with ID:
    // com.cyvofen.x.shadduck:id/avatar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
