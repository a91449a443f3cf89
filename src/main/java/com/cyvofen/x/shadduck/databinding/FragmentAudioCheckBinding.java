/*
 * Wraps the inflated fragment_audio_check layout and exposes its six required child views as final
 * fields, with the ConstraintLayout root returned by getRoot. Callers either use one of the two
 * inflate overloads, which both end in bind, or hand an already inflated view straight to bind.
 * bind resolves every id before building the holder and throws otherwise, so a returned instance
 * never carries a null view.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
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

public final class FragmentAudioCheckBinding implements ViewBinding {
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
   * Unlike the camera-check binding, this layout also exposes its SurfaceView, not just the card
   * around it.
   */
  @NonNull
  public final SurfaceView video;

  @NonNull
  public final CardView videoContainer;

  private FragmentAudioCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView hint, @NonNull FangZhengTextView question, @NonNull Space s1,
      @NonNull Space s2, @NonNull SurfaceView video, @NonNull CardView videoContainer) {
    this.rootView = rootView;
    this.hint = hint;
    this.question = question;
    this.s1 = s1;
    this.s2 = s2;
    this.video = video;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_* attributes get no parent to build layout params from
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout params are built from it; attaching is left to
    // addView below, which means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_audio_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioCheckBinding bind(@NonNull View rootView) {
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

      id = R.id.video;
      SurfaceView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      id = R.id.video_container;
      CardView videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a different root type fails here
      // with ClassCastException rather than returning a binding.
      return new FragmentAudioCheckBinding((ConstraintLayout) rootView, hint, question, s1, s2,
          video, videoContainer);
    }
    // Example: if hint and question resolve but s1 does not, id still holds R.id.s1, so the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
