/*
 * Holds typed references to the baby-backup layout's back button, birthday text, boy and girl
 * choices and nickname field, under a LinearLayout root. inflate builds the layout and calls bind,
 * which looks up the five IDs in order and throws a NullPointerException naming the first that is
 * absent.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;

public final class ActivityBabyBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final TextView boy;

  @NonNull
  public final TextView girl;

  @NonNull
  public final EditText nickname;

  /**
   * Private; bind is the only caller, so every field is non-null once constructed.
   */
  private ActivityBabyBackupBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView birthday, @NonNull TextView boy, @NonNull TextView girl,
      @NonNull EditText nickname) {
    this.rootView = rootView;
    this.back = back;
    this.birthday = birthday;
    this.boy = boy;
    this.girl = girl;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBabyBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBabyBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_baby_backup, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBabyBackupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first, so a break leaves the missing ID for the message.
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.birthday;
      TextView birthday = rootView.findViewById(id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.boy;
      TextView boy = rootView.findViewById(id);
      if (boy == null) {
        break missingId;
      }

      id = R.id.girl;
      TextView girl = rootView.findViewById(id);
      if (girl == null) {
        break missingId;
      }

      id = R.id.nickname;
      // A view with this ID that is not an EditText fails with ClassCastException rather than the
      // missing-view error.
      EditText nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a LinearLayout.
      return new ActivityBabyBackupBinding((LinearLayout) rootView, back, birthday, boy, girl,
          nickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
