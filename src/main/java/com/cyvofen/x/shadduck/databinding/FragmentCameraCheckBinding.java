/*
 * Holds the views of the fragment_camera_check layout: two FangZhengTextView fields, two Space
 * fields and a CardView, plus the ConstraintLayout root. Both inflate overloads route into bind,
 * which checks each id in field order and only constructs the binding when all five are found,
 * throwing a NullPointerException naming the first absent id otherwise.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class FragmentCameraCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView hint;

  @NonNull
  public final FangZhengTextView question;

  @NonNull
  public final Space s1;

  @NonNull
  public final Space s2;

  /**
   * Only the card is bound for the video area; no view inside it is exposed by this binding.
   */
  @NonNull
  public final CardView videoContainer;

  private FragmentCameraCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView hint, @NonNull FangZhengTextView question, @NonNull Space s1,
      @NonNull Space s2, @NonNull CardView videoContainer) {
    this.rootView = rootView;
    this.hint = hint;
    this.question = question;
    this.s1 = s1;
    this.s2 = s2;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflate call itself; the optional addView afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_camera_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraCheckBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.hint;
      FangZhengTextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.question;
      FangZhengTextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.s1;
      Space s1 = rootView.findViewById(id);
      if (s1 == null) {
        break missingId;
      }

      id = R.id.s2;
      Space s2 = rootView.findViewById(id);
      if (s2 == null) {
        break missingId;
      }

      id = R.id.video_container;
      CardView videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentCameraCheckBinding((ConstraintLayout) rootView, hint, question, s1, s2,
          videoContainer);
    }
    // Example: if everything up to s2 is found but video_container is not, id is
    // R.id.video_container and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
