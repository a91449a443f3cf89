/*
 * Binds the item_student_live layout, whose root is a RoundBorderConstraintLayout, to typed fields
 * for its image, surface, text, animation and plain child views. Both inflate overloads inflate
 * the layout and pass its root to bind, and bind can also be called on a root inflated elsewhere.
 * bind looks up nine children by id in a fixed order and throws on the first missing one. The root
 * itself is exposed twice, through getRoot and through the parent field.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.RoundBorderConstraintLayout;

public final class ItemStudentLiveBinding implements ViewBinding {
  @NonNull
  private final RoundBorderConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final SurfaceView avatarVideo;

  @NonNull
  public final View gradient;

  @NonNull
  public final ImageView microphone;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView noCamera;

  /**
   * Same object as the root. bind casts rootView rather than searching for a child, so no id check
   * applies to this field.
   */
  @NonNull
  public final RoundBorderConstraintLayout parent;

  @NonNull
  public final TextView prize;

  @NonNull
  public final LottieAnimationView prizeAnim;

  @NonNull
  public final ImageView volume;

  /**
   * Private, so every instance comes from bind with all nine looked-up children already confirmed
   * non-null.
   */
  private ItemStudentLiveBinding(@NonNull RoundBorderConstraintLayout rootView,
      @NonNull ImageView avatarImage, @NonNull SurfaceView avatarVideo, @NonNull View gradient,
      @NonNull ImageView microphone, @NonNull TextView nickname, @NonNull ImageView noCamera,
      @NonNull RoundBorderConstraintLayout parent, @NonNull TextView prize,
      @NonNull LottieAnimationView prizeAnim, @NonNull ImageView volume) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.avatarVideo = avatarVideo;
    this.gradient = gradient;
    this.microphone = microphone;
    this.nickname = nickname;
    this.noCamera = noCamera;
    this.parent = parent;
    this.prize = prize;
    this.prizeAnim = prizeAnim;
    this.volume = volume;
  }

  @Override
  @NonNull
  public RoundBorderConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails in addView, so a parent is required
   * whenever attaching. A non-null parent otherwise only supplies layout parameters during
   * inflation.
   */
  @NonNull
  public static ItemStudentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_student_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudentLiveBinding bind(@NonNull View rootView) {
    // The ids here use snake_case resource names such as R.id.avatar_image, while the fields are
    // camelCase. Renaming an id in the layout requires changing the matching R.id reference in
    // this method.
    int id;
    missingId: {
      id = R.id.avatar_image;
      ImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_video;
      SurfaceView avatarVideo = rootView.findViewById(id);
      if (avatarVideo == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = rootView.findViewById(id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.microphone;
      ImageView microphone = rootView.findViewById(id);
      if (microphone == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.no_camera;
      ImageView noCamera = rootView.findViewById(id);
      if (noCamera == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is any other type. This
      // happens only after the first six children have been found.
      RoundBorderConstraintLayout parent = (RoundBorderConstraintLayout) rootView;

      id = R.id.prize;
      TextView prize = rootView.findViewById(id);
      if (prize == null) {
        break missingId;
      }

      id = R.id.prize_anim;
      LottieAnimationView prizeAnim = rootView.findViewById(id);
      if (prizeAnim == null) {
        break missingId;
      }

      id = R.id.volume;
      ImageView volume = rootView.findViewById(id);
      if (volume == null) {
        break missingId;
      }

      // All nine lookups succeeded. The same root is passed twice, as rootView and as parent.
      return new ItemStudentLiveBinding((RoundBorderConstraintLayout) rootView, avatarImage,
          avatarVideo, gradient, microphone, nickname, noCamera, parent, prize, prizeAnim, volume);
    }
    // If avatar_image is present but avatar_video is not, id still equals R.id.avatar_video here,
    // so the exception text names avatar_video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
