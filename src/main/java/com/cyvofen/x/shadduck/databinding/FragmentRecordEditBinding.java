/*
 * Binds the fragment_record_edit layout. inflate builds the view tree and passes its root to bind,
 * which looks up nine required views by ID and stores them in final fields. bottomContainer and
 * titleContainer are included layouts, so bind wraps each found view in its own nested binding
 * before it moves on. Lookups run in a fixed order, and the first missing ID stops the bind with
 * an exception naming that ID, so no binding is ever built with only some of its views.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengEditText;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class FragmentRecordEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the view found under R.id.bottomContainer; the included layout's own views
   * are reached through this object.
   */
  @NonNull
  public final LayoutGrowthBottomContainerBinding bottomContainer;

  @NonNull
  public final FangZhengEditText content;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final View mask;

  @NonNull
  public final FangZhengTextView recordTime;

  @NonNull
  public final View sep;

  @NonNull
  public final FangZhengTextView timeText;

  /**
   * Nested binding over the view found under R.id.titleContainer, built the same way as
   * bottomContainer.
   */
  @NonNull
  public final LayoutTitleContainerBinding titleContainer;

  @NonNull
  public final ProgressBar uploadProgress;

  private FragmentRecordEditBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutGrowthBottomContainerBinding bottomContainer,
      @NonNull FangZhengEditText content, @NonNull ConstraintLayout contentContainer,
      @NonNull View mask, @NonNull FangZhengTextView recordTime, @NonNull View sep,
      @NonNull FangZhengTextView timeText, @NonNull LayoutTitleContainerBinding titleContainer,
      @NonNull ProgressBar uploadProgress) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.content = content;
    this.contentContainer = contentContainer;
    this.mask = mask;
    this.recordTime = recordTime;
    this.sep = sep;
    this.timeText = timeText;
    this.titleContainer = titleContainer;
    this.uploadProgress = uploadProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so parent only supplies layout parameters; a true
    // attachToParent with a null parent fails on the addView call.
    View root = inflater.inflate(R.layout.fragment_record_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordEditBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up at the moment, so after a break it names the view
    // that was not found.
    int id;
    // Labelled block: any failed lookup breaks out to the error path below, so reaching the return
    // means every view was found.
    missingId: {
      id = R.id.bottomContainer;
      View bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }
      // The include is wrapped as soon as it is found, before the remaining IDs are checked.
      LayoutGrowthBottomContainerBinding binding_bottomContainer = LayoutGrowthBottomContainerBinding.bind(bottomContainer);

      id = R.id.content;
      FangZhengEditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.recordTime;
      FangZhengTextView recordTime = rootView.findViewById(id);
      if (recordTime == null) {
        break missingId;
      }

      id = R.id.sep;
      View sep = rootView.findViewById(id);
      if (sep == null) {
        break missingId;
      }

      id = R.id.timeText;
      FangZhengTextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      View titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }
      LayoutTitleContainerBinding binding_titleContainer = LayoutTitleContainerBinding.bind(titleContainer);

      id = R.id.uploadProgress;
      ProgressBar uploadProgress = rootView.findViewById(id);
      if (uploadProgress == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new FragmentRecordEditBinding((LinearLayout) rootView, binding_bottomContainer,
          content, contentContainer, mask, recordTime, sep, timeText, binding_titleContainer,
          uploadProgress);
    }
    // getResourceName turns the numeric ID into its resource name, so a missing mask view gives a
    // message ending in "id/mask".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
