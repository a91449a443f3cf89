/*
 * Holds typed references to the views of the about-backup layout, rooted at a LinearLayout.
 * inflate builds the layout and passes it to bind. bind looks up each required view in a fixed
 * order and either returns a binding over all of them or throws naming the first ID it could not
 * find.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;

public final class ActivityAboutBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutSimpleActionBarBinding actionBar;

  @NonNull
  public final View phoneDummy;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView userAgreement;

  @NonNull
  public final TextView version;

  /**
   * Private, so every instance comes from bind with all views already found.
   */
  private ActivityAboutBackupBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutSimpleActionBarBinding actionBar, @NonNull View phoneDummy,
      @NonNull TextView privacy, @NonNull TextView userAgreement, @NonNull TextView version) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.phoneDummy = phoneDummy;
    this.privacy = privacy;
    this.userAgreement = userAgreement;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding by hand keeps the returned root the inflated layout
    // itself; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_about_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBackupBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the ID that was missing.
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar gets its own binding, whose bind may throw for IDs inside it.
      LayoutSimpleActionBarBinding binding_actionBar = LayoutSimpleActionBarBinding.bind(actionBar);

      id = R.id.phone_dummy;
      View phoneDummy = rootView.findViewById(id);
      if (phoneDummy == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = rootView.findViewById(id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityAboutBackupBinding((LinearLayout) rootView, binding_actionBar, phoneDummy,
          privacy, userAgreement, version);
    }
    // getResourceName yields "package:type/entry", e.g. "com.cyvofen.x.shadduck:id/privacy".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
