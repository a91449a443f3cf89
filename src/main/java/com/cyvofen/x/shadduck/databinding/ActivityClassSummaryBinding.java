/*
 * Holds typed references to the views of the class summary layout, whose root is a ScrollView, for
 * use by screen code. inflate turns R.layout.activity_class_summary into a view tree and hands its
 * root to bind, and bind may also be called on a tree that is already inflated. bind resolves each
 * required id under the root in a fixed order and builds the object through the private
 * constructor only if every one is found. Otherwise it throws, naming the first absent id. getRoot
 * returns the ScrollView so it can be set as content or added to a parent.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityClassSummaryBinding implements ViewBinding {
  /**
   * The ScrollView root. bind casts the incoming view to ScrollView, so this binding cannot be
   * used on a layout with a different root type, and every view below is a descendant of it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * A RoundedImageView from the makeramen library, which is an ImageView subclass, so ImageView
   * methods such as setImageResource apply to it as well.
   */
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView back;

  /**
   * class1 to class5 and teacher1 to teacher5 are ten separate ImageView fields rather than
   * arrays, so code that updates them by position has to map each index to its field itself.
   */
  @NonNull
  public final ImageView class1;

  @NonNull
  public final ImageView class2;

  @NonNull
  public final ImageView class3;

  @NonNull
  public final ImageView class4;

  @NonNull
  public final ImageView class5;

  /**
   * An EditText here, while the field named comment in the feedback binding is a plain View. Each
   * binding types the field from its own layout, so code shared between the two screens cannot
   * rely on the same type.
   */
  @NonNull
  public final EditText comment;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Field names are camelCase forms of snake_case ids: this one comes from R.id.content_cups. The
   * same holds for the other content_, item_, feedback_, submit_succ and summary_container ids.
   */
  @NonNull
  public final TextView contentCups;

  @NonNull
  public final TextView contentDuration;

  @NonNull
  public final TextView contentOnTime;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final RelativeLayout feedbackContainer;

  @NonNull
  public final ConstraintLayout feedbackContent;

  @NonNull
  public final TextView itemClass;

  @NonNull
  public final TextView itemCups;

  @NonNull
  public final TextView itemDuration;

  @NonNull
  public final TextView itemOnTime;

  @NonNull
  public final TextView itemTeacher;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView nickname;

  /**
   * A Button, whereas submit in the feedback binding is a FangZhengTextView. Both are looked up
   * through the same R.id.submit, because ids share one namespace in R even when the layouts
   * differ.
   */
  @NonNull
  public final Button submit;

  @NonNull
  public final TextView submitSucc;

  @NonNull
  public final RelativeLayout summaryContainer;

  @NonNull
  public final ImageView teacher1;

  @NonNull
  public final ImageView teacher2;

  @NonNull
  public final ImageView teacher3;

  @NonNull
  public final ImageView teacher4;

  @NonNull
  public final ImageView teacher5;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances exist only through bind and every field is non-null. It only stores the
   * root and the 31 child references.
   */
  private ActivityClassSummaryBinding(@NonNull ScrollView rootView, @NonNull RoundedImageView avatar,
      @NonNull ImageView back, @NonNull ImageView class1, @NonNull ImageView class2,
      @NonNull ImageView class3, @NonNull ImageView class4, @NonNull ImageView class5,
      @NonNull EditText comment, @NonNull ConstraintLayout content, @NonNull TextView contentCups,
      @NonNull TextView contentDuration, @NonNull TextView contentOnTime,
      @NonNull TextView contentTitle, @NonNull RelativeLayout feedbackContainer,
      @NonNull ConstraintLayout feedbackContent, @NonNull TextView itemClass,
      @NonNull TextView itemCups, @NonNull TextView itemDuration, @NonNull TextView itemOnTime,
      @NonNull TextView itemTeacher, @NonNull TextView itemTitle, @NonNull TextView nickname,
      @NonNull Button submit, @NonNull TextView submitSucc,
      @NonNull RelativeLayout summaryContainer, @NonNull ImageView teacher1,
      @NonNull ImageView teacher2, @NonNull ImageView teacher3, @NonNull ImageView teacher4,
      @NonNull ImageView teacher5, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.back = back;
    this.class1 = class1;
    this.class2 = class2;
    this.class3 = class3;
    this.class4 = class4;
    this.class5 = class5;
    this.comment = comment;
    this.content = content;
    this.contentCups = contentCups;
    this.contentDuration = contentDuration;
    this.contentOnTime = contentOnTime;
    this.contentTitle = contentTitle;
    this.feedbackContainer = feedbackContainer;
    this.feedbackContent = feedbackContent;
    this.itemClass = itemClass;
    this.itemCups = itemCups;
    this.itemDuration = itemDuration;
    this.itemOnTime = itemOnTime;
    this.itemTeacher = itemTeacher;
    this.itemTitle = itemTitle;
    this.nickname = nickname;
    this.submit = submit;
    this.submitSucc = submitSucc;
    this.summaryContainer = summaryContainer;
    this.teacher1 = teacher1;
    this.teacher2 = teacher2;
    this.teacher3 = teacher3;
    this.teacher4 = teacher4;
    this.teacher5 = teacher5;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving the root's layout params to whoever adds it
   * to a container.
   */
  @NonNull
  public static ActivityClassSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own ScrollView, which bind
    // needs. With true it would return the parent instead, and the root cast in bind would fail
    // unless the parent were itself a ScrollView.
    View root = inflater.inflate(R.layout.activity_class_summary, parent, false);
    // Attaching is done here, after inflation. Passing true with a null parent throws a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView, and each id is searched across its whole subtree. A view found
   * under a required id but of another class fails with a ClassCastException at the assignment,
   * for example a plain TextView where the submit Button is expected.
   */
  @NonNull
  public static ActivityClassSummaryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id` for the error below.
    int id;
    missingId: {
      // The first missing id wins. If nickname and title were both absent, the break happens at
      // nickname with id set to R.id.nickname, and title is never looked up.
      id = R.id.avatar;
      RoundedImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.class1;
      ImageView class1 = rootView.findViewById(id);
      if (class1 == null) {
        break missingId;
      }

      id = R.id.class2;
      ImageView class2 = rootView.findViewById(id);
      if (class2 == null) {
        break missingId;
      }

      id = R.id.class3;
      ImageView class3 = rootView.findViewById(id);
      if (class3 == null) {
        break missingId;
      }

      id = R.id.class4;
      ImageView class4 = rootView.findViewById(id);
      if (class4 == null) {
        break missingId;
      }

      id = R.id.class5;
      ImageView class5 = rootView.findViewById(id);
      if (class5 == null) {
        break missingId;
      }

      id = R.id.comment;
      EditText comment = rootView.findViewById(id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_cups;
      TextView contentCups = rootView.findViewById(id);
      if (contentCups == null) {
        break missingId;
      }

      id = R.id.content_duration;
      TextView contentDuration = rootView.findViewById(id);
      if (contentDuration == null) {
        break missingId;
      }

      id = R.id.content_on_time;
      TextView contentOnTime = rootView.findViewById(id);
      if (contentOnTime == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = rootView.findViewById(id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.feedback_container;
      RelativeLayout feedbackContainer = rootView.findViewById(id);
      if (feedbackContainer == null) {
        break missingId;
      }

      id = R.id.feedback_content;
      ConstraintLayout feedbackContent = rootView.findViewById(id);
      if (feedbackContent == null) {
        break missingId;
      }

      id = R.id.item_class;
      TextView itemClass = rootView.findViewById(id);
      if (itemClass == null) {
        break missingId;
      }

      id = R.id.item_cups;
      TextView itemCups = rootView.findViewById(id);
      if (itemCups == null) {
        break missingId;
      }

      id = R.id.item_duration;
      TextView itemDuration = rootView.findViewById(id);
      if (itemDuration == null) {
        break missingId;
      }

      id = R.id.item_on_time;
      TextView itemOnTime = rootView.findViewById(id);
      if (itemOnTime == null) {
        break missingId;
      }

      id = R.id.item_teacher;
      TextView itemTeacher = rootView.findViewById(id);
      if (itemTeacher == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.submit_succ;
      TextView submitSucc = rootView.findViewById(id);
      if (submitSucc == null) {
        break missingId;
      }

      id = R.id.summary_container;
      RelativeLayout summaryContainer = rootView.findViewById(id);
      if (summaryContainer == null) {
        break missingId;
      }

      id = R.id.teacher1;
      ImageView teacher1 = rootView.findViewById(id);
      if (teacher1 == null) {
        break missingId;
      }

      id = R.id.teacher2;
      ImageView teacher2 = rootView.findViewById(id);
      if (teacher2 == null) {
        break missingId;
      }

      id = R.id.teacher3;
      ImageView teacher3 = rootView.findViewById(id);
      if (teacher3 == null) {
        break missingId;
      }

      id = R.id.teacher4;
      ImageView teacher4 = rootView.findViewById(id);
      if (teacher4 == null) {
        break missingId;
      }

      id = R.id.teacher5;
      ImageView teacher5 = rootView.findViewById(id);
      if (teacher5 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all 31 lookups succeed. The ScrollView cast comes after them, so a
      // missing child view is reported before a wrong root type.
      return new ActivityClassSummaryBinding((ScrollView) rootView, avatar, back, class1, class2,
          class3, class4, class5, comment, content, contentCups, contentDuration, contentOnTime,
          contentTitle, feedbackContainer, feedbackContent, itemClass, itemCups, itemDuration,
          itemOnTime, itemTeacher, itemTitle, nickname, submit, submitSucc, summaryContainer,
          teacher1, teacher2, teacher3, teacher4, teacher5, title);
    }
    // Resolves the id to its package:id/entry resource name for the message, for example one
    // ending in id/submit_succ. The method never returns null, so callers receive either a full
    // binding or this exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
