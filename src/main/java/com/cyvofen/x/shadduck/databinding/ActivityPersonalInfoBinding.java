/*
 * Gives typed access to the activity_personal_info layout. There are twenty-four named views, and
 * three of them are container views that are each wrapped in a LayoutPersonalInfoInputBinding.
 * inflate creates the layout root and passes it to bind. bind looks up every id in a fixed order,
 * builds the nested bindings as it reaches their containers, and passes all results to the private
 * constructor. Many entries are Guideline and Space views, which ConstraintLayout uses only to
 * position other views. They are still required, so deleting one from the layout makes bind throw.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityPersonalInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts rootView to ConstraintLayout, so any other root type fails
   * with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  /**
   * Guideline views take part in layout but draw nothing. The field lets code read or move that
   * line at runtime, for example with setGuidelinePercent.
   */
  @NonNull
  public final Guideline avatarIend;

  /**
   * This field and telContainer and weChatContainer share one binding type. Each is built from a
   * different container view, so the three bindings are rooted at separate subtrees of the layout.
   */
  @NonNull
  public final LayoutPersonalInfoInputBinding babyInfoContainer;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Guideline backBottom;

  @NonNull
  public final Guideline backStart;

  @NonNull
  public final Guideline backTop;

  @NonNull
  public final Guideline contentBottom;

  /**
   * A ConstraintLayout inside the root, distinct from the private rootView.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final Guideline contentEnd;

  @NonNull
  public final Guideline contentIbottom;

  @NonNull
  public final Guideline contentIstart;

  @NonNull
  public final Guideline contentItop;

  @NonNull
  public final Guideline contentStart;

  @NonNull
  public final Guideline contentTop;

  @NonNull
  public final Guideline inputIbottom;

  @NonNull
  public final Guideline inputIend;

  @NonNull
  public final Guideline inputIstart;

  /**
   * Space views take up room but draw nothing. Like the guidelines, they must exist under these
   * ids or bind fails.
   */
  @NonNull
  public final Space is1;

  @NonNull
  public final Space is2;

  @NonNull
  public final FangZhengTextView nickname;

  @NonNull
  public final LayoutPersonalInfoInputBinding telContainer;

  @NonNull
  public final FangZhengTextView title;

  @NonNull
  public final LayoutPersonalInfoInputBinding weChatContainer;

  /**
   * All twenty-five parameters are positional, and fourteen of them are Guidelines, so reordering
   * any two Guidelines in bind's call compiles without error and silently swaps the fields.
   */
  private ActivityPersonalInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull Guideline avatarIend,
      @NonNull LayoutPersonalInfoInputBinding babyInfoContainer, @NonNull ImageView back,
      @NonNull Guideline backBottom, @NonNull Guideline backStart, @NonNull Guideline backTop,
      @NonNull Guideline contentBottom, @NonNull ConstraintLayout contentContainer,
      @NonNull Guideline contentEnd, @NonNull Guideline contentIbottom,
      @NonNull Guideline contentIstart, @NonNull Guideline contentItop,
      @NonNull Guideline contentStart, @NonNull Guideline contentTop,
      @NonNull Guideline inputIbottom, @NonNull Guideline inputIend, @NonNull Guideline inputIstart,
      @NonNull Space is1, @NonNull Space is2, @NonNull FangZhengTextView nickname,
      @NonNull LayoutPersonalInfoInputBinding telContainer, @NonNull FangZhengTextView title,
      @NonNull LayoutPersonalInfoInputBinding weChatContainer) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarIend = avatarIend;
    this.babyInfoContainer = babyInfoContainer;
    this.back = back;
    this.backBottom = backBottom;
    this.backStart = backStart;
    this.backTop = backTop;
    this.contentBottom = contentBottom;
    this.contentContainer = contentContainer;
    this.contentEnd = contentEnd;
    this.contentIbottom = contentIbottom;
    this.contentIstart = contentIstart;
    this.contentItop = contentItop;
    this.contentStart = contentStart;
    this.contentTop = contentTop;
    this.inputIbottom = inputIbottom;
    this.inputIend = inputIend;
    this.inputIstart = inputIstart;
    this.is1 = is1;
    this.is2 = is2;
    this.nickname = nickname;
    this.telContainer = telContainer;
    this.title = title;
    this.weChatContainer = weChatContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller places getRoot into a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, which bind needs, and not the
    // parent. The parent still supplies layout params. A true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each lookup assigns id first, so a break carries the first missing id out of the labelled
    // block. Only a complete set of twenty-four lookups reaches the return.
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = (CircleImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      // Resource ids here use underscores while the fields use camelCase, so avatar_iend is stored
      // in avatarIend and babyInfo_container in babyInfoContainer.
      id = R.id.avatar_iend;
      Guideline avatarIend = (Guideline) rootView.findViewById(id);
      if (avatarIend == null) {
        break missingId;
      }

      id = R.id.babyInfo_container;
      View babyInfoContainer = rootView.findViewById(id);
      if (babyInfoContainer == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container is found, before back and the later views
      // are looked up.
      LayoutPersonalInfoInputBinding binding_babyInfoContainer = LayoutPersonalInfoInputBinding.bind(babyInfoContainer);

      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_bottom;
      Guideline backBottom = (Guideline) rootView.findViewById(id);
      if (backBottom == null) {
        break missingId;
      }

      id = R.id.back_start;
      Guideline backStart = (Guideline) rootView.findViewById(id);
      if (backStart == null) {
        break missingId;
      }

      id = R.id.back_top;
      Guideline backTop = (Guideline) rootView.findViewById(id);
      if (backTop == null) {
        break missingId;
      }

      id = R.id.content_bottom;
      Guideline contentBottom = (Guideline) rootView.findViewById(id);
      if (contentBottom == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = (ConstraintLayout) rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.content_end;
      Guideline contentEnd = (Guideline) rootView.findViewById(id);
      if (contentEnd == null) {
        break missingId;
      }

      id = R.id.content_ibottom;
      Guideline contentIbottom = (Guideline) rootView.findViewById(id);
      if (contentIbottom == null) {
        break missingId;
      }

      id = R.id.content_istart;
      Guideline contentIstart = (Guideline) rootView.findViewById(id);
      if (contentIstart == null) {
        break missingId;
      }

      id = R.id.content_itop;
      Guideline contentItop = (Guideline) rootView.findViewById(id);
      if (contentItop == null) {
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

      id = R.id.input_ibottom;
      Guideline inputIbottom = (Guideline) rootView.findViewById(id);
      if (inputIbottom == null) {
        break missingId;
      }

      id = R.id.input_iend;
      Guideline inputIend = (Guideline) rootView.findViewById(id);
      if (inputIend == null) {
        break missingId;
      }

      id = R.id.input_istart;
      Guideline inputIstart = (Guideline) rootView.findViewById(id);
      if (inputIstart == null) {
        break missingId;
      }

      // Casting to Space means a view with this id but a different class throws a
      // ClassCastException, not the missing-view message.
      id = R.id.is1;
      Space is1 = (Space) rootView.findViewById(id);
      if (is1 == null) {
        break missingId;
      }

      id = R.id.is2;
      Space is2 = (Space) rootView.findViewById(id);
      if (is2 == null) {
        break missingId;
      }

      id = R.id.nickname;
      FangZhengTextView nickname = (FangZhengTextView) rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.tel_container;
      View telContainer = rootView.findViewById(id);
      if (telContainer == null) {
        break missingId;
      }
      LayoutPersonalInfoInputBinding binding_telContainer = LayoutPersonalInfoInputBinding.bind(telContainer);

      id = R.id.title;
      FangZhengTextView title = (FangZhengTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.weChat_container;
      View weChatContainer = rootView.findViewById(id);
      if (weChatContainer == null) {
        break missingId;
      }
      LayoutPersonalInfoInputBinding binding_weChatContainer = LayoutPersonalInfoInputBinding.bind(weChatContainer);

      // The argument order must match the constructor's parameter order exactly, and the three
      // nested bindings go into the positions where their container views sat in the lookup order.
      return new ActivityPersonalInfoBinding((ConstraintLayout) rootView, avatar, avatarIend,
          binding_babyInfoContainer, back, backBottom, backStart, backTop, contentBottom,
          contentContainer, contentEnd, contentIbottom, contentIstart, contentItop, contentStart,
          contentTop, inputIbottom, inputIend, inputIstart, is1, is2, nickname, binding_telContainer,
          title, binding_weChatContainer);
    }
    // The message shows the resource name and not the field name, for example
    // package:id/content_itop for a missing contentItop, so search the layout for the underscored
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
