/*
 * Holds typed references to the views of the record detail screen, whose root is a ScrollView.
 * Both inflate overloads build the tree from R.layout.activity_record_detail and hand its root to
 * bind. bind looks up each required child by id. It throws a NullPointerException naming the first
 * child it cannot find; otherwise it passes every view to the private constructor. The
 * titleContainer child is kept as a nested LayoutTitleContainerBinding rather than as a raw View.
 * All fields are final, so the binding records the tree exactly as it stood when bind ran.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.growth.widget.CommentView;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.cyvofen.x.shadduck.ui.widget.RecordSelectedImageView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityRecordDetailBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnComment;

  @NonNull
  public final CheckBox btnLike;

  @NonNull
  public final CommentView comment;

  @NonNull
  public final FangZhengTextView content;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final RecordSelectedImageView image;

  /**
   * The included title layout is exposed as its own binding, so callers reach its views through
   * this object rather than through a View field.
   */
  @NonNull
  public final LayoutTitleContainerBinding titleContainer;

  @NonNull
  public final View topDivider;

  @NonNull
  public final FangZhengTextView uploadTime;

  @NonNull
  public final RoundedImageView uploaderAvatar;

  @NonNull
  public final FangZhengTextView uploaderNickname;

  private ActivityRecordDetailBinding(@NonNull ScrollView rootView, @NonNull ImageView btnComment,
      @NonNull CheckBox btnLike, @NonNull CommentView comment,
      @NonNull FangZhengTextView content, @NonNull ConstraintLayout contentContainer,
      @NonNull View divider, @NonNull RecordSelectedImageView image,
      @NonNull LayoutTitleContainerBinding titleContainer, @NonNull View topDivider,
      @NonNull FangZhengTextView uploadTime, @NonNull RoundedImageView uploaderAvatar,
      @NonNull FangZhengTextView uploaderNickname) {
    this.rootView = rootView;
    this.btnComment = btnComment;
    this.btnLike = btnLike;
    this.comment = comment;
    this.content = content;
    this.contentContainer = contentContainer;
    this.divider = divider;
    this.image = image;
    this.titleContainer = titleContainer;
    this.topDivider = topDivider;
    this.uploadTime = uploadTime;
    this.uploaderAvatar = uploaderAvatar;
    this.uploaderNickname = uploaderNickname;
  }

  /**
   * Returns the same ScrollView that bind cast and stored. Callers pass it to setContentView or to
   * a parent container.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent only supplies layout params here.
    // Attaching is done by hand below, so bind receives the layout's own root whether or not
    // attachToParent is set.
    View root = inflater.inflate(R.layout.activity_record_detail, parent, false);
    // Passing true for attachToParent requires a non-null parent, or parent.addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so breaking out of this labelled block
    // leaves id holding the first required view not found. For example, if btnComment exists but
    // btnLike does not, the block exits at btnLike and the error names btnLike, even if later
    // views are also absent.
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

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image;
      RecordSelectedImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      // Looked up as a plain View and then passed to LayoutTitleContainerBinding.bind, so the
      // nested binding is built before topDivider and the views after it are checked.
      View titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }
      LayoutTitleContainerBinding binding_titleContainer = LayoutTitleContainerBinding.bind(titleContainer);

      id = R.id.topDivider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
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

      // Reached only when all twelve lookups succeeded. The cast requires the given root to be a
      // ScrollView; any other root type throws ClassCastException here.
      return new ActivityRecordDetailBinding((ScrollView) rootView, btnComment, btnLike, comment,
          content, contentContainer, divider, image, binding_titleContainer, topDivider,
          uploadTime, uploaderAvatar, uploaderNickname);
    }
    // getResourceName yields the full package:id/entry form of the last id tried, so the message
    // points at the exact missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
