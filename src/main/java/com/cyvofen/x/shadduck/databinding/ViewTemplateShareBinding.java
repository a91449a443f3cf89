/*
 * Binds the views of a share panel layout that is inflated directly into a caller-supplied parent,
 * so that parent becomes the binding's root. inflate attaches the layout to the parent and then
 * hands the parent to bind. bind looks up each child by ID and stores them once in final fields.
 * If any lookup fails, it throws a NullPointerException that names the first missing ID.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

import java.util.Objects;

public final class ViewTemplateShareBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FangZhengTextView btnCancel;

  @NonNull
  public final FangZhengTextView copyLink;

  @NonNull
  public final View divider;

  @NonNull
  public final View shareBg;

  @NonNull
  public final ConstraintLayout shareContainer;

  @NonNull
  public final FangZhengTextView shareWeChatDialog;

  @NonNull
  public final FangZhengTextView shareWeChatTimeline;

  private ViewTemplateShareBinding(@NonNull View rootView, @NonNull FangZhengTextView btnCancel,
      @NonNull FangZhengTextView copyLink, @NonNull View divider, @NonNull View shareBg,
      @NonNull ConstraintLayout shareContainer, @NonNull FangZhengTextView shareWeChatDialog,
      @NonNull FangZhengTextView shareWeChatTimeline) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.copyLink = copyLink;
    this.divider = divider;
    this.shareBg = shareBg;
    this.shareContainer = shareContainer;
    this.shareWeChatDialog = shareWeChatDialog;
    this.shareWeChatTimeline = shareWeChatTimeline;
  }

  @Override
  @NonNull
  public View getRoot() {
    // This is the parent given to inflate, or whatever view was passed to bind.
    return rootView;
  }

  @NonNull
  public static ViewTemplateShareBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A non-null parent is required because the inflated views are attached to it; a null parent
    // fails here with the message "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root attaches the inflated views to that root, so
    // the lookups must search parent rather than a newly created view.
    inflater.inflate(R.layout.view_template_share, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTemplateShareBinding bind(@NonNull View rootView) {
    // id always holds the last ID looked up, so when a lookup breaks out of the labelled block,
    // the code after it can report exactly which view was missing.
    int id;
    missingId: {
      id = R.id.btnCancel;
      FangZhengTextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.copyLink;
      FangZhengTextView copyLink = rootView.findViewById(id);
      if (copyLink == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.shareBg;
      View shareBg = rootView.findViewById(id);
      if (shareBg == null) {
        break missingId;
      }

      id = R.id.shareContainer;
      ConstraintLayout shareContainer = rootView.findViewById(id);
      if (shareContainer == null) {
        break missingId;
      }

      id = R.id.shareWeChatDialog;
      FangZhengTextView shareWeChatDialog = rootView.findViewById(id);
      if (shareWeChatDialog == null) {
        break missingId;
      }

      id = R.id.shareWeChatTimeline;
      FangZhengTextView shareWeChatTimeline = rootView.findViewById(id);
      if (shareWeChatTimeline == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new ViewTemplateShareBinding(rootView, btnCancel, copyLink, divider, shareBg,
          shareContainer, shareWeChatDialog, shareWeChatTimeline);
    }
    // getResourceName turns the integer ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
