/*
 * Wraps the root LinearLayout of the activity_feedback_backup layout with its action bar, feedback
 * text box, phone_dummy view and submit text, so callers read fields instead of searching the view
 * tree each time. Callers either inflate the layout through inflate, which ends in bind, or call
 * bind on a tree they already hold. Either way, bind must find all four views or it throws.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;

public final class ActivityFeedbackBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutSimpleActionBarBinding actionBar;

  @NonNull
  public final EditText feedback;

  @NonNull
  public final View phoneDummy;

  @NonNull
  public final TextView submit;

  private ActivityFeedbackBackupBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutSimpleActionBarBinding actionBar, @NonNull EditText feedback,
      @NonNull View phoneDummy, @NonNull TextView submit) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.feedback = feedback;
    this.phoneDummy = phoneDummy;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Attaching is left to the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBackupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id at the first view not
    // found. If feedback and submit were both missing, the message would name feedback, in
    // package:id/feedback form.
    missingId: {
      View actionBar;
      id = R.id.action_bar;
      actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The found action_bar view is handed on whole, and callers reach its own views through the
      // nested binding stored in actionBar.
      LayoutSimpleActionBarBinding binding_actionBar = LayoutSimpleActionBarBinding.bind(actionBar);

      id = R.id.feedback;
      EditText feedback = rootView.findViewById(id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.phone_dummy;
      View phoneDummy = rootView.findViewById(id);
      if (phoneDummy == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityFeedbackBackupBinding((LinearLayout) rootView, binding_actionBar,
          feedback, phoneDummy, submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
