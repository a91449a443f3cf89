/*
 * Turns the fragment_microphone_check layout into a set of typed view references. The inflate
 * methods build the view tree from that layout and hand its root to bind. bind looks up each
 * required child by ID and passes them all to the private constructor. The result holds nothing
 * but final view references: callers read the public fields directly and use getRoot to place the
 * tree on screen. bind expects the root itself to be a ConstraintLayout, and it throws a
 * NullPointerException naming the first child ID it cannot find.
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
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

/**
 * Instances come only from bind, since the constructor is private, and every field is assigned
 * once and never replaced.
 */
public final class FragmentMicrophoneCheckBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout so getRoot can return it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView hint;

  @NonNull
  public final ImageView l1;

  @NonNull
  public final ImageView l2;

  @NonNull
  public final ImageView l3;

  @NonNull
  public final ImageView l4;

  @NonNull
  public final ImageView l5;

  @NonNull
  public final ImageView l6;

  @NonNull
  public final ImageView l7;

  @NonNull
  public final ImageView l8;

  @NonNull
  public final ImageView microphone;

  @NonNull
  public final FangZhengTextView question;

  @NonNull
  public final Space s1;

  @NonNull
  public final Space s2;

  private FragmentMicrophoneCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView hint, @NonNull ImageView l1, @NonNull ImageView l2,
      @NonNull ImageView l3, @NonNull ImageView l4, @NonNull ImageView l5, @NonNull ImageView l6,
      @NonNull ImageView l7, @NonNull ImageView l8, @NonNull ImageView microphone,
      @NonNull FangZhengTextView question, @NonNull Space s1, @NonNull Space s2) {
    this.rootView = rootView;
    this.hint = hint;
    this.l1 = l1;
    this.l2 = l2;
    this.l3 = l3;
    this.l4 = l4;
    this.l5 = l5;
    this.l6 = l6;
    this.l7 = l7;
    this.l8 = l8;
    this.microphone = microphone;
    this.question = question;
    this.s1 = s1;
    this.s2 = s2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMicrophoneCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout params from a container, and the
    // caller must add it to one later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMicrophoneCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that suit it.
    // Attaching is always left to the next step, so when attachToParent is true the parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_microphone_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMicrophoneCheckBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, when one returns null and the code breaks out of the
    // labelled block, id still holds the ID that failed. Lookups run in field order, so only the
    // first missing view is reported.
    int id;
    missingId: {
      id = R.id.hint;
      // findViewById searches rootView and all its descendants. The cast throws ClassCastException
      // if the view with this ID is of another type.
      FangZhengTextView hint = (FangZhengTextView) rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.l1;
      ImageView l1 = (ImageView) rootView.findViewById(id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      ImageView l2 = (ImageView) rootView.findViewById(id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.l3;
      ImageView l3 = (ImageView) rootView.findViewById(id);
      if (l3 == null) {
        break missingId;
      }

      id = R.id.l4;
      ImageView l4 = (ImageView) rootView.findViewById(id);
      if (l4 == null) {
        break missingId;
      }

      id = R.id.l5;
      ImageView l5 = (ImageView) rootView.findViewById(id);
      if (l5 == null) {
        break missingId;
      }

      id = R.id.l6;
      ImageView l6 = (ImageView) rootView.findViewById(id);
      if (l6 == null) {
        break missingId;
      }

      id = R.id.l7;
      ImageView l7 = (ImageView) rootView.findViewById(id);
      if (l7 == null) {
        break missingId;
      }

      id = R.id.l8;
      ImageView l8 = (ImageView) rootView.findViewById(id);
      if (l8 == null) {
        break missingId;
      }

      id = R.id.microphone;
      ImageView microphone = (ImageView) rootView.findViewById(id);
      if (microphone == null) {
        break missingId;
      }

      id = R.id.question;
      FangZhengTextView question = (FangZhengTextView) rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.s1;
      Space s1 = (Space) rootView.findViewById(id);
      if (s1 == null) {
        break missingId;
      }

      id = R.id.s2;
      Space s2 = (Space) rootView.findViewById(id);
      if (s2 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. This cast fails unless the inflated root
      // is a ConstraintLayout.
      return new FragmentMicrophoneCheckBinding((ConstraintLayout) rootView, hint, l1, l2, l3, l4,
          l5, l6, l7, l8, microphone, question, s1, s2);
    }
    // Example: if hint, l1 and l2 are found but l3 is not, id equals R.id.l3 here, and the message
    // ends with that resource's full name in the form package:id/l3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
