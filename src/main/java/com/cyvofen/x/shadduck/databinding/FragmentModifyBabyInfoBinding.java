/*
 * Turns the fragment_modify_baby_info layout into typed references, one of which is itself a
 * binding for an embedded title layout. The inflate methods build the view tree and pass its root
 * to bind. bind looks up each child by ID, treats the root as the container field, and delegates
 * the title section to LayoutTitleContainerBinding.bind. It then passes everything to the private
 * constructor. A missing child raises a NullPointerException naming its ID, and a failure inside
 * the nested bind comes from that call instead.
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
import com.cyvofen.x.shadduck.ui.widget.FangZhengEditText;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

/**
 * Created only through bind. All fields are final and set once in the constructor.
 */
public final class FragmentModifyBabyInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView birthday;

  @NonNull
  public final FangZhengTextView btnStart;

  /**
   * The same object as rootView. bind assigns the root here rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final FangZhengTextView gender;

  /**
   * An editable field, unlike the text views around it, so callers can read what the user typed.
   */
  @NonNull
  public final FangZhengEditText nickname;

  @NonNull
  public final FangZhengEditText pretermWeek;

  @NonNull
  public final FangZhengTextView titleBirthday;

  /**
   * Holds a nested binding rather than a view. The title section's own children are reached
   * through it.
   */
  @NonNull
  public final LayoutTitleContainerBinding titleContainer;

  @NonNull
  public final FangZhengTextView titleGender;

  @NonNull
  public final FangZhengTextView titleNickname;

  @NonNull
  public final FangZhengTextView titlePretermWeek;

  @NonNull
  public final FangZhengTextView warning;

  private FragmentModifyBabyInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView birthday, @NonNull FangZhengTextView btnStart,
      @NonNull ConstraintLayout container, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull FangZhengTextView gender,
      @NonNull FangZhengEditText nickname, @NonNull FangZhengEditText pretermWeek,
      @NonNull FangZhengTextView titleBirthday,
      @NonNull LayoutTitleContainerBinding titleContainer, @NonNull FangZhengTextView titleGender,
      @NonNull FangZhengTextView titleNickname, @NonNull FangZhengTextView titlePretermWeek,
      @NonNull FangZhengTextView warning) {
    this.rootView = rootView;
    this.birthday = birthday;
    this.btnStart = btnStart;
    this.container = container;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.gender = gender;
    this.nickname = nickname;
    this.pretermWeek = pretermWeek;
    this.titleBirthday = titleBirthday;
    this.titleContainer = titleContainer;
    this.titleGender = titleGender;
    this.titleNickname = titleNickname;
    this.titlePretermWeek = titlePretermWeek;
    this.warning = warning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModifyBabyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyBabyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. When attachToParent is true, the parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_modify_baby_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModifyBabyInfoBinding bind(@NonNull View rootView) {
    // id records the ID of the lookup in progress, so a break out of the labelled block reports
    // the exact view that was missing.
    int id;
    missingId: {
      id = R.id.birthday;
      FangZhengTextView birthday = (FangZhengTextView) rootView.findViewById(id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.btnStart;
      FangZhengTextView btnStart = (FangZhengTextView) rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      // container is the root itself, so no lookup or null check is made and id keeps the value
      // R.id.btnStart. This cast fails early if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = rootView.findViewById(id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.gender;
      FangZhengTextView gender = (FangZhengTextView) rootView.findViewById(id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.nickname;
      FangZhengEditText nickname = (FangZhengEditText) rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.pretermWeek;
      FangZhengEditText pretermWeek = (FangZhengEditText) rootView.findViewById(id);
      if (pretermWeek == null) {
        break missingId;
      }

      id = R.id.titleBirthday;
      FangZhengTextView titleBirthday = (FangZhengTextView) rootView.findViewById(id);
      if (titleBirthday == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      // Looked up as a plain View because only its presence is checked here. Its inner views are
      // resolved by the next call.
      View titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }
      // The nested bind runs outside this block's null checks. Any exception it throws propagates
      // unchanged and is not rewritten into this method's message.
      LayoutTitleContainerBinding binding_titleContainer = LayoutTitleContainerBinding.bind(titleContainer);

      id = R.id.titleGender;
      FangZhengTextView titleGender = (FangZhengTextView) rootView.findViewById(id);
      if (titleGender == null) {
        break missingId;
      }

      id = R.id.titleNickname;
      FangZhengTextView titleNickname = (FangZhengTextView) rootView.findViewById(id);
      if (titleNickname == null) {
        break missingId;
      }

      id = R.id.titlePretermWeek;
      FangZhengTextView titlePretermWeek = (FangZhengTextView) rootView.findViewById(id);
      if (titlePretermWeek == null) {
        break missingId;
      }

      id = R.id.warning;
      FangZhengTextView warning = (FangZhengTextView) rootView.findViewById(id);
      if (warning == null) {
        break missingId;
      }

      // Reached after every lookup succeeds. rootView and container both refer to the root, so
      // getRoot and the container field return the same view.
      return new FragmentModifyBabyInfoBinding((ConstraintLayout) rootView, birthday, btnStart,
          container, divider1, divider2, divider3, divider4, gender, nickname, pretermWeek,
          titleBirthday, binding_titleContainer, titleGender, titleNickname, titlePretermWeek,
          warning);
    }
    // Example: if nickname is found but pretermWeek is not, id is R.id.pretermWeek here, and the
    // message ends with a name such as package:id/pretermWeek.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
