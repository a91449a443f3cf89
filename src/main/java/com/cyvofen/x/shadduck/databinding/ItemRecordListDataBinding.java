/*
 * Binds the item_record_list_data layout to typed final fields, so callers can reach each child
 * view without repeated lookups. Either inflate overload creates the view tree and passes its root
 * to bind. bind resolves twelve child views by id in a fixed order, adds the root itself, and
 * hands all of them to the private constructor. bind can also be called on a tree that is already
 * inflated. The object holds only these references and is either built completely or not at all,
 * because bind throws instead.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.growth.widget.CommentView;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.cyvofen.x.shadduck.ui.widget.SimpleLineView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemRecordListDataBinding implements ViewBinding {
  /**
   * Root of the inflated item. It is private and exposed only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnComment;

  @NonNull
  public final CheckBox btnLike;

  @NonNull
  public final ImageView btnOperation;

  @NonNull
  public final CommentView comment;

  @NonNull
  public final FangZhengTextView content;

  /**
   * Filled from the root itself rather than by a lookup, so this field and getRoot return the same
   * ConstraintLayout object.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final SimpleLineView divider;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final FangZhengTextView recordBabyDate;

  @NonNull
  public final FangZhengTextView recordDate;

  @NonNull
  public final FangZhengTextView uploadTime;

  @NonNull
  public final RoundedImageView uploaderAvatar;

  @NonNull
  public final FangZhengTextView uploaderNickname;

  /**
   * Only bind calls this, after every argument has passed its null check, so each public field is
   * set once and is never null for the object's life.
   */
  private ItemRecordListDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnComment, @NonNull CheckBox btnLike, @NonNull ImageView btnOperation,
      @NonNull CommentView comment, @NonNull FangZhengTextView content,
      @NonNull ConstraintLayout contentContainer, @NonNull SimpleLineView divider,
      @NonNull ImageView dot, @NonNull FangZhengTextView recordBabyDate,
      @NonNull FangZhengTextView recordDate, @NonNull FangZhengTextView uploadTime,
      @NonNull RoundedImageView uploaderAvatar, @NonNull FangZhengTextView uploaderNickname) {
    this.rootView = rootView;
    this.btnComment = btnComment;
    this.btnLike = btnLike;
    this.btnOperation = btnOperation;
    this.comment = comment;
    this.content = content;
    this.contentContainer = contentContainer;
    this.divider = divider;
    this.dot = dot;
    this.recordBabyDate = recordBabyDate;
    this.recordDate = recordDate;
    this.uploadTime = uploadTime;
    this.uploaderAvatar = uploaderAvatar;
    this.uploaderNickname = uploaderNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordListDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the item is inflated detached and gets no layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordListDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the item root itself while parent
    // still supplies layout params. Attaching happens only through the explicit addView below,
    // which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_record_list_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordListDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so after a break id names exactly the view that
    // failed. For example, if btnLike is absent, btnComment succeeds and id still holds
    // R.id.btnLike.
    missingId: {
      id = R.id.btnComment;
      ImageView btnComment = rootView.findViewById(id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btnLike;
      CheckBox btnLike = rootView.findViewById(id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btnOperation;
      ImageView btnOperation = rootView.findViewById(id);
      if (btnOperation == null) {
        break missingId;
      }

      id = R.id.comment;
      CommentView comment = rootView.findViewById(id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.content;
      FangZhengTextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // Not looked up by id. The root is cast to ConstraintLayout, which throws ClassCastException
      // if the layout's root is another type.
      ConstraintLayout contentContainer = (ConstraintLayout) rootView;

      id = R.id.divider;
      SimpleLineView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.recordBabyDate;
      FangZhengTextView recordBabyDate = rootView.findViewById(id);
      if (recordBabyDate == null) {
        break missingId;
      }

      id = R.id.recordDate;
      FangZhengTextView recordDate = rootView.findViewById(id);
      if (recordDate == null) {
        break missingId;
      }

      id = R.id.uploadTime;
      FangZhengTextView uploadTime = rootView.findViewById(id);
      if (uploadTime == null) {
        break missingId;
      }

      id = R.id.uploaderAvatar;
      RoundedImageView uploaderAvatar = rootView.findViewById(id);
      if (uploaderAvatar == null) {
        break missingId;
      }

      id = R.id.uploaderNickname;
      FangZhengTextView uploaderNickname = rootView.findViewById(id);
      if (uploaderNickname == null) {
        break missingId;
      }

      return new ItemRecordListDataBinding((ConstraintLayout) rootView, btnComment, btnLike,
          btnOperation, comment, content, contentContainer, divider, dot, recordBabyDate,
          recordDate, uploadTime, uploaderAvatar, uploaderNickname);
    }
    // Runs only when the block was left by a break, since success returns inside it.
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
